/*
 * Holds one row of the cloudshell_task_design_schemes table as a mutable, serializable value
 * object: ids, a target type, two Long end times and a binary schemes payload. Constructors and
 * setters fill the fields, getters hand them back, and toString prints all but the payload. The
 * byte array is never cloned, so any instance built by copy, constructor or setter shares its
 * array with whoever supplied it.
 */
package com.calnelor.jooq.tables.pojos;

import com.calnelor.enums.cloudshell.DesignSchemeType;

import java.io.Serializable;

/**
 * The table <code>cloudshell_task_design_schemes</code>.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class CloudshellTaskDesignSchemes implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long taskId;
    private DesignSchemeType target;
    // Both end times are raw nullable Longs; this class does not order them or give them a unit.
    private Long designEndTime;
    private Long executionEndTime;
    // The payload is kept by reference, so writing into the array from outside changes this
    // object's content.
    private byte[] schemes;

    public CloudshellTaskDesignSchemes() {}

    // Shares the schemes array with value, so changing its bytes through either object shows in
    // both, while reassigning with setSchemes affects only one. A null value throws
    // NullPointerException on the first read.
    public CloudshellTaskDesignSchemes(CloudshellTaskDesignSchemes value) {
        this.id = value.id;
        this.taskId = value.taskId;
        this.target = value.target;
        this.designEndTime = value.designEndTime;
        this.executionEndTime = value.executionEndTime;
        this.schemes = value.schemes;
    }

    public CloudshellTaskDesignSchemes(
        Long id,
        Long taskId,
        DesignSchemeType target,
        Long designEndTime,
        Long executionEndTime,
        byte[] schemes
    ) {
        this.id = id;
        this.taskId = taskId;
        this.target = target;
        this.designEndTime = designEndTime;
        this.executionEndTime = executionEndTime;
        this.schemes = schemes;
    }

    /**
     * Getter for <code>cloudshell_task_design_schemes.id</code>.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Setter for <code>cloudshell_task_design_schemes.id</code>.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Getter for <code>cloudshell_task_design_schemes.task_id</code>.
     */
    public Long getTaskId() {
        return this.taskId;
    }

    /**
     * Setter for <code>cloudshell_task_design_schemes.task_id</code>.
     */
    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    /**
     * Getter for <code>cloudshell_task_design_schemes.target</code>.
     */
    public DesignSchemeType getTarget() {
        return this.target;
    }

    /**
     * Setter for <code>cloudshell_task_design_schemes.target</code>.
     */
    public void setTarget(DesignSchemeType target) {
        this.target = target;
    }

    /**
     * Getter for <code>cloudshell_task_design_schemes.design_end_time</code>.
     */
    public Long getDesignEndTime() {
        return this.designEndTime;
    }

    /**
     * Setter for <code>cloudshell_task_design_schemes.design_end_time</code>.
     */
    public void setDesignEndTime(Long designEndTime) {
        this.designEndTime = designEndTime;
    }

    /**
     * Getter for <code>cloudshell_task_design_schemes.execution_end_time</code>.
     */
    public Long getExecutionEndTime() {
        return this.executionEndTime;
    }

    /**
     * Setter for <code>cloudshell_task_design_schemes.execution_end_time</code>.
     */
    public void setExecutionEndTime(Long executionEndTime) {
        this.executionEndTime = executionEndTime;
    }

    /**
     * Getter for <code>cloudshell_task_design_schemes.schemes</code>.
     */
    public byte[] getSchemes() {
        // Returns the stored array itself, so a caller that edits it edits this row's payload.
        return this.schemes;
    }

    /**
     * Setter for <code>cloudshell_task_design_schemes.schemes</code>.
     */
    public void setSchemes(byte[] schemes) {
        this.schemes = schemes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CloudshellTaskDesignSchemes (");

        sb.append(id);
        sb.append(", ").append(taskId);
        sb.append(", ").append(target);
        sb.append(", ").append(designEndTime);
        sb.append(", ").append(executionEndTime);
        // Prints a fixed placeholder in place of the payload, whatever it holds and even when it
        // is null, so logs never carry the bytes.
        sb.append(", ").append("[binary...]");

        sb.append(")");
        return sb.toString();
    }
}
