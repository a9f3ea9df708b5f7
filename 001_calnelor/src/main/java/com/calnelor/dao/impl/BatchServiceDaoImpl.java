/*
 * Persists a list of service-to-resource-set relation entities in one transaction, periodically
 * flushing and clearing the persistence context so a large list does not stay managed in memory.
 */
package com.calnelor.dao.impl;

import com.calnelor.entity.ServiceResourcesetRel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.Transactional;

import org.hibernate.internal.SessionImpl;
import org.springframework.stereotype.Service;

@Service
public class BatchServiceDaoImpl {
    @PersistenceContext
    private EntityManager em;

    /**
     * Any exception, checked ones included, rolls back the whole batch.
     */
    @Transactional(rollbackOn = Exception.class)
    public void saveList(List<ServiceResourcesetRel> list) throws SQLException {
        // A null or empty list saves nothing.
        if (list != null && !list.isEmpty()) {
            int len = list.size();
            SessionImpl sessionImpl = (SessionImpl) (em.unwrap(SessionImpl.class));
            Connection conn = sessionImpl.connection();
            for(int i = 0;i < list.size(); i++){
                System.out.println("正在保存第：" + i + "条数据*************************************");
                em.persist(list.get(i));
                // As i starts at 0, flushes follow entities 0, 10000, 20000 and so on; later
                // entities are written at commit.
                if(i % 10000 == 0 || i == list.size()){
                    em.flush();
                    // Clearing detaches flushed entities, so later changes to them are not
                    // tracked.
                    em.clear();
                }
            }
        }
    }
}
