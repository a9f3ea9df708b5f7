/*
 * Checks the rules that the misc lookups rest on. It shows what each query leaves out, when a
 * near-miss row is stored beside the matching one, and which values appear on save though the
 * tests never set them. Most tests save a matching row and a decoy that differs in one field, then
 * assert that only the matching row comes back. The last test puts a user in UserInfoHolder around
 * its saves and clears the holder in a finally block, so the stored rows show the user's id and
 * names and later tests start without a user.
 */
package com.calnelor.misc;

import com.calnelor.api.model.SysEnumModel;
import com.calnelor.entity.Client;
import com.calnelor.entity.ExcelFileStore;
import com.calnelor.entity.GreyscaleConfig;
import com.calnelor.entity.ImportFile;
import com.calnelor.entity.PrivacyAgreement;
import com.calnelor.entity.PrivacyAgreementProtocol;
import com.calnelor.entity.SettleService;
import com.calnelor.entity.SettleStep;
import com.calnelor.entity.SettleTemplate;
import com.calnelor.entity.SettleTemplateAttribute;
import com.calnelor.entity.SsoConf;
import com.calnelor.entity.SysEnum;
import com.calnelor.entity.SystemLog;
import com.calnelor.entity.Tenant;
import com.calnelor.query.SysEnumQueryHelper;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The rules the misc jobs rest on: what each lookup leaves out, listener defaults, the current user on saved rows.
 */
class MiscRulesTest extends MiscTestBase {

    @Test
    void clientSecretCountAndDeleteTouchOnlyTheirClient() {
        String clientId = "client-" + key();
        String otherId = "client-" + key();
        Client client = client(clientId, "secret");
        client(otherId, "secret");

        // client() sets neither the status nor the create time, so true and a non-null time come
        // from defaults filled in on save.
        assertThat(client.getStatus()).isTrue();
        assertThat(client.getCreateTime()).isNotNull();
        assertThat(clientDao.countByClientIdAndSecret(clientId, "wrong")).isZero();
        assertThat(clientDao.countByClientIdAndSecret("unknown-" + key(), "secret")).isZero();
        clientDao.deleteByClientId(clientId);
        assertThat(clientDao.findByClientId(otherId)).hasSize(1);
    }

    @Test
    void templateServiceCodesAndAttributesAreThoseOfTheTemplate() {
        long key = key();
        SettleTemplate template = settleTemplate("template-" + key, settleService("service-" + key), "a", "b");
        settleTemplate("other-" + key, settleService("other-service-" + key), "c");

        assertThat(settleTemplateDao.findServiceCodesByTemplateId(template.getTemplateId())).containsExactly("service-" + key);
        assertThat(settleTemplateDao.findAttributesByTemplateId(template.getTemplateId()))
                .extracting(SettleTemplateAttribute::getAttributeCode).containsExactlyInAnyOrder("a", "b");
        // the entity graph loads the attributes with the template
        assertThat(settleTemplateDao.findById(template.getTemplateId()).orElseThrow().getAttributes())
                .extracting(SettleTemplateAttribute::getAttributeCode).containsExactly("a", "b");
    }

    @Test
    void settleServiceDeletesByItsIdAndStepsKeepTheirFlow() {
        long key = key();
        SettleService service = settleService("service-" + key);
        settleServiceDao.deleteById(service.getServiceId());
        // findByCode returns null rather than an empty optional once the service is gone.
        assertThat(settleServiceDao.findByCode("service-" + key)).isNull();

        long flowId = key();
        // Both steps share tenant key but sit on flows flowId and flowId+1. settleStep never sets
        // the step status, so the 1 asserted here is filled in on save.
        SettleStep step = settleStep("tax-" + key, flowId, key);
        settleStep("tax-" + key + "-other", flowId + 1, key);
        assertThat(step.getStepStatus()).isEqualTo(1);
        // The tax number belongs to flowId, so pairing it with the other flow finds nothing.
        assertThat(settleStepDao.findByTaxNumAndFlowId("tax-" + key, flowId + 1)).isEmpty();
        assertThat(settleStepDao.findByTenantId(key)).hasSize(2);
    }

    @Test
    void ssoConfsByTenantCodeLeaveOtherTenantsOut() {
        Tenant tenant = tenant("sso-" + key());
        SsoConf ssoConf = ssoConf(tenant);
        ssoConf(tenant("sso-other-" + key()));

        assertThat(ssoConf.getStatus()).isEqualTo(1);
        assertThat(ssoConfDao.findByTenantCode(tenant.getTenantCode())).extracting(SsoConf::getId).containsExactly(ssoConf.getId());
        assertThat(ssoConfDao.findByTenantCode("unknown-" + key())).isEmpty();
    }

