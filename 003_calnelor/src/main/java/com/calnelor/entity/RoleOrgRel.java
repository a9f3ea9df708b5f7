/*
 * Maps one row of role_org_rel, which links a role to an organisation, records whether that link
 * binds users by default, and stores creator id, name and time. All mapping annotations sit on the
 * getters, so the JPA provider reads and writes state through them rather than through the fields.
 * The scalar roleId and orgId are the writable columns, while role and org reuse the same columns
 * as read-only lazy associations. Identity rests on relId once it is assigned, and on the orgId
 * and roleId pair before that.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.entity.mapstruct.RoleOrgRelMapper;
import com.calnelor.jpa.listener.RoleOrgRelListener;
import com.calnelor.tenant.security.core.domain.ICreater;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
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

import lombok.experimental.FieldNameConstants;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * Jackson skips the Hibernate proxy bookkeeping properties and tolerates unknown JSON fields.
 * Lombok generates the Fields inner type, which holds one String constant per field name. Dynamic
 * insert and update limit the generated SQL to the columns that need writing.
 */
@Schema(name = "角色组织关系实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners({RoleOrgRelListener.class})
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "role_org_rel")
@FieldNameConstants(innerTypeName = "Fields")
public class RoleOrgRel implements ICreater {
    // Holds the property names "relId" and "roleId". They are taken from the generated Fields
    // constants, so renaming either field changes this set with it.
    public static final Set<String> ROLE_ID_ATTRIBUTES = Stream.of(Fields.relId, Fields.roleId).collect(Collectors.toSet());
    private Long relId;
    private Long roleId;
    private Long orgId;
    private Boolean defaultBindUser;
    private String createrId;
    private String createrName;
    private Date createTime;
    // Left out of JSON output; the association is loaded lazily from role_id.
    @JsonIgnore
    private Role role;
    @JsonIgnore
    private OrgStruct org;

    // Left empty by callers; Hibernate fills it from the named Snowflake generator on persist.
    @Id
    @Column(name = "rel_id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getRelId() {
        return relId;
    }

    @Basic
    @Column(name = "role_id", nullable = false, updatable = false)
    public Long getRoleId() {
        return roleId;
    }

    @Basic
    @Column(name = "org_id", nullable = false, updatable = false)
    public Long getOrgId() {
        // Zero or negative ids read as absent. For example, orgId 0 returns null here, and that
        // null is what the provider sees through property access. equals and hashCode read the raw
        // field instead, so there 0 and null stay distinct.
        return orgId != null && orgId > 0 ? orgId : null;
    }

    @Basic
    @Column(name = "default_bind_user", nullable = false)
    public Boolean getDefaultBindUser() {
        return defaultBindUser;
    }

    // The join column is neither insertable nor updatable, so org_id is written only through
    // orgId. NO_CONSTRAINT stops schema generation from emitting a foreign key for it.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "org_id", nullable = true, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT), insertable = false, updatable = false)
    public OrgStruct getOrg() {
        return org;
    }

    // Same read-only, lazy, constraint-free arrangement as getOrg, here over role_id.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "role_id", nullable = true, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT), insertable = false, updatable = false)
    public Role getRole() {
        return role;
    }

    @Override
    @Basic
    @Column(name = "create_user_id", nullable = true)
    public String getCreaterId() {
        return createrId;
    }

    @Override
    @Basic
    @Column(name = "create_user_name", nullable = true)
    public String getCreaterName() {
        return createrName;
    }

    // TIMESTAMP keeps both the date and the time of day.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time", nullable = true)
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;
        RoleOrgRel that = (RoleOrgRel) o;
        // With no relId on this side, the result depends on the other side. If that one has an id,
        // they differ; for instance, unsaved (org 5, role 7) against saved id 9 with (org 5, role
        // 7) is false. If neither has an id, the org and role pair decides.
        if (this.relId == null) {
            if (that.relId != null) {
                return false;
            } else {
                return Objects.equals(this.orgId, that.orgId) && Objects.equals(this.roleId, that.roleId);
            }
        } else {
            return Objects.equals(this.relId, that.relId);
        }
    }

    @Override
    public int hashCode() {
        // Mirrors equals: hash by relId alone when set, otherwise by the pair. The value therefore
        // changes when relId goes from null to a generated id.
        if (this.relId != null) {
            return Objects.hash(this.relId);
        } else {
            return Objects.hash(this.orgId, this.roleId);
        }
    }

    // Marked Transient and JsonIgnore so that neither the provider nor Jackson treats it as a
    // property. The copy comes from the MapStruct mapper's clone method.
    @JsonIgnore
    @Transient
    @Override
    public RoleOrgRel clone() {
        RoleOrgRel cloned = RoleOrgRelMapper.INSTANCE.clone(this);
        return cloned;
    }

    public void setRelId(Long relId) {
        this.relId = relId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setDefaultBindUser(Boolean defaultBindUser) {
        this.defaultBindUser = defaultBindUser;
    }

    @Override
    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    @Override
    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    @Override
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    // JsonIgnore on the setter means JSON input never sets role directly.
    @JsonIgnore
    public void setRole(Role role) {
        this.role = role;
    }

    @JsonIgnore
    public void setOrg(OrgStruct org) {
        this.org = org;
    }
}
