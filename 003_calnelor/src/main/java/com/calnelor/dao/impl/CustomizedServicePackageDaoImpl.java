/*
 * Reads service packages, their resource sets and their resources for a tenant with native SQL
 * through the injected EntityManager, and shapes the rows into DTOs or TreeNode objects. tree
 * returns the fully joined rows from one query. The three node-list methods each return one tree
 * level. Ids are prefixed PG_, RS_ or RC_, and each child's parentKey repeats its parent's
 * prefixed id. Callers can pass package keys into treeResourcesetNodeList and resource set keys
 * into treeResourceNodeList. Every query filters some tables on status 1.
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
import org.springframework.stereotype.Repository;

@Repository
public class CustomizedServicePackageDaoImpl implements CustomizedServicePackageDao {

    private static final Logger logger = LoggerFactory.getLogger(CustomizedServicePackageDaoImpl.class);

    /**
     * A container-injected EntityManager that all four queries use to create their native SQL.
     */
    @PersistenceContext
    private EntityManager entityManager;


    @Override
    public List<ServiceResourceSetResourceDTO> tree(Long tenantId) {
        // The single status value is bound to every :status placeholder. The checks on d and f
        // therefore drop rows that have no resource set or resource, despite the left joins.
        Integer enableStatus = 1;
        // IF replaces a null resourceset_code with an empty string. DISTINCT removes the duplicate
        // rows that the chain of joins can produce.
        StringBuilder selectBuilder = new StringBuilder("select DISTINCT b.service_package_id,b.service_package_name,b.service_package_code ,IF(d.resourceset_code IS NULL,'',d.resourceset_code) resourceset_code," +
                "d.resourceset_id,d.resourceset_name ,f.resource_code,f.resource_id,f.resource_name,f.app_id as resource_app_id from bss_company_service_rel a left join " +
                "bss_service_package b on a.service_package_id=b.service_package_id left join bss_service_resourceset_rel c on " +
                "b.service_package_id=c.service_package_id left join sys_resourceset d on c.resourceset_id = d.resourceset_id " +
                "LEFT JOIN sys_resourceset_resource_rel e on d.resourceset_id = e.resourceset_id LEFT JOIN sys_resource f on e.resource_id= f.resource_id " +
                "where a.tenant_id=:tenantId and a.status=:status and b.status=:status and d.status=:status and f.status=:status");
        Query selectQuery = entityManager.createNativeQuery(selectBuilder.toString());
        selectQuery.setParameter("tenantId",tenantId);
        selectQuery.setParameter("status",enableStatus);
        // The query is unwrapped to Hibernate's NativeQueryImpl so that a result transformer can
        // be attached, making rows come back as ServiceResourceSetResourceDTO instead of Object
        // arrays.
        selectQuery.unwrap(NativeQueryImpl.class).
                setResultTransformer(new UnderlineToBeanResultTransformer(ServiceResourceSetResourceDTO.class));
        return selectQuery.getResultList();
    }

    @Override
    public List<TreeNode> treePackageNodeList(Long tenantId) {
        Integer enableStatus = 1;
        // Package 12 becomes id PG_12 with key 12. Every package gets the constant parentKey PG_0,
        // so all packages sit under one root. The key and id aliases are backtick-quoted because
        // KEY is a MySQL keyword.
        StringBuilder selectBuilder = new StringBuilder("select DISTINCT  CONCAT('PG_', b.service_package_id) as `id`, b.service_package_id as `key`, b.service_package_name as title," +
                "'PG_0' as  parentKey, 'SERVICE_PACKAGE' as type from bss_company_service_rel a  left join " +
                "bss_service_package b on a.service_package_id=b.service_package_id  where a.tenant_id=:tenantId  and a.status=:status and b.status=:status ");
        Query selectQuery = entityManager.createNativeQuery(selectBuilder.toString());
        selectQuery.setParameter("tenantId",tenantId);
        selectQuery.setParameter("status",enableStatus);
        // addScalar fixes each alias's Hibernate type, so key arrives as Long and the others as
        // String. aliasToBean then sets TreeNode properties by alias name, so the aliases must
        // match those property names.
        return selectQuery.unwrap(NativeQuery.class).addScalar("key", StandardBasicTypes.LONG)
                .addScalar("id", StandardBasicTypes.STRING)
                .addScalar("title", StandardBasicTypes.STRING)
                .addScalar("parentKey", StandardBasicTypes.STRING)
                .addScalar("type", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(TreeNode.class)).getResultList();
    }

    @Override
    public List<TreeNode> treeResourcesetNodeList(Collection<Long> packageServiceIds){
        Integer enableStatus = 1;
        // For resource set 7 linked to package 12, the row gets id RS_7, pid 12 and parentKey
        // PG_12, which matches that package's node id. A set linked to two packages gives two rows
        // with different parents.
        StringBuilder selectBuilder = new StringBuilder("select DISTINCT CONCAT('RS_', b.resourceset_id) as `id`,b.resourceset_id as `key`,a.resourceset_name as title,b.service_package_id as pid, " +
                "CONCAT('PG_', b.service_package_id) as `parentKey`,'RESOURCE_SET' as type from sys_resourceset a  left join " +
                "bss_service_resourceset_rel b on a.resourceset_id=b.resourceset_id  where b.service_package_id in (:packageServiceIds ) and a.status=:status ");
        Query selectQuery = entityManager.createNativeQuery(selectBuilder.toString());
        // The collection is bound as a list and expanded into the IN clause.
        selectQuery.setParameter("packageServiceIds",packageServiceIds);
        selectQuery.setParameter("status",enableStatus);
        return selectQuery.unwrap(NativeQuery.class).addScalar("key", StandardBasicTypes.LONG)
                .addScalar("id", StandardBasicTypes.STRING)
                .addScalar("title", StandardBasicTypes.STRING)
                .addScalar("pid", StandardBasicTypes.LONG)
                .addScalar("parentKey", StandardBasicTypes.STRING)
                .addScalar("type", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(TreeNode.class)).getResultList();
    }

    @Override
    public List<TreeNode> treeResourceNodeList(Collection<Long> resourcesetIds){
        Integer enableStatus = 1;
        // The title joins name and code, so name Users with code U01 gives Users[U01]. MySQL
        // CONCAT yields null when either part is null.
        StringBuilder selectBuilder = new StringBuilder("select DISTINCT CONCAT('RC_', b.resource_id) as `id`,b.resource_id as `key`, " +
                "CONCAT(a.resource_name,'[',a.resource_code,']') AS title, b.resourceset_id as pid,  CONCAT('RS_', b.resourceset_id) as `parentKey`,'RESOURCE' as type from sys_resource a  " +
                "left join sys_resourceset_resource_rel b on a.resource_id=b.resource_id  where b.resourceset_id in (:resourcesetIds )  and a.status=:status");
        Query selectQuery = entityManager.createNativeQuery(selectBuilder.toString());
        selectQuery.setParameter("resourcesetIds",resourcesetIds);
        selectQuery.setParameter("status",enableStatus);

        // Mapped like the resource set level, with pid typed as Long so it holds the numeric
        // parent resource set id.
        return selectQuery.unwrap(NativeQuery.class).addScalar("key", StandardBasicTypes.LONG)
                .addScalar("id", StandardBasicTypes.STRING)
                .addScalar("title", StandardBasicTypes.STRING)
                .addScalar("pid", StandardBasicTypes.LONG)
                .addScalar("parentKey", StandardBasicTypes.STRING)
                .addScalar("type", StandardBasicTypes.STRING)
                .setResultTransformer(Transformers.aliasToBean(TreeNode.class)).getResultList();
    }

}
