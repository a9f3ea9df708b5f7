/*
 * Integration tests that store one entity of each of several types with only its required fields
 * set, read it back through its repository and check the values the store path filled in. These
 * values are statuses and flags, creator and updater fields taken from UserInfoHolder, and
 * timestamps. The user is set before each test and cleared afterwards. A second test reads the
 * client grant type with plain JDBC to see the raw stored text, then through the repository to see
 * it converted back to the enum.
 */
package com.calnelor.entity.misc;

import com.calnelor.IntegrationTest;
import com.calnelor.dao.ClientDao;
import com.calnelor.dao.ExcelFileStoreDao;
import com.calnelor.dao.GreyscaleConfigDao;
import com.calnelor.dao.ImportFileDao;
import com.calnelor.dao.SettleStepDao;
import com.calnelor.dao.SsoConfDao;
import com.calnelor.entity.Client;
import com.calnelor.entity.ExcelFileStore;
import com.calnelor.entity.GreyscaleConfig;
import com.calnelor.entity.ImportFile;
import com.calnelor.entity.SettleStep;
import com.calnelor.entity.SsoConf;
import com.calnelor.enums.SSOProtocolTypeEnum;
import com.calnelor.tenant.security.core.context.UserInfoHolder;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;
import io.geewit.oltu.oauth2.common.message.types.GrantType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The defaults of the listeners of SsoConf, SettleStep, GreyscaleConfig, ImportFile, ExcelFileStore and Client, and GrantTypeConverter.
 */
class MiscEntityListenerTest extends IntegrationTest {
    @Autowired
    private SsoConfDao ssoConfDao;
    @Autowired
    private SettleStepDao settleStepDao;
    @Autowired
    private GreyscaleConfigDao greyscaleConfigDao;
    @Autowired
    private ImportFileDao importFileDao;
    @Autowired
    private ExcelFileStoreDao excelFileStoreDao;
    @Autowired
    private ClientDao clientDao;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * A fresh snowflake id per test class instance, so that the creator values can be matched to
     * this test's user.
     */
    private final long userId = SnowflakeGenerator.id();

    @BeforeEach
    void setUser() {
        // Name fields are expected to equal "misc-<id>", and id fields are expected to equal the
        // id as a decimal string.
        UserInfoHolder.set(new TestUser(userId, "misc-" + userId, "login-" + userId));
    }

    @AfterEach
    void clearUser() {
        UserInfoHolder.clear();
    }

    @Test
    void listenersFillDefaultsOnStore() {
        // One key is reused as tenant, flow and identifier id and is embedded in the tax number
        // and client id, so that lookups by these values find only the rows stored here.
        long key = SnowflakeGenerator.id();

        SsoConf ssoConf = new SsoConf();
        ssoConf.setTenantId(key);
        ssoConf.setProtocolType(SSOProtocolTypeEnum.OAUTH2);
        // Status is not set here but reads back as 1, and on insert both created-by and
        // modified-by hold the current user's id.
        ssoConf = ssoConfDao.findById(ssoConfDao.save(ssoConf).getId()).orElseThrow();
        assertThat(ssoConf.getStatus()).isEqualTo(1);
        assertThat(ssoConf.getCreatedBy()).isEqualTo(String.valueOf(userId));
        assertThat(ssoConf.getModifiedBy()).isEqualTo(String.valueOf(userId));
        assertThat(ssoConf.getCreatedAt()).isNotNull();
        assertThat(ssoConf.getProtocolType()).isEqualTo(SSOProtocolTypeEnum.OAUTH2);

        SettleStep settleStep = new SettleStep();
        settleStep.setTaxNum("tax-" + key);
        settleStep.setTemplateCode("template");
        settleStep.setParamsJson("{}");
        settleStep.setFlowId(key);
        settleStep.setTenantId(key);
        settleStep.setCompanyName("company");
        settleStepDao.save(settleStep);
        // The step is looked up by its unique tax number; its step status was never set and is
        // expected to read back as 1.
        assertThat(settleStepDao.findByTaxNum("tax-" + key)).get().extracting(SettleStep::getStepStatus).isEqualTo(1);

        GreyscaleConfig greyscaleConfig = new GreyscaleConfig();
        greyscaleConfig.setIdentifierId(key);
        greyscaleConfig.setIdentifierType(1);
        greyscaleConfigDao.save(greyscaleConfig);
        // The row is reloaded by identifier id; a non-null id shows that one was assigned on save,
        // and enabled defaults to true.
        greyscaleConfig = greyscaleConfigDao.findByIdentifierId(key).orElseThrow();
        assertThat(greyscaleConfig.getId()).isNotNull();
        assertThat(greyscaleConfig.getEnabled()).isTrue();
        assertThat(greyscaleConfig.getCreaterId()).isEqualTo(String.valueOf(userId));
        // The updater fields are filled on insert, not just the creator fields.
        assertThat(greyscaleConfig.getUpdaterName()).isEqualTo("misc-" + userId);
        assertThat(greyscaleConfig.getCreateTime()).isNotNull();

        ImportFile importFile = new ImportFile();
        importFile.setTenantId(key);
        importFile.setBusinessType("import");
        importFile = importFileDao.findById(importFileDao.save(importFile).getId()).orElseThrow();
        assertThat(importFile.getStatus()).isEqualTo(1);
        // Read time and result state both default to zero, and status defaults to 1.
        assertThat(importFile.getReadTime()).isZero();
        assertThat(importFile.getResultState()).isZero();
        assertThat(importFile.getCreateDate()).isNotNull();
        assertThat(importFile.getCreaterName()).isEqualTo("misc-" + userId);

        ExcelFileStore excelFileStore = new ExcelFileStore();
        excelFileStore.setTenantId(key);
        excelFileStore.setTargetFileId(key);
        excelFileStore.setTargetFileName("target-" + key + ".xlsx");
        // Only tenant and target file fields are given; status comes back as 1 and the creator id
        // as the user's id.
        excelFileStore = excelFileStoreDao.findById(excelFileStoreDao.save(excelFileStore).getId()).orElseThrow();
        assertThat(excelFileStore.getStatus()).isEqualTo(1);
        assertThat(excelFileStore.getCreaterId()).isEqualTo(String.valueOf(userId));

        Client client = new Client();
        client.setClientId("client-" + key);
        client.setSecret("secret");
        clientDao.save(client);
        // findByClientId returns a collection; singleElement requires exactly one row, which the
        // per-test client id ensures. Status defaults to true.
        assertThat(clientDao.findByClientId("client-" + key)).singleElement()
                .satisfies(c -> {
                    assertThat(c.getStatus()).isTrue();
                    assertThat(c.getCreateTime()).isNotNull();
                });
    }

    @Test
    void grantTypeIsStoredByName() {
        Client client = new Client();
        client.setClientId("client-" + SnowflakeGenerator.id());
        client.setGrantType(GrantType.CLIENT_CREDENTIALS);
        clientDao.save(client);

        // The JDBC read bypasses the JPA converter, so it shows the raw column text, which is the
        // enum constant's name.
        assertThat(jdbcTemplate.queryForObject("select grant_type from bss_client where client_id = ?", String.class, client.getClientId()))
                .isEqualTo("CLIENT_CREDENTIALS");
        // Reading through the repository converts the stored name back to the same enum constant.
        assertThat(clientDao.findByClientId(client.getClientId())).singleElement()
                .extracting(Client::getGrantType).isEqualTo(GrantType.CLIENT_CREDENTIALS);
    }
}
