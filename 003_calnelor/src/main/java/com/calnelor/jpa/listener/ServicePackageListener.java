/*
 * JPA callbacks for ServicePackage. Before insert they default the id to a snowflake id and status
 * to 1, call valid, then stamp creater and updater; before update they call valid and the updater
 * stamp. valid publishes an EntityPreSaveEvent of ServicePackageChangedValid scoped by app id.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.ServicePackage;
import com.calnelor.event.dto.ServicePackageChangedValid;
import com.calnelor.event.model.EntityPreSaveEvent;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.Objects;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.NotNull;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.data.history.RevisionMetadata.RevisionType;

/**
 * 服务包: 默认id、状态, 创建人/修改人; 发布 EntityPreSaveEvent&lt;ServicePackageChangedValid&gt; 供编码/名称唯一性校验.
 */
public class ServicePackageListener implements OperatorListener<ServicePackage>, ApplicationEventPublisherAware {

    /**
     * Injected through setApplicationEventPublisher; it has to be set before any callback reaches
     * valid, which uses it without a null check.
     */
    private ApplicationEventPublisher applicationEventPublisher;

    @Override
    public void setApplicationEventPublisher(final @NotNull ApplicationEventPublisher applicationEventPublisher) {
        this.applicationEventPublisher = applicationEventPublisher;
    }

    @PrePersist
    public void prePersist(ServicePackage entity) {
        if (entity.getServicePackageId() == null) {
            entity.setServicePackageId(SnowflakeGenerator.id());
        }
        if (entity.getStatus() == null) {
            entity.setStatus(1);
        }
        this.valid(entity, RevisionType.INSERT);
        this.beforeInsert(entity);
        this.beforeUpdate(entity);
    }

    @PreUpdate
    public void preUpdate(ServicePackage entity) {
        this.valid(entity, RevisionType.UPDATE);
        this.beforeUpdate(entity);
    }

    private void valid(ServicePackage entity, RevisionType revisionType) {
        if (Objects.equals(entity.getIgnoreValidEntityListener(), Boolean.TRUE)) {
            return;
        }
        // An event goes out whenever the code or name is non-null. No loaded values are compared,
        // so an update that leaves both unchanged still publishes.
        if (entity.getServicePackageCode() == null && entity.getServicePackageName() == null) {
            return;
        }
        // Both pairs carry the current value with a null original, on insert and update alike.
        ServicePackageChangedValid.ServicePackageChangedValidBuilder builder = ServicePackageChangedValid.builder()
                .appId(entity.getAppId())
                .codePair(Pair.of(entity.getServicePackageCode(), null))
                .namePair(Pair.of(entity.getServicePackageName(), null));
        // Only updates include the package id.
        if (RevisionType.UPDATE.equals(revisionType)) {
            builder = builder.id(entity.getServicePackageId());
        }
        applicationEventPublisher.publishEvent(new EntityPreSaveEvent<>(revisionType, builder.build()));
    }
}
