/*
 * Declares custom queries for links between services and resource sets, filtered by a
 * ServiceResourcesetRelModel query object. Tuple and entity results each come paged or as a sorted
 * list.
 */
package com.calnelor.dao;

import com.calnelor.api.model.ServiceResourcesetRelModel;
import com.calnelor.entity.ServiceResourcesetRel;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface ServiceResourcesetRelCustomizedDao {


    Page<Tuple> findTuples(ServiceResourcesetRelModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(ServiceResourcesetRelModel.Request.Query query, Sort sort);

    List<ServiceResourcesetRel> findAttributes(ServiceResourcesetRelModel.Request.Query query, Sort sort);

    Page<ServiceResourcesetRel> findAttributes(ServiceResourcesetRelModel.Request.Query query, Pageable pageable);

    /**
     * Batch lookup that takes a list of relation objects as its input and returns a list of
     * relation entities. Callers should not assume the result has the same size or order as the
     * input.
     */
    List<ServiceResourcesetRel> findAllByMainInfo(List<ServiceResourcesetRel> serviceResourcesetRels);
}
