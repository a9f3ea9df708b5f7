/*
 * Declares custom user searches driven by a UserModel query object: Tuple rows paged or sorted,
 * entity pages and lists. A default single-user lookup is built on the unsorted list search.
 */
package com.calnelor.dao;

import com.calnelor.api.model.UserModel;
import com.calnelor.entity.User;

import java.util.List;
import java.util.Optional;

import javax.persistence.Tuple;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface UserCustomizedDao {

    Page<Tuple> findTuples(UserModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(UserModel.Request.Query query, Sort sort);


    /**
     * Sets the findOne flag on the caller's own query object, which stays set after the call. It
     * then runs the unsorted list search. An empty or null list gives an empty Optional.
     */
    default Optional<User> findOne(UserModel.Request.Query query) {
        query.setFindOne(Boolean.TRUE);
        List<User> users = this.listAttributes(query, Sort.unsorted());
        if (CollectionUtils.isEmpty(users)) {
            return Optional.empty();
        }
        // With several matches, only the first in list order is kept.
        Optional<User> userOptional = users.stream().findFirst();
        // postLoad runs only on the returned user, before the caller gets it.
        userOptional.ifPresent(User::postLoad);
        return userOptional;
    }

    Page<User> pageAttributes(UserModel.Request.Query query, Pageable pageable);

    List<User> listAttributes(UserModel.Request.Query query, Sort sort);
}
