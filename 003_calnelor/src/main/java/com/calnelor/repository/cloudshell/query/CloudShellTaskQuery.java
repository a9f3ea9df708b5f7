/*
 * Holds the optional filters for paging tasks. Null or blank fields add no condition, and status
 * overrides excludeStatus.
 */
package com.calnelor.repository.cloudshell.query;

import com.calnelor.enums.cloudshell.TaskStatus;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@Builder
public class CloudShellTaskQuery {
    private Long taskId;
    private String targetTenantCode;
    private String targetTenantName;
    private TaskStatus status;
    private TaskStatus[] excludeStatus;
}
