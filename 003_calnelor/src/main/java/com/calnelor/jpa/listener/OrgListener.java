/*
 * A JPA entity listener for OrgStruct that fills in defaults on insert and normalizes the parent,
 * company and type fields on insert and update. Before each save, preSave compares current values
 * with Hibernate's loaded snapshot and publishes Spring events to build parentIds and to validate
 * code or status changes. Two ThreadLocals carry what preUpdate learned over to postUpdate on the
 * same thread. After the save, postUpdate uses them to publish a parentIds rebuild event and a
 * cache update event, while postPersist and postRemove always publish a cache update event.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.OrgStruct;
import com.calnelor.event.dto.OrgCacheUpdateEvent;
import com.calnelor.event.dto.OrgChangedValid;
import com.calnelor.event.dto.OrgParentIdsBuild;
import com.calnelor.event.dto.OrgParentIdsRebuild;
import com.calnelor.event.model.EntityPostSaveEvent;
import com.calnelor.event.model.EntityPreSaveEvent;
import com.calnelor.tenant.security.core.domain.OrgType;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;
import io.geewit.utils.uuid.UUIDUtils;

import java.util.Calendar;
import java.util.Objects;

import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.hibernate.engine.spi.EntityEntry;
import org.hibernate.engine.spi.ManagedEntity;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.data.history.RevisionMetadata.RevisionType;

public class OrgListener implements OperatorListener<OrgStruct>, ApplicationEventPublisherAware {
    private static final Logger log = LoggerFactory.getLogger(OrgListener.class);

    /**
     * Every callback publishes through this field, so it must be injected before any entity
     * lifecycle event reaches the listener.
     */
    private ApplicationEventPublisher applicationEventPublisher;

    @Override
    public void setApplicationEventPublisher(final @NotNull ApplicationEventPublisher applicationEventPublisher) {
        this.applicationEventPublisher = applicationEventPublisher;
    }

    /**
     * Handed over on one thread from preSave, only for updates, to postUpdate, which always clears
     * it. Without the clearing, a pooled thread could carry a stale value into a later save.
     */
    private final ThreadLocal<OrgParentIdsRebuild> orgParentIdsRebuildThreadLocal = new ThreadLocal<>();
    /**
     * Set to TRUE during an update when the cache must change; postUpdate reads it, publishes if
     * it is set, then removes it.
     */
    private final ThreadLocal<Boolean> orgUpdateCacheThreadLocal = new ThreadLocal<>();

    @PrePersist
    public void prePersist(final OrgStruct entity) {
        if (entity.getOrgId() == null) {
            final long id = SnowflakeGenerator.id();
            entity.setOrgId(id);
        }
        if (StringUtils.isEmpty(entity.getOrgCode())) {
            entity.setOrgCode(UUIDUtils.randomUUID().toUpperCase());
        }
        if (entity.getOrgDesc() == null) {
            entity.setOrgDesc(entity.getOrgName());
        }

        // A COMPANY with no companyId gets status 0 even if one was supplied; otherwise a missing
        // status defaults to 1. For example, type COMPANY and companyId null give status 0 and
        // auditStatus 0, and enabledTime stays unset.
        if (entity.getCompanyId() == null && OrgType.COMPANY.equalsType(entity.getOrgType())) {
            entity.setStatus(0);
        } else if (entity.getStatus() == null) {
            entity.setStatus(1);
        }

        if (entity.getAuditStatus() == null) {
            entity.setAuditStatus(entity.getStatus());
        }

        // Status can't be null here, because both branches above leave a value whenever it was
        // missing.
        if (entity.getStatus().intValue() == 1) {
            entity.setEnabledTime(Calendar.getInstance().getTime());
        }

        // preSave runs after the defaults are filled, so on insert the generated orgCode goes into
        // the validation event. Insert runs both base hooks; update runs only beforeUpdate.
        this.preSave(RevisionType.INSERT, entity);
        this.beforeInsert(entity);
        this.beforeUpdate(entity);
    }

    @PreUpdate
    public void preUpdate(final OrgStruct entity) {
        // Forcing status 0 before preSave means a COMPANY that loses its companyId shows up below
        // as a status change from its loaded value.
        if (entity.getCompanyId() == null && OrgType.COMPANY.equalsType(entity.getOrgType())) {
            entity.setStatus(0);
        }

        this.preSave(RevisionType.UPDATE, entity);
        this.beforeUpdate(entity);
    }

    /**
     * 处理organization、重建parentIds、失效缓存、验证变更
     */
    private void preSave(RevisionType revisionType, final OrgStruct entity) {
        log.debug("preSave entity.ignoreRebuildParentIdsListener: {}, entity.ignoreChangeValidListener: {}", entity.getIgnoreRebuildParentIdsListener(), entity.getIgnoreChangeValidListener());
        // Only when all three ignore flags are TRUE does this return early. That skips the
        // normalization below and the clearing of companyNos and orgUserRels at the end.
        if (Objects.equals(entity.getIgnoreRebuildParentIdsListener(), Boolean.TRUE)
            && Objects.equals(entity.getIgnoreChangeValidListener(), Boolean.TRUE)
            && Objects.equals(entity.getIgnoreChangeCacheListener(), Boolean.TRUE)) {
            return;
        }
        boolean changeOrgCode = false;
        String originOrgCode = null;
        boolean changeStatus = false;
        Integer originStatus = null;
        boolean needUpdateCache = false;

        EntityEntry entityEntry = null;
        // An insert has no loaded snapshot, so the code and cache are treated as changed.
        // originOrgCode and originStatus stay null.
        if (RevisionType.INSERT.equals(revisionType)) {
            changeOrgCode = true;
            needUpdateCache = true;
        } else if (entity instanceof ManagedEntity) {
            log.debug("entity instanceof ManagedEntity");
            final ManagedEntity managedEntity = (ManagedEntity) entity;
            entityEntry = managedEntity.$$_hibernate_getEntityEntry();
            if (entityEntry != null) {
                if (entity.getOrgCode() != null) {
                    // getLoadedValue reads the value Hibernate recorded at load time. Only
                    // non-null current values are compared, so setting a field to null never
                    // counts as a change here.
                    originOrgCode = (String) entityEntry.getLoadedValue("orgCode");
                    changeOrgCode = !Objects.equals(originOrgCode, entity.getOrgCode());
                    if (changeOrgCode) {
                        // 更新org的缓存
                        needUpdateCache = true;
                    }
                }
                if (entity.getStatus() != null) {
                    originStatus = (Integer) entityEntry.getLoadedValue("status");
                    changeStatus = !Objects.equals(originStatus, entity.getStatus());
                    if (changeStatus) {
                        // 更新org的缓存
                        needUpdateCache = true;
                    }
                }
                // Name, companyId and desc are checked only while no change has been found yet.
                // They affect only the cache flag, not the validation event.
                if (!needUpdateCache && entity.getOrgName() != null) {
                    // 更新org的缓存
                    String originOrgName = (String) entityEntry.getLoadedValue("orgName");
                    needUpdateCache = !Objects.equals(originOrgName, entity.getOrgName());
                }
                if (!needUpdateCache && entity.getCompanyId() != null) {
                    // 更新org的缓存
                    Long originCompanyId = (Long) entityEntry.getLoadedValue("companyId");
                    needUpdateCache = !Objects.equals(originCompanyId, entity.getCompanyId());
                }
                if (!needUpdateCache && entity.getOrgDesc() != null) {
                    // 更新org的缓存
                    String originOrgDesc = (String) entityEntry.getLoadedValue("orgDesc");
                    needUpdateCache = !Objects.equals(originOrgDesc, entity.getOrgDesc());
                }
            } else {
                // With no loaded snapshot, any present orgCode or status counts as changed, and
                // the original values stay null.
                changeOrgCode = entity.getOrgCode() != null;
                changeStatus = entity.getStatus() != null;
            }
        }

        // orgType、parentId、companyId的关系
        // 排除一些明显的错误

        if (entity.getCompanyId() != null && entity.getCompanyId() <= 0) {
            entity.setCompanyId(null);
        }

        if (entity.getParentId() == null) {
            entity.setCompanyId(null);
            // 无父级
            entity.setOrgType(OrgType.GROUP.getValueStr());
        } else if (entity.getParentId() <= 0) {
            // 无父级
            entity.setParentId(null);
        }

        // 无companyId且无父级的公司改为集团，有companyId则为公司
        if (entity.getCompanyId() == null) {
            if (OrgType.COMPANY.equalsType(entity.getOrgType()) && entity.getParentId() == null) {
                entity.setOrgType(OrgType.GROUP.getValueStr());
            }
        } else if (entity.getCompanyId() > 0) {
            entity.setOrgType(OrgType.COMPANY.getValueStr());
        }

        // Only a type that is still null after the rules above falls back to NORMAL, and it has
        // its companyId cleared.
        if (entity.getOrgType() == null) {
            // 其他类型不存在companyId
            entity.setCompanyId(null);
            entity.setOrgType(OrgType.NORMAL.getValueStr());
        }

        boolean changeParentId = false;
        boolean changeOrgType = false;
        if (RevisionType.INSERT.equals(revisionType)) {
            changeParentId = true;
            changeOrgType = true;
        } else {
            // The snapshot is fetched again only if the first block didn't fetch it. Parent and
            // type are compared after normalization, so a value changed above also counts as a
            // change.
            if (entityEntry == null && entity instanceof ManagedEntity) {
                log.debug("entity instanceof ManagedEntity");
                final ManagedEntity managedEntity = (ManagedEntity) entity;
                entityEntry = managedEntity.$$_hibernate_getEntityEntry();
            }
            if (entityEntry != null) {
                changeParentId = !Objects.equals(entityEntry.getLoadedValue("parentId"), entity.getParentId());
                changeOrgType = !Objects.equals(entityEntry.getLoadedValue("orgType"), entity.getOrgType());
            }
        }
        if (!Objects.equals(entity.getIgnoreRebuildParentIdsListener(), Boolean.TRUE)) {
            if (changeParentId || changeOrgType) {
                OrgParentIdsRebuild.OrgParentIdsRebuildBuilder rebuildBuilder = OrgParentIdsRebuild.builder();
                // The previous parentIds is recorded only for updates with a snapshot. On insert
                // the rebuild object isn't stored at all, so postUpdate has nothing to rebuild.
                if (entityEntry != null && RevisionType.UPDATE.equals(revisionType)) {
                    String previousParentIds = (String) entityEntry.getLoadedValue("parentIds");
                    rebuildBuilder.previousParentIds(previousParentIds);
                }
                rebuildBuilder.revisionType(revisionType);
                if (RevisionType.UPDATE.equals(revisionType)) {
                    orgParentIdsRebuildThreadLocal.set(rebuildBuilder.build());
                }
                // The payload goes out without parentIds. It is read back right after publishing,
                // so this relies on a listener filling it during the publishEvent call. If nothing
                // sets it, the entity keeps its current parentIds.
                final OrgParentIdsBuild orgParentIdsBuild = OrgParentIdsBuild.builder()
                    .orgId(entity.getOrgId())
                    .orgType(entity.getOrgType())
                    .parentId(entity.getParentId())
                    .build();
                final EntityPreSaveEvent<OrgParentIdsBuild> entityBuildParentIdsEvent = new EntityPreSaveEvent<OrgParentIdsBuild>(revisionType, orgParentIdsBuild);
                applicationEventPublisher.publishEvent(entityBuildParentIdsEvent);
                if (orgParentIdsBuild.getParentIds() != null) {
                    entity.setParentIds(orgParentIdsBuild.getParentIds());
                }

            }
        }
        if (!Objects.equals(entity.getIgnoreChangeValidListener(), Boolean.TRUE)) {
            if (changeOrgCode || changeStatus) {
                // The tenant comes from the entity if it is set. On update it falls back to the
                // loaded tenantId, and otherwise stays null.
                Long tenantId = null;
                if (entity.getTenantId() != null) {
                    tenantId = entity.getTenantId();
                } else if (RevisionType.UPDATE.equals(revisionType) && entity.getTenantId() == null) {
                    if (entityEntry == null && entity instanceof ManagedEntity) {
                        final ManagedEntity managedEntity = (ManagedEntity) entity;
                        entityEntry = managedEntity.$$_hibernate_getEntityEntry();
                    }
                    if (entityEntry != null) {
                        tenantId = (Long) entityEntry.getLoadedValue("tenantId");
                    }
                }
                OrgChangedValid.OrgChangedValidBuilder orgChangedBuilder = OrgChangedValid.builder();
                if (tenantId != null) {
                    orgChangedBuilder = orgChangedBuilder.tenantId(tenantId);
                }
                if (changeOrgCode) {
                    // The pair is (new, original). On insert or without a snapshot the original is
                    // null.
                    orgChangedBuilder = orgChangedBuilder.orgCodePair(Pair.of(entity.getOrgCode(), originOrgCode));
                }
                if (changeStatus) {
                    if (entity.getStatus() != null) {
                        // Status 1 sets enabledTime only if it is empty; status 0 always
                        // overwrites disabledTime.
                        if (entity.getStatus().intValue() == 1 && entity.getEnabledTime() == null) {
                            entity.setEnabledTime(Calendar.getInstance().getTime());
                        } else if (entity.getStatus().intValue() == 0) {
                            entity.setDisabledTime(Calendar.getInstance().getTime());
                        }
                    }
                    // The status pair, parentId and orgName are sent only when the parent did not
                    // change in the same save.
                    if (!changeParentId) {
                        orgChangedBuilder = orgChangedBuilder.statusPair(Pair.of(entity.getStatus(), originStatus));
                        if (entity.getParentId() != null) {
                            orgChangedBuilder = orgChangedBuilder
                                .parentId(entity.getParentId())
                                .orgName(entity.getOrgName());
                        }
                    }
                }
                if (RevisionType.UPDATE.equals(revisionType)) {
                    orgChangedBuilder.id(entity.getId());
                }
                final EntityPreSaveEvent<OrgChangedValid> entityValidationEvent = new EntityPreSaveEvent<OrgChangedValid>(revisionType, orgChangedBuilder.build());
                applicationEventPublisher.publishEvent(entityValidationEvent);
            }
        }
        // On insert, needUpdateCache is already true but nothing is stored, because postPersist
        // publishes the cache event unconditionally.
        if (!Objects.equals(entity.getIgnoreChangeCacheListener(), Boolean.TRUE)) {
            if (!needUpdateCache && changeOrgCode) {
                needUpdateCache = true;
            }
            if (!needUpdateCache && changeParentId) {
                needUpdateCache = true;
            }
            if (needUpdateCache && RevisionType.UPDATE.equals(revisionType)) {
                orgUpdateCacheThreadLocal.set(Boolean.TRUE);
            }
        }
        // Both collections are nulled on every save that passes the early return, after the events
        // have been published.
        entity.setCompanyNos(null);
        entity.setOrgUserRels(null);
    }

    @PostPersist
    public void postPersist(OrgStruct entity) {
        // Every insert publishes a cache update, whatever changed.
        final OrgCacheUpdateEvent orgCacheUpdateEvent = new OrgCacheUpdateEvent(RevisionType.INSERT, entity);
        applicationEventPublisher.publishEvent(orgCacheUpdateEvent);
    }

    @PostUpdate
    public void postUpdate(OrgStruct entity) {
        try {
            final OrgParentIdsRebuild orgParentIdsRebuild = orgParentIdsRebuildThreadLocal.get();
            // The rebuild event fires only when the stored object reports a parentIds change and
            // both the previous and the new parentIds are non-null and differ. The new value is
            // taken from the entity as it was saved.
            if (orgParentIdsRebuild != null && orgParentIdsRebuild.parentIdsChanged()) {
                final String nextParentIds = entity.getParentIds();
                if (orgParentIdsRebuild.getPreviousParentIds() == null || nextParentIds == null) {
                    // 新建，不需要更新
                } else if (!Objects.equals(orgParentIdsRebuild.getPreviousParentIds(), nextParentIds)) {
                    orgParentIdsRebuild.setPresentParentIds(nextParentIds);
                    final EntityPostSaveEvent<OrgParentIdsRebuild> rebuildParentIdsEvent = new EntityPostSaveEvent<OrgParentIdsRebuild>(RevisionType.UPDATE, orgParentIdsRebuild);
                    applicationEventPublisher.publishEvent(rebuildParentIdsEvent);
                }
            }
        } finally {
            // Removed in finally, so an exception while publishing still leaves no state on the
            // thread. The cache flag below is handled the same way.
            orgParentIdsRebuildThreadLocal.remove();
        }
        try {
            final Boolean orgUpdateCache = orgUpdateCacheThreadLocal.get();
            if (Boolean.TRUE.equals(orgUpdateCache)) {
                final OrgCacheUpdateEvent orgCacheUpdateEvent = new OrgCacheUpdateEvent(RevisionType.UPDATE, entity);
                applicationEventPublisher.publishEvent(orgCacheUpdateEvent);
            }
        } finally {
            orgUpdateCacheThreadLocal.remove();
        }
    }


    @PostRemove
    public void postRemove(OrgStruct entity) {
        // Every removal publishes a DELETE cache update carrying the removed entity.
        final OrgCacheUpdateEvent orgCacheUpdateEvent = new OrgCacheUpdateEvent(RevisionType.DELETE, entity);
        applicationEventPublisher.publishEvent(orgCacheUpdateEvent);
    }
}
