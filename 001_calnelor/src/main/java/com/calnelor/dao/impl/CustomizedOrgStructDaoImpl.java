/*
 * Finds the OrgStruct rows below a given node by first reading that node's parentIds path and then
 * selecting every row whose parentIds starts with it. The two JPQL queries run in sequence on the
 * injected EntityManager, and the second depends on the string the first returns.
 */
package com.calnelor.dao.impl;

import com.calnelor.dao.CustomizedOrgStructDao;
import com.calnelor.entity.OrgStruct;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

public class CustomizedOrgStructDaoImpl implements CustomizedOrgStructDao {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public List<OrgStruct> findDescendantsById(long orgId) {

        TypedQuery<String> selectSubQuery = entityManager.createQuery("select o.parentIds from OrgStruct o where o.orgId = :orgId", String.class);
        selectSubQuery.setParameter("orgId", orgId);
        selectSubQuery.setFirstResult(0).setMaxResults(1);
        // getSingleResult throws NoResultException when the orgId does not exist. The emptiness
        // check below therefore only catches a found row whose parentIds is null or empty.
        String parentIds = selectSubQuery.getSingleResult();

        if (StringUtils.isEmpty(parentIds)) {
            throw new IllegalArgumentException("未找到实体");
        }

        TypedQuery<OrgStruct> selectQuery = entityManager.createQuery("select o from OrgStruct o where o.parentIds like :parentIds order by o.parentIds", OrgStruct.class);
        // Appending % makes a prefix match. For a path P, rows whose parentIds is exactly P or P
        // followed by more characters are returned, so the starting node itself is included, and
        // results are sorted by the path string.
        selectQuery.setParameter("parentIds", parentIds + "%");

        return selectQuery.getResultList();
    }
}
