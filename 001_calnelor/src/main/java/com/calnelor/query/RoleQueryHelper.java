/*
 * Builds a Spring Data JPA Specification for role searches, ANDing one predicate per filled field;
 * role code and name match exactly, and the user filter joins the role-user relations.
 */
package com.calnelor.query;

import com.calnelor.api.model.RoleModel;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleUserRel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class RoleQueryHelper {
	public static Specification<Role> querySpecification(RoleModel.Request.Query query) {
		return (Specification<Role> & Serializable) (root, criteriaQuery, builder) -> {
			List<Predicate> predicates = new ArrayList<>();
			// The left join plus the userId equality keeps only roles assigned to that user.
			if (query.getUserId() != null && query.getUserId() > 0) {
				final ListJoin<Role, RoleUserRel> roleJoinUser = root.joinList("roleUserRels", JoinType.LEFT);
				predicates.add(builder.equal(roleJoinUser.get("userId"), query.getUserId()));
			}
			if (StringUtils.isNotBlank(query.getRoleCode())) {
				predicates.add(builder.equal(root.get("code"), query.getRoleCode()));
			}
			if (StringUtils.isNotBlank(query.getRoleName())) {
				predicates.add(builder.equal(root.get("name"), query.getRoleName()));
			}
			if(query.getId() != null && query.getId() > 0) {
				predicates.add(builder.equal(root.get("id"), query.getId()));
			}
			if(query.getStatus() != null) {
				predicates.add(builder.equal(root.get("status"), query.getStatus()));
			}
			// isSystem true replaces any tenantId filter; e.g. isSystem true with tenantId 7 still
			// returns only tenant -1 and 0 roles, while isSystem false or null with tenantId 7
			// yields tenantId = 7.
			final Boolean isSystem = query.getIsSystem();
			// system roles belong to tenant -1 or 0
			if (isSystem != null && isSystem) {
				predicates.add(root.get("tenantId").in(-1, 0));
			} else if (query.getTenantId() != null && query.getTenantId() > 0) {
				predicates.add(builder.equal(root.get("tenantId"), query.getTenantId()));
			}
			// When no field is filled, no where clause is set, so all roles match unless the query
			// already carries a restriction.
			if (!predicates.isEmpty()) {
				criteriaQuery.where(predicates.toArray(new Predicate[0]));
			}
			return criteriaQuery.getRestriction();
		};
	}
}
