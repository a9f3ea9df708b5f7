/*
 * Builds and runs two native SQL exports of one tenant's roles. The first joins each role to its
 * resource sets, their resources and the service packages holding those sets; the second joins
 * each role to its users and their accounts. Both methods follow the same steps: fixed SELECT
 * text, a WHERE tail assembled from the optional Export filter, parameter binds that mirror
 * exactly the clauses appended, then Hibernate scalar typing and an alias-to-bean transform into
 * the result DTO.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.RoleModel;
import com.calnelor.dao.CustomizedRoleDao;
import com.calnelor.domain.tenant.RoleExportDto;
import com.calnelor.domain.tenant.RoleRelAccountExportDto;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.query.NativeQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Pageable;
import org.springframework.util.CollectionUtils;

public class CustomizedRoleDaoImpl implements CustomizedRoleDao {

    private final static Logger logger = LoggerFactory.getLogger(CustomizedRoleDaoImpl.class);

    /**
     * Injected by the persistence container; both methods create their native queries on it, so
     * they run in the caller's persistence context.
     */
    @PersistenceContext
    private EntityManager entityManager;


    @Override
    public List<RoleExportDto> findRolesResourcesetRel(Long tenantId, RoleModel.Request.Export query,Pageable pageable) {
        final StringBuilder selectBuilder = new StringBuilder();
        // Names and codes are wrapped in IF(x IS NULL,'',x), so the DTO gets empty strings instead
        // of null for them, while ids stay null when a LEFT JOIN finds no match. DISTINCT
        // collapses rows that differ only in unselected join columns, such as one package bound to
        // the tenant through several h rows. WHERE 1=1 lets every filter start with " and".
        selectBuilder.append("SELECT DISTINCT ")
                .append("a.role_id as roleId," )
                .append("IF(a.role_name IS NULL,'',a.role_name) ")
                .append(" as roleName,")
                .append("IF(a.role_code IS NULL,'',a.role_code) ")
                .append(" as roleCode,")
                .append("c.resourceset_id as resourcesetId,")
                .append("IF(c.resourceset_name IS NULL,'',c.resourceset_name) ")
                .append(" as resourcesetName,")
                .append("IF(c.resourceset_code IS NULL,'',c.resourceset_code) ")
                .append(" as resourcesetCode,")
                .append("e.resource_id as resourceId,")
                .append("IF(e.resource_name IS NULL,'',e.resource_name) ")
                .append(" as resourceName,")
                .append("IF(e.resource_code IS NULL,'',e.resource_code) ")
                .append(" as resourceCode,")
                .append("g.service_package_id as servicePackageId,")
                .append("IF(g.service_package_name IS NULL,'',g.service_package_name) ")
                .append(" as servicePackageName,")
                .append("IF(g.service_package_code IS NULL,'',g.service_package_code) ")
                .append(" as servicePackageCode ")
                .append("FROM ")
                .append("sys_role a ")
                .append("LEFT JOIN sys_role_resourceset_rel b ON a.role_id = b.role_id ")
                .append("LEFT JOIN sys_resourceset c ON c.resourceset_id = b.resouseset_id ")
                .append("LEFT JOIN sys_resourceset_resource_rel d ON c.resourceset_id = d.resourceset_id ")
                .append("LEFT JOIN sys_resource e ON e.resource_id = d.resource_id ")
                .append("LEFT JOIN bss_service_resourceset_rel f ON c.resourceset_id = f.resourceset_id ")
                .append("LEFT JOIN bss_service_package g ON g.service_package_id = f.service_package_id ")
                .append("LEFT JOIN bss_company_service_rel h ON h.service_package_id = f.service_package_id ")
                .append("WHERE 1=1");

        final StringBuilder queryBuilder = new StringBuilder();
        // The one :tenantId parameter serves both conditions. Because h.tenant_id must equal it,
        // rows where the LEFT JOIN to h found nothing are dropped, so only roles whose resource
        // sets reach a service package bound to this tenant appear.
        queryBuilder.append(" and h.tenant_id = :tenantId").append(" and a.tenant_id = :tenantId");
        if (query != null) {
            // A non-empty id list overrides everything: code, name, search key and status are then
            // neither appended nor bound.
            if (!CollectionUtils.isEmpty(query.getIds())) {
                queryBuilder.append(" and a.role_id in (:ids)");
            } else{
                // An exact role code beats the search key for the code column. Without a code, the
                // search key matches code or name, or only code when an exact name is also given,
                // for example roleName "Admin" plus searchKey "sys" gives role_code like 'sys%'
                // and role_name = 'Admin'.
                if (StringUtils.isNotBlank(query.getRoleCode())) {
                    queryBuilder.append(" and a.role_code = :roleCode");
                } else if(StringUtils.isNotBlank(query.getSearchKey())){
                    queryBuilder.append(StringUtils.isBlank(query.getRoleName()) ? " and (a.role_code like :searchKey or a.role_name like :searchKey)" : " and a.role_code like :searchKey");
                }
                // An exact name beats the search key for the name column. The like on name is only
                // added here when a code was given, because the no-code case already covered the
                // name above.
                if (StringUtils.isNotBlank(query.getRoleName())) {
                    queryBuilder.append(" and a.role_name = :roleName");
                } else if(StringUtils.isNotBlank(query.getSearchKey()) && StringUtils.isNotBlank(query.getRoleCode())){
                    queryBuilder.append(" and a.role_name like :searchKey");
                }
                // Status is an extra filter that combines with any of the code, name or search-key
                // cases.
                if(null != query.getStatus()){
                    queryBuilder.append(" and a.status = :status");
                }
            }

        }
        selectBuilder.append(queryBuilder);

        final String selectHql = selectBuilder.toString();
        logger.info("selectHQL = {}", selectHql);
        // Each named parameter in the text must be bound before execution, and JPA rejects binding
        // a name the text does not contain, so the binds below must follow the same conditions
        // used to append clauses.
        final Query selectQuery = entityManager.createNativeQuery(selectHql);
        selectQuery.setParameter("tenantId", tenantId);
        if (query != null) {
            if (!CollectionUtils.isEmpty(query.getIds())) {
                selectQuery.setParameter("ids", query.getIds());
            } else {
                // Names and codes are bound only when non-blank, matching the exact-match clauses
                // appended above.
                if (StringUtils.isNotBlank(query.getRoleName()) || StringUtils.isNotBlank(query.getRoleCode())) {
                    if (StringUtils.isNotBlank(query.getRoleName())) {
                        selectQuery.setParameter("roleName", query.getRoleName());
                    }
                    if (StringUtils.isNotBlank(query.getRoleCode())) {
                        selectQuery.setParameter("roleCode", query.getRoleCode());
                    }
                }
                // searchKey is used whenever the role name or the role code is not given
                if(StringUtils.isNotBlank(query.getSearchKey()) && (StringUtils.isBlank(query.getRoleName()) || StringUtils.isBlank(query.getRoleCode()))){
                    // The appended % makes a prefix match, so "adm" becomes "adm%" and matches
                    // "admin" but not "sysadm".
                    selectQuery.setParameter("searchKey", query.getSearchKey()+"%");
                }
                if(null != query.getStatus()){
                    selectQuery.setParameter("status", query.getStatus());
                }
            }

        }
        // unwrap returns Hibernate's view of the same query, so the scalars and transformer set
        // here take effect when selectQuery runs.
        NativeQuery nativeQuery = selectQuery.unwrap(NativeQuery.class);
        // addScalar fixes the Java type of each alias, with ids as Long, and restricts results to
        // these aliases. aliasToBean then fills RoleExportDto by alias name, so every alias must
        // match a property of the DTO.
        nativeQuery .addScalar("roleId", StandardBasicTypes.LONG)
                .addScalar("roleName",StandardBasicTypes.STRING)
                .addScalar("roleCode",StandardBasicTypes.STRING)
                .addScalar("resourceId",StandardBasicTypes.LONG)
                .addScalar("resourceName",StandardBasicTypes.STRING)
                .addScalar("resourceCode",StandardBasicTypes.STRING)
                .addScalar("resourcesetId",StandardBasicTypes.LONG)
                .addScalar("resourcesetName",StandardBasicTypes.STRING)
                .addScalar("resourcesetCode",StandardBasicTypes.STRING)
                .addScalar("servicePackageId",StandardBasicTypes.LONG)
                .addScalar("servicePackageName",StandardBasicTypes.STRING)
                .addScalar("servicePackageCode",StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(RoleExportDto.class));
        // Returns one DTO per distinct row; an empty list when nothing matches.
        return selectQuery.getResultList();
    }

    @Override
    public List<RoleRelAccountExportDto> findRolesRelAccount(Long tenantId, RoleModel.Request.Export query, Pageable pageable)  {
        final StringBuilder selectBuilder = new StringBuilder();
        // No DISTINCT here: a role linked to three users yields three rows, one per user. Names,
        // contact fields and codes are null-coalesced to empty strings as in the first query.
        selectBuilder.append("SELECT ")
                .append("a.role_id as roleId,")
                .append("IF(a.role_name IS NULL,'',a.role_name) as roleName,")
                .append("IF(a.role_code IS NULL,'',a.role_code) as roleCode,")
                .append("IF(d.email IS NULL,'',d.email) as email,")
                .append("IF(d.tel_phone IS NULL,'',d.tel_phone) as telPhone,")
                .append("IF(d.username IS NULL,'',d.username) as username,")
                .append("IF(c.user_name IS NULL,'',c.user_name) as realName ")
                .append("FROM sys_role a ")
                .append("LEFT JOIN sys_role_user_rel b ON a.role_id = b.role_id ")
                .append("LEFT JOIN sys_user c ON c.user_id = b.user_id ")
                .append("LEFT JOIN sys_sass_account d ON c.account_id = d.account_id ")
                .append("WHERE 1=1");

        final StringBuilder queryBuilder = new StringBuilder();
        // Requiring c.tenant_id to equal the tenant drops roles with no linked user in that
        // tenant, since the LEFT JOIN leaves c.tenant_id null for them.
        queryBuilder.append(" and a.tenant_id = :tenantId").append(" and c.tenant_id = :tenantId");
        if (query != null) {
            // The filter rules match those of findRolesResourcesetRel clause for clause; a change
            // to one method's filtering needs the same change in the other, including its binds.
            if (!CollectionUtils.isEmpty(query.getIds())) {
                queryBuilder.append(" and a.role_id in (:ids)");
            } else{
                if (StringUtils.isNotBlank(query.getRoleCode())) {
                    queryBuilder.append(" and a.role_code = :roleCode");
                } else if(StringUtils.isNotBlank(query.getSearchKey())){
                    queryBuilder.append(StringUtils.isBlank(query.getRoleName()) ? " and (a.role_code like :searchKey or a.role_name like :searchKey)" : " and a.role_code like :searchKey");
                }
                if (StringUtils.isNotBlank(query.getRoleName())) {
                    queryBuilder.append(" and a.role_name = :roleName");
                } else if(StringUtils.isNotBlank(query.getSearchKey()) && StringUtils.isNotBlank(query.getRoleCode())){
                    queryBuilder.append(" and a.role_name like :searchKey");
                }
                if(null != query.getStatus()){
                    queryBuilder.append(" and a.status = :status");
                }
            }

        }
        selectBuilder.append(queryBuilder);

        final String selectHql = selectBuilder.toString();
        logger.info("selectHQL = {}", selectHql);
        final Query selectQuery = entityManager.createNativeQuery(selectHql);
        selectQuery.setParameter("tenantId", tenantId);
        if (query != null) {
            if (!CollectionUtils.isEmpty(query.getIds())) {
                selectQuery.setParameter("ids", query.getIds());
            } else {
                if (StringUtils.isNotBlank(query.getRoleName()) || StringUtils.isNotBlank(query.getRoleCode())) {
                    if (StringUtils.isNotBlank(query.getRoleName())) {
                        selectQuery.setParameter("roleName", query.getRoleName());
                    }
                    if (StringUtils.isNotBlank(query.getRoleCode())) {
                        selectQuery.setParameter("roleCode", query.getRoleCode());
                    }
                }
                // searchKey is used whenever the role name or the role code is not given
                if(StringUtils.isNotBlank(query.getSearchKey()) && (StringUtils.isBlank(query.getRoleName()) || StringUtils.isBlank(query.getRoleCode()))){
                    selectQuery.setParameter("searchKey", query.getSearchKey()+"%");
                }
                if(null != query.getStatus()){
                    selectQuery.setParameter("status", query.getStatus());
                }
            }

        }
        NativeQuery nativeQuery = selectQuery.unwrap(NativeQuery.class);
        // Aliases must match RoleRelAccountExportDto properties; realName comes from the user row
        // and username from the account row.
        nativeQuery .addScalar("roleId",StandardBasicTypes.LONG)
                .addScalar("roleName",StandardBasicTypes.STRING)
                .addScalar("roleCode",StandardBasicTypes.STRING)
                .addScalar("email",StandardBasicTypes.STRING)
                .addScalar("telPhone",StandardBasicTypes.STRING)
                .addScalar("username",StandardBasicTypes.STRING)
                .addScalar("realName",StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(RoleRelAccountExportDto.class));
        // Returns one DTO per role-user row, or an empty list when nothing matches.
        return selectQuery.getResultList();
    }
}
