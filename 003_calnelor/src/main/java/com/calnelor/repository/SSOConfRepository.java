/*
 * Reads and writes single sign-on configuration rows through jOOQ. The query methods share
 * buildCondition, so page and list filter the same way, while getEnabledByTenantId joins the
 * tenant table to add tenant code and name to the result. The write methods fill audit columns
 * from UserInfoHolder.currentUser(), so save, update and changeStatus need a current user in
 * context.
 */
package com.calnelor.repository;

import com.calnelor.api.model.sso.SsoConfModel;
import com.calnelor.dto.sso.SsoConfDto;
import com.calnelor.jooq.tables.pojos.SsoConf;
import com.calnelor.tenant.security.core.context.UserInfoHolder;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;

import static com.calnelor.jooq.Tables.BSS_TENANT;
import static com.calnelor.jooq.Tables.SSO_CONF;

@Repository
public class SSOConfRepository {
    private final DSLContext dsl;

    public SSOConfRepository(DSLContext dsl) {
        this.dsl = dsl;
    }

    /**
     * Starts from an always-true condition so each supplied filter can be ANDed on. A blank name,
     * null values or an empty list add nothing, and an empty query matches every row. Example:
     * name "corp" and tenantId 7 give NAME LIKE '%corp%' AND TENANT_ID = 7. When tenantId and
     * tenantIds are both set, both apply, so a row must satisfy each.
     */
    private Condition buildCondition(SsoConfModel.Request.Query query) {
        Condition condition = DSL.trueCondition();
        if (StringUtils.isNotBlank(query.getName())) {
            condition = condition.and(SSO_CONF.NAME.like(DSL.concat("%", query.getName(), "%")));
        }
        if (query.getTenantId() != null) {
            condition = condition.and(SSO_CONF.TENANT_ID.eq(query.getTenantId()));
        }
        if (CollectionUtils.isNotEmpty(query.getTenantIds())) {
            condition = condition.and(SSO_CONF.TENANT_ID.in(query.getTenantIds()));
        }
        if (query.getStatus() != null) {
            condition = condition.and(SSO_CONF.STATUS.eq(query.getStatus()));
        }
        if (query.getProtocolType() != null) {
            condition = condition.and(SSO_CONF.PROTOCOL_TYPE.eq(query.getProtocolType()));
        }
        return condition;
    }

    /**
     * Runs two queries with the same condition. The first fetches one page of rows ordered by ID,
     * so pages keep a fixed order between requests. The second counts every match to give the page
     * total. For page index 2 with size 20, the offset is 40.
     */
    public Page<SsoConf> page(SsoConfModel.Request.Query query, Pageable pageable) {
        Condition condition = buildCondition(query);
        List<SsoConf> records = dsl
                .selectFrom(SSO_CONF)
                .where(condition)
                .orderBy(SSO_CONF.ID.asc())
                .limit(pageable.getPageSize())
                .offset(pageable.getOffset())
                .fetchInto(SsoConf.class);
        int total = dsl.fetchCount(dsl.selectFrom(SSO_CONF).where(condition));
        return new PageImpl<>(records, pageable, total);
    }

    /**
     * Uses the same filters as page but returns every match, with no ordering or limit.
     */
    public List<SsoConf> list(SsoConfModel.Request.Query query) {
        Condition condition = buildCondition(query);
        return dsl.selectFrom(SSO_CONF).where(condition)
                .fetchInto(SsoConf.class);
    }

    /**
     * The inner join means a configuration whose tenant row is missing is not returned. The query
     * has no ORDER BY, so if a tenant has several enabled rows, findFirst takes whichever the
     * database returns first.
     */
    public Optional<SsoConfDto> getEnabledByTenantId(Long tenantId) {
        // status 1 marks an enabled configuration
        return dsl
                .select(SSO_CONF.fields())
                .select(BSS_TENANT.TENANT_CODE, BSS_TENANT.TENANT_NAME)
                .from(SSO_CONF).innerJoin(BSS_TENANT).on(SSO_CONF.TENANT_ID.eq(BSS_TENANT.TENANT_ID))
                .where(SSO_CONF.TENANT_ID.eq(tenantId)).and(SSO_CONF.STATUS.eq(1))
                .fetchInto(SsoConfDto.class).stream().findFirst();
    }

