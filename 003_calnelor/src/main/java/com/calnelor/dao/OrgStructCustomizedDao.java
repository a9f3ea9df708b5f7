/*
 * Declares custom queries over organization structure records. They cover descendant and
 * related-company lookups, per-organization user counts, and attribute-driven queries that return
 * raw tuples or partly filled entities, either paged or sorted. The two default methods are built
 * only on the abstract ones. findOne runs listAttributes, and the parent-name lookup runs
 * findTuples. The name lookup reads tuple values by the aliases "orgId" and "orgName", so
 * implementations must return tuples with those aliases.
 */
package com.calnelor.dao;

import com.calnelor.api.model.OrgModel;
import com.calnelor.bo.org.OrgUserStatisticsQueryBo;
import com.calnelor.dto.org.OrgUserStatisticsDTO;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.Tenant;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.persistence.Tuple;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface OrgStructCustomizedDao {

    List<OrgStruct> findDescendantsById(long orgId, Tenant tenant);

    List<OrgStruct> findRelatedCompaniesByUserId(long userId);

    /**
     * 统计组织用户数量
     * @param queryBo 参数
     * @return 统计数据
     */
    List<OrgUserStatisticsDTO> findUserStatisticsByOrgIds(OrgUserStatisticsQueryBo queryBo);

    /**
     * setFindOne mutates the caller's query object, so a query reused after this call still
     * carries the single-result flag. An empty or null list gives Optional.empty, and postLoad
     * runs only on the entity that is returned.
     */
    default Optional<OrgStruct> findOne(OrgModel.Request.Query query) {
        query.setFindOne(Boolean.TRUE);
        List<OrgStruct> orgs = this.listAttributes(query, Sort.unsorted());
        if (CollectionUtils.isEmpty(orgs)) {
            return Optional.empty();
        }
        Optional<OrgStruct> orgOptional = orgs.stream().findFirst();
        orgOptional.ifPresent(OrgStruct::postLoad);
        return orgOptional;
    }

    Page<Tuple> findTuples(OrgModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(OrgModel.Request.Query query, Sort sort);

    Page<OrgStruct> pageAttributes(OrgModel.Request.Query query, Pageable pageable);

    List<OrgStruct> listAttributes(OrgModel.Request.Query query, Sort sort);

    /**
     * A null or empty id collection returns an empty map without querying. Keys come from the
     * orgId column of the returned rows. When two rows share an id, the first value wins; for
     * example, tuples (5,"A") then (5,"B") give {5="A"}.
     */
    default Map<Long, String> findOrgParentNameByOrgParentIds(Collection<Long> orgIds) {
        if(CollectionUtils.isEmpty(orgIds)) {
            return Collections.emptyMap();
        }
        List<Tuple> tuples = findTuples(OrgModel.Request.Query.builder().orgIds(orgIds).attributes(Stream.of("orgId", "orgName").collect(Collectors.toSet())).build(), Sort.unsorted());
        if(CollectionUtils.isEmpty(tuples)) {
            return Collections.emptyMap();
        }
        return tuples.stream().collect(Collectors.toMap(tuple -> tuple.get("orgId", Long.class), tuple -> tuple.get("orgName", String.class), (oldKey, newKey) -> oldKey));
    }
}
