/*
 * Maps one settle_flow_package row that links a settlement flow to a service package. Hibernate
 * reads and writes it through the annotated getters and the Lombok setters. Dynamic insert and
 * update mean only non-null columns go into an INSERT and only changed columns into an UPDATE. The
 * package link is stored through packageId, while servicePackage reads the same column as a lazy,
 * read-only association that the named entity graph can fetch in the same query.
 */
package com.calnelor.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedAttributeNode;
import javax.persistence.NamedEntityGraph;
import javax.persistence.Table;

import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * 结算流程服务包关系
 */
@NamedEntityGraph(name = "SettleFlowPackage.graph", attributeNodes = @NamedAttributeNode("servicePackage"))
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "settle_flow_package")
@Setter
@ToString(exclude = "servicePackage")
public class SettleFlowPackage implements Serializable {
    private Long id;
    /**
     * 结算流程id
     */
    private Long flowId;
    /**
     * 服务包id
     */
    private Long packageId;
    /**
     * 服务包
     */
    private ServicePackage servicePackage;

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id", nullable = false)
    public Long getId() {
        return id;
    }

    @Basic
    @Column(name = "flow_id", nullable = false)
    public Long getFlowId() {
        return flowId;
    }

    @Basic
    @Column(name = "package_id", nullable = false)
    public Long getPackageId() {
        return packageId;
    }

    /**
     * Setting servicePackage alone never changes package_id, because this join column is neither
     * insertable nor updatable; the stored link comes only from packageId. It is left out of
     * toString so that printing the object does not load the lazy package.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "package_id", referencedColumnName = "service_package_id", insertable = false, updatable = false)
    public ServicePackage getServicePackage() {
        return servicePackage;
    }
}
