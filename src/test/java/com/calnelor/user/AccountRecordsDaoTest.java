/*
 * Checks the account privacy, password history, login log and wechat info DAOs in one test. All of
 * them hang off a random account id that has no account row. The login log part relies on call
 * order: the second update carries an earlier time and must leave the first update's values in
 * place.
 */
package com.calnelor.user;

import com.calnelor.IntegrationTest;
import com.calnelor.dao.AccountPrivacyDao;
import com.calnelor.dao.LoginLogDao;
import com.calnelor.dao.PasswordHistoryDao;
import com.calnelor.dao.WechatInfoDao;
import com.calnelor.entity.AccountPrivacy;
import com.calnelor.entity.LoginLog;
import com.calnelor.entity.PasswordHistory;
import com.calnelor.entity.WechatInfo;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Account privacy, password history, login logs and wechat info.
 */
class AccountRecordsDaoTest extends IntegrationTest {
    @Autowired
    private AccountPrivacyDao accountPrivacyDao;
    @Autowired
    private PasswordHistoryDao passwordHistoryDao;
    @Autowired
    private LoginLogDao loginLogDao;
    @Autowired
    private WechatInfoDao wechatInfoDao;

    @Test
    void recordsOfAnAccount() {
        // Only the id is used; no Account row is stored for it.
        long accountId = SnowflakeGenerator.id();
        AccountPrivacy privacy = new AccountPrivacy();
        privacy.setAccountId(accountId);
        assertThat(accountPrivacyDao.findById(accountPrivacyDao.save(privacy).getId())).get()
                .extracting(AccountPrivacy::getAccountId).isEqualTo(accountId);

        for (String password : new String[]{"p1", "p2"}) {
            PasswordHistory history = new PasswordHistory();
            history.setAccountId(accountId);
            history.setPassword(password);
            passwordHistoryDao.save(history);
        }
        assertThat(passwordHistoryDao.findByAccountId(accountId)).extracting(PasswordHistory::getPassword).containsExactlyInAnyOrder("p1", "p2");

        LoginLog log = new LoginLog();
        log.setAccountId(accountId);
        log.setLoginName("first");
        log.setLoginTime(new Date(System.currentTimeMillis() - 60_000));
        loginLogDao.save(log);
        // A newer login time must overwrite the single log row's name and user id, not add a
        // second row.
        loginLogDao.updateLoginTime(accountId, "second", 7L, new Date());
        assertThat(loginLogDao.findByAccountId(accountId)).singleElement()
                .satisfies(l -> {
                    assertThat(l.getLoginName()).isEqualTo("second");
                    assertThat(l.getUserId()).isEqualTo(7L);
                });
        // an older login time does not overwrite the last one
        loginLogDao.updateLoginTime(accountId, "older", 8L, new Date(System.currentTimeMillis() - 3_600_000));
        assertThat(loginLogDao.findByAccountId(accountId)).singleElement().extracting(LoginLog::getLoginName).isEqualTo("second");

        // For a non-negative id, id mod 1,000,000,000 lies between 0 and 999,999,999, and adding
        // 100 gives at most 1,000,000,099. That stays below Integer.MAX_VALUE, so the cast keeps
        // the value. The result is a status unlikely to be shared by other rows, so
        // findFirstByStatusEquals should return this one.
        int status = (int) (SnowflakeGenerator.id() % 1_000_000_000L) + 100;
        WechatInfo wechat = new WechatInfo();
        wechat.setAppId("app-" + accountId);
        wechat.setStatus(status);
        wechatInfoDao.save(wechat);
        assertThat(wechatInfoDao.findFirstByStatusEquals(status).getAppId()).isEqualTo("app-" + accountId);
    }
}
