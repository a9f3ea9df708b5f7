/*
 * Read-only native-SQL lookups for resources, the service APIs bound to them, routes, and the
 * resources a user reaches through roles or through company service packages. Each method builds a
 * StringQuery from a base SELECT that ends in "where 1=1", appends " and ..." fragments with their
 * named parameters, and passes the result to findBySql or pagingSqlBy inherited from
 * AbstractDefaultJpaRepositoryImpl, along with the DTO class for the rows. The injected entity
 * manager is exposed through the overridden getEntityManager. The three user-oriented lookups
 * check their arguments and throw IllegalArgumentException before any query is built.
 */
package com.calnelor.dao.impl;

import com.calnelor.bo.ResourceQueryBo;
import com.calnelor.dao.ResourceExtendDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.dto.resource.ResourceDTO;
import com.calnelor.dto.resource.ResourceServiceApiDTO;
import com.calnelor.dto.resource.ServiceApiRouterDTO;
import com.calnelor.dto.resource.ServicePackageDTO;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Repository
public class ResourceExtendDaoImpl extends AbstractDefaultJpaRepositoryImpl implements ResourceExtendDao {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public EntityManager getEntityManager() {
        return entityManager;
    }

    /**
     * The self LEFT JOIN keeps top-level resources whose parent_id matches no row; parent_code is
     * then null. The trailing "where 1=1" lets every later filter start with " and".
     */
    public static final String QUERY_RESOURCE = "SELECT sr.resource_id,sr.resource_name, sr.resource_code, sr.app_id, pr.resource_code AS parent_code,sr.parent_id   FROM sys_resource sr " +
            "LEFT JOIN sys_resource pr ON sr.parent_id = pr.resource_id where 1=1 ";

    /**
     * Inner joins through sys_resource_api_rel keep only APIs linked to some resource. An API
     * linked to three resources comes back as three rows, one per resource_code.
     */
    public static final String QUERY_RESOURCE_SERVICE_API = "SELECT ssa.service_api_id," +
            "    ssa.service_api_name," +
            "    ssa.service_api_path AS path," +
            "    ssa.service_api_url," +
            "    ssa.route_id," +
            "    sr.app_id," +
            "    ssa.request_method," +
            "    sr.resource_code," +
            "    sr.resource_id" +
            "    FROM" +
            "    sys_service_api ssa" +
            "    INNER JOIN sys_resource_api_rel srar ON ssa.service_api_id = srar.service_api_id" +
            "    INNER JOIN sys_resource sr ON srar.resource_id = sr.resource_id where 1=1 ";


