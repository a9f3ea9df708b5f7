/*
 * JPA callbacks for FunctionReduction: a persist runs both the insert and update hooks, then fills
 * a missing id with a Snowflake value; an update runs only the update hook.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.FunctionReduction;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class FunctionReductionListener implements OperatorListener<FunctionReduction> {
    @PrePersist
    public void prePersist(FunctionReduction entity) {
        beforeInsert(entity);
        beforeUpdate(entity);
        // An id the caller has already set is kept.
        if (entity.getId() == null) {
            long id = SnowflakeGenerator.id();
            entity.setId(id);
        }
    }

    @PreUpdate
    public void preUpdate(FunctionReduction entity) {
        beforeUpdate(entity);
    }
}
