/*
 * Builds a Spring Data JPA Specification that filters ServicePackage rows by a query object's
 * fields. The serializable lambda adds a left join to the companyServiceRels collection only when
 * a tenant or company filter is given. It collects an equality or prefix-like predicate for each
 * supplied field and ANDs them into the where clause. Null, blank and non-positive values
 * contribute nothing.
 */
package com.calnelor.query;

import com.calnelor.api.model.ServicePackageModel;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.entity.ServicePackage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class ServicePackageQueryHelper {

    /**
     * 根据查询对象封装查询条件</br>
     *
     * @param query 查询数据对象
     * @return Specification
     */
    public static Specification<ServicePackage> querySpecification(ServicePackageModel.Request.Query query) {
        return (Specification<ServicePackage> & Serializable) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            // && binds tighter than ||, so the third operand checks that companyId is non-null
            // before unboxing it. The one join created below is shared by the tenant and company
            // predicates.
            if((query.getTenantId() != null && query.getTenantId() > 0l)
                    || StringUtils.isNotBlank(query.getTenantCode())
                    || (query.getCompanyId() != null ) && query.getCompanyId() > 0l) {
                ListJoin<ServicePackage, CompanyServiceRel> servicePackageJoinCompanyServiceRel = root.joinList("companyServiceRels", JoinType.LEFT);
                if (query.getTenantId() != null && query.getTenantId() > 0l) {
                    predicates.add(builder.equal(servicePackageJoinCompanyServiceRel.get("tenantId"), query.getTenantId()));
                }else if(StringUtils.isNotBlank(query.getTenantCode()) ) {
                    predicates.add(builder.equal(servicePackageJoinCompanyServiceRel.join("tenant", JoinType.LEFT).get("tenantCode"), query.getTenantCode()));
                }
                if (query.getCompanyId() != null && query.getCompanyId() > 0l) {
                    predicates.add(builder.equal(servicePackageJoinCompanyServiceRel.get("companyId"), query.getCompanyId()));
                }
                // Collapses the one-row-per-relation output of the collection join back to one row
                // per package.
                criteriaQuery.groupBy(root.get("servicePackageId"));
            }
            if (query.getServicePackageId() != null && query.getServicePackageId() > 0l) {
                predicates.add(builder.equal(root.get("servicePackageId"), query.getServicePackageId()));
            }
            if (StringUtils.isNotBlank(query.getServicePackageName())) {
                // Prefix match, e.g. "basic" matches "basic" and "basicPlus".
                predicates.add(builder.like(root.get("servicePackageName"), query.getServicePackageName() + "%"));
            }
            if (query.getAppId() != null && query.getAppId() > 0L) {
                predicates.add(builder.equal(root.get("appId"), query.getAppId()));
            }
            if (query.getStatus() != null) {
                predicates.add(builder.equal(root.get("status"), query.getStatus()));
            }
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.toArray(new Predicate[0]));
            }
            return criteriaQuery.getRestriction();
        };
    }
}
