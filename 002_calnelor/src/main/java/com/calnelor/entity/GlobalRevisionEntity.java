/*
 * Maps each Hibernate Envers revision to one row of global_revisions. Envers calls the listener
 * named in @RevisionEntity for each new revision, and it is the only shown writer of the operator
 * fields. The JPA annotations sit on the getters, so the columns are read and written through
 * these accessors. The id and revision time are stored in fields inherited from
 * EnversRevisionEntity.
 */
package com.calnelor.entity;

import com.calnelor.jpa.listener.GlobalRevisionListener;

import io.geewit.data.jpa.envers.EnversRevisionEntity;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.envers.RevisionEntity;

/**
 * 实体版本表
 */

@Entity
@DynamicInsert
@DynamicUpdate
@RevisionEntity(GlobalRevisionListener.class)
@Table(name = "global_revisions")
public class GlobalRevisionEntity extends EnversRevisionEntity<Long> {

    private Long operatorId;
    private String operatorName;

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id")
    public Long getId() {
        return super.id;
    }

    public void setId(Long id) {
        super.id = id;
    }

    /**
     * TIMESTAMP keeps both the date and the time of day of the revision.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "revision_time")
    public Date getRevisionTime() {
        return super.revisionTime;
    }

    public void setRevisionTime(Date revisionTime) {
        super.revisionTime = revisionTime;
    }

    @Override
    @Basic
    @Column(name = "operator_id")
    public Long getOperatorId() {
        return operatorId;
    }

    @Override
    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    @Basic
    @Column(name = "operator_name")
    public String getOperatorName() {
        return operatorName;
    }

    @Override
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