    /**
     * fetchOptionalInto gives an empty Optional when no row has this id.
     */
    public Optional<SsoConf> findById(Long id) {
        return dsl.selectFrom(SSO_CONF).where(SSO_CONF.ID.eq(id))
                .fetchOptionalInto(SsoConf.class);
    }

    /**
     * Matches the name exactly within one tenant, unlike the LIKE filter in buildCondition. jOOQ's
     * fetchOptional throws if more than one row matches.
     */
    public Optional<SsoConf> findByTenantIdAndName(Long tenantId, String name) {
        return dsl.selectFrom(SSO_CONF)
                .where(SSO_CONF.TENANT_ID.eq(tenantId).and(SSO_CONF.NAME.eq(name)))
                .fetchOptionalInto(SsoConf.class);
    }

    public void save(SsoConfModel.Request.Save save) {
        // One timestamp and one user id feed both the created and modified columns, so a new row's
        // two audit pairs are equal.
        LocalDateTime now = LocalDateTime.now();
        String userId = UserInfoHolder.currentUser().getId().toString();
        // The id comes from SnowflakeGenerator rather than from the database, and the protocol
        // type is stored by its enum name.
        dsl.insertInto(SSO_CONF)
                .set(SSO_CONF.ID, SnowflakeGenerator.id())
                .set(SSO_CONF.NAME, save.getName())
                .set(SSO_CONF.TENANT_ID, save.getTenantId())
                .set(SSO_CONF.PROTOCOL_TYPE, save.getProtocolType().name())
                .set(SSO_CONF.STATUS, save.getStatus())
                .set(SSO_CONF.AUTHORIZE_URL, save.getAuthorizeUrl())
                .set(SSO_CONF.USER_INFO_URL, save.getUserInfoUrl())
                .set(SSO_CONF.LOGIN_OFF_URL, save.getLoginOffUrl())
                .set(SSO_CONF.CALLBACK_URL, save.getCallbackUrl())
                .set(SSO_CONF.CALLBACK_REDIRECT_URI, save.getCallbackRedirectUri())
                .set(SSO_CONF.CERTIFICATE, save.getCertificate())
                .set(SSO_CONF.EXTEND_CONFIG, save.getExtendConfig())
                .set(SSO_CONF.CREATED_AT, now)
                .set(SSO_CONF.CREATED_BY, userId)
                .set(SSO_CONF.MODIFIED_AT, now)
                .set(SSO_CONF.MODIFIED_BY, userId)
                .execute();
    }

    /**
     * Tenant and protocol type are never changed here. Every other listed column is overwritten
     * with the request's value, so a null field in the request writes NULL. An id with no row
     * updates nothing.
     */
    public void update(Long id, SsoConfModel.Request.Update update) {
        dsl.update(SSO_CONF)
                .set(SSO_CONF.NAME, update.getName())
                .set(SSO_CONF.STATUS, update.getStatus())
                .set(SSO_CONF.AUTHORIZE_URL, update.getAuthorizeUrl())
                .set(SSO_CONF.USER_INFO_URL, update.getUserInfoUrl())
                .set(SSO_CONF.LOGIN_OFF_URL, update.getLoginOffUrl())
                .set(SSO_CONF.CALLBACK_URL, update.getCallbackUrl())
                .set(SSO_CONF.CALLBACK_REDIRECT_URI, update.getCallbackRedirectUri())
                .set(SSO_CONF.CERTIFICATE, update.getCertificate())
                .set(SSO_CONF.EXTEND_CONFIG, update.getExtendConfig())
                .set(SSO_CONF.MODIFIED_AT, LocalDateTime.now())
                .set(SSO_CONF.MODIFIED_BY, UserInfoHolder.currentUser().getId().toString())
                .where(SSO_CONF.ID.eq(id))
                .execute();
    }

    /**
     * Changes only the status and the modification audit columns, leaving the other settings as
     * they are.
     */
    public void changeStatus(Long id, Integer status) {
        dsl.update(SSO_CONF)
                .set(SSO_CONF.STATUS, status)
                .set(SSO_CONF.MODIFIED_AT, LocalDateTime.now())
                .set(SSO_CONF.MODIFIED_BY, UserInfoHolder.currentUser().getId().toString())
                .where(SSO_CONF.ID.eq(id))
                .execute();
    }

    /**
     * Removes the row outright. A missing id deletes nothing and raises no error.
     */
    public void delete(Long id) {
        dsl.delete(SSO_CONF).where(SSO_CONF.ID.eq(id)).execute();
    }
}
