/*
 * Custom query contract for resources, offering each lookup in a paged form and a sorted list
 * form, with results as either raw tuples or Resource entities.
 */
package com.calnelor.dao;

import com.calnelor.api.model.ResourceModel;
import com.calnelor.entity.Resource;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface ResourceCustomizedDao {
    Page<Tuple> findTuples(ResourceModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(ResourceModel.Request.Query query, Sort sort);

    List<Resource> findAttributes(ResourceModel.Request.Query query, Sort sort);

    Page<Resource> findAttributes(ResourceModel.Request.Query query, Pageable pageable);
    List<Resource> findAllByAppIdAndResourceCodes(List<Resource> resources);
}
