/*
 * Runs each misc DAO lookup the way its callers use it, with one test per area: clients,
 * settlement services, templates and flows, tenant SSO configuration, greyscale configs with
 * system enums and privacy agreements, and files with logs. Rows come from the MiscTestBase
 * helpers or are saved directly, with codes and ids built from key(), so the queries match only
 * this test's rows in the shared database. Each test stores its rows first and then checks that
 * every lookup returns the stored row's id or value.
 */
package com.calnelor.misc;

import com.calnelor.entity.AutoscanRecord;
import com.calnelor.entity.Client;
import com.calnelor.entity.ExcelFileStore;
import com.calnelor.entity.GreyscaleConfig;
import com.calnelor.entity.ImportFile;
import com.calnelor.entity.PrivacyAgreement;
import com.calnelor.entity.PrivacyAgreementProtocol;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.SettleFlowPackage;
import com.calnelor.entity.SettleFlowTemplateRel;
import com.calnelor.entity.SettleService;
import com.calnelor.entity.SettleStep;
import com.calnelor.entity.SettleTemplate;
import com.calnelor.entity.SettleTemplateAttribute;
import com.calnelor.entity.SsoAuth2;
import com.calnelor.entity.SsoConf;
import com.calnelor.entity.SsoSaml;
import com.calnelor.entity.SysEnum;
import com.calnelor.entity.SystemLog;
import com.calnelor.entity.Tenant;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The misc jobs, each as a caller of the started program runs it.
 */
class MiscJobsTest extends MiscTestBase {

    /**
     * A saved client is found by its client id, counts once for its own secret, and
     * deleteByClientId reports 1 row removed. After the delete, the client can no longer be found.
     */
    @Test
    void clientIsFoundCountedByItsSecretAndDeleted() {
        String clientId = "client-" + key();
        Client client = client(clientId, "secret");

        assertThat(clientDao.findByClientId(clientId)).extracting(Client::getId).containsExactly(client.getId());
        assertThat(clientDao.countByClientIdAndSecret(clientId, "secret")).isEqualTo(1L);
        assertThat(clientDao.deleteByClientId(clientId)).isEqualTo(1);
        assertThat(clientDao.findByClientId(clientId)).isEmpty();
    }

    @Test
    void settlementTemplateFlowPackageAndSteps() {
        // The key also serves as the step's tenant id, so findByTenantId(key) matches only this
        // step.
        long key = key();
        SettleService service = settleService("service-" + key);
        SettleTemplate template = settleTemplate("template-" + key, service, "amount", "taxNum");
        // A second key is only a number that ties together the flow-template link, the
        // flow-package link and the step.
        long flowId = key();
        SettleFlowTemplateRel flowTemplate = new SettleFlowTemplateRel();
        flowTemplate.setFlowId(flowId);
        flowTemplate.setTemplateId(template.getTemplateId());
        // The saved entity replaces the local one, so the generated id checked below is the one
        // the DAO assigned.
        flowTemplate = settleFlowTemplateRelDao.save(flowTemplate);
        ServicePackage servicePackage = new ServicePackage();
        servicePackage.setServicePackageCode("package-" + key);
        servicePackage.setServicePackageName("package " + key);
        servicePackage = servicePackageDao.save(servicePackage);
        SettleFlowPackage flowPackage = new SettleFlowPackage();
        flowPackage.setFlowId(flowId);
        flowPackage.setPackageId(servicePackage.getServicePackageId());
        flowPackage = settleFlowPackageDao.save(flowPackage);
        SettleStep step = settleStep("tax-" + key, flowId, key);

        assertThat(settleServiceDao.findByCode("service-" + key).getServiceId()).isEqualTo(service.getServiceId());
        // The template stores no service itself. The service code is reached through the link row
        // that settleTemplate saves.
        assertThat(settleTemplateDao.findServiceCodesByTemplateId(template.getTemplateId())).containsExactly("service-" + key);
        assertThat(settleTemplateDao.findAttributesByTemplateId(template.getTemplateId()))
                .extracting(SettleTemplateAttribute::getAttributeCode).containsExactlyInAnyOrder("amount", "taxNum");
        assertThat(settleFlowTemplateRelDao.findAndByFlowIdAndTemplateId(flowId, template.getTemplateId()).getId())
                .isEqualTo(flowTemplate.getId());
        assertThat(settleFlowPackageDao.findByFlowId(flowId)).extracting(SettleFlowPackage::getId).containsExactly(flowPackage.getId());
        // findByTaxNum returns an optional single step, while the lookup by tax number and flow
        // returns a list.
        assertThat(settleStepDao.findByTaxNum("tax-" + key)).get().extracting(SettleStep::getId).isEqualTo(step.getId());
        assertThat(settleStepDao.findByTaxNumAndFlowId("tax-" + key, flowId)).extracting(SettleStep::getId).containsExactly(step.getId());
        assertThat(settleStepDao.findByTenantId(key)).extracting(SettleStep::getId).containsExactly(step.getId());
    }

