package com.calnelor.repository.cloudshell;

import com.calnelor.enums.cloudshell.TaskStatus;
import com.calnelor.jooq.tables.pojos.CloudshellTask;
import com.calnelor.repository.cloudshell.query.CloudShellTaskQuery;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 任务仓库
 */
public interface TaskRepository {

    /**
     * 构建任务
     */
    boolean build(CloudshellTask task);

    /**
     * 查询主任务
     */
    Optional<CloudshellTask> query(long id);

    /**
     * 分页查询
     */
    Page<CloudshellTask> page(CloudShellTaskQuery query, Pageable pageable);

    /**
     * 查询多个任务的完成时间
     *
     * @param taskIds 任务ID列表
     */
    Map<Long, Long> queryFinishTimes(List<Long> taskIds);

    /**
     * 扫描符合条件的任务
     */
    Optional<CloudshellTask> scan(String owner, boolean mainTaskOnly);

    /**
     * 更新处理进度
     */
    boolean updatePc(long taskId, long pc);


    /**
     * 更新任务状态
     */
    boolean updateStatus(long taskId, TaskStatus status);

    /**
     * 更新任务状态，并填写备注
     */
    boolean updateStatus(long taskId, TaskStatus status, String remark, long applicationId);

    /**
     * 回收僵尸任务
     */
    int recover(long timeout, String owner);

    /**
     * 接管任务
     */
    boolean takeOver(long taskId, String operatorName);

    /**
     * 心跳
     */
    boolean heartbeat(long taskId, String operatorName);
}