    @Test
    void sysEnumQueryJoinsIdAndIdsAndFiltersByGroupAndName() {
        String group = "group-" + key();
        SysEnum first = sysEnum(group, "first", 1);
        SysEnum second = sysEnum(group, "second", 2);
        // The decoy enum shares the name "first" but sits in another group, so only the group
        // filter keeps it out.
        sysEnum("other-" + group, "first", 1);

        SysEnumModel.Query byIds = new SysEnumModel.Query();
        byIds.setId(first.getId());
        byIds.setIds(Set.of(second.getId()));
        // id and ids are joined: first, matched by id, and second, matched by ids, both come back.
        assertThat(sysEnumDao.findAll(SysEnumQueryHelper.querySpecification(byIds)))
                .extracting(SysEnum::getId).containsExactlyInAnyOrder(first.getId(), second.getId());
        SysEnumModel.Query byName = new SysEnumModel.Query();
        byName.setEnumGroupName(group);
        byName.setEnumName("first");
        assertThat(sysEnumDao.findAll(SysEnumQueryHelper.querySpecification(byName))).extracting(SysEnum::getId).containsExactly(first.getId());
        // Group, name and id are combined with AND, so the name "first" together with second's id
        // matches nothing.
        byName.setId(second.getId());
        assertThat(sysEnumDao.findAll(SysEnumQueryHelper.querySpecification(byName))).isEmpty();
    }

    @Test
    void greyscaleConfigGetsItsIdIsEnabledAndCanBeSwitchedOff() {
        long identifierId = key();
        GreyscaleConfig config = greyscaleConfig(identifierId, 3);

        assertThat(config.getId()).isNotNull();
        assertThat(greyscaleConfigDao.findByIdentifierId(identifierId)).get().extracting(GreyscaleConfig::getEnabled).isEqualTo(true);
        assertThat(greyscaleConfigDao.findByIdentifierId(key())).isEmpty();
        // a caller switches it off by saving the changed row
        config.setEnabled(false);
        greyscaleConfigDao.save(config);
        assertThat(greyscaleConfigDao.findByIdentifierId(identifierId)).get().extracting(GreyscaleConfig::getEnabled).isEqualTo(false);
    }

    @Test
    void latestPrivacyAgreementOfItsStatusAndCompanyTypeAndItsProtocols() {
        int companyType = (int) (key() % 1_000_000_000L);
        // older is 60 s old and latest 1 s old. The status-0 row and the row with the next company
        // type must both be ignored. After latest is deleted, the lookup falls back to older.
        PrivacyAgreement older = privacyAgreement(1, companyType, 60_000L);
        PrivacyAgreement latest = privacyAgreement(1, companyType, 1_000L);
        privacyAgreement(0, companyType, 0L);
        privacyAgreement(1, companyType + 1, 0L);
        assertThat(privacyAgreementDao.findFirstByStatusAndCompanyTypeOrderByCreateTimeDesc(1, companyType))
                .get().extracting(PrivacyAgreement::getId).isEqualTo(latest.getId());
        privacyAgreementDao.deleteById(latest.getId());
        assertThat(privacyAgreementDao.findFirstByStatusAndCompanyTypeOrderByCreateTimeDesc(1, companyType))
                .get().extracting(PrivacyAgreement::getId).isEqualTo(older.getId());

        PrivacyAgreementProtocol protocol = protocol(older, 1);
        protocol(older, 2);
        // The update by id changes only the ordinal, to 5. The lookup by id gives back the
        // agreement id, and deleting by the agreement id removes both of older's protocols.
        privacyAgreementProtocolDao.updateOrdinalById(protocol.getId(), 5);
        assertThat(privacyAgreementProtocolDao.findById(protocol.getId())).get().extracting(PrivacyAgreementProtocol::getOrdinal).isEqualTo(5);
        assertThat(privacyAgreementProtocolDao.findAgreementIdById(protocol.getId())).isEqualTo(older.getId());
        privacyAgreementProtocolDao.deleteByAgreementId(older.getId());
        assertThat(privacyAgreementProtocolDao.findByAgreementId(older.getId())).isEmpty();
    }

    @Test
    void importFilesAndLogsTakeTheirDefaultsAndTheCurrentUser() {
        UserInfoHolder.set(new IAuthorizedUser() {
            public Long getId() {
                return 42L;
            }

            public String getUsername() {
                return "misc-user";
            }

            public String getLoginId() {
                return "misc-login";
            }
        });
        try {
            long targetFileId = key();
            ImportFile importFile = new ImportFile();
            importFile.setTargetFileId(targetFileId);
            // Only the target file id is set, so every other value checked below comes from
            // defaults or from the current user.
            importFile = importFileDao.save(importFile);
            SystemLog log = new SystemLog();
            log.setContent("log " + key());
            log = systemLogDao.save(log);

            // ImportFile and ExcelFileStore share bss_import_file
            ExcelFileStore stored = excelFileStoreDao.findById(importFile.getId()).orElseThrow();
            assertThat(stored.getStatus()).isEqualTo(1);
            assertThat(stored.getResultState()).isZero();
            assertThat(stored.getReadTime()).isZero();
            // The creator id is stored as the text "42", not as a number.
            assertThat(stored.getCreaterId()).isEqualTo("42");
            // An unknown target file id gives null, not an exception.
            assertThat(excelFileStoreDao.findTargetFileNameById(key())).isNull();
            SystemLog storedLog = systemLogDao.findById(log.getId()).orElseThrow();
            // The log's username, login id and create time come from the holder and from save,
            // because the test sets only the content.
            assertThat(storedLog.getCreateUserName()).isEqualTo("misc-user");
            assertThat(storedLog.getLoginId()).isEqualTo("misc-login");
            assertThat(storedLog.getCreateTime()).isNotNull();
        } finally {
            // Clearing in finally keeps user 42 out of later tests, even when an assertion fails.
            UserInfoHolder.clear();
        }
    }
}
