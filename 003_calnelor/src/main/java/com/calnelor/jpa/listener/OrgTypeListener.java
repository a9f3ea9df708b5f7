/*
 * JPA callbacks for OrgType. Before insert they fill a random upper-case code, status 1 and
 * deleted false, then run valid and the creater and updater stamps; before update they run valid
 * and the updater stamp. valid publishes an EntityPreSaveEvent carrying an OrgTypeChangedValid
 * through applicationEventPublisher whenever the code or name is new or changed, so handlers of
 * that event can check them before the row is written.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.OrgType;
import com.calnelor.event.dto.OrgTypeChangedValid;
import com.calnelor.event.model.EntityPreSaveEvent;

import io.geewit.utils.uuid.UUIDUtils;

import java.util.Objects;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.hibernate.engine.spi.EntityEntry;
import org.hibernate.engine.spi.ManagedEntity;
import org.springframework.data.history.RevisionMetadata.RevisionType;

/**
 * 企业性质: 编码、状态、删除标记、创建人/更新人及时间; 编码或名称变更时发布校验事件
 */
public class OrgTypeListener extends AbstractListener implements OperatorListener<OrgType> {

    @PrePersist
    public void prePersist(OrgType entity) {
        if (StringUtils.isEmpty(entity.getCode())) {
            entity.setCode(UUIDUtils.randomUUID().toUpperCase());
        }
        if (entity.getStatus() == null) {
            entity.setStatus(1);
        }
        if (entity.getDeleted() == null) {
            entity.setDeleted(false);
        }
        // valid runs after the defaults, so a generated code is the one carried in the event.
        this.valid(RevisionType.INSERT, entity);
        this.beforeInsert(entity);
        this.beforeUpdate(entity);
    }

    @PreUpdate
    public void preUpdate(OrgType entity) {
        this.valid(RevisionType.UPDATE, entity);
        this.beforeUpdate(entity);
    }

    /**
     * 编码或名称变更时发布 OrgTypeChangedValid
     */
    private void valid(RevisionType revisionType, OrgType entity) {
        // Entities flagged with ignoreValidEntityListener skip the event entirely; a null flag
        // counts as not flagged.
        if (Boolean.TRUE.equals(entity.getIgnoreValidEntityListener())) {
            return;
        }
        String originCode = null;
        String originName = null;
        boolean changeCode;
        boolean changeName;
        if (RevisionType.INSERT.equals(revisionType)) {
            changeCode = true;
            changeName = true;
        } else {
            // On update the code and name as originally loaded come from Hibernate's entity entry
            // when the entity implements ManagedEntity; without an entry any non-null field counts
            // as changed and its original stays null.
            EntityEntry entityEntry = entity instanceof ManagedEntity ? ((ManagedEntity) entity).$$_hibernate_getEntityEntry() : null;
            if (entityEntry != null) {
                originCode = (String) entityEntry.getLoadedValue("code");
                originName = (String) entityEntry.getLoadedValue("name");
                // Example: loaded code A and current code B give changeCode true and a pair (B,
                // A); a null current code never counts as a change.
                changeCode = entity.getCode() != null && !Objects.equals(originCode, entity.getCode());
                changeName = entity.getName() != null && !Objects.equals(originName, entity.getName());
            } else {
                changeCode = entity.getCode() != null;
                changeName = entity.getName() != null;
            }
        }
        if (!changeCode && !changeName) {
            return;
        }
        OrgTypeChangedValid.OrgTypeChangedValidBuilder builder = OrgTypeChangedValid.builder().tenantId(entity.getTenantId());
        if (changeCode) {
            // Only changed fields get a pair, each as (new value, original value), with a null
            // original on insert.
            builder.codePair(Pair.of(entity.getCode(), originCode));
        }
        if (changeName) {
            builder.namePair(Pair.of(entity.getName(), originName));
        }
        if (RevisionType.UPDATE.equals(revisionType)) {
            // Only updates carry the row's id; inserts publish without one.
            builder.id(entity.getOrgTypeId());
        }
        applicationEventPublisher.publishEvent(new EntityPreSaveEvent<OrgTypeChangedValid>(revisionType, builder.build()));
    }
}