    /**
     * The SSO conf holds only the tenant id, yet findByTenantCode finds it from the tenant's code,
     * so that lookup goes through the tenant row.
     */
    @Test
    void ssoConfOfATenantWithItsOauth2AndSaml() {
        Tenant tenant = tenant("sso-" + key());
        SsoConf ssoConf = ssoConf(tenant);
        // The OAuth2 and SAML rows point at the SSO conf through its id, which is why the conf is
        // saved first.
        SsoAuth2 oauth2 = new SsoAuth2();
        oauth2.setSsoId(ssoConf.getId());
        oauth2.setClientId("client-" + key());
        oauth2 = ssoOauth2Dao.save(oauth2);
        SsoSaml saml = new SsoSaml();
        saml.setSsoId(ssoConf.getId());
        saml.setEntityId("entity-" + key());
        saml = ssoSamlDao.save(saml);

        assertThat(ssoConfDao.findByTenantCode(tenant.getTenantCode())).extracting(SsoConf::getId).containsExactly(ssoConf.getId());
        assertThat(ssoConfDao.findByTenantId(tenant.getTenantId())).extracting(SsoConf::getId).containsExactly(ssoConf.getId());
        assertThat(ssoOauth2Dao.findById(oauth2.getId())).get().extracting(SsoAuth2::getSsoId).isEqualTo(ssoConf.getId());
        assertThat(ssoSamlDao.findBySsoId(ssoConf.getId())).extracting(SsoSaml::getId).containsExactly(saml.getId());
    }

    @Test
    void greyscaleSysEnumsAndPrivacyAgreement() {
        long identifierId = key();
        GreyscaleConfig config = greyscaleConfig(identifierId, 7);
        String group = "group-" + key();
        // The enums are saved in reverse seq order. They come back first then second, so
        // findByEnumGroupName is expected to order by seq.
        sysEnum(group, "second", 2);
        sysEnum(group, "first", 1);
        // The remainder of a fresh key keeps the value below 1,000,000,000, so it fits an int. It
        // also keeps other tests' agreements out of this company type.
        int companyType = (int) (key() % 1_000_000_000L);
        // Status 1 with an age of 0 ms makes this the newest matching agreement.
        PrivacyAgreement agreement = privacyAgreement(1, companyType, 0L);
        PrivacyAgreementProtocol protocol = protocol(agreement, 1);

        assertThat(greyscaleConfigDao.findByIdentifierId(identifierId)).get().extracting(GreyscaleConfig::getId).isEqualTo(config.getId());
        // The check uses contains rather than containsExactly, because type 7 isn't unique to this
        // test and other rows of that type may come back too.
        assertThat(greyscaleConfigDao.findByType(7)).extracting(GreyscaleConfig::getId).contains(config.getId());
        assertThat(sysEnumDao.findByEnumGroupName(group)).extracting(SysEnum::getEnumName).containsExactly("first", "second");
        assertThat(privacyAgreementDao.findFirstByStatusAndCompanyTypeOrderByCreateTimeDesc(1, companyType))
                .get().extracting(PrivacyAgreement::getId).isEqualTo(agreement.getId());
        assertThat(privacyAgreementProtocolDao.findByAgreementId(agreement.getId()))
                .extracting(PrivacyAgreementProtocol::getId).containsExactly(protocol.getId());
    }

    @Test
    void filesAndLogs() {
        long targetFileId = key();
        ExcelFileStore excel = new ExcelFileStore();
        excel.setTargetFileId(targetFileId);
        excel.setTargetFileName("result-" + targetFileId + ".xlsx");
        excelFileStoreDao.save(excel);
        ImportFile importFile = new ImportFile();
        importFile.setBusinessType("import-" + key());
        importFile = importFileDao.save(importFile);
        SystemLog log = new SystemLog();
        log.setOperationType("login");
        log.setContent("log " + key());
        log = systemLogDao.save(log);
        AutoscanRecord record = new AutoscanRecord();
        record.setAppId(key());
        record.setStatus(1);
        record = autoscanRecordDao.save(record);

        // The expected file name is rebuilt from the same target id that was used when the row was
        // saved.
        assertThat(excelFileStoreDao.findTargetFileNameById(targetFileId)).isEqualTo("result-" + targetFileId + ".xlsx");
        assertThat(importFileDao.findById(importFile.getId())).isPresent();
        assertThat(systemLogDao.findById(log.getId())).get().extracting(SystemLog::getContent).isEqualTo(log.getContent());
        assertThat(autoscanRecordDao.findById(record.getId())).get().extracting(AutoscanRecord::getAppId).isEqualTo(record.getAppId());
    }
}
