/*
 * Before an organization is saved, builds its parentIds string from the parent's parentIds, the
 * org's own id and the separator of its org type, then writes it into the OrgParentIdsBuild
 * payload. The event reports its payload type, so Spring calls this method only for pre-save
 * events whose payload is an OrgParentIdsBuild.
 */
package com.calnelor.event.listener;

import com.calnelor.entity.OrgStruct;
import com.calnelor.event.dto.OrgParentIdsBuild;
import com.calnelor.event.model.EntityPreSaveEvent;
import com.calnelor.tenant.security.core.domain.OrgType;

import java.util.stream.Stream;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/**
 * 组织保存前设置父节点串 (parentIds): 父组织的 parentIds + 本组织id + 组织类型的分隔符
 */
@Component
public class OrgParentIdsBuildListener {
    private static final Logger logger = LoggerFactory.getLogger(OrgParentIdsBuildListener.class);

    @PersistenceContext
    private EntityManager entityManager;

    @EventListener
    public void onOrgParentIdsBuild(EntityPreSaveEvent<OrgParentIdsBuild> event) {
        final OrgParentIdsBuild build = event.getEntity();
        final StringBuilder builder = new StringBuilder();
        // A null, zero or negative parentId marks a root, and the string then starts with the
        // org's own id. For a parent parentIds of P, an orgId of 7 and a separator s, the result
        // is P7s; for a root it is 7s.
        if (build.getParentId() != null && build.getParentId() > 0) {
            // 不触发 flush: 同一事务里未 flush 的父组织也能找到
            final OrgStruct parent = entityManager.find(OrgStruct.class, build.getParentId());
            // An unknown parent throws, and the exception propagates to the code that published
            // the event.
            if (parent == null) {
                String message = "不存在的组织parentId(" + build.getParentId() + ")";
                logger.warn(message);
                throw new IllegalArgumentException(message);
            } else if (parent.getParentIds() != null) {
                builder.append(parent.getParentIds());
            }
        }
        if (build.getOrgId() != null) {
            builder.append(build.getOrgId());
        }
        builder.append(separator(build.getOrgType()));
        build.setParentIds(builder.toString());
    }

    /**
     * 组织类型的分隔符; 内置类型之外的组织按普通组织处理
     */
    private static String separator(String orgType) {
        if (orgType == null) {
            return "";
        }
        // An unknown org type falls back to NORMAL's separator, while a null type gets no
        // separator at all.
        return Stream.of(OrgType.values())
                .filter(type -> type.equalsType(orgType))
                .findFirst()
                .orElse(OrgType.NORMAL)
                .separator();
    }
}
