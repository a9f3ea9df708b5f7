package com.calnelor.entity;

import com.calnelor.domain.IOperator;
import com.calnelor.jpa.listener.ExcelFileStorePersistenceListener;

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

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * excel文件表
 */
@EntityListeners(ExcelFileStorePersistenceListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_import_file")
@Getter
@Setter
@ToString
public class ExcelFileStore implements IOperator, Serializable {

    /**
     * id
     */
    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy= GenerationType.TABLE, generator="SnowflakeGenerator")
    @GenericGenerator(
            name = "SnowflakeGenerator",
            strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    private Long id;

    /**
     * 租户id
     */
    @Column(name ="tenant_id")
    private Long tenantId;

    /**
     * 用户id
     */
    @Column(name ="user_id")
    private Long userId;

    /**
     * excel操作类型
     */
    @Column(name ="excel_file_type")
    private Integer excelFileType;

    /**
     * 业务类型
     */
    @Column(name ="business_type")
    private String businessType;

    /**
     * 创建时间
     */
    @Column(name ="create_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createDate;

    /**
     * 开始执行时间
     */
    @Column(name ="begin_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date beginDate;

    /**
     * 结束执行时间
     */
    @Column(name ="end_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date endDate;

    /**
     * 执行状态
     */
    @Column(name ="status")
    private Integer status;

    /**
     * 耗时
     */
    @Column(name ="cost_time")
    private Long costTime;

    /**
     * 状态说明
     */
    @Column(name ="message")
    private String message;

    /**
     * 总执行数量
     */
    @Column(name ="total_size")
    private Integer totalSize;

    /**
     * 成功执行数量
     */
    @Column(name ="success_size")
    private Integer successSize;

    /**
     * 列表查询参数
     */
    @Column(name ="query_params")
    private String params;

    /**
     * 读取次数
     */
    @Column(name ="read_time")
    private Integer readTime;

    /**
     * 处理结果状态
     */
    @Column(name ="result_state")
    private Integer resultState;

    /**
     * 原始文件id
     */
    @Column(name = "source_file_id")
    private Long sourceFileId;

    /**
     * 结果文件id
     */
    @Column(name = "target_file_id")
    private Long targetFileId;

    /**
     * 原始文件名称
     */
    @Column(name = "source_file_name")
    private String sourceFileName;

    /**
     * 结果文件名称
     */
    @Column(name = "target_file_name")
    private String targetFileName;

    /**
     * 处理批次大小
     */
    @Column(name = "batch_size")
    private Integer batchSize;

    /**
     * 创建时间
     */
    @Column(name="create_time",updatable=false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createTime;
    /**
     * 修改时间
     */
    @Column(name="update_time",updatable=true)
    @Temporal(TemporalType.TIMESTAMP)
    private Date updateTime;
    /**
     * 创建人id
     */
    @Column(name="creater_id",updatable=false)
    private String createrId;
    /**
     * 创建人名称
     */
    @Column(name="creater_name",updatable=false)
    private String createrName;
    /**
     * 修改人ID
     */
    @Column(name="updater_id")
    private String updaterId;
    /**
     * 修改人名称
     */
    @Column(name="updater_name")
    private String updaterName;
    /**
     * 乐观锁
     */
    @Version
    @Column(name="opt_counter")
    private Integer counter;

}
