package com.calnelor.event.model;

import org.springframework.core.ResolvableType;
import org.springframework.core.ResolvableTypeProvider;
import org.springframework.data.history.RevisionMetadata.RevisionType;

/**
 * Published before an entity is saved: handlers validate the change or fill values into the payload.
 * Listeners can subscribe to one payload type, e.g. EntityPreSaveEvent&lt;OrgParentIdsBuild&gt;.
 */
public class EntityPreSaveEvent<T> implements ResolvableTypeProvider {
    private final RevisionType revisionType;
    private final T entity;

    public EntityPreSaveEvent(RevisionType revisionType, T entity) {
        this.revisionType = revisionType;
        this.entity = entity;
    }

    public RevisionType getRevisionType() {
        return revisionType;
    }

    public T getEntity() {
        return entity;
    }

    @Override
    public ResolvableType getResolvableType() {
        return ResolvableType.forClassWithGenerics(getClass(), ResolvableType.forInstance(entity));
    }
}
