/*
 * Maps one row of BSS_IMPORT_FILE, the record of a single file import job: its tenant and user,
 * business type, source and result file ids, timing, row counts and status, plus audit columns.
 * Setters come from Lombok and getters are written out, and since @Id sits on a field, Hibernate
 * reads and writes the fields directly. ImportFilePersistenceListener fills the id, status,
 * counters and dates before each insert, and @Version on counter guards against conflicting
 * concurrent updates.
 */
package com.calnelor.entity;

import com.calnelor.domain.IOperator;
import com.calnelor.jpa.listener.ImportFilePersistenceListener;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;

import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * DynamicInsert leaves null fields out of the INSERT so database defaults can apply, and
 * DynamicUpdate writes only the columns that changed; the listener callbacks run before these
 * statements are built.
 */
@EntityListeners(ImportFilePersistenceListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "BSS_IMPORT_FILE")
@Setter
@ToString
public class ImportFile implements Serializable, IOperator {

    /**
     * Ids come from the Snowflake generator; the listener also assigns one in prePersist when the
     * id is still null, so an id the caller supplies is kept.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    private Long id;
    @Column(name = "TENANT_ID")
    private Long tenantId;
    @Column(name = "USER_ID")
    private Long userId;
    @Column(name = "BUSINESS_TYPE")
    private String businessType;
    /**
     * The listener overwrites this with the current time on every insert, so any value set
     * beforehand is lost.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATE_DATE")
    private Date createDate;  //文件导入的创建时间
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "BEGIN_DATE")
    private Date beginDate;
    @Column(name = "END_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date endDate;
    @Column(name = "STATUS")
    private Integer status;
    @Column(name = "COST_TIME")
    private Long costTime;
    @Column(name = "MESSAGE")
    private String message;
    @Column(name = "TOTAL_SIZE")
    private Integer totalSize;
    @Column(name = "SUCCESS_SIZE")
    private Integer successSize;
    /**
     * The listener sets this to 0 on every insert, as it does resultState, and forces status to 1,
     * overriding whatever the caller set.
     */
    @Column(name = "READ_TIME")
    private Integer readTime;
    @Column(name = "RESULT_STATE")
    private Integer resultState;
    @Column(name = "SOURCE_FILE_ID")
    private Long sourceFileId;  //原始文件ID
    @Column(name = "TARGET_FILE_ID")
    private Long targetFileId; //处理后的目标文件ID
    @Column(name = "BATCH_SIZE")
    private Integer batchSize;
    /**
     * updatable=false keeps this column out of UPDATE statements, so once the row is inserted the
     * stored value cannot change through this entity; the creator columns below behave the same
     * way.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATE_TIME", updatable = false)
    private Date createTime;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "UPDATE_TIME", updatable = true)
    private Date updateTime;
    @Column(name = "CREATER_ID", updatable = false)
    private String createrId;
    @Column(name = "CREATER_NAME", updatable = false)
    private String createrName;
    @Column(name = "UPDATER_ID")
    private String updaterId;
    @Column(name = "UPDATER_NAME")
    private String updaterName;
    /**
     * Optimistic lock: Hibernate increments this on each update and adds it to the WHERE clause,
     * so an update made from a stale copy matches no row and fails.
     */
    @Version
    @Column(name = "OPT_COUNTER")
    private Integer counter;

    public Long getId() {
        return id;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getCostTime() {
        return costTime;
    }

    public String getMessage() {
        return message;
    }

    public Integer getTotalSize() {
        return totalSize;
    }

    public Integer getSuccessSize() {
        return successSize;
    }

    public Integer getReadTime() {
        return readTime;
    }

    public Integer getResultState() {
        return resultState;
    }

    public Long getSourceFileId() {
        return sourceFileId;
    }

    public Long getTargetFileId() {
        return targetFileId;
    }

    public Integer getBatchSize() {
        return batchSize;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getCreaterId() {
        return createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getUpdaterId() {
        return updaterId;
    }

    public String getUpdaterName() {
        return updaterName;
    }

    public Integer getCounter() {
        return counter;
    }
}
