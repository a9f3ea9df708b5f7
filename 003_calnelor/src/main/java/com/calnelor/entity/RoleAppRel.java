/*
 * JPA entity for the role_app_rel table, where each row links one role id to one app id and
 * records a creator id and a creation time. Mapping annotations sit on the getters, so the
 * provider reads and writes state through these accessors. The roleId and appId columns are
 * written through the scalar properties, while the Role and App associations read the same columns
 * without writing them. JSON output leaves out the associations, and equality uses the id when
 * there is one and otherwise the role/app pair.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.entity.mapstruct.RoleAppRelMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * Hibernate proxy internals and unknown incoming properties are skipped by Jackson; DynamicInsert
 * and DynamicUpdate make the generated SQL list only non-null columns on insert and only changed
 * columns on update.
 */
@JsonIgnoreProperties(
        value = {
                "hibernateLazyInitializer",
                "handler",
                "fieldHandler",
        },
        ignoreUnknown = true)
@Schema(name = "角色应用线关系实体")
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "role_app_rel")
public class RoleAppRel implements Serializable {
    private Long id;
    private Long roleId;
    private Long appId;
    private Long createrId;
    // Serialized as text like 2024-01-31 13:05:00 in GMT+8, whatever the server zone is.
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;


    // Both associations stay out of JSON, so a client sees the link only through roleId and appId.
    @JsonIgnore
    private Role role;
    @JsonIgnore
    private App app;

    // String names of the mapped properties; the private constructor stops anyone creating an
    // instance.
    public static final class Fields {
        public static final String id = "id";
        public static final String roleId = "roleId";
        public static final String appId = "appId";
        public static final String createrId = "createrId";
        public static final String createTime = "createTime";

        public static final String role = "role";
        public static final String app = "app";

        private Fields(){}
    }

    // Null until first persist, when the named generator class supplies the value.
    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return this.id;
    }

    // Not updatable: changing roleId on a loaded row and flushing leaves the stored role_id
    // unchanged.
    @Basic
    @Column(name = "role_id", nullable = false, updatable = false)
    public Long getRoleId() {
        return this.roleId;
    }

    @Basic
    @Column(name = "app_id", nullable = false, updatable = false)
    public Long getAppId() {
        return this.appId;
    }

    @Basic
    @Column(name = "create_user_id", nullable = false)
    public Long getCreaterId() {
        return this.createrId;
    }

    @Basic
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return this.createTime;
    }

    // Shares role_id with roleId but is neither insertable nor updatable, so setRole alone never
    // sets the column; NO_CONSTRAINT keeps schema generation from creating a foreign key.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "role_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Role getRole() {
        return this.role;
    }

    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "app_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public App getApp() {
        return app;
    }

    // Example: two unsaved rows, both with role 5 and app 7, are equal; a saved row with id 9 and
    // an unsaved one with the same pair are not.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoleAppRel)) return false;
        RoleAppRel that = (RoleAppRel) o;
        if (id == null) {
            if (that.id != null) {
                return false;
            } else {
                return Objects.equals(roleId, that.roleId) &&
                        Objects.equals(appId, that.appId);
            }
        } else {
            return Objects.equals(id, that.id);
        }
    }

    // Uses the same keys as equals, so equal objects get the same hash.
    @Override
    public int hashCode() {
        if (id != null) {
            return Objects.hash(id);
        } else {
            return Objects.hash(roleId, appId);
        }
    }

    // The copy comes from the mapper; Transient keeps this method out of the JPA mapping.
    @JsonIgnore
    @Transient
    @Override
    public RoleAppRel clone() {
        RoleAppRel cloned = RoleAppRelMapper.INSTANCE.clone(this);
        return cloned;
    }


    public void setId(Long id) {
        this.id = id;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setCreaterId(Long createrId) {
        this.createrId = createrId;
    }

    // Incoming JSON dates must use the same pattern and zone as the output.
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    // Ignored on input, so JSON cannot set the association objects.
    @JsonIgnore
    public void setRole(Role role) {
        this.role = role;
    }

    @JsonIgnore
    public void setApp(App app) {
        this.app = app;
    }

}
