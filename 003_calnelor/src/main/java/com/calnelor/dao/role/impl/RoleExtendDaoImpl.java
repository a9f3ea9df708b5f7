/*
 * Reads, with one native SQL query, the resource sets linked to a role and the resources inside
 * each set, mapped onto RoleResourceDTO rows.
 */
package com.calnelor.dao.role.impl;

import com.calnelor.dao.role.RoleExtendDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.domain.tenant.RoleResourceDTO;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * ROLE_EXTEND_DAO实现（复杂查询）
 */
@Repository
public class RoleExtendDaoImpl extends AbstractDefaultJpaRepositoryImpl implements RoleExtendDao {

    /**
     * 角色关联的资源集及资源集下的资源
     */
    private static final String SQL_RESOURCE_SET_BY_ROLE_ID = "select rrr.role_id, rs.resourceset_id, rs.resourceset_code, rs.resourceset_name, " +
            "r.resource_id, r.resource_code, r.resource_name, r.resource_type " +
            "from sys_role_resourceset_rel rrr " +
            "inner join sys_resourceset rs on rs.resourceset_id = rrr.resouseset_id " +
            "left join sys_resourceset_resource_rel rsrr on rsrr.resourceset_id = rs.resourceset_id " +
            "left join sys_resource r on r.resource_id = rsrr.resource_id " +
            "where rrr.role_id = :roleId";

    public RoleExtendDaoImpl() {
        super();
    }

    /**
     * 根据角色id查询角色关联的资源集及其资源，bizType(资源类型)不为空时只查该类型的资源
     */
    @Override
    @Transactional(readOnly = true)
    public List<RoleResourceDTO> findResourceSetByRoleId(Long roleId, Integer bizType) {
        Assert.notNull(roleId, "角色id不能为空");
        // Resource sets are inner joined and their resources left joined, so a set with no
        // resources yields one row with null resource columns. When bizType is given, its filter
        // on r.resource_type drops such rows, because null never equals a value. predicate(true)
        // ends the optional part, so the order clause is always appended.
        StringQuery stringQuery = StringQuery.builder()
                .query(SQL_RESOURCE_SET_BY_ROLE_ID)
                .param("roleId", roleId)
                .predicateNotNull(bizType)
                .query(" and r.resource_type = :bizType")
                .param("bizType", bizType)
                .predicate(true)
                .query(" order by rs.resourceset_id, r.resource_id")
                .build();
        // Rows come back ordered by set and then by resource, one per set-resource pair.
        return findBySql(stringQuery, RoleResourceDTO.class, Boolean.TRUE);
    }
}
