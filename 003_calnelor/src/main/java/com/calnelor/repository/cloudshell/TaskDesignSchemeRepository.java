/*
 * Declares the persistence operations for task design schemes: saving and deleting a scheme,
 * updating its design, execution or overall end time by id, and looking one up by id or by type
 * and task id. Lookups return an Optional instead of null.
 */
package com.calnelor.repository.cloudshell;

import com.calnelor.enums.cloudshell.DesignSchemeType;
import com.calnelor.jooq.tables.pojos.CloudshellTaskDesignSchemes;

import java.util.Optional;

/**
 * End times are plain long values rather than date types, so implementations and callers decide
 * the unit.
 */
public interface TaskDesignSchemeRepository {

    /**
     * 持久化任务方案
     */
    boolean save(CloudshellTaskDesignSchemes designScheme);

    /**
     * 移除任务方案
     */
    boolean delete(long id);

    /**
     * 更新设计结束时间
     */
    boolean updateDesignEndTime(long id, long designEndTime);

    /**
     * 更新执行结束时间
     */
    boolean updateExecutionEndTime(long id, long executionEndTime);

    /**
     * 更新结束时间
     */
    boolean updateEndTime(long id, long endTime);

    /**
     * 通过类型和任务id查询方案
     */
    Optional<CloudshellTaskDesignSchemes> query(DesignSchemeType type, long taskId);


    /**
     * 查询设计方案
     */
    Optional<CloudshellTaskDesignSchemes> query(long id);
}
