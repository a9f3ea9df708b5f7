/*
 * Declares custom queries that build tree data for service packages: the flattened rows of one
 * package's tree, and TreeNode lists starting from one package, several packages or a set of
 * resources.
 */
package com.calnelor.dao;

import com.calnelor.domain.TreeNode;
import com.calnelor.domain.resource.ServiceResourceSetResourceDTO;

import java.util.Collection;
import java.util.List;

public interface CustomizedServicePackageDao {
    //查询套餐树
    List<ServiceResourceSetResourceDTO> tree(Long servicePackageId);
    //查询单个treeNode两层节点
    List<TreeNode> treePackageNodeList(Long servicePackageId);
    //查询treeNodeList 两层节点
    List<TreeNode> treeResourcesetNodeList(Collection<Long> servicePackageIds);
    List<TreeNode> treeResourceNodeList(Collection<Long> resourceIds);
}
