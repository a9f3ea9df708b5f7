/*
 * Holds one row of the cloudshell_task_operation table as a mutable, serializable value object:
 * ids, a target, an operation type, a binary data payload, a run status and a failure cause.
 * Values arrive through the empty constructor and setters, the all-columns constructor, or a copy
 * of another instance. toString prints every field but the payload. Nothing here relates the
 * fields to each other, so cause can be set whatever status holds.
 */
package com.calnelor.jooq.tables.pojos;

import com.calnelor.enums.cloudshell.TaskOperationFailureCause;
import com.calnelor.enums.cloudshell.TaskOperationRunStatus;
import com.calnelor.enums.cloudshell.TaskOperationTarget;
import com.calnelor.enums.cloudshell.TaskOperationType;

import java.io.Serializable;

/**
 * The table <code>cloudshell_task_operation</code>.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class CloudshellTaskOperation implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long taskId;
    private TaskOperationTarget target;
    private TaskOperationType operation;
    // data is a byte array held by reference; neither constructor nor accessor clones it.
    private byte[] data;
    private TaskOperationRunStatus status;
    private TaskOperationFailureCause cause;

    public CloudshellTaskOperation() {}

    // Copies field references from value, which must be non-null. The copy shares the same data
    // array, so byte edits through one object show in the other.
    public CloudshellTaskOperation(CloudshellTaskOperation value) {
        this.id = value.id;
        this.taskId = value.taskId;
        this.target = value.target;
        this.operation = value.operation;
        this.data = value.data;
        this.status = value.status;
        this.cause = value.cause;
    }

    // Arguments follow column order. id and taskId are both Long, so swapping them compiles and
    // stores each in the other's field.
    public CloudshellTaskOperation(
        Long id,
        Long taskId,
        TaskOperationTarget target,
        TaskOperationType operation,
        byte[] data,
        TaskOperationRunStatus status,
        TaskOperationFailureCause cause
    ) {
        this.id = id;
        this.taskId = taskId;
        this.target = target;
        this.operation = operation;
        this.data = data;
        this.status = status;
        this.cause = cause;
    }

    /**
     * Getter for <code>cloudshell_task_operation.id</code>.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Setter for <code>cloudshell_task_operation.id</code>.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Getter for <code>cloudshell_task_operation.task_id</code>.
     */
    public Long getTaskId() {
        return this.taskId;
    }

    /**
     * Setter for <code>cloudshell_task_operation.task_id</code>.
     */
    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    /**
     * Getter for <code>cloudshell_task_operation.target</code>.
     */
    public TaskOperationTarget getTarget() {
        return this.target;
    }

    /**
     * Setter for <code>cloudshell_task_operation.target</code>.
     */
    public void setTarget(TaskOperationTarget target) {
        this.target = target;
    }

    /**
     * Getter for <code>cloudshell_task_operation.operation</code>.
     */
    public TaskOperationType getOperation() {
        return this.operation;
    }

    /**
     * Setter for <code>cloudshell_task_operation.operation</code>.
     */
    public void setOperation(TaskOperationType operation) {
        this.operation = operation;
    }

    /**
     * Getter for <code>cloudshell_task_operation.data</code>.
     */
    public byte[] getData() {
        // Hands back the stored array itself, not a copy, so edits by the caller change this row's
        // payload.
        return this.data;
    }

    /**
     * Setter for <code>cloudshell_task_operation.data</code>.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Getter for <code>cloudshell_task_operation.status</code>.
     */
    public TaskOperationRunStatus getStatus() {
        return this.status;
    }

    /**
     * Setter for <code>cloudshell_task_operation.status</code>.
     */
    public void setStatus(TaskOperationRunStatus status) {
        this.status = status;
    }

    /**
     * Getter for <code>cloudshell_task_operation.cause</code>.
     */
    public TaskOperationFailureCause getCause() {
        return this.cause;
    }

    /**
     * Setter for <code>cloudshell_task_operation.cause</code>.
     */
    public void setCause(TaskOperationFailureCause cause) {
        // Any cause, including null, is accepted independently of status.
        this.cause = cause;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CloudshellTaskOperation (");

        sb.append(id);
        sb.append(", ").append(taskId);
        sb.append(", ").append(target);
        sb.append(", ").append(operation);
        // The payload is replaced by a fixed placeholder, so its bytes never reach the printed
        // text and a null payload prints the same way.
        sb.append(", ").append("[binary...]");
        sb.append(", ").append(status);
        sb.append(", ").append(cause);

        sb.append(")");
        return sb.toString();
    }
}
