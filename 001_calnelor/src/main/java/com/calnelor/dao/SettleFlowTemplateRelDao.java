/*
 * Spring Data repository for SettleFlowTemplateRel rows, with one derived lookup by flow and
 * template.
 */
package com.calnelor.dao;

import com.calnelor.entity.SettleFlowTemplateRel;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * 结算流程与单据模板关系
 */
public interface SettleFlowTemplateRelDao extends PagingAndSortingRepository<SettleFlowTemplateRel,Long>,JpaSpecificationExecutor<SettleFlowTemplateRel>,QueryByExampleExecutor<SettleFlowTemplateRel> {

    /**
     * The word between find and By is read as a subject, not a property, so this filters on flowId
     * and templateId, binding arguments in order.
     */
    SettleFlowTemplateRel findAndByFlowIdAndTemplateId(@Param("flowId") long flowId, @Param("templateId") Long templateItemId);


}
