/*
 * Reads a tenant's enabled service packages, resource sets and resources with native SQL and
 * returns them either as one flat joined row list or as tree nodes, one level per method. In the
 * node lists, packages get ids "PG_<id>", sets "RS_<id>" and resources "RC_<id>". A child's
 * parentKey uses its parent's prefix, so a set in package 7 has parentKey "PG_7", equal to that
 * package node's id. The key values from one level are the ids the next level's method filters on.
 * All queries share the injected EntityManager and bind status 1 as the enabled value.
 */
package com.calnelor.dao.impl;

import com.calnelor.dao.CustomizedServicePackageDao;
import com.calnelor.data.transform.UnderlineToBeanResultTransformer;
import com.calnelor.domain.TreeNode;
import com.calnelor.domain.resource.ServiceResourceSetResourceDTO;

import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.hibernate.query.NativeQuery;
import org.hibernate.query.internal.NativeQueryImpl;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomizedServicePackageDaoImpl implements CustomizedServicePackageDao {


    private static final Logger logger = LoggerFactory.getLogger(CustomizedServicePackageDaoImpl.class);


    /**
     * The persistence container injects this; every method builds its native queries on it.
     */
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public List<ServiceResourceSetResourceDTO> tree(final Long tenantId) {

        // The single :status parameter is bound once and checked against every joined table, so
        // each of them must hold 1.
        Integer enableStatus = 1;

        StringBuilder selectBuilder = new StringBuilder();
        // DISTINCT collapses rows that repeat, for example when a package is linked to the tenant
        // more than once.
        selectBuilder.append("select DISTINCT");
        selectBuilder.append(" b.service_package_id,b.service_package_name,b.service_package_code ");
        // IF turns a null set code into an empty string, so the DTO gets '' rather than null. Both
        // IF and the backtick quoting below are MySQL syntax.
        selectBuilder.append(",IF(d.resourceset_code IS NULL,'',d.resourceset_code) resourceset_code,d.resourceset_id,d.resourceset_name ");
        selectBuilder.append(",f.resource_code,f.resource_id,f.resource_name,f.app_id as resource_app_id ");
        selectBuilder.append("from bss_company_service_rel a ");
        selectBuilder.append("left join bss_service_package b on a.service_package_id=b.service_package_id ");
        selectBuilder.append("left join bss_service_resourceset_rel c on b.service_package_id=c.service_package_id ");
        selectBuilder.append("left join sys_resourceset d on c.resourceset_id = d.resourceset_id ");
        selectBuilder.append("LEFT JOIN sys_resourceset_resource_rel e on d.resourceset_id = e.resourceset_id ");
        selectBuilder.append("LEFT JOIN sys_resource f on e.resource_id= f.resource_id ");
        selectBuilder.append("where a.tenant_id=:tenantId ");
        // Because these status tests sit in WHERE, any row where a left join found no match has a
        // null status and is dropped. Only rows with a matching package, set and resource remain.
        selectBuilder.append("and a.status=:status and b.status=:status and d.status=:status and f.status=:status");

        Query selectQuery = entityManager.createNativeQuery(selectBuilder.toString());
        selectQuery.setParameter("tenantId", tenantId);
        selectQuery.setParameter("status",enableStatus);

        // Hibernate's native query is unwrapped to attach a transformer. That transformer fills
        // the DTO from the underscore-named column aliases instead of returning Object arrays.
        selectQuery.unwrap(NativeQueryImpl.class)
                .setResultTransformer(new UnderlineToBeanResultTransformer(ServiceResourceSetResourceDTO.class) );
        List<ServiceResourceSetResourceDTO> result = selectQuery.getResultList();
        return result;
    }
    @Override
    public List<TreeNode> treePackageNodeList(final Long tenantId) {

        Integer enableStatus = 1;
        StringBuilder selectBuilder = new StringBuilder();
        selectBuilder.append("select DISTINCT ");
        // Backticks quote the aliases because key is a reserved word in MySQL. Package 7 gives id
        // "PG_7" and key 7.
        selectBuilder.append(" CONCAT('PG_', b.service_package_id) as `id`, b.service_package_id as `key`, b.service_package_name as title ");
        selectBuilder.append(" from bss_company_service_rel a ");
        selectBuilder.append(" left join bss_service_package b on a.service_package_id=b.service_package_id ");
        selectBuilder.append(" where a.tenant_id=:tenantId ");
        selectBuilder.append(" and a.status=:status and b.status=:status ");


        Query selectQuery = entityManager.createNativeQuery(selectBuilder.toString());
        selectQuery.setParameter("tenantId", tenantId);
        selectQuery.setParameter("status",enableStatus);

         // addScalar fixes the Java type of each alias, so aliasToBean gets Long and String values
         // for TreeNode's properties rather than whatever type the JDBC driver returns.
         List<TreeNode> result  = selectQuery.unwrap(NativeQuery.class)
                .addScalar("key", StandardBasicTypes.LONG)
                .addScalar("id", StandardBasicTypes.STRING)
                .addScalar("title", StandardBasicTypes.STRING)
                 .setResultTransformer(Transformers.aliasToBean(TreeNode.class))
                .getResultList();

        return result;
    }
    @Override
    public List<TreeNode> treeResourcesetNodeList(final Collection<Long> packageServiceIds) {

        Integer enableStatus = 1;
        StringBuilder selectBuilder = new StringBuilder();
        // The set's own row supplies the title, and the link row supplies key, pid and parentKey.
        // Set 12 in package 7 yields id "RS_12", key 12, pid 7 and parentKey "PG_7".
        selectBuilder.append("select DISTINCT CONCAT('RS_', b.resourceset_id) as `id`,b.resourceset_id as `key`,a.resourceset_name as title");
        selectBuilder.append(",b.service_package_id as pid, CONCAT('PG_', b.service_package_id) as `parentKey` ");
        selectBuilder.append("from sys_resourceset a ");
        selectBuilder.append(" left join bss_service_resourceset_rel b on a.resourceset_id=b.resourceset_id ");
        // The collection is bound as a list parameter and expanded into the IN clause. A set
        // linked to several of the given packages returns one row per package.
        selectBuilder.append(" where b.service_package_id in (:packageServiceIds ) and a.status=:status ");

        Query selectQuery = entityManager.createNativeQuery(selectBuilder.toString());
        selectQuery.setParameter("packageServiceIds", packageServiceIds);
        selectQuery.setParameter("status",enableStatus);

        // Compared with the package level, pid and parentKey are added as scalars so each node
        // carries its parent link.
        List<TreeNode> result  = selectQuery.unwrap(NativeQuery.class)
                .addScalar("key", StandardBasicTypes.LONG)
                .addScalar("id", StandardBasicTypes.STRING)
                .addScalar("title", StandardBasicTypes.STRING)
                .addScalar("pid", StandardBasicTypes.LONG)
                .addScalar("parentKey", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(TreeNode.class))
                .getResultList();


        return result;
    }
    @Override
    public List<TreeNode> treeResourceNodeList(final Collection<Long> resourcesetIds) {

        Integer enableStatus = 1;
        StringBuilder selectBuilder = new StringBuilder();
        // Resource 30 in set 12 yields id "RC_30", key 30, pid 12 and parentKey "RS_12", which
        // matches the set node's id.
        selectBuilder.append("select DISTINCT CONCAT('RC_', b.resource_id) as `id`,b.resource_id as `key`,a.resource_name as title");
        selectBuilder.append(",b.resourceset_id as pid, ");
        selectBuilder.append(" CONCAT('RS_', b.resourceset_id) as `parentKey`");
        selectBuilder.append(" from sys_resource a ");
        selectBuilder.append(" left join sys_resourceset_resource_rel b on a.resource_id=b.resource_id ");
        // Only the resource's own status is tested here, not the status of its set.
        selectBuilder.append(" where b.resourceset_id in (:resourcesetIds )  and a.status=:status");

        Query selectQuery = entityManager.createNativeQuery(selectBuilder.toString());
        selectQuery.setParameter("resourcesetIds",resourcesetIds);
        selectQuery.setParameter("status",enableStatus);

        List<TreeNode> result  = selectQuery.unwrap(NativeQuery.class)
                .addScalar("key", StandardBasicTypes.LONG)
                .addScalar("id", StandardBasicTypes.STRING)
                .addScalar("title", StandardBasicTypes.STRING)
                .addScalar("pid", StandardBasicTypes.LONG)
                .addScalar("parentKey", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(TreeNode.class))
                .getResultList();
        return result;
    }


}
