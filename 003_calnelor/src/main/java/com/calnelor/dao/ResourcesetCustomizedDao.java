/*
 * Custom query contract for resource sets. findTuples returns Tuple rows and findAttributes
 * returns Resourceset entities, each as a Page for a Pageable or as a full List for a Sort.
 */
package com.calnelor.dao;

import com.calnelor.api.model.ResourcesetModel;
import com.calnelor.entity.Resourceset;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface ResourcesetCustomizedDao {
    Page<Tuple> findTuples(ResourcesetModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(ResourcesetModel.Request.Query query, Sort sort);

    List<Resourceset> findAttributes(ResourcesetModel.Request.Query query, Sort sort);

    Page<Resourceset> findAttributes(ResourcesetModel.Request.Query query, Pageable pageable);
}