    @Transactional(readOnly = true)
    @Override
    public List<ServiceApiRouterDTO> findRouteAll() {
        // Reads every row of bss_route unfiltered, selecting only route_id and path.
        StringQuery query = StringQuery.builder()
                .query("select route_id,path from bss_route")
                .build();
        return findBySql(query, ServiceApiRouterDTO.class, true);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<ResourceDTO> pagingBy(Pageable pageable, ResourceQueryBo queryBo) {
        StringQuery query = StringQuery.builder()
                .query(QUERY_RESOURCE);
        // A non-empty resource-id list takes precedence over the other filters. When ids are
        // given, name, code and app id are not appended at all.
        if (!CollectionUtils.isEmpty(queryBo.getResourceIds())) {
            query.predicateNotEmpty(queryBo.getResourceIds())
                    .query("  and sr.resource_id in(:resourceIds)")
                    .inParam("resourceIds", queryBo.getResourceIds()).build();
        } else {
            // Name, code and app id are chained in that order, each fragment preceded by a
            // predicate call on the same value it binds. Name and code are bound through
            // likeParam, while app id is matched exactly.
            query = query.predicateHasText(queryBo.getResourceName())
                    .query(" and  sr.resource_name like :resourceName")
                    .likeParam("resourceName", queryBo.getResourceName())
                    .predicateHasText(queryBo.getResourceCode())
                    .query(" and  sr.resource_code like :resourceCode")
                    .likeParam("resourceCode", queryBo.getResourceCode())
                    .predicateNotNull(queryBo.getAppId())
                    .query(" and sr.app_id=:appId")
                    .param("appId", queryBo.getAppId()).build();
        }
        // Paging and sorting come from the pageable; the filtered SQL and its collected parameters
        // are passed separately.
        return super.pagingSqlBy(pageable, query.getQuery(), query.getParams(), ResourceDTO.class, true);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<ResourceServiceApiDTO> pagingByServiceApi(Pageable pageable, ResourceQueryBo queryBo) {
        StringQuery query = StringQuery.builder()
                .query(QUERY_RESOURCE_SERVICE_API);
        // Same id-first branching as pagingBy, but over the resource/service-API join, so the
        // aliases sr.resource_id, sr.resource_name and sr.app_id refer to the joined resource.
        if (!CollectionUtils.isEmpty(queryBo.getResourceIds())) {
            query = query.predicateNotEmpty(queryBo.getResourceIds())
                    .query("  and sr.resource_id in(:resourceIds)")
                    .inParam("resourceIds", queryBo.getResourceIds()).build();
        } else {
            query = query.predicateHasText(queryBo.getResourceName())
                    .query(" and  sr.resource_name like :resourceName")
                    .likeParam("resourceName", queryBo.getResourceName())
                    .predicateHasText(queryBo.getResourceCode())
                    .query(" and  sr.resource_code like :resourceCode")
                    .likeParam("resourceCode", queryBo.getResourceCode())
                    .predicateNotNull(queryBo.getAppId())
                    .query(" and sr.app_id=:appId")
                    .param("appId", queryBo.getAppId()).build();
        }
        return super.pagingSqlBy(pageable, query.getQuery(), query.getParams(), ResourceServiceApiDTO.class, true);
    }

    /**
     * 通过用户id 得到其角色关联的资源
     */
    @Override
    @Transactional(readOnly = true)
    public List<ResourceDTO> getUserRoleResourceCode(Long userId) {
        // Null or non-positive ids are rejected here, so the predicate(userId > 0) below is always
        // true by the time it runs.
        if (userId == null || userId <= 0) {
            throw new IllegalArgumentException("userId 不合法");
        }
        // The path goes user → roles → resource sets of each role → resources in those sets.
        // DISTINCT collapses a resource reached through two roles or two sets into one row.
        StringQuery query = StringQuery.builder()
                .query("select distinct sr.resource_id, sr.resource_code from sys_role_user_rel srur " +
                        "inner join sys_role_resourceset_rel srrr on srur.role_id = srrr.role_id " +
                        "inner join sys_resourceset_resource_rel srsrr on srsrr.resourceset_id = srrr.resouseset_id " +
                        "inner join sys_resource sr on sr.resource_id = srsrr.resource_id where 1=1 ")
                .predicate(userId > 0)
                .query("  and srur.user_id =:userId")
                .param("userId", userId).build();
        return super.findBySql(query, ResourceDTO.class, true);
    }

    @Override
    @Transactional(readOnly = true)
    public List<ServicePackageDTO> getServicePackIdByUserIdAndAppId(Long userId, Long appId) {
        // Both ids must be positive; the first invalid one found throws, and userId is checked
        // before appId.
        if (userId == null || userId <= 0) {
            throw new IllegalArgumentException("userId 不合法");
        }
        if (appId == null || appId <= 0) {
            throw new IllegalArgumentException("appId 不合法");
        }
        // Walks user → org structure → company → company's service packages → package, keeping
        // packages whose app_id matches. DISTINCT keeps one id when the user belongs to several
        // org structures of the same company.
        StringQuery query = StringQuery.builder()
                .query("  select  distinct  bcsr.service_package_id\n" +
                        " from   sys_org_user_rel sour \n " +
                        "inner join sys_org_struct sos on sour.org_struct_id = sos.org_struct_id  \n" +
                        " inner join bss_company bc on bc.company_id  = sos.company_id  \n" +
                        " inner join bss_company_service_rel bcsr on bcsr.company_id = bc.company_id  \n" +
                        " inner join bss_service_package  bsp on bsp.service_package_id = bcsr.service_package_id  where 1=1 ")
                .predicate(userId > 0)
                .query(" and sour.user_id =:userId")
                .param("userId", userId)
                .predicate(appId > 0)
                .query(" and bsp.app_id =:appId")
                .param("appId", appId)
                .build();
        return super.findBySql(query, ServicePackageDTO.class, true);
    }

    @Override
    @Transactional(readOnly = true)
    public List<ResourceDTO> getUserCompanyResourceByPackageIdList(List<Long> servicePackageList) {
        // A null or empty list throws, which also ensures the IN clause below is never rendered
        // with no values.
        if (CollectionUtils.isEmpty(servicePackageList)) {
            throw new IllegalArgumentException("servicePackageList 为空！");
        }
        // Maps service package ids → resource sets bound to those packages → resources in the
        // sets, with DISTINCT removing resources shared by several sets or packages.
        StringQuery query = StringQuery.builder()
                .query("  select distinct sr.resource_id, sr.resource_code \n" +
                        " from  sys_resourceset_resource_rel srsrr\n" +
                        " inner join  bss_service_resourceset_rel bsrr on srsrr.resourceset_id = bsrr.resourceset_id  \n " +
                        "inner join sys_resource sr on sr.resource_id = srsrr.resource_id  \n" +
                        " where 1=1 ")
                .predicate(!CollectionUtils.isEmpty(servicePackageList))
                .query(" and bsrr.service_package_id in (:servicePackageList) ")
                .inParam("servicePackageList", servicePackageList)
                .build();
        return super.findBySql(query, ResourceDTO.class, true);
    }

}
