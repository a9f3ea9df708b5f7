/*
 * Gives the misc tests their injected DAOs and one helper per entity that fills the required
 * fields, saves through the DAO a caller would use, and returns the saved entity with its
 * generated id. Codes and numeric keys come from key(), so rows from different tests don't collide
 * in the shared database. Some helpers depend on rows made earlier: settleTemplate needs a saved
 * service, ssoConf a saved tenant and protocol a saved agreement, because each reads the generated
 * id of its parent.
 */
package com.calnelor.misc;

import com.calnelor.IntegrationTest;
import com.calnelor.dao.AutoscanRecordDao;
import com.calnelor.dao.ClientDao;
import com.calnelor.dao.ExcelFileStoreDao;
import com.calnelor.dao.GreyscaleConfigDao;
import com.calnelor.dao.ImportFileDao;
import com.calnelor.dao.PrivacyAgreementDao;
import com.calnelor.dao.PrivacyAgreementProtocolDao;
import com.calnelor.dao.ServicePackageDao;
import com.calnelor.dao.SettleFlowPackageDao;
import com.calnelor.dao.SettleFlowTemplateRelDao;
import com.calnelor.dao.SettleServiceDao;
import com.calnelor.dao.SettleStepDao;
import com.calnelor.dao.SettleTemplateAttributeDao;
import com.calnelor.dao.SettleTemplateDao;
import com.calnelor.dao.SettleTemplateServiceRelDao;
import com.calnelor.dao.SsoConfDao;
import com.calnelor.dao.SsoOauth2Dao;
import com.calnelor.dao.SsoSamlDao;
import com.calnelor.dao.SysEnumDao;
import com.calnelor.dao.SystemLogDao;
import com.calnelor.dao.TenantDao;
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
import com.calnelor.entity.SettleTemplateServiceRel;
import com.calnelor.entity.SsoAuth2;
import com.calnelor.entity.SsoConf;
import com.calnelor.entity.SsoSaml;
import com.calnelor.entity.SysEnum;
import com.calnelor.entity.SystemLog;
import com.calnelor.entity.Tenant;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Rows the misc tests store: each call saves through the DAO a caller uses, with unique codes.
 */
abstract class MiscTestBase extends IntegrationTest {
    /**
     * Spring injects each DAO. Subclasses call them directly for lookups, and the helpers below
     * use them to store rows.
     */
    @Autowired
    protected ClientDao clientDao;
    @Autowired
    protected SettleServiceDao settleServiceDao;
    @Autowired
    protected SettleTemplateDao settleTemplateDao;
    @Autowired
    protected SettleTemplateAttributeDao settleTemplateAttributeDao;
    @Autowired
    protected SettleTemplateServiceRelDao settleTemplateServiceRelDao;
    @Autowired
    protected SettleFlowTemplateRelDao settleFlowTemplateRelDao;
    @Autowired
    protected SettleFlowPackageDao settleFlowPackageDao;
    @Autowired
    protected SettleStepDao settleStepDao;
    @Autowired
    protected ServicePackageDao servicePackageDao;
    @Autowired
    protected TenantDao tenantDao;
    @Autowired
    protected SsoConfDao ssoConfDao;
    @Autowired
    protected SsoOauth2Dao ssoOauth2Dao;
    @Autowired
    protected SsoSamlDao ssoSamlDao;
    @Autowired
    protected GreyscaleConfigDao greyscaleConfigDao;
    @Autowired
    protected SysEnumDao sysEnumDao;
    @Autowired
    protected PrivacyAgreementDao privacyAgreementDao;
    @Autowired
    protected PrivacyAgreementProtocolDao privacyAgreementProtocolDao;
    @Autowired
    protected ExcelFileStoreDao excelFileStoreDao;
    @Autowired
    protected ImportFileDao importFileDao;
    @Autowired
    protected SystemLogDao systemLogDao;
    @Autowired
    protected AutoscanRecordDao autoscanRecordDao;

    /**
     * Returns a new id from SnowflakeGenerator. The tests use it as a unique suffix for codes and
     * as a unique number for tenant, flow and identifier ids.
     */
    protected static long key() {
        return SnowflakeGenerator.id();
    }

    /**
     * The client name is derived from the client id, and the status and create time are left for
     * save to fill.
     */
    protected Client client(String clientId, String secret) {
        Client client = new Client();
        client.setClientId(clientId);
        client.setSecret(secret);
        client.setClientName("client " + clientId);
        return clientDao.save(client);
    }

