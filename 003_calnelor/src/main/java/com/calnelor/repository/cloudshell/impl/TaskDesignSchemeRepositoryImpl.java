/*
 * jOOQ repository for CLOUDSHELL_TASK_DESIGN_SCHEMES. save inserts or updates a whole scheme from
 * its pojo, the smaller update methods set the design and execution end times by id, and the
 * queries fetch a scheme by id or the newest one for a task and type. Each write returns whether
 * at least one row was affected, so an unknown id gives false rather than an exception.
 */
package com.calnelor.repository.cloudshell.impl;

import static com.calnelor.jooq.Tables.CLOUDSHELL_TASK_DESIGN_SCHEMES;

import com.calnelor.enums.cloudshell.DesignSchemeType;
import com.calnelor.jooq.tables.pojos.CloudshellTaskDesignSchemes;
import com.calnelor.repository.cloudshell.TaskDesignSchemeRepository;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.Optional;

import org.jooq.DSLContext;
import org.springframework.stereotype.Repository;

@Repository
public class TaskDesignSchemeRepositoryImpl implements TaskDesignSchemeRepository {
    private final DSLContext dsl;

    public TaskDesignSchemeRepositoryImpl(DSLContext dsl) {
        this.dsl = dsl;
    }

    /**
     * 无id时新建方案 (回填新id)，有id时按id更新方案
     */
    @Override
    public boolean save(CloudshellTaskDesignSchemes designScheme) {
        // from copies every pojo field into the record and marks each as changed, and set(record)
        // writes exactly the changed fields.
        var record = dsl.newRecord(CLOUDSHELL_TASK_DESIGN_SCHEMES);
        record.from(designScheme);
        if (designScheme.getId() != null) {
            // Clearing the ID's changed flag keeps the key out of the SET clause, so the row is
            // matched by ID without rewriting it.
            record.changed(CLOUDSHELL_TASK_DESIGN_SCHEMES.ID, false);
            // An id with no matching row updates nothing and returns false; no insert is
            // attempted.
            return dsl.update(CLOUDSHELL_TASK_DESIGN_SCHEMES)
                    .set(record)
                    .where(CLOUDSHELL_TASK_DESIGN_SCHEMES.ID.eq(designScheme.getId()))
                    .execute() > 0;
        }
        // The new id goes back to the pojo only after the insert reports a row, so a failed insert
        // leaves the caller's id null.
        var newId = SnowflakeGenerator.id();
        record.setId(newId);
        if (dsl.insertInto(CLOUDSHELL_TASK_DESIGN_SCHEMES).set(record).execute() > 0) {
            designScheme.setId(newId);
            return true;
        }
        return false;
    }

    @Override
    public boolean delete(long id) {
        return dsl.deleteFrom(CLOUDSHELL_TASK_DESIGN_SCHEMES)
                .where(CLOUDSHELL_TASK_DESIGN_SCHEMES.ID.eq(id))
                .execute() > 0;
    }

    @Override
    public boolean updateDesignEndTime(long id, long designEndTime) {
        return dsl.update(CLOUDSHELL_TASK_DESIGN_SCHEMES)
                .set(CLOUDSHELL_TASK_DESIGN_SCHEMES.DESIGN_END_TIME, designEndTime)
                .where(CLOUDSHELL_TASK_DESIGN_SCHEMES.ID.eq(id))
                .execute() > 0;
    }

    @Override
    public boolean updateExecutionEndTime(long id, long executionEndTime) {
        return dsl.update(CLOUDSHELL_TASK_DESIGN_SCHEMES)
                .set(CLOUDSHELL_TASK_DESIGN_SCHEMES.EXECUTION_END_TIME, executionEndTime)
                .where(CLOUDSHELL_TASK_DESIGN_SCHEMES.ID.eq(id))
                .execute() > 0;
    }

    /**
     * 设计结束时间与执行结束时间同时更新
     */
    @Override
    public boolean updateEndTime(long id, long endTime) {
        return dsl.update(CLOUDSHELL_TASK_DESIGN_SCHEMES)
                .set(CLOUDSHELL_TASK_DESIGN_SCHEMES.DESIGN_END_TIME, endTime)
                .set(CLOUDSHELL_TASK_DESIGN_SCHEMES.EXECUTION_END_TIME, endTime)
                .where(CLOUDSHELL_TASK_DESIGN_SCHEMES.ID.eq(id))
                .execute() > 0;
    }

    /**
     * 同一任务同一类型有多个方案时取最新的一个
     */
    @Override
    public Optional<CloudshellTaskDesignSchemes> query(DesignSchemeType type, long taskId) {
        // Highest id wins; with the snowflake ids save assigns, that is the most recently inserted
        // scheme. The Optional is empty when nothing matches.
        return dsl.selectFrom(CLOUDSHELL_TASK_DESIGN_SCHEMES)
                .where(CLOUDSHELL_TASK_DESIGN_SCHEMES.TASK_ID.eq(taskId).and(CLOUDSHELL_TASK_DESIGN_SCHEMES.TARGET.eq(type)))
                .orderBy(CLOUDSHELL_TASK_DESIGN_SCHEMES.ID.desc())
                .limit(1)
                .fetchOptionalInto(CloudshellTaskDesignSchemes.class);
    }

    @Override
    public Optional<CloudshellTaskDesignSchemes> query(long id) {
        return dsl.selectFrom(CLOUDSHELL_TASK_DESIGN_SCHEMES)
                .where(CLOUDSHELL_TASK_DESIGN_SCHEMES.ID.eq(id))
                .fetchOptionalInto(CloudshellTaskDesignSchemes.class);
    }
}
