/*
 * Holds one row of CLOUDSHELL_TASK as a jOOQ updatable record with thirteen columns. Those columns
 * cover an ID, a description, source and target tenant codes and names, the creating user's ID and
 * name, a LocalDateTime creation time, a TaskStatus, a heartbeat, a runner string and a Long named
 * PC. Every named setter writes one zero-based slot from 0 to 12 and returns the record for
 * chaining, and every named getter casts its slot back to the column type. The Record13 accessors
 * fieldN, valueN, componentN and valueN(value) all map position N onto slot N-1 through those
 * setters and getters. The constructors bind the record to the table before filling any slot.
 */
package com.calnelor.jooq.tables.records;

import com.calnelor.enums.cloudshell.TaskStatus;
import com.calnelor.jooq.tables.CloudshellTask;

import java.time.LocalDateTime;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record13;
import org.jooq.Row13;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The thirteen Record13 type arguments list the column types in slot order; slot 8 is the only
 * LocalDateTime and slot 9 the only TaskStatus, so a mismatch there shows up as a
 * ClassCastException in the getter.
 */
public class CloudshellTaskRecord extends UpdatableRecordImpl<CloudshellTaskRecord> implements Record13<Long, String, String, String, String, String, Long, String, LocalDateTime, TaskStatus, Long, String, Long> {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>CLOUDSHELL_TASK.ID</code>.
     */
    public CloudshellTaskRecord setId(Long value) {
        set(0, value);
        // Returning this lets several columns be set in one expression, such as
        // setDescription(d).setStatus(s).setRunner(r).
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK.ID</code>.
     */
    public Long getId() {
        // Reads slot 0 and returns null for an unset or NULL ID, so unboxing needs a null check.
        return (Long) get(0);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK.DESCRIPTION</code>.
     */
    public CloudshellTaskRecord setDescription(String value) {
        set(1, value);
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK.DESCRIPTION</code>.
     */
    public String getDescription() {
        // Description sits in slot 1 and is read back with a plain String cast, with no trimming
        // or length check here.
        return (String) get(1);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK.SOURCE_TENANT_CODE</code>.
     */
    public CloudshellTaskRecord setSourceTenantCode(String value) {
        set(2, value);
        // Source tenant code and name occupy slots 2 and 3, and target tenant code and name occupy
        // slots 4 and 5; the four are separate Strings with no link enforced between code and
        // name.
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK.SOURCE_TENANT_CODE</code>.
     */
    public String getSourceTenantCode() {
        return (String) get(2);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK.SOURCE_TENANT_NAME</code>.
     */
    public CloudshellTaskRecord setSourceTenantName(String value) {
        set(3, value);
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK.SOURCE_TENANT_NAME</code>.
     */
    public String getSourceTenantName() {
        return (String) get(3);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK.TARGET_TENANT_CODE</code>.
     */
    public CloudshellTaskRecord setTargetTenantCode(String value) {
        set(4, value);
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK.TARGET_TENANT_CODE</code>.
     */
    public String getTargetTenantCode() {
        return (String) get(4);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK.TARGET_TENANT_NAME</code>.
     */
    public CloudshellTaskRecord setTargetTenantName(String value) {
        set(5, value);
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK.TARGET_TENANT_NAME</code>.
     */
    public String getTargetTenantName() {
        return (String) get(5);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK.CREATE_TASK_USER_ID</code>.
     */
    public CloudshellTaskRecord setCreateTaskUserId(Long value) {
        set(6, value);
        // The creating user's ID is a Long in slot 6, and that user's name is a String in slot 7;
        // the record keeps both as given.
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK.CREATE_TASK_USER_ID</code>.
     */
    public Long getCreateTaskUserId() {
        return (Long) get(6);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK.CREATE_TASK_USER_NAME</code>.
     */
    public CloudshellTaskRecord setCreateTaskUserName(String value) {
        set(7, value);
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK.CREATE_TASK_USER_NAME</code>.
     */
    public String getCreateTaskUserName() {
        return (String) get(7);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK.CREATE_TIME</code>.
     */
    public CloudshellTaskRecord setCreateTime(LocalDateTime value) {
        set(8, value);
        // Slot 8 holds a LocalDateTime, which has no time zone, so the value is stored and
        // returned without any offset.
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK.CREATE_TIME</code>.
     */
    public LocalDateTime getCreateTime() {
        // Returns the creation time as stored, or null if it was never set.
        return (LocalDateTime) get(8);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK.STATUS</code>.
     */
    public CloudshellTaskRecord setStatus(TaskStatus value) {
        set(9, value);
        // The status enum is kept in slot 9 and matches field10, value10 and component10.
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK.STATUS</code>.
     */
    public TaskStatus getStatus() {
        return (TaskStatus) get(9);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK.HEARTBEAT</code>.
     */
    public CloudshellTaskRecord setHeartbeat(Long value) {
        set(10, value);
        // Slot 10 holds the heartbeat as a Long, and no unit or conversion is applied in this
        // class.
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK.HEARTBEAT</code>.
     */
    public Long getHeartbeat() {
        return (Long) get(10);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK.RUNNER</code>.
     */
    public CloudshellTaskRecord setRunner(String value) {
        set(11, value);
        // Slot 11 holds the runner as a String, stored as passed.
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK.RUNNER</code>.
     */
    public String getRunner() {
        return (String) get(11);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK.PC</code>.
     */
    public CloudshellTaskRecord setPc(Long value) {
        set(12, value);
        // PC is the last column, a Long in slot 12, reached through field13, value13 and
        // component13.
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK.PC</code>.
     */
    public Long getPc() {
        // Reads slot 12 back as a Long, which is null when unset.
        return (Long) get(12);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The raw cast narrows the inherited key to a one-column Long key, valid only while the
        // table's primary key is a single Long column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record13 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row13<Long, String, String, String, String, String, Long, String, LocalDateTime, TaskStatus, Long, String, Long> fieldsRow() {
        // Narrows the inherited field row to the thirteen typed columns, in the order field1 to
        // field13 return them.
        return (Row13) super.fieldsRow();
    }

    @Override
    public Row13<Long, String, String, String, String, String, Long, String, LocalDateTime, TaskStatus, Long, String, Long> valuesRow() {
        // Returns the current slot values as a typed thirteen-value row in the same column order.
        return (Row13) super.valuesRow();
    }

    public Field<Long> field1() {
        // Each fieldN returns the column constant for slot N-1; for instance, field9 is
        // CREATE_TIME, which setCreateTime writes at index 8.
        return CloudshellTask.CLOUDSHELL_TASK.ID;
    }

    public Field<String> field2() {
        return CloudshellTask.CLOUDSHELL_TASK.DESCRIPTION;
    }

    public Field<String> field3() {
        return CloudshellTask.CLOUDSHELL_TASK.SOURCE_TENANT_CODE;
    }

    public Field<String> field4() {
        return CloudshellTask.CLOUDSHELL_TASK.SOURCE_TENANT_NAME;
    }

    public Field<String> field5() {
        return CloudshellTask.CLOUDSHELL_TASK.TARGET_TENANT_CODE;
    }

    public Field<String> field6() {
        return CloudshellTask.CLOUDSHELL_TASK.TARGET_TENANT_NAME;
    }

    public Field<Long> field7() {
        return CloudshellTask.CLOUDSHELL_TASK.CREATE_TASK_USER_ID;
    }

    public Field<String> field8() {
        return CloudshellTask.CLOUDSHELL_TASK.CREATE_TASK_USER_NAME;
    }

    public Field<LocalDateTime> field9() {
        return CloudshellTask.CLOUDSHELL_TASK.CREATE_TIME;
    }

    public Field<TaskStatus> field10() {
        // field10 pairs with slot 9, so the status column is the tenth position even though its
        // setter uses index 9.
        return CloudshellTask.CLOUDSHELL_TASK.STATUS;
    }

    public Field<Long> field11() {
        return CloudshellTask.CLOUDSHELL_TASK.HEARTBEAT;
    }

    public Field<String> field12() {
        return CloudshellTask.CLOUDSHELL_TASK.RUNNER;
    }

    public Field<Long> field13() {
        return CloudshellTask.CLOUDSHELL_TASK.PC;
    }

    @Override
    public Long component1() {
        // componentN delegates to the named getter for slot N-1, so component10 and getStatus
        // always return the same value; these methods support destructuring in languages such as
        // Kotlin.
        return getId();
    }

    @Override
    public String component2() {
        return getDescription();
    }

    @Override
    public String component3() {
        return getSourceTenantCode();
    }

    @Override
    public String component4() {
        return getSourceTenantName();
    }

    @Override
    public String component5() {
        return getTargetTenantCode();
    }

    @Override
    public String component6() {
        return getTargetTenantName();
    }

    @Override
    public Long component7() {
        return getCreateTaskUserId();
    }

    @Override
    public String component8() {
        return getCreateTaskUserName();
    }

    @Override
    public LocalDateTime component9() {
        return getCreateTime();
    }

    @Override
    public TaskStatus component10() {
        return getStatus();
    }

    @Override
    public Long component11() {
        return getHeartbeat();
    }

    @Override
    public String component12() {
        return getRunner();
    }

    @Override
    public Long component13() {
        return getPc();
    }

    @Override
    public Long value1() {
        // valueN mirrors componentN through the same getters, so value13 equals getPc.
        return getId();
    }

    @Override
    public String value2() {
        return getDescription();
    }

    @Override
    public String value3() {
        return getSourceTenantCode();
    }

    @Override
    public String value4() {
        return getSourceTenantName();
    }

    @Override
    public String value5() {
        return getTargetTenantCode();
    }

    @Override
    public String value6() {
        return getTargetTenantName();
    }

    @Override
    public Long value7() {
        return getCreateTaskUserId();
    }

    @Override
    public String value8() {
        return getCreateTaskUserName();
    }

    @Override
    public LocalDateTime value9() {
        return getCreateTime();
    }

    @Override
    public TaskStatus value10() {
        return getStatus();
    }

    @Override
    public Long value11() {
        return getHeartbeat();
    }

    @Override
    public String value12() {
        return getRunner();
    }

    @Override
    public Long value13() {
        return getPc();
    }

    @Override
    public CloudshellTaskRecord value1(Long value) {
        // Each valueN(value) writer calls the named setter and returns this; value9(t), for
        // example, goes to slot 8 through setCreateTime.
        setId(value);
        return this;
    }

    @Override
    public CloudshellTaskRecord value2(String value) {
        setDescription(value);
        return this;
    }

    @Override
    public CloudshellTaskRecord value3(String value) {
        setSourceTenantCode(value);
        return this;
    }

    @Override
    public CloudshellTaskRecord value4(String value) {
        setSourceTenantName(value);
        return this;
    }

    @Override
    public CloudshellTaskRecord value5(String value) {
        setTargetTenantCode(value);
        return this;
    }

    @Override
    public CloudshellTaskRecord value6(String value) {
        setTargetTenantName(value);
        return this;
    }

    @Override
    public CloudshellTaskRecord value7(Long value) {
        setCreateTaskUserId(value);
        return this;
    }

    @Override
    public CloudshellTaskRecord value8(String value) {
        setCreateTaskUserName(value);
        return this;
    }

    @Override
    public CloudshellTaskRecord value9(LocalDateTime value) {
        setCreateTime(value);
        return this;
    }

    @Override
    public CloudshellTaskRecord value10(TaskStatus value) {
        // Writing the status through value10 and through setStatus is the same operation on slot
        // 9.
        setStatus(value);
        return this;
    }

    @Override
    public CloudshellTaskRecord value11(Long value) {
        setHeartbeat(value);
        return this;
    }

    @Override
    public CloudshellTaskRecord value12(String value) {
        setRunner(value);
        return this;
    }

    @Override
    public CloudshellTaskRecord value13(Long value) {
        setPc(value);
        return this;
    }

    @Override
    public CloudshellTaskRecord values(Long value1, String value2, String value3, String value4, String value5, String value6, Long value7, String value8, LocalDateTime value9, TaskStatus value10, Long value11, String value12, Long value13) {
        // Writes all thirteen slots in column order, one through thirteen, and a null argument
        // clears its slot instead of leaving the old value.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        value10(value10);
        value11(value11);
        value12(value12);
        value13(value13);
        // Returns the same instance, so the bulk write can be followed by more chained setters.
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached CloudshellTaskRecord
     */
    public CloudshellTaskRecord() {
        // Binding the table constant creates thirteen empty slots; the record is detached and
        // needs a configuration attached before it can be stored, updated or deleted.
        super(CloudshellTask.CLOUDSHELL_TASK);
    }

    /**
     * Create a detached, initialised CloudshellTaskRecord
     */
    public CloudshellTaskRecord(Long id, String description, String sourceTenantCode, String sourceTenantName, String targetTenantCode, String targetTenantName, Long createTaskUserId, String createTaskUserName, LocalDateTime createTime, TaskStatus status, Long heartbeat, String runner, Long pc) {
        // Binds the table first so the slots exist before the setters below write them.
        super(CloudshellTask.CLOUDSHELL_TASK);

        // Fills every slot through its setter in column order, giving the same contents as a call
        // to values(...) with the same arguments.
        setId(id);
        setDescription(description);
        setSourceTenantCode(sourceTenantCode);
        setSourceTenantName(sourceTenantName);
        setTargetTenantCode(targetTenantCode);
        setTargetTenantName(targetTenantName);
        setCreateTaskUserId(createTaskUserId);
        setCreateTaskUserName(createTaskUserName);
        setCreateTime(createTime);
        setStatus(status);
        setHeartbeat(heartbeat);
        setRunner(runner);
        setPc(pc);
    }
}
