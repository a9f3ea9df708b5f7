/*
 * JPA callbacks for Role. Before insert they fill a snowflake id, a random upper-case code, the
 * normal role type, status 1 and a description, then call valid and the creater and updater
 * stamps; before update they call valid and the updater stamp. valid publishes an
 * EntityPreSaveEvent of RoleChangedValid when the code or name is new or changed.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.Role;
import com.calnelor.event.dto.RoleChangedValid;
import com.calnelor.event.model.EntityPreSaveEvent;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;
import io.geewit.utils.uuid.UUIDUtils;

import java.util.Objects;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.hibernate.engine.spi.EntityEntry;
import org.hibernate.engine.spi.ManagedEntity;
import org.jetbrains.annotations.NotNull;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.data.history.RevisionMetadata.RevisionType;

/**
 * 角色: 默认id、编码、类型、状态、描述, 创建人/修改人; 编码或名称变更时发布 EntityPreSaveEvent&lt;RoleChangedValid&gt; 供唯一性校验.
 */
public class RoleListener implements OperatorListener<Role>, ApplicationEventPublisherAware {

    /**
     * Set through setApplicationEventPublisher; it must be set before the first callback reaches
     * valid, which uses it without a null check.
     */
    private ApplicationEventPublisher applicationEventPublisher;

    @Override
    public void setApplicationEventPublisher(final @NotNull ApplicationEventPublisher applicationEventPublisher) {
        this.applicationEventPublisher = applicationEventPublisher;
    }

    @PrePersist
    public void prePersist(Role entity) {
        if (entity.getId() == null) {
            entity.setId(SnowflakeGenerator.id());
        }
        if (StringUtils.isEmpty(entity.getCode())) {
            entity.setCode(UUIDUtils.randomUUID().toUpperCase());
        }
        if (entity.getType() == null) {
            entity.setType(Role.ROLE_TYPE_NORMAL);
        }
        if (entity.getStatus() == null) {
            entity.setStatus(1);
        }
        // A null description becomes the name, or an empty string when the name is null too; an
        // empty description is kept as is.
        if (entity.getRoleDesc() == null) {
            entity.setRoleDesc(StringUtils.defaultString(entity.getName()));
        }
        // valid sees the entity after the defaults above, so the generated code is what the event
        // carries.
        this.valid(entity, RevisionType.INSERT);
        this.beforeInsert(entity);
        this.beforeUpdate(entity);
    }

    @PreUpdate
    public void preUpdate(Role entity) {
        this.valid(entity, RevisionType.UPDATE);
        this.beforeUpdate(entity);
    }

    private void valid(Role entity, RevisionType revisionType) {
        if (Objects.equals(entity.getIgnoreValidEntityListener(), Boolean.TRUE)) {
            return;
        }
        String originCode = null;
        String originName = null;
        boolean changed;
        if (RevisionType.INSERT.equals(revisionType)) {
            changed = true;
        } else {
            // On update, the originals come from the Hibernate entity entry when the entity is a
            // ManagedEntity; without an entry any non-null code or name counts as a change.
            EntityEntry entityEntry = entity instanceof ManagedEntity ? ((ManagedEntity) entity).$$_hibernate_getEntityEntry() : null;
            if (entityEntry != null) {
                originCode = (String) entityEntry.getLoadedValue("code");
                originName = (String) entityEntry.getLoadedValue("name");
                // One flag covers both fields. Example: loaded code R1 and name Admin, current
                // code R1 and name Manager, give changed true because the name differs.
                changed = (entity.getCode() != null && !Objects.equals(originCode, entity.getCode()))
                        || (entity.getName() != null && !Objects.equals(originName, entity.getName()));
            } else {
                changed = entity.getCode() != null || entity.getName() != null;
            }
        }
        if (changed) {
            // Both pairs are always included, each as (current, original), even when only one
            // field changed; originals are null on insert or when no entity entry exists.
            RoleChangedValid.RoleChangedValidBuilder builder = RoleChangedValid.builder()
                    .tenantId(entity.getTenantId())
                    .codePair(Pair.of(entity.getCode(), originCode))
                    .namePair(Pair.of(entity.getName(), originName));
            // Only updates carry the role id.
            if (RevisionType.UPDATE.equals(revisionType)) {
                builder = builder.id(entity.getId());
            }
            applicationEventPublisher.publishEvent(new EntityPreSaveEvent<>(revisionType, builder.build()));
        }
    }
}
