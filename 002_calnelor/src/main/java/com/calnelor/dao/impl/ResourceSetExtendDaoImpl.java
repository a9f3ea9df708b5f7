/*
 * Builds paged native SQL over resource sets and their resources with the StringQuery builder and
 * hands the text and parameters to the inherited pagingSqlBy. Both methods read the same
 * ResourceSetQueryBo and append each filter as an optional and-clause after where 1=1.
 * pagingByResource returns one row per set–resource pair. pagingBy returns one row per set and
 * applies the resource filters in a subquery so that sets are not repeated.
 */
package com.calnelor.dao.impl;

import com.calnelor.bo.ResourceSetQueryBo;
import com.calnelor.dao.ResourceSetExtendDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.dto.resource.ResourceSetDTO;
import com.calnelor.dto.resource.ResourceSetResourceDTO;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;

@Repository
public class ResourceSetExtendDaoImpl extends AbstractDefaultJpaRepositoryImpl implements ResourceSetExtendDao {

    @Override
    public Page<ResourceSetResourceDTO> pagingByResource(Pageable pageable, ResourceSetQueryBo queryBo) {
        // Inner joins drop sets with no resources and repeat a set once per resource it holds, so
        // a page counts pairs, not sets: a set with three resources fills three rows. The
        // resourceset_* columns are renamed to resource_set_* aliases. Set filters test srs and
        // resource filters test sr in the same row.
        StringQuery query = StringQuery.builder()
                .query("SELECT  " +
                        " srs.resourceset_id as resource_set_id,   srs.resourceset_name as resource_set_name,  " +
                        " srs.resourceset_code as resource_set_code,   srs.`status`,   srs.app_id,   sr.resource_id," +
                        "   sr.resource_name,   sr.resource_code  " +
                        "  FROM  sys_resourceset srs " +
                        " inner JOIN  sys_resourceset_resource_rel srrr ON srs.resourceset_id = srrr.resourceset_id  " +
                        " inner JOIN sys_resource sr ON srrr.resource_id = sr.resource_id where 1=1 ")

                .predicateNotEmpty(queryBo.getResourceSetIds())
                .query(" and srs.resourceset_id in(:resourceSetIds)")
                .inParam("resourceSetIds", queryBo.getResourceSetIds())

                .predicateHasText(queryBo.getResourceSetName())
                .query(" and srs.resourceset_name like :resourceSetName")
                .likeParam("resourceSetName", queryBo.getResourceSetName())

                .predicateHasText(queryBo.getResourceSetCode())
                .query(" and srs.resourceset_code like :resourceSetCode")
                .likeParam("resourceSetCode", queryBo.getResourceSetCode())

                .predicateHasText(queryBo.getResourceName())
                .query(" and  sr.resource_name like :resourceName")
                .likeParam("resourceName", queryBo.getResourceName())

                .predicateHasText(queryBo.getResourceCode())
                .query(" and  sr.resource_code like :resourceCode")
                .likeParam("resourceCode", queryBo.getResourceCode())



                .predicateNotNull(queryBo.getAppId())
                .query(" and srs.app_id=:appId")
                .param("appId", queryBo.getAppId())

                .predicateNotNull(queryBo.getStatus())
                .query(" and srs.status=:status")
                .param("status", queryBo.getStatus())

                .build();

        return super.pagingSqlBy(pageable, query.getQuery(), query.getParams(), ResourceSetResourceDTO.class, Boolean.TRUE);
    }

    @Override
    public Page<ResourceSetDTO> pagingBy(Pageable pageable, ResourceSetQueryBo queryBo) {

        // The derived table rrids holds the distinct ids of sets that contain a resource matching
        // the resource name and code filters; its left joins keep sets with no resources when
        // neither filter is given. The fragment gated by predicate(true) closes the subquery on
        // every call and opens the outer where clause. The set-level filters after it therefore
        // test the joined-back sys_resourceset row, which appears once per set even when three of
        // its resources match.
        StringQuery query = StringQuery.builder()
                .query("SELECT rrset.resourceset_id as resource_set_id, rrset.resourceset_name as resource_set_name, rrset.resourceset_code as resource_set_code,rrset.app_id, rrset.`status` FROM sys_resourceset rrset  INNER JOIN " +
                        "(SELECT DISTINCT srs.resourceset_id FROM sys_resourceset srs  left  JOIN sys_resourceset_resource_rel srrr ON srs.resourceset_id = srrr.resourceset_id  left JOIN sys_resource sr ON srrr.resource_id = sr.resource_id where 1=1  ")
                .predicateHasText(queryBo.getResourceName())
                .query(" and  sr.resource_name like :resourceName")
                .likeParam("resourceName", queryBo.getResourceName())

                .predicateHasText(queryBo.getResourceCode())
                .query(" and  sr.resource_code like :resourceCode")
                .likeParam("resourceCode", queryBo.getResourceCode())

                .predicate(true)
                .query(" ) AS rrids ON rrset.resourceset_id = rrids.resourceset_id where 1=1 ")

                .predicateNotEmpty(queryBo.getResourceSetIds())
                .query(" and rrset.resourceset_id in(:resourceSetIds)")
                .inParam("resourceSetIds", queryBo.getResourceSetIds())

                .predicateHasText(queryBo.getResourceSetName())
                .query(" and rrset.resourceset_name like :resourceSetName")
                .likeParam("resourceSetName",queryBo.getResourceSetName())

                .predicateHasText(queryBo.getResourceSetCode())
                .query(" and rrset.resourceset_code like :resourceSetCode")
                .likeParam("resourceSetCode",queryBo.getResourceSetCode())


                .predicateNotNull(queryBo.getAppId())
                .query(" and rrset.app_id=:appId")
                .param("appId",queryBo.getAppId())

                .predicateNotNull(queryBo.getStatus())
                .query(" and rrset.status=:status")
                .param("status",queryBo.getStatus())


                .build();

        // A page here counts resource sets, not set–resource pairs.
        return super.pagingSqlBy(pageable, query.getQuery(), query.getParams(), ResourceSetDTO.class, Boolean.TRUE);
    }
}