    protected SettleService settleService(String code) {
        SettleService service = new SettleService();
        service.setServiceCode(code);
        service.setServiceName("service " + code);
        return settleServiceDao.save(service);
    }

    /**
     * a template bound to the services, with one attribute per code
     */
    protected SettleTemplate settleTemplate(String code, SettleService service, String... attributeCodes) {
        SettleTemplate template = new SettleTemplate();
        template.setTemplateCode(code);
        // The template is saved first, because its generated id goes into the service link and
        // into each attribute.
        template = settleTemplateDao.save(template);
        SettleTemplateServiceRel rel = new SettleTemplateServiceRel();
        rel.setTemplateId(template.getTemplateId());
        rel.setServiceId(service.getServiceId());
        // The template is linked to the given service through its own row, which
        // findServiceCodesByTemplateId later follows.
        settleTemplateServiceRelDao.save(rel);
        // Each code becomes one attribute row in the given order, and no codes leave the template
        // without attributes.
        for (String attributeCode : attributeCodes) {
            SettleTemplateAttribute attribute = new SettleTemplateAttribute();
            attribute.setTemplateId(template.getTemplateId());
            attribute.setAttributeCode(attributeCode);
            settleTemplateAttributeDao.save(attribute);
        }
        return template;
    }

    /**
     * Only the tax number, flow and tenant vary between steps. The template code "template", the
     * params "{}" and a company name derived from the tax number fill the other fields that are
     * set.
     */
    protected SettleStep settleStep(String taxNum, long flowId, long tenantId) {
        SettleStep step = new SettleStep();
        step.setTaxNum(taxNum);
        step.setFlowId(flowId);
        step.setTenantId(tenantId);
        step.setTemplateCode("template");
        step.setParamsJson("{}");
        step.setCompanyName("company " + taxNum);
        return settleStepDao.save(step);
    }

    protected Tenant tenant(String code) {
        Tenant tenant = new Tenant();
        tenant.setTenantCode(code);
        tenant.setTenantName("tenant " + code);
        return tenantDao.save(tenant);
    }

    /**
     * Only the tenant id is set, so the tenant must already be saved, and the remaining fields are
     * left to defaults.
     */
    protected SsoConf ssoConf(Tenant tenant) {
        SsoConf ssoConf = new SsoConf();
        ssoConf.setTenantId(tenant.getTenantId());
        return ssoConfDao.save(ssoConf);
    }

    /**
     * The enum value repeats the name, and seq sets the order that group lookups return.
     */
    protected SysEnum sysEnum(String group, String name, int seq) {
        SysEnum sysEnum = new SysEnum();
        sysEnum.setEnumGroupName(group);
        sysEnum.setEnumName(name);
        sysEnum.setEnumValue(name);
        sysEnum.setEnumSeq(seq);
        return sysEnumDao.save(sysEnum);
    }

    /**
     * The identifier code is derived from the identifier id, so each config gets its own code.
     */
    protected GreyscaleConfig greyscaleConfig(long identifierId, int type) {
        GreyscaleConfig config = new GreyscaleConfig();
        config.setIdentifierId(identifierId);
        config.setIdentifierCode("code-" + identifierId);
        config.setIdentifierType(type);
        return greyscaleConfigDao.save(config);
    }

    /**
     * The create time is backdated by createdMillisAgo. For example, 60_000 makes the row a minute
     * older than one created with 0, which lets tests order agreements by create time. A key()
     * suffix keeps names distinct.
     */
    protected PrivacyAgreement privacyAgreement(int status, int companyType, long createdMillisAgo) {
        PrivacyAgreement agreement = new PrivacyAgreement();
        agreement.setName("agreement " + key());
        agreement.setStatus(status);
        agreement.setCompanyType(companyType);
        agreement.setCreateTime(new Date(System.currentTimeMillis() - createdMillisAgo));
        return privacyAgreementDao.save(agreement);
    }

    /**
     * The agreement must already be saved for its id to be set here. The ordinal also goes into
     * the name and URL, so protocols of one agreement differ.
     */
    protected PrivacyAgreementProtocol protocol(PrivacyAgreement agreement, int ordinal) {
        PrivacyAgreementProtocol protocol = new PrivacyAgreementProtocol();
        protocol.setAgreementId(agreement.getId());
        protocol.setName("protocol " + ordinal);
        protocol.setUrl("https://example.com/" + ordinal);
        protocol.setOrdinal(ordinal);
        return privacyAgreementProtocolDao.save(protocol);
    }
}
