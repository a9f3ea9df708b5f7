/*
 * Custom query contract for links between resource sets and resources. It gives tuple and entity
 * results in paged and sorted forms, plus a lookup that takes link entities and returns operation
 * DTOs.
 */
package com.calnelor.dao;

import com.calnelor.api.model.ResourcesetResourceRelModel;
import com.calnelor.dto.resource.ResourceSetResourceOperationDTO;
import com.calnelor.entity.ResourcesetResourceRel;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface ResourcesetResourceRelCustomizedDao {
    Page<Tuple> findTuples(ResourcesetResourceRelModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(ResourcesetResourceRelModel.Request.Query query, Sort sort);

    List<ResourcesetResourceRel> findAttributes(ResourcesetResourceRelModel.Request.Query query, Sort sort);

    Page<ResourcesetResourceRel> findAttributes(ResourcesetResourceRelModel.Request.Query query, Pageable pageable);

    /**
     * Takes a list of link entities as its input and returns ResourceSetResourceOperationDTO rows
     * rather than entities.
     */
    List<ResourceSetResourceOperationDTO> findAllByMainInfo(List<ResourcesetResourceRel> entities);
}
