/*
 * JPA lifecycle callbacks that fill in defaults and derived fields on OrgStruct rows before insert
 * and update, then pass the entity on to OperatorListener's default beforeInsert or beforeUpdate.
 * On persist it assigns an id, an org type, an org code that must be unique within the tenant, a
 * status and timestamps. Both paths call preSave, which replaces null company and parent ids with
 * 0 and builds the parentIds path from the parent row. JdbcTemplate is looked up from the
 * ApplicationContext, so setApplicationContext must run before any callback fires.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.OrgStruct;
import com.calnelor.tenant.security.core.domain.OrgType;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.Calendar;
import java.util.List;
import java.util.Optional;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.apache.commons.lang3.RandomStringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.CollectionUtils;

/**
 * Description: OrgStruct操作处理。
 */
public class OrgListener implements OperatorListener<OrgStruct>, ApplicationContextAware {
    private static final Logger logger = LoggerFactory.getLogger(OrgListener.class);

    /**
     * Null until setApplicationContext runs; every getBean call below depends on it.
     */
    private ApplicationContext applicationContext;

    @PrePersist
    public void prePersist(OrgStruct entity) {
        if (entity.getOrgId() == null) {
            long id = SnowflakeGenerator.id();
            entity.setOrgId(id);
        }
        // The type rules run in order and later ones win: parentId 0 and companyId 5 ends as
        // COMPANY, and NORMAL applies only if neither rule set a type and none was preset.
        if (entity.getParentId() == null || entity.getParentId() == 0) {
            entity.setOrgType(OrgType.GROUP);
        }
        if (entity.getCompanyId() != null && entity.getCompanyId() > 0) {
            entity.setOrgType(OrgType.COMPANY);
        }
        if (entity.getOrgType() == null) {
            entity.setOrgType(OrgType.NORMAL);
        }
        // Only a null code is generated; a caller-supplied code still goes through the duplicate
        // check below.
        if (entity.getOrgCode() == null) {
            String orgCode = RandomStringUtils.randomAlphabetic(8);
            entity.setOrgCode(orgCode);
        }

        JdbcTemplate jdbcTemplate = applicationContext.getBean(JdbcTemplate.class);
        // 验证同一租户下 orgCode 是否存在重复的数据
        Long codeCount = jdbcTemplate.queryForObject("select count(o.org_struct_id) from sys_org_struct o where o.tenant_id = ? and o.org_code = ?", Long.class, entity.getTenantId(), entity.getOrgCode() );
        // Any existing row with the same tenant_id and org_code rejects the insert, whether the
        // code was supplied or generated.
        if(codeCount > 0) {
            throw new IllegalArgumentException("租户("+entity.getTenantId()+")下已存在重复的组织code("+entity.getOrgCode()+")");
        }

        if (entity.getOrgDesc() == null) {
            entity.setOrgDesc(entity.getOrgName());
        }

        if (entity.getStatus() == null) {
            entity.setStatus(1);
        }
        if (entity.getAuditStatus() == null) {
            entity.setAuditStatus(1);
        }

        // Status defaults to 1 just above, so a new org without a status also gets enabledTime.
        if (entity.getStatus() == 1) {
            entity.setEnabledTime(Calendar.getInstance().getTime());
        }
        // 保存
        preSave(entity);
        // preSave runs only after orgId and orgType are set, because buildParentIds appends both
        // to the path.
        OperatorListener.super.beforeInsert(entity);
    }

    @PreUpdate
    public void preUpdate(OrgStruct entity) {
        // 保存
        preSave(entity);
        // Unlike prePersist, a zero parentId does not make the org a GROUP here; only companyId >
        // 0 forces COMPANY.
        if (entity.getCompanyId() != null && entity.getCompanyId() > 0) {
            entity.setOrgType(OrgType.COMPANY);
        }
        if (entity.getOrgType() == null) {
            entity.setOrgType(OrgType.NORMAL);
        }

        // Timestamps are refreshed on every update that carries status 1 or 0, not only when the
        // status changes.
        if (entity.getStatus() != null) {
            if (entity.getStatus() == 1) {
                entity.setEnabledTime(Calendar.getInstance().getTime());
            }
            if (entity.getStatus() == 0) {
                entity.setDisabledTime(Calendar.getInstance().getTime());
            }
        }

        OperatorListener.super.beforeUpdate(entity);
    }

    /**
     * 保存
     */
    private void preSave(OrgStruct entity) {
        // 设置父节点串
        if(entity.getCompanyId()==null){
            // 0 stands for "none"; buildParentIds treats parentId 0 as a root and skips the parent
            // lookup.
            entity.setCompanyId(0L);
        }
        if(entity.getParentId()==null){
            entity.setParentId(0L);
        }
        this.buildParentIds(entity);
    }

    /**
     * 设置父节点串
     */
    public void buildParentIds(OrgStruct entity) {
        // The flag, set at the end, makes the path build once per entity instance, so later calls
        // leave parentIds unchanged.
        if(!entity.builtParentIds) {
            StringBuilder builder = new StringBuilder();
            if (entity.getParentId() != null && entity.getParentId() > 0) {
                try {
                    JdbcTemplate jdbcTemplate = applicationContext.getBean(JdbcTemplate.class);
                    // queryForList returns an empty list for a missing parent instead of throwing,
                    // so the empty case below raises the IllegalArgumentException.
                    List<String> parentIdsList = jdbcTemplate.queryForList("select o.parent_ids from sys_org_struct o where o.org_struct_id = ?", String.class, entity.getParentId());
                    if (!CollectionUtils.isEmpty(parentIdsList)) {
                        Optional<String> parentIdsOptional = parentIdsList.stream().findAny();
                        if (parentIdsOptional.isPresent()) {
                            builder.append(parentIdsOptional.get());
                        } else {
                            String message = "不存在的组织parentId(" + entity.getParentId() + ")";
                            logger.warn(message);
                            throw new IllegalArgumentException(message);
                        }
                    } else {
                        String message = "不存在的组织parentId(" + entity.getParentId() + ")";
                        logger.warn(message);
                        throw new IllegalArgumentException(message);
                    }
                } catch (Exception e) {
                    // Logs and rethrows the same exception, so callers still receive the original
                    // IllegalArgumentException or data-access error.
                    logger.warn(e.getMessage(), e);
                    throw e;
                }
            }
            // With parent path P, orgId 205 and type separator S the result is P + "205" + S; a
            // root org gets "205" + S.
            if (entity.getOrgId() != null) {
                builder.append(entity.getOrgId());
            }
            if (entity.getOrgType() != null) {
                builder.append(entity.getOrgType().separator());
            }
            entity.setParentIds(builder.toString());
            entity.builtParentIds = true;
        }
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
