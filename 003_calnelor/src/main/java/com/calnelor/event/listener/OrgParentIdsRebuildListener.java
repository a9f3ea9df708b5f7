/*
 * Spring calls this listener only for post-save events whose payload is OrgParentIdsRebuild,
 * because the event resolves its generic type from the payload. The listener does not update
 * immediately. Instead it queues a before-completion process on the current Hibernate session,
 * which calls orgStructDao.updateParentIds with the old and new prefixes just before the
 * transaction commits.
 */
package com.calnelor.event.listener;

import com.calnelor.dao.OrgStructDao;
import com.calnelor.event.dto.OrgParentIdsRebuild;
import com.calnelor.event.model.EntityPostSaveEvent;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.action.spi.BeforeTransactionCompletionProcess;
import org.hibernate.event.spi.EventSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/**
 * 组织移动后重建子孙组织的父节点串 (parentIds): 旧的 parentIds 前缀换成新的
 */
@Component
public class OrgParentIdsRebuildListener {

    @PersistenceContext
    private EntityManager entityManager;

    @Autowired
    private OrgStructDao orgStructDao;

    @EventListener
    public void onOrgParentIdsRebuild(EntityPostSaveEvent<OrgParentIdsRebuild> event) {
        final OrgParentIdsRebuild rebuild = event.getEntity();
        // 事件在 flush 中发布: 子孙的更新 (会 flush) 放到 flush 之后、事务提交之前
        entityManager.unwrap(EventSource.class).getActionQueue().registerProcess((BeforeTransactionCompletionProcess) session ->
                orgStructDao.updateParentIds(rebuild.getPreviousParentIds(), rebuild.getPresentParentIds()));
    }
}
