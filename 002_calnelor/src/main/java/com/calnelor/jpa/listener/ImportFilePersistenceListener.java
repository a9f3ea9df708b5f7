/*
 * Holds the JPA callbacks for ImportFile: before an insert they assign an id if none is set, reset
 * the counters and status, stamp the dates, then call beforeInsert; updates go to beforeUpdate.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.ImportFile;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.Date;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class ImportFilePersistenceListener implements OperatorListener<ImportFile> {

    @PrePersist
    public void prePersist(ImportFile entity) {
        // An id the caller set is kept; only a null id gets a fresh Snowflake value.
        if (null == entity.getId()) {
            entity.setId(SnowflakeGenerator.id());
        }
        entity.setReadTime(0);
        entity.setResultState(0);
        entity.setStatus(1);
        entity.setCreateDate(new Date());
        entity.setUpdateTime(new Date());
        beforeInsert(entity);

    }

    @PreUpdate
    public void preUpdate(ImportFile entity) {
        beforeUpdate(entity);
    }
}
