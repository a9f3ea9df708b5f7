/*
 * Builds a JPA Criteria specification that filters resources by whichever fields of the query
 * object are set, adding one predicate per field and ANDing them. Tenant, company and role filters
 * reach a resource through its resourceset links, and a service API filter goes through its API
 * links. Whenever any join is made, the query is grouped by resource id. Unless the query is flat,
 * only top-level resources match.
 */
package com.calnelor.query;

import com.calnelor.api.model.ResourceModel;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.entity.Resource;
import com.calnelor.entity.ResourceApiRel;
import com.calnelor.entity.Resourceset;
import com.calnelor.entity.RoleResourcesetRel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class ResourceQueryHelper {
	/**
	 * The query object is read each time the specification runs, not when it is built. Numeric ids
	 * count as set only when non-null and above zero, so 0 means no filter.
	 */
	public static Specification<Resource> querySpecification(ResourceModel.Request.Query query) {
		return (Specification<Resource> & Serializable) (root, criteriaQuery, builder) -> {
			List<Predicate> predicates = new ArrayList<>();
			boolean joinTable = false;
			if ((query.getTenantId() != null && query.getTenantId() > 0)
				|| (query.getCompanyId() != null && query.getCompanyId() > 0)
				|| (query.getRoleId() != null && query.getRoleId() > 0)) {
				// This left join from resource to resourceset is shared by the tenant/company
				// branch and the role branch below.
				final Join<Resource, Resourceset> resourceJoinResourceset = root
					.joinList("resourcesetResourceRels", JoinType.LEFT)
					.join("resourceset", JoinType.LEFT);
				if ((query.getTenantId() != null && query.getTenantId() > 0)
					|| (query.getCompanyId() != null && query.getCompanyId() > 0)
				) {
					// Tenant and company predicates test the same CompanyServiceRel row, so a
					// resource matches only when one row carries both values.
					final ListJoin<Resourceset, CompanyServiceRel> resourcesetJoinCompanyServiceRel = resourceJoinResourceset
						.joinList("serviceResourcesetRels", JoinType.LEFT)
						.joinList("companyServiceRels", JoinType.LEFT);
					if (query.getTenantId() != null && query.getTenantId() > 0) {
						predicates.add(builder.equal(resourcesetJoinCompanyServiceRel.get("tenantId"),
							query.getTenantId()));
					}
					if (query.getCompanyId() != null && query.getCompanyId() > 0) {
						predicates.add(builder.equal(resourcesetJoinCompanyServiceRel.get("companyId"),
							query.getCompanyId()));
					}
				}
				if (query.getRoleId() != null && query.getRoleId() > 0) {
					// Unlike the surrounding joins, this uses the default inner join.
					final ListJoin<Resourceset, RoleResourcesetRel> resourcesetJoinRoleResourcesetRel = resourceJoinResourceset
						.joinList("roleResourcesetRels");
					predicates.add(builder.equal(resourcesetJoinRoleResourcesetRel.get("roleId"),
						query.getRoleId()));
				}
				joinTable = true;
			}
			if (query.getServiceApiId() != null && query.getServiceApiId() > 0) {
				// This join is independent of the resourceset joins, so using both multiplies the
				// joined rows per resource.
				final Join<Resource, ResourceApiRel> resourceJoinApi = root.joinList("resourceApiRels", JoinType.LEFT);
				predicates.add(builder.equal(resourceJoinApi.get("serviceApiId"),
					query.getServiceApiId()));
				joinTable = true;
			}
			// joined rows would repeat a resource, so group by its id
			if (joinTable) {
				criteriaQuery.groupBy(root.get("resourceId"));
			}
			if (query.getResourceId() != null && query.getResourceId() > 0) {
				predicates.add(builder.equal(root.get("resourceId"), query.getResourceId()));
			}
			if (StringUtils.isNotBlank(query.getResourceName())) {
				// Prefix match: a name of "abc" becomes the pattern "abc%".
				predicates.add(builder.like(root.get("resourceName"), query.getResourceName() + "%"));
			}
			if(query.getAppId() != null && query.getAppId() > 0) {
				predicates.add(builder.equal(root.get("appId"), query.getAppId()));
			}
			if (StringUtils.isNotBlank(query.getResourceCode())) {
				predicates.add(builder.equal(root.get("resourceCode"), query.getResourceCode()));
			}
			// This can be combined with the exact resourceCode filter above, and both must hold.
			if (StringUtils.isNotBlank(query.getResourceCodeLike())) {
				predicates.add(builder.like(root.get("resourceCode"), query.getResourceCodeLike() + "%"));
			}
			// Status and isServicePackage are checked only for null, so a value of 0 or false
			// still filters.
			if(query.getStatus() != null) {
				predicates.add(builder.equal(root.get("status"), query.getStatus()));
			}
			if (query.getIsServicePackage() != null) {
				predicates.add(builder.equal(root.get("isServicePackage"), query.getIsServicePackage()));
			}
			final boolean isFlat = query.isFlat();
			if (isFlat) {
				if (query.getParentId() != null && query.getParentId() > 0) {
					predicates.add(builder.equal(root.get("parentId"), query.getParentId()));
				}
			} else {
				// In non-flat mode parentId is ignored, and a parent of null or 0 marks a
				// top-level resource.
				predicates.add(builder.or(builder.isNull(root.get("parentId")), builder.equal(root.get("parentId"), 0)));
			}
			if (!predicates.isEmpty()) {
				criteriaQuery.where(predicates.toArray(new Predicate[0]));
			}
			// This returns the restriction just set by where, or null when no predicate was added;
			// groupBy stays set on the criteria query.
			return criteriaQuery.getRestriction();
		};
	}
}
