/*
 * A JPA entity for the bss_in_user_app_rel table, which links an internal user to an app. The
 * userId and appId columns are written through scalar properties, and the App and User
 * associations reuse those columns as lazy, read-only joins. Equality depends only on the (userId,
 * appId) pair, not the generated id.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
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

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * Skips the lazy-loading helper properties Hibernate adds, so Jackson does not try to serialize
 * them; ignoreUnknown lets JSON with extra fields still deserialize.
 */
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_in_user_app_rel")
public class UserApp implements Serializable {

    private Long id;

    private Long userId;

    private Long appId;

    @JsonIgnore
    private App app;

    @JsonIgnore
    private User user;


    public UserApp() {
    }

    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return id;
    }


    @Basic
    @Column(name = "in_user_id", nullable = false)
    public Long getUserId() {
        return userId;
    }


    @Basic
    @Column(name = "app_id", nullable = false)
    public Long getAppId() {
        return appId;
    }

    // Joins on the app_id column of App's table; insertable and updatable false leave that column
    // owned by getAppId.
    @LazyToOne(value = LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "app_id",
            insertable = false,
            updatable = false,
            referencedColumnName = "app_id",
            foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public App getApp() {
        return app;
    }

    // Joins in_user_id to the user_id column of User's table, read-only like the app join.
    @LazyToOne(value = LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "in_user_id",
            insertable = false,
            updatable = false,
            referencedColumnName = "user_id",
            foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public User getUser() {
        return user;
    }

    // Two rows with the same userId and appId are equal whatever their ids, so a Set keeps only
    // one link per user and app pair.
    @Override

    public boolean equals(Object o) {

        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        UserApp userApp = (UserApp) o;

        return Objects.equals(userId, userApp.userId) &&

                Objects.equals(appId, userApp.appId);

    }


    // Leaving out the id keeps the hash stable when the generator assigns it at persist. A link
    // for user 1 and app 2 therefore stays findable in a HashSet after saving.
    @Override

    public int hashCode() {

        return Objects.hash(userId, appId);

    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    @JsonIgnore
    public void setApp(App app) {
        this.app = app;
    }

    @JsonIgnore
    public void setUser(User user) {
        this.user = user;
    }
}
