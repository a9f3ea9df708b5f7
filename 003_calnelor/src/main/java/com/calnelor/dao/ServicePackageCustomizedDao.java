/*
 * Declares custom service-package queries: permission-tree building per tenant, node lists for the
 * layers of that tree, and query-object searches. The query-object searches return Tuple rows or
 * ServicePackage entities, each paged or as a sorted list.
 */
package com.calnelor.dao;

import com.calnelor.api.model.ServicePackageModel;
import com.calnelor.domain.TreeNode;
import com.calnelor.domain.resource.ServiceResourceSetResourceDTO;
import com.calnelor.entity.ServicePackage;

import java.util.Collection;
import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface ServicePackageCustomizedDao {

    /**
     * 构建权限树
     *
     * @param tenantId 租户id
     * @return List<ServiceResourceSetResourceDTO> 服务资源包
     */
    List<ServiceResourceSetResourceDTO> tree(Long tenantId);

    /**
     * Node-list methods form a chain by their inputs: package nodes come per tenant, resource-set
     * nodes are looked up from a collection of package ids, and resource nodes from a collection
     * of resource ids.
     */
    List<TreeNode> treePackageNodeList(Long tenantId, ServicePackageModel.Request.Query query);
    /**
     * Tenant-scoped variant without a query filter.
     */
    List<TreeNode> treeTenantPackageNodeList(Long tenantId);
    /**
     * Accepts any Collection, so ids gathered from package nodes can be passed straight in.
     */
    List<TreeNode> treeResourcesetNodeList(Collection<Long> packageIds);
    List<TreeNode> treeResourceNodeList(Collection<Long> resourceIds);

    /**
     * Paged search; the returned Page carries the total count as well as the requested slice.
     */
    Page<Tuple> findTuples(ServicePackageModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(ServicePackageModel.Request.Query query, Sort sort);

    List<ServicePackage> findAttributes(ServicePackageModel.Request.Query query, Sort sort);

    Page<ServicePackage> findAttributes(ServicePackageModel.Request.Query query, Pageable pageable);
}
