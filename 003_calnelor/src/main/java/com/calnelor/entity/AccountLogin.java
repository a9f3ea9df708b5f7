/*
 * Maps the account_login table onto the fields inherited from AccountLoginDto. Because @Id sits on
 * a getter, JPA uses property access and takes every column mapping from the getters.
 * @DynamicInsert and @DynamicUpdate make the generated SQL include only the columns that are
 * non-null or changed, and AccountLoginListener receives the lifecycle callbacks. The Account
 * relation is loaded lazily through the same account_id column that accountId writes.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.domain.account.AccountDto;
import com.calnelor.domain.account.AccountLoginDto;
import com.calnelor.jpa.listener.AccountLoginListener;

import io.geewit.core.jackson.view.View;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;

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

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * 登录账号帐号实体
 *
 **/

/**
 * @OneToMany 配置一对多关联，一方可以看到多方，配置 [OneToMany 表关联ID, 表关联属性]
 * @ManyToOne和@OneToOne 配置多对一和一对一关联。多方可以看到一方，并将效果关联一方的ID
 * 如 AccountLogin 看到 Account， AccountLogin的Properties 属性会有一个 accountId 属性和 account 属性
 *
 */
@Schema(name = "登录帐号帐号实体")
@JsonIgnoreProperties(
        value = {"hibernateLazyInitializer", "handler", "fieldHandler"},
        ignoreUnknown = true
)
@EntityListeners(AccountLoginListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "account_login")
@Trail(relLeftField="accountId")
public class AccountLogin extends AccountLoginDto {

    // Only this field is declared in the class; its mapping is on getAccount because access goes
    // through properties.
    @Schema(implementation = AccountDto.class)
    @JsonView(View.class)
    protected Account account;


    /**
     * 获取登录账号ID
     *
     * @return 登录账号ID
     */
    @JsonView(View.class)
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "account_login_id", unique = true, nullable = false)
    public Long getAccountLoginId() {
        // The IDENTITY strategy leaves the id null until the row is inserted and the database
        // assigns a value.
        return accountLoginId;
    }

    @JsonView(View.class)
    @Basic
    @Column(name = "username", unique = true, nullable = false)
    public String getUsername() {
        // The column is unique and non-null, so saving a second login with the same username fails
        // in the database.
        return username;
    }

    @JsonView(View.class)
    @Basic
    @Column(name = "account_id")
    public Long getAccountId() {
        return accountId;
    }

    @JsonView(View.class)
    @Basic
    @Column(name = "type")
    public Integer getType() {
        return type;
    }

    // These overrides exist to attach column mappings; the property createrId maps to the column
    // create_user_id.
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

    /**
     * @JoinColumn 指定在本表创建外键列，标记 name = 指定外键列名,referencedColumnName=关联的列
     * 表（指被关联的表）
     * @ManyToOne 标记是被关联对象并指定连接类型是多对一，targetEntity= 该字段属性类型.class（java类）
     * @LazyToOne(LazyToOneOption.NO_PROXY) 会自动关联仅在延迟加载
     * 未指定cascade=CascadeType.ALL,用save()方法时，如当前对象的关联对象不受hibernate管理，
     * 则hibernate会报找不到对象
     */
    @JsonView(View.class)
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "account_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Account getAccount() {
        // account_id is mapped both here and by getAccountId, and insertable and updatable are
        // false here, so only accountId writes the column. No foreign key constraint is generated,
        // and LAZY with NO_PROXY defers loading the Account until this getter is first used.
        return account;
    }

    @Override
    public String toString() {
        // Only the id, username, accountId and type are printed, so calling toString never loads
        // the lazy Account.
        return "AccountLogin{" +
                " accountLoginId=" + accountLoginId +
                ", username=\'" + username + '\'' +
                ", accountId=" + accountId +
                ", type=" + type +
                '}';
    }


    @JsonView(View.class)
    public void setAccount(Account account) {
        // Setting the account does not change the stored account_id; set accountId as well to keep
        // the two in step.
        this.account = account;
    }

}
