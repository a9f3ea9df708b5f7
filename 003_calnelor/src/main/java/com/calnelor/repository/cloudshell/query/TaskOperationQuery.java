/*
 * Holds filters for querying task operations: a task id, a list of operation targets and a run
 * status. Lombok generates its constructors, accessors and builder, and the schema annotation
 * names it for the API documentation.
 */
package com.calnelor.repository.cloudshell.query;

import com.calnelor.enums.cloudshell.TaskOperationRunStatus;
import com.calnelor.enums.cloudshell.TaskOperationTarget;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Schema(name = "任务操作结果异常列表查询请求")
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@Builder
public class TaskOperationQuery {
    private Long taskId;
    private List<TaskOperationTarget> targetList;
    private TaskOperationRunStatus status;
}
