package com.calnelor.event.model;

import org.springframework.core.ResolvableType;
import org.springframework.core.ResolvableTypeProvider;
import org.springframework.data.history.RevisionMetadata.RevisionType;

/**
 * Published after an entity is saved, with the payload that describes the follow-up work.
 * Listeners can subscribe to one payload type, e.g. EntityPostSaveEvent&lt;OrgParentIdsRebuild&gt;.
 */
public class EntityPostSaveEvent<T> implements ResolvableTypeProvider {
    private final RevisionType revisionType;
    private final T entity;

    public EntityPostSaveEvent(RevisionType revisionType, T entity) {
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
