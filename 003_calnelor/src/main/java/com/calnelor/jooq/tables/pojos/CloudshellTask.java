/*
 * Holds one row of the cloudshell_task table as a mutable, serializable value object with thirteen
 * nullable fields in column order. Values enter through the no-argument constructor plus setters,
 * through the all-columns constructor, or by copying another instance. Getters return them
 * unchanged, and toString prints every field in the same order. No method validates, defaults or
 * links fields, so any rule about status, runner or heartbeat lives in callers. Instances hold no
 * shared state, and calls may come in any order.
 */
package com.calnelor.jooq.tables.pojos;

import com.calnelor.enums.cloudshell.TaskStatus;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * The table <code>cloudshell_task</code>.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class CloudshellTask implements Serializable {

    // An explicit serialVersionUID stops Java serialization from deriving one from the class
    // shape, so adding a field does not by itself make older serialized instances fail to load.
    private static final long serialVersionUID = 1L;

    // Every column is held in a boxed or reference type, so a row not yet inserted or only partly
    // selected carries null here rather than 0 or an empty value.
    private Long id;
    private String description;
    private String sourceTenantCode;
    private String sourceTenantName;
    private String targetTenantCode;
    private String targetTenantName;
    private Long createTaskUserId;
    private String createTaskUserName;
    // createTime is a LocalDateTime with no zone or offset, so the instant it names depends on the
    // zone the writer assumed.
    private LocalDateTime createTime;
    private TaskStatus status;
    // heartbeat and pc are plain nullable Longs; nothing in this class sets, compares or
    // increments them, so their units and update rules come from callers.
    private Long heartbeat;
    private String runner;
    private Long pc;

    public CloudshellTask() {}

    // Copies each of the thirteen field references from value, which must not be null or the first
    // read throws NullPointerException. Setters replace references, so setting a field on the copy
    // never changes the original, or the reverse.
    public CloudshellTask(CloudshellTask value) {
        this.id = value.id;
        this.description = value.description;
        this.sourceTenantCode = value.sourceTenantCode;
        this.sourceTenantName = value.sourceTenantName;
        this.targetTenantCode = value.targetTenantCode;
        this.targetTenantName = value.targetTenantName;
        this.createTaskUserId = value.createTaskUserId;
        this.createTaskUserName = value.createTaskUserName;
        this.createTime = value.createTime;
        this.status = value.status;
        this.heartbeat = value.heartbeat;
        this.runner = value.runner;
        this.pc = value.pc;
    }

    // Arguments are assigned in table-column order, and many neighbours share a type. Swapping,
    // say, sourceTenantCode and sourceTenantName still compiles and silently stores each value in
    // the other field.
    public CloudshellTask(
        Long id,
        String description,
        String sourceTenantCode,
        String sourceTenantName,
        String targetTenantCode,
        String targetTenantName,
        Long createTaskUserId,
        String createTaskUserName,
        LocalDateTime createTime,
        TaskStatus status,
        Long heartbeat,
        String runner,
        Long pc
    ) {
        this.id = id;
        this.description = description;
        this.sourceTenantCode = sourceTenantCode;
        this.sourceTenantName = sourceTenantName;
        this.targetTenantCode = targetTenantCode;
        this.targetTenantName = targetTenantName;
        this.createTaskUserId = createTaskUserId;
        this.createTaskUserName = createTaskUserName;
        this.createTime = createTime;
        this.status = status;
        this.heartbeat = heartbeat;
        this.runner = runner;
        this.pc = pc;
    }

    /**
     * Getter for <code>cloudshell_task.id</code>.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Setter for <code>cloudshell_task.id</code>.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Getter for <code>cloudshell_task.description</code>.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Setter for <code>cloudshell_task.description</code>.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Getter for <code>cloudshell_task.source_tenant_code</code>.
     */
    public String getSourceTenantCode() {
        return this.sourceTenantCode;
    }

    /**
     * Setter for <code>cloudshell_task.source_tenant_code</code>.
     */
    public void setSourceTenantCode(String sourceTenantCode) {
        this.sourceTenantCode = sourceTenantCode;
    }

    /**
     * Getter for <code>cloudshell_task.source_tenant_name</code>.
     */
    public String getSourceTenantName() {
        return this.sourceTenantName;
    }

    /**
     * Setter for <code>cloudshell_task.source_tenant_name</code>.
     */
    public void setSourceTenantName(String sourceTenantName) {
        this.sourceTenantName = sourceTenantName;
    }

    /**
     * Getter for <code>cloudshell_task.target_tenant_code</code>.
     */
    public String getTargetTenantCode() {
        return this.targetTenantCode;
    }

    /**
     * Setter for <code>cloudshell_task.target_tenant_code</code>.
     */
    public void setTargetTenantCode(String targetTenantCode) {
        this.targetTenantCode = targetTenantCode;
    }

    /**
     * Getter for <code>cloudshell_task.target_tenant_name</code>.
     */
    public String getTargetTenantName() {
        return this.targetTenantName;
    }

    /**
     * Setter for <code>cloudshell_task.target_tenant_name</code>.
     */
    public void setTargetTenantName(String targetTenantName) {
        this.targetTenantName = targetTenantName;
    }

    /**
     * Getter for <code>cloudshell_task.create_task_user_id</code>.
     */
    public Long getCreateTaskUserId() {
        return this.createTaskUserId;
    }

    /**
     * Setter for <code>cloudshell_task.create_task_user_id</code>.
     */
    public void setCreateTaskUserId(Long createTaskUserId) {
        this.createTaskUserId = createTaskUserId;
    }

    /**
     * Getter for <code>cloudshell_task.create_task_user_name</code>.
     */
    public String getCreateTaskUserName() {
        return this.createTaskUserName;
    }

    /**
     * Setter for <code>cloudshell_task.create_task_user_name</code>.
     */
    public void setCreateTaskUserName(String createTaskUserName) {
        this.createTaskUserName = createTaskUserName;
    }

    /**
     * Getter for <code>cloudshell_task.create_time</code>.
     */
    public LocalDateTime getCreateTime() {
        return this.createTime;
    }

    /**
     * Setter for <code>cloudshell_task.create_time</code>.
     */
    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    /**
     * Getter for <code>cloudshell_task.status</code>.
     */
    public TaskStatus getStatus() {
        return this.status;
    }

    /**
     * Setter for <code>cloudshell_task.status</code>.
     */
    public void setStatus(TaskStatus status) {
        // Stores any status, including null, with no check against the current one, so the order
        // of state changes is up to callers.
        this.status = status;
    }

    /**
     * Getter for <code>cloudshell_task.heartbeat</code>.
     */
    public Long getHeartbeat() {
        return this.heartbeat;
    }

    /**
     * Setter for <code>cloudshell_task.heartbeat</code>.
     */
    public void setHeartbeat(Long heartbeat) {
        this.heartbeat = heartbeat;
    }

    /**
     * Getter for <code>cloudshell_task.runner</code>.
     */
    public String getRunner() {
        return this.runner;
    }

    /**
     * Setter for <code>cloudshell_task.runner</code>.
     */
    public void setRunner(String runner) {
        // runner is stored as given; no method here ties it to status or heartbeat.
        this.runner = runner;
    }

    /**
     * Getter for <code>cloudshell_task.pc</code>.
     */
    public Long getPc() {
        return this.pc;
    }

    /**
     * Setter for <code>cloudshell_task.pc</code>.
     */
    public void setPc(Long pc) {
        this.pc = pc;
    }

    // Builds a one-line dump for logs, and StringBuilder prints null fields as the text null. A
    // new object with only id 7 set shows as CloudshellTask (7, null, null, ... , null) with
    // twelve nulls.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CloudshellTask (");

        // id goes first without a leading separator so that each later field adds its own comma
        // and space, giving exactly twelve separators.
        sb.append(id);
        sb.append(", ").append(description);
        sb.append(", ").append(sourceTenantCode);
        sb.append(", ").append(sourceTenantName);
        sb.append(", ").append(targetTenantCode);
        sb.append(", ").append(targetTenantName);
        sb.append(", ").append(createTaskUserId);
        sb.append(", ").append(createTaskUserName);
        sb.append(", ").append(createTime);
        sb.append(", ").append(status);
        sb.append(", ").append(heartbeat);
        sb.append(", ").append(runner);
        sb.append(", ").append(pc);

        sb.append(")");
        return sb.toString();
    }
}
