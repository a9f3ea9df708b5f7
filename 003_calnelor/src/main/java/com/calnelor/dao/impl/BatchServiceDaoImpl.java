/*
 * Saves a list of ServiceResourcesetRel entities in one transaction, flushing and clearing the
 * EntityManager in batches, and passes deletion of a package's relations to
 * ServiceResourcesetRelDao. Any exception rolls back the whole save.
 */
package com.calnelor.dao.impl;

import com.calnelor.dao.CompanyServiceRelDao;
import com.calnelor.dao.ServiceResourcesetRelDao;
import com.calnelor.entity.ServiceResourcesetRel;

import java.sql.SQLException;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BatchServiceDaoImpl{

    @PersistenceContext
    private EntityManager em;

    @Autowired
    private ServiceResourcesetRelDao serviceResourcesetRelDao;

    @Autowired
    private CompanyServiceRelDao companyServiceRelDao;

    @Transactional(rollbackFor = Exception.class)
    public void saveList(List<ServiceResourcesetRel> list) throws SQLException {
        // Null or empty input returns before the EntityManager is used.
        if (list == null || list.isEmpty()){
            return;
        }

        int insertNumber = list.size();
        for (int i = 0; i < list.size(); i++) {
            System.out.println("正在保存第："+i+"条数据*************************************");
            em.persist(list.get(i));
            // flush every 10000 records and after the last one
            if (i%10000 ==0||i==list.size() - 1) {
                // Because 0 % 10000 is 0, the first flush runs at i=0; for 25000 items, flushes
                // happen at i=0, 10000, 20000 and 24999.
                em.flush();
                // Clearing detaches the rows just written, so the persistence context does not
                // grow with the list.
                em.clear();
            }
        }
    }

    @Transactional(rollbackFor = Exception.class)
    public void deletePackageRelResourcesetByPackageId(Long servicePackageId){
        serviceResourcesetRelDao.deleteByPackageId(servicePackageId);
    }


}
