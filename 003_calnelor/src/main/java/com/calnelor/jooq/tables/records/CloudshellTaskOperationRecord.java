/*
 * Holds one row of CLOUDSHELL_TASK_OPERATION as a jOOQ updatable record with seven columns: two
 * Long identifiers, target and operation enums, a byte array payload, a run status and a failure
 * cause. The named setters write positional slots 0 to 6, and the named getters cast those slots
 * back to their column types. The Record7 methods fieldN, valueN and componentN map position N
 * onto slot N-1 and go through the same accessors. Both constructors attach the record to the
 * table before any slot is written.
 */
package com.calnelor.jooq.tables.records;

import com.calnelor.enums.cloudshell.TaskOperationFailureCause;
import com.calnelor.enums.cloudshell.TaskOperationRunStatus;
import com.calnelor.enums.cloudshell.TaskOperationTarget;
import com.calnelor.enums.cloudshell.TaskOperationType;
import com.calnelor.jooq.tables.CloudshellTaskOperation;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The seven Record7 type arguments are the column types in slot order; reordering them without
 * changing the setter indexes would make the casts in the getters fail at runtime.
 */
public class CloudshellTaskOperationRecord extends UpdatableRecordImpl<CloudshellTaskOperationRecord> implements Record7<Long, Long, TaskOperationTarget, TaskOperationType, byte[], TaskOperationRunStatus, TaskOperationFailureCause> {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>CLOUDSHELL_TASK_OPERATION.ID</code>.
     */
    public CloudshellTaskOperationRecord setId(Long value) {
        set(0, value);
        // Returning this allows chained setup, for example
        // setTaskId(3L).setOperation(op).setStatus(s).
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK_OPERATION.ID</code>.
     */
    public Long getId() {
        // Null comes back when the ID slot was never set or the column is NULL, so callers that
        // unbox to long must check first.
        return (Long) get(0);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK_OPERATION.TASK_ID</code>.
     */
    public CloudshellTaskOperationRecord setTaskId(Long value) {
        set(1, value);
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK_OPERATION.TASK_ID</code>.
     */
    public Long getTaskId() {
        return (Long) get(1);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK_OPERATION.TARGET</code>.
     */
    public CloudshellTaskOperationRecord setTarget(TaskOperationTarget value) {
        set(2, value);
        // The target enum is stored in slot 2, ahead of the operation type in slot 3; keeping that
        // order lets value3 and value4 line up with field3 and field4.
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK_OPERATION.TARGET</code>.
     */
    public TaskOperationTarget getTarget() {
        return (TaskOperationTarget) get(2);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK_OPERATION.OPERATION</code>.
     */
    public CloudshellTaskOperationRecord setOperation(TaskOperationType value) {
        set(3, value);
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK_OPERATION.OPERATION</code>.
     */
    public TaskOperationType getOperation() {
        return (TaskOperationType) get(3);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK_OPERATION.DATA</code>.
     */
    public CloudshellTaskOperationRecord setData(byte[] value) {
        set(4, value);
        // The byte array is stored as passed into slot 4, and this record does not read or change
        // its contents.
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK_OPERATION.DATA</code>.
     */
    public byte[] getData() {
        return (byte[]) get(4);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK_OPERATION.STATUS</code>.
     */
    public CloudshellTaskOperationRecord setStatus(TaskOperationRunStatus value) {
        set(5, value);
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK_OPERATION.STATUS</code>.
     */
    public TaskOperationRunStatus getStatus() {
        // Slot 5 holds the run status, and slot 6 holds the failure cause; the two are set
        // independently, so nothing here ties a cause to a particular status.
        return (TaskOperationRunStatus) get(5);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK_OPERATION.CAUSE</code>.
     */
    public CloudshellTaskOperationRecord setCause(TaskOperationFailureCause value) {
        set(6, value);
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK_OPERATION.CAUSE</code>.
     */
    public TaskOperationFailureCause getCause() {
        // Returns null when no cause was set, which is also what a fresh record created with the
        // no-argument constructor gives.
        return (TaskOperationFailureCause) get(6);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The raw cast turns the inherited key into a one-column Long key, which relies on the
        // table's primary key being a single Long column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record7 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row7<Long, Long, TaskOperationTarget, TaskOperationType, byte[], TaskOperationRunStatus, TaskOperationFailureCause> fieldsRow() {
        // Narrows the inherited field row to the seven typed columns, matching field1 to field7 in
        // order.
        return (Row7) super.fieldsRow();
    }

    @Override
    public Row7<Long, Long, TaskOperationTarget, TaskOperationType, byte[], TaskOperationRunStatus, TaskOperationFailureCause> valuesRow() {
        // Gives the current slot values as a typed seven-value row in the same column order.
        return (Row7) super.valuesRow();
    }

    public Field<Long> field1() {
        // fieldN returns the table's column constant for slot N-1, for example field5 is DATA,
        // which setData writes at index 4.
        return CloudshellTaskOperation.CLOUDSHELL_TASK_OPERATION.ID;
    }

    public Field<Long> field2() {
        return CloudshellTaskOperation.CLOUDSHELL_TASK_OPERATION.TASK_ID;
    }

    public Field<TaskOperationTarget> field3() {
        return CloudshellTaskOperation.CLOUDSHELL_TASK_OPERATION.TARGET;
    }

    public Field<TaskOperationType> field4() {
        return CloudshellTaskOperation.CLOUDSHELL_TASK_OPERATION.OPERATION;
    }

    public Field<byte[]> field5() {
        return CloudshellTaskOperation.CLOUDSHELL_TASK_OPERATION.DATA;
    }

    public Field<TaskOperationRunStatus> field6() {
        return CloudshellTaskOperation.CLOUDSHELL_TASK_OPERATION.STATUS;
    }

    public Field<TaskOperationFailureCause> field7() {
        return CloudshellTaskOperation.CLOUDSHELL_TASK_OPERATION.CAUSE;
    }

    @Override
    public Long component1() {
        // componentN and valueN both delegate to the named getters, so the three ways of reading a
        // column cannot disagree.
        return getId();
    }

    @Override
    public Long component2() {
        return getTaskId();
    }

    @Override
    public TaskOperationTarget component3() {
        return getTarget();
    }

    @Override
    public TaskOperationType component4() {
        return getOperation();
    }

    @Override
    public byte[] component5() {
        return getData();
    }

    @Override
    public TaskOperationRunStatus component6() {
        return getStatus();
    }

    @Override
    public TaskOperationFailureCause component7() {
        return getCause();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getTaskId();
    }

    @Override
    public TaskOperationTarget value3() {
        return getTarget();
    }

    @Override
    public TaskOperationType value4() {
        return getOperation();
    }

    @Override
    public byte[] value5() {
        return getData();
    }

    @Override
    public TaskOperationRunStatus value6() {
        return getStatus();
    }

    @Override
    public TaskOperationFailureCause value7() {
        return getCause();
    }

    @Override
    public CloudshellTaskOperationRecord value1(Long value) {
        // The valueN(value) writers reuse the named setters, so value6(s) ends up in slot 5
        // exactly as setStatus(s) would.
        setId(value);
        return this;
    }

    @Override
    public CloudshellTaskOperationRecord value2(Long value) {
        setTaskId(value);
        return this;
    }

    @Override
    public CloudshellTaskOperationRecord value3(TaskOperationTarget value) {
        setTarget(value);
        return this;
    }

    @Override
    public CloudshellTaskOperationRecord value4(TaskOperationType value) {
        setOperation(value);
        return this;
    }

    @Override
    public CloudshellTaskOperationRecord value5(byte[] value) {
        setData(value);
        return this;
    }

    @Override
    public CloudshellTaskOperationRecord value6(TaskOperationRunStatus value) {
        setStatus(value);
        return this;
    }

    @Override
    public CloudshellTaskOperationRecord value7(TaskOperationFailureCause value) {
        setCause(value);
        return this;
    }

    @Override
    public CloudshellTaskOperationRecord values(Long value1, Long value2, TaskOperationTarget value3, TaskOperationType value4, byte[] value5, TaskOperationRunStatus value6, TaskOperationFailureCause value7) {
        // Writes all seven slots in column order, then returns this; a null argument clears its
        // slot rather than skipping it.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached CloudshellTaskOperationRecord
     */
    public CloudshellTaskOperationRecord() {
        // Binding the table constant creates seven empty slots; the record is detached, so it has
        // to be attached to a configuration before storing.
        super(CloudshellTaskOperation.CLOUDSHELL_TASK_OPERATION);
    }

    /**
     * Create a detached, initialised CloudshellTaskOperationRecord
     */
    public CloudshellTaskOperationRecord(Long id, Long taskId, TaskOperationTarget target, TaskOperationType operation, byte[] data, TaskOperationRunStatus status, TaskOperationFailureCause cause) {
        super(CloudshellTaskOperation.CLOUDSHELL_TASK_OPERATION);

        // Each argument is written through its setter in column order, so the constructor and
        // values(...) produce the same slot contents.
        setId(id);
        setTaskId(taskId);
        setTarget(target);
        setOperation(operation);
        setData(data);
        setStatus(status);
        setCause(cause);
    }
}
