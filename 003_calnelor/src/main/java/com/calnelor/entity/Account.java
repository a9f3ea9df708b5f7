/*
 * Maps the sys_sass_account table onto fields declared in the superclass, read through the getters
 * here. Because @Id is on a getter, JPA uses property access, so column mappings belong on getters
 * and field annotations only steer JSON and schema docs. Hibernate writes only non-null columns on
 * insert and only changed columns on update. @Transient getters hold in-memory values, the two
 * lists are lazy inverse sides, and equality rests on the id alone.
 */
package com.calnelor.entity;

import com.calnelor.domain.account.AccountDto;
import com.calnelor.entity.mapstruct.AccountMapper;
import com.calnelor.jpa.listener.AccountListener;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;

import io.geewit.core.jackson.view.View;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * 账号实体
 */
@Schema(name = "账号实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners(AccountListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_sass_account")
public class Account extends AccountDto {

    // Tagged for the View JSON view; as for every persistent property here, its JPA mapping sits
    // on the getter.
    @JsonView(View.class)
    @ArraySchema(schema = @Schema(implementation = AccountLogin.class))
    private List<AccountLogin> accountLogins;

    // Ignored by Jackson here and on both accessors, so serializing an Account never reads this
    // lazy list.
    @JsonIgnore
    @ArraySchema(schema = @Schema(implementation = User.class))
    private List<User> users;

    /**
     * 忽略策略监听
     */
    @JsonIgnore
    private Boolean ignoreStrategyListener;

    /**
     * 免数据验证监听
     */
    @JsonIgnore
    private Boolean ignoreValidEntityListener;

    // The id is produced on first persist by the generator class named in @GenericGenerator, which
    // @GeneratedValue picks by name; before that it is null.
    @JsonView(View.class)
    @Id
    @Column(name = "account_id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getAccountId() {
        return accountId;
    }

    @JsonView(View.class)
    @Basic
    @Column(name = "email")
    public String getEmail() {
        return email;
    }

    // Password and salt are mapped and saved but never written to JSON.
    @JsonIgnore
    @Basic
    @Column(name = "password")
    public String getPassword() {
        return password;
    }

    @JsonView(View.class)
    @Basic
    @Column(name = "tel_phone")
    public String getTelPhone() {
        return telPhone;
    }

    @JsonView(View.class)
    @Basic
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }

    @JsonView(View.class)
    @Basic
    @Column(name = "username")
    public String getUsername() {
        return username;
    }

    @JsonIgnore
    @Basic
    @Column(name = "salt")
    public String getSalt() {
        return salt;
    }

    // Audit properties and columns are named differently, for example createrId maps to
    // create_user_id, so criteria code uses the property names and SQL uses the columns.
    @Override
    @JsonView(View.class)
    @Basic
    @Column(name = "create_user_id")
    public String getCreaterId() {
        return createrId;
    }

    @Override
    @JsonView(View.class)
    @Basic
    @Column(name = "create_user_name")
    public String getCreaterName() {
        return createrName;
    }

    @JsonView(View.class)
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    @JsonView(View.class)
    @Basic
    @Column(name = "update_user_id")
    public String getUpdaterId() {
        return updaterId;
    }

    @Override
    @JsonView(View.class)
    @Basic
    @Column(name = "update_user_name")
    public String getUpdaterName() {
        return updaterName;
    }

    @JsonView(View.class)
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "update_time")
    public Date getUpdateTime() {
        return updateTime;
    }

    @JsonView(View.class)
    @Basic
    @Column(name = "change_password_flag")
    public Integer getChangePasswordFlag() {
        return changePasswordFlag;
    }

    @JsonView(View.class)
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "pwd_last_update_time")
    public Date getPwdLastUpdateTime() {
        return pwdLastUpdateTime;
    }

    @JsonView(View.class)
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "pwd_last_modify_time")
    public Date getPwdLastModifyTime() {
        return pwdLastModifyTime;
    }

    @JsonView(View.class)
    @Basic
    @Column(name = "double_auth_flag")
    public Integer getDoubleAuthFlag() {
        return doubleAuthFlag;
    }

    @JsonView(View.class)
    @Basic
    @Column(name = "bind_auth_flag")
    public Integer getBindAuthFlag() {
        return bindAuthFlag;
    }

    @JsonView(View.class)
    @Basic
    @Column(name = "passwd_length")
    public Integer getPasswdLength() {
        return passwdLength;
    }

    // Not mapped to any column and ignored by Jackson, so this value and the next two exist only
    // on the in-memory instance.
    @JsonIgnore
    @Transient
    public String getRawPassword() {
        return rawPassword;
    }

    @JsonIgnore
    @Transient
    public Long getTransientAccountId() {
        return transientAccountId;
    }

    @JsonIgnore
    @Transient
    public Long getTenantId() {
        return tenantId;
    }

    // mappedBy makes AccountLogin.account the owning side, so editing this list alone changes no
    // rows; users below works the same way. Both load on first access, which needs an open
    // persistence context.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "account")
    public List<AccountLogin> getAccountLogins() {
        return accountLogins;
    }

    @JsonView(View.class)
    public void setAccountLogins(List<AccountLogin> accountLogins) {
        this.accountLogins = accountLogins;
    }

    @JsonIgnore
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "account")
    public List<User> getUsers() {
        return users;
    }

    @JsonIgnore
    public void setUsers(List<User> users) {
        this.users = users;
    }

    // Neither flag is stored, and @JsonIgnore on the field and setter hides the whole property
    // from Jackson even though this getter lacks it.
    @Transient
    public Boolean getIgnoreStrategyListener() {
        return ignoreStrategyListener;
    }

    @JsonIgnore
    public void setIgnoreStrategyListener(Boolean ignoreStrategyListener) {
        this.ignoreStrategyListener = ignoreStrategyListener;
    }

    @Transient
    public Boolean getIgnoreValidEntityListener() {
        return ignoreValidEntityListener;
    }

    @JsonIgnore
    public void setIgnoreValidEntityListener(Boolean ignoreValidEntityListener) {
        this.ignoreValidEntityListener = ignoreValidEntityListener;
    }

    // Equal only to itself or to an Account with the same non-null id: two unsaved accounts with
    // null ids are unequal, while two loaded with id 42 are equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Account)) {
            return false;
        }
        Account that = (Account) o;
        return accountId != null && Objects.equals(accountId, that.accountId);
    }

    // Hashes only the id, so a null id gives 0 and id 42 gives 42; the hash changes once the id is
    // generated, so add accounts to hash-based sets after that.
    @Override
    public int hashCode() {
        return Objects.hashCode(accountId);
    }

    // Leaves out password, salt and both lazy lists, so printing an account triggers no collection
    // load.
    @Override
    public String toString() {
        return "Account{" +
                "accountId=" + accountId +
                ", username='" + username + '\'' +
                ", email='" + email + '\'' +
                ", telPhone='" + telPhone + '\'' +
                ", status=" + status +
                '}';
    }

    // Copying is delegated to AccountMapper.INSTANCE, so which properties the copy carries is
    // decided there.
    @JsonIgnore
    @Transient
    @Override
    public Account clone() {
        return AccountMapper.INSTANCE.clone(this);
    }
}
