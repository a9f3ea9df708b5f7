/*
 * Reads one entity's revision history, a page at a time, from its audit table. findHisByKey takes
 * the base table name from relClass's @Table annotation and puts it and the key column into the
 * SQL template. It binds value as a named parameter and hands the query to the inherited
 * pagingSqlBy, typed as auditClazz.
 */
package com.calnelor.dao.impl;

import com.calnelor.dao.AuditCustomizedDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Table;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AuditServiceDaoImpl extends AbstractDefaultJpaRepositoryImpl implements AuditCustomizedDao {

    @PersistenceContext
    private EntityManager entityManager;
    @Override
    public EntityManager getEntityManager() {
        return entityManager;
    }
    private String sql="select a.*,b.operator_id,b.operator_name,revision_time from @TABLE@_audit a LEFT JOIN global_revisions b ON a.revision=b.id where a.@KEY@=:value order by b.revision_time desc";
    @Transactional(readOnly = true)
    @Override
    public <T> Page<T> findHisByKey(Pageable pageable, Class<?> relClass, Class<?> auditClazz, String key,Object value){
        // getDeclaredAnnotation checks relClass itself only, so a class without its own @Table
        // gets an empty page.
        Table table= relClass.getDeclaredAnnotation(Table.class);
        if(null== table){
            return Page.empty();
        }
        String querySql=sql.replace("@KEY@",key).replace("@TABLE@",table.name());

        StringQuery stringQuery = StringQuery.builder()
                    .query(querySql)
                    .predicate(true)
                    .param("value",value)
                    .build();

        return super.pagingSqlBy(pageable,stringQuery.getQuery(),stringQuery.getParams(),(Class<T>) auditClazz,Boolean.TRUE);
    }


}
