/*
 * Spring Data repository for Client entities keyed by a String, with derived queries by client ID.
 */
package com.calnelor.dao;

import com.calnelor.entity.Client;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;

public interface ClientDao extends JpaRepository<Client,String>,PagingAndSortingRepository<Client,String>,JpaSpecificationExecutor<Client> {

     /**
      * Matches only when client ID, secret and status all match, and returns null when no row
      * does.
      */
     Client findByClientIdAndSecretAndStatus(String clientId,String secret,boolean status);
     //通过clientId查询client
     Client findByClientId(String clientId);

    /**
     * 删除client客户端
     * @param clientId
     */
    int deleteByClientId(String clientId);
}
