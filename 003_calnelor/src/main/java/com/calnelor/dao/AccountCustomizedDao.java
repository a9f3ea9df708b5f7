/*
 * Declares custom account queries driven by a login request and a sort order. They return raw
 * tuples, a list of Long values, or stored accounts matched against given ones.
 */
package com.calnelor.dao;

import com.calnelor.api.model.AccountModel;
import com.calnelor.entity.Account;

import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Sort;

public interface AccountCustomizedDao {
    List<Tuple> findTuples(AccountModel.Request.Login param, Sort sort);

    List<Long> findAttributes(AccountModel.Request.Login accountQueryParam, Sort sort);

    /**
     * Takes accounts as input and returns the Account entities found from their main fields.
     */
    List<Account> findAllByMainInfo(List<Account> accounts);
}
