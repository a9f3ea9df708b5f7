/*
 * Holds one row of CLOUDSHELL_TASK_DESIGN_SCHEMES as a jOOQ updatable record with six columns: two
 * Long identifiers, a DesignSchemeType, two Long end times and a byte array. Each typed setter
 * writes a value slot by zero-based position, and each typed getter casts that slot back, so slots
 * 0 to 5 must follow the table's column order. The Record6 methods fieldN, valueN and componentN
 * all go through these getters and setters. The constructors bind the record to the table before
 * any value is set.
 */
package com.calnelor.jooq.tables.records;

import com.calnelor.enums.cloudshell.DesignSchemeType;
import com.calnelor.jooq.tables.CloudshellTaskDesignSchemes;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record6;
import org.jooq.Row6;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The Record6 type arguments list the column types in slot order, so value3 is the
 * DesignSchemeType held in slot 2 and value6 is the byte array in slot 5.
 */
public class CloudshellTaskDesignSchemesRecord extends UpdatableRecordImpl<CloudshellTaskDesignSchemesRecord> implements Record6<Long, Long, DesignSchemeType, Long, Long, byte[]> {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>CLOUDSHELL_TASK_DESIGN_SCHEMES.ID</code>.
     */
    public CloudshellTaskDesignSchemesRecord setId(Long value) {
        set(0, value);
        // Returning this lets calls chain, as in new
        // CloudshellTaskDesignSchemesRecord().setTaskId(7L).setTarget(t).
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK_DESIGN_SCHEMES.ID</code>.
     */
    public Long getId() {
        // A value written through setId always casts cleanly, and a never-set or SQL NULL column
        // reads back as null, not 0, so unboxing the result into a long can throw.
        return (Long) get(0);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK_DESIGN_SCHEMES.TASK_ID</code>.
     */
    public CloudshellTaskDesignSchemesRecord setTaskId(Long value) {
        set(1, value);
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK_DESIGN_SCHEMES.TASK_ID</code>.
     */
    public Long getTaskId() {
        return (Long) get(1);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK_DESIGN_SCHEMES.TARGET</code>.
     */
    public CloudshellTaskDesignSchemesRecord setTarget(DesignSchemeType value) {
        set(2, value);
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK_DESIGN_SCHEMES.TARGET</code>.
     */
    public DesignSchemeType getTarget() {
        // The enum comes back as stored in slot 2, so the column's mapping to DesignSchemeType
        // decides what a read from the database yields.
        return (DesignSchemeType) get(2);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK_DESIGN_SCHEMES.DESIGN_END_TIME</code>.
     */
    public CloudshellTaskDesignSchemesRecord setDesignEndTime(Long value) {
        set(3, value);
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK_DESIGN_SCHEMES.DESIGN_END_TIME</code>.
     */
    public Long getDesignEndTime() {
        return (Long) get(3);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK_DESIGN_SCHEMES.EXECUTION_END_TIME</code>.
     */
    public CloudshellTaskDesignSchemesRecord setExecutionEndTime(Long value) {
        set(4, value);
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK_DESIGN_SCHEMES.EXECUTION_END_TIME</code>.
     */
    public Long getExecutionEndTime() {
        return (Long) get(4);
    }

    /**
     * Setter for <code>CLOUDSHELL_TASK_DESIGN_SCHEMES.SCHEMES</code>.
     */
    public CloudshellTaskDesignSchemesRecord setSchemes(byte[] value) {
        set(5, value);
        return this;
    }

    /**
     * Getter for <code>CLOUDSHELL_TASK_DESIGN_SCHEMES.SCHEMES</code>.
     */
    public byte[] getSchemes() {
        // Returns the array held in slot 5, or null when the column is unset or NULL.
        return (byte[]) get(5);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The raw cast narrows the inherited key to a one-column Long key, which holds only while
        // the table's primary key is a single Long column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record6 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, Long, DesignSchemeType, Long, Long, byte[]> fieldsRow() {
        // Narrows the inherited row to the six typed columns, in the same order as field1 to
        // field6.
        return (Row6) super.fieldsRow();
    }

    @Override
    public Row6<Long, Long, DesignSchemeType, Long, Long, byte[]> valuesRow() {
        return (Row6) super.valuesRow();
    }

    public Field<Long> field1() {
        // Each fieldN returns the table's column constant for the slot one below N, so field1
        // pairs with slot 0 and field6 with slot 5.
        return CloudshellTaskDesignSchemes.CLOUDSHELL_TASK_DESIGN_SCHEMES.ID;
    }

    public Field<Long> field2() {
        return CloudshellTaskDesignSchemes.CLOUDSHELL_TASK_DESIGN_SCHEMES.TASK_ID;
    }

    public Field<DesignSchemeType> field3() {
        return CloudshellTaskDesignSchemes.CLOUDSHELL_TASK_DESIGN_SCHEMES.TARGET;
    }

    public Field<Long> field4() {
        return CloudshellTaskDesignSchemes.CLOUDSHELL_TASK_DESIGN_SCHEMES.DESIGN_END_TIME;
    }

    public Field<Long> field5() {
        return CloudshellTaskDesignSchemes.CLOUDSHELL_TASK_DESIGN_SCHEMES.EXECUTION_END_TIME;
    }

    public Field<byte[]> field6() {
        return CloudshellTaskDesignSchemes.CLOUDSHELL_TASK_DESIGN_SCHEMES.SCHEMES;
    }

    @Override
    public Long component1() {
        // The componentN and valueN reads share the getters, so they always match getId, getTaskId
        // and the rest; the componentN methods support destructuring in languages such as Kotlin.
        return getId();
    }

    @Override
    public Long component2() {
        return getTaskId();
    }

    @Override
    public DesignSchemeType component3() {
        return getTarget();
    }

    @Override
    public Long component4() {
        return getDesignEndTime();
    }

    @Override
    public Long component5() {
        return getExecutionEndTime();
    }

    @Override
    public byte[] component6() {
        return getSchemes();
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
    public DesignSchemeType value3() {
        return getTarget();
    }

    @Override
    public Long value4() {
        return getDesignEndTime();
    }

    @Override
    public Long value5() {
        return getExecutionEndTime();
    }

    @Override
    public byte[] value6() {
        return getSchemes();
    }

    @Override
    public CloudshellTaskDesignSchemesRecord value1(Long value) {
        // Each valueN(value) setter delegates to the named setter and returns this, so value4(t)
        // lands in slot 3 through setDesignEndTime.
        setId(value);
        return this;
    }

    @Override
    public CloudshellTaskDesignSchemesRecord value2(Long value) {
        setTaskId(value);
        return this;
    }

    @Override
    public CloudshellTaskDesignSchemesRecord value3(DesignSchemeType value) {
        setTarget(value);
        return this;
    }

    @Override
    public CloudshellTaskDesignSchemesRecord value4(Long value) {
        setDesignEndTime(value);
        return this;
    }

    @Override
    public CloudshellTaskDesignSchemesRecord value5(Long value) {
        setExecutionEndTime(value);
        return this;
    }

    @Override
    public CloudshellTaskDesignSchemesRecord value6(byte[] value) {
        setSchemes(value);
        return this;
    }

    @Override
    public CloudshellTaskDesignSchemesRecord values(Long value1, Long value2, DesignSchemeType value3, Long value4, Long value5, byte[] value6) {
        // Sets all six slots in column order through the single-value setters, so the record ends
        // in the same state as after the six-argument constructor.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached CloudshellTaskDesignSchemesRecord
     */
    public CloudshellTaskDesignSchemesRecord() {
        // Passing the table constant gives the record its six empty slots; the record is detached,
        // so storing it needs a configuration attached first.
        super(CloudshellTaskDesignSchemes.CLOUDSHELL_TASK_DESIGN_SCHEMES);
    }

    /**
     * Create a detached, initialised CloudshellTaskDesignSchemesRecord
     */
    public CloudshellTaskDesignSchemesRecord(Long id, Long taskId, DesignSchemeType target, Long designEndTime, Long executionEndTime, byte[] schemes) {
        super(CloudshellTaskDesignSchemes.CLOUDSHELL_TASK_DESIGN_SCHEMES);

        // Fills the slots through the same setters used elsewhere, in column order, so each
        // argument goes to the slot its getter reads.
        setId(id);
        setTaskId(taskId);
        setTarget(target);
        setDesignEndTime(designEndTime);
        setExecutionEndTime(executionEndTime);
        setSchemes(schemes);
    }
}
