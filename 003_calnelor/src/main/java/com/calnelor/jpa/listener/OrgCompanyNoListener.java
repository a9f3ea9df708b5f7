/*
 * Guards OrgCompanyNo writes. Before a persist it assigns a Snowflake id when none is set and
 * rejects a blank company number. Before a persist or an update it publishes an EntityPreSaveEvent
 * with the tenant and company number when that number is new or has changed. Spring injects the
 * publisher through ApplicationEventPublisherAware, and other listeners can check the number
 * before the row is written.
 */
package com.calnelor.jpa.listener;

import com.calnelor.domain.exception.InvalidDataException;
import com.calnelor.entity.OrgCompanyNo;
import com.calnelor.event.dto.CompanyNoChangedValid;
import com.calnelor.event.model.EntityPreSaveEvent;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.Objects;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.engine.spi.EntityEntry;
import org.hibernate.engine.spi.ManagedEntity;
import org.jetbrains.annotations.NotNull;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.data.history.RevisionMetadata.RevisionType;

public class OrgCompanyNoListener implements CreaterListener<OrgCompanyNo>, ApplicationEventPublisherAware{

  private ApplicationEventPublisher applicationEventPublisher;

  @Override
  public void setApplicationEventPublisher(final @NotNull ApplicationEventPublisher applicationEventPublisher) {
    this.applicationEventPublisher = applicationEventPublisher;
  }

  @PrePersist
  public void prePersist(OrgCompanyNo entity) {
    if (entity.getId() == null) {
      long id = SnowflakeGenerator.id();
      entity.setId(id);
    }
    // This check runs before the event is published, so a blank number throws InvalidDataException
    // and no event goes out; beforeInsert runs only after both checks pass.
    if (StringUtils.isBlank(entity.getCompanyNo())) {
      throw new InvalidDataException("UCTSCM0003","公司编号不能为空");
    }
    this.valid(entity, RevisionType.INSERT);
    this.beforeInsert(entity);
  }

  @PreUpdate
  public void preUpdate(OrgCompanyNo entity) {
    this.valid(entity, RevisionType.UPDATE);
  }

  private void valid(OrgCompanyNo entity, RevisionType revisionType) {
    // An insert always counts as changed. On an update, a Hibernate-enhanced entity with an entry
    // compares the loaded companyNo snapshot with the current value: "A001" to "A002" publishes,
    // and a null current value counts as unchanged. Without an entry, any non-null number counts
    // as changed. An entity that is not a ManagedEntity never publishes on update.
    boolean companyNoChanged = false;
    if (RevisionType.INSERT.equals(revisionType)) {
      companyNoChanged = true;
    } else if (entity instanceof ManagedEntity) {
      ManagedEntity managedEntity = (ManagedEntity) entity;
      EntityEntry entityEntry = managedEntity.$$_hibernate_getEntityEntry();
      if (entityEntry != null) {
        if (entity.getCompanyNo() != null) {
          String originCompanyNo = (String) entityEntry.getLoadedValue("companyNo");
          companyNoChanged = !Objects.equals(originCompanyNo, entity.getCompanyNo());
        }
      } else {
        companyNoChanged = entity.getCompanyNo() != null;
      }
    }
    if (companyNoChanged) {
      CompanyNoChangedValid.CompanyNoChangedValidBuilder companyNoChangedValidBuilder = CompanyNoChangedValid.builder()
        .tenantId(entity.getTenantId())
        .companyNo(entity.getCompanyNo());
      // Only updates add the id, so an insert payload holds just the tenant and the number.
      if (RevisionType.UPDATE.equals(revisionType)) {
        companyNoChangedValidBuilder = companyNoChangedValidBuilder.id(entity.getId());
      }
      final EntityPreSaveEvent<CompanyNoChangedValid> companyNoUpdateEvent = new EntityPreSaveEvent<CompanyNoChangedValid>(RevisionType.UPDATE, companyNoChangedValidBuilder.build());
      applicationEventPublisher.publishEvent(companyNoUpdateEvent);
    }
  }

}
