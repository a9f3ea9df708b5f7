/*
 * Reads service api rows joined with their linked resource ids through native SQL and splits them
 * by url. One method returns urls with no path variable, the other urls that contain one. Both
 * share the same base query and differ only in a like or not like on a brace pattern.
 */
package com.calnelor.dao.impl;

import com.calnelor.dao.ServiceApiExtendDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.dto.resource.ServiceApiResourceCodeVo;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class ServiceApiExtendDaoImpl extends AbstractDefaultJpaRepositoryImpl implements ServiceApiExtendDao {

    /**
     * service api 及其关联的资源; 含通配符(路径变量 {xxx})的 url 以 pathVariable 区分
     */
    private static final String QUERY_SERVICE_API_RESOURCE = "SELECT ssa.service_api_url, ssa.request_method, ssa.app_id, ssa.route_id, srar.resource_id" +
            " FROM sys_service_api ssa" +
            " INNER JOIN sys_resource_api_rel srar ON ssa.service_api_id = srar.service_api_id where 1=1 ";

    /**
     * LIKE pattern matching any url that contains a '{'; e.g. /users/{id} matches and /users does
     * not.
     */
    private static final String PATH_VARIABLE = "%{%";

    @Override
    @Transactional(readOnly = true)
    public List<ServiceApiResourceCodeVo> getExactServiceApiResourceList() {
        // The base query ends with where 1=1 so this fragment can start with and.
        StringQuery query = StringQuery.builder()
                .query(QUERY_SERVICE_API_RESOURCE)
                .query(" and ssa.service_api_url not like :pathVariable")
                .param("pathVariable", PATH_VARIABLE).build();
        return super.findBySql(query, ServiceApiResourceCodeVo.class, true);
    }

    @Override
    @Transactional(readOnly = true)
    public List<ServiceApiResourceCodeVo> getPathVariableServiceApiResourceList() {
        // A row with a null url matches neither like nor not like, so neither method returns it.
        StringQuery query = StringQuery.builder()
                .query(QUERY_SERVICE_API_RESOURCE)
                .query(" and ssa.service_api_url like :pathVariable")
                .param("pathVariable", PATH_VARIABLE).build();
        return super.findBySql(query, ServiceApiResourceCodeVo.class, true);
    }
}
