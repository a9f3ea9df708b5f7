/*
 * Before a Client is first inserted, fills createTime with the current time and status with true
 * only when each is still null, keeping values the caller set.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.Client;

import java.util.Date;

import javax.persistence.PrePersist;

/**
 * Client 保存处理: 创建时间, 默认启用
 */
public class ClientPersistenceListener {
    @PrePersist
    public void prePersist(Client entity) {
        if (entity.getCreateTime() == null) {
            entity.setCreateTime(new Date());
        }
        if (entity.getStatus() == null) {
            entity.setStatus(true);
        }
    }
}
