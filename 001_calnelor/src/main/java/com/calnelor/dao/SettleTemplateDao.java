/*
 * Spring Data repository for SettleTemplate: a findById that fetches through SettleTemplate.graph,
 * plus JPQL reads of a template's service codes and attributes by templateId.
 */
package com.calnelor.dao;

import com.calnelor.entity.SettleTemplate;
import com.calnelor.entity.SettleTemplateAttribute;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.EntityGraph;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * 流程单模板
 */
public interface SettleTemplateDao extends PagingAndSortingRepository<SettleTemplate,Long>,JpaSpecificationExecutor<SettleTemplate>,QueryByExampleExecutor<SettleTemplate>  {


    /**
     * findById
     * use EntityGraph
     * @param id
     * @return
     */
    @Override
    @EntityGraph(value = "SettleTemplate.graph", type = EntityGraph.EntityGraphType.FETCH)
    Optional<SettleTemplate> findById(Long id);

    @Query(value = "select stsr.service.serviceCode from SettleTemplateServiceRel stsr where stsr.templateId = :templateId")
    List<String> findServiceCodesByTemplateId(@Param("templateId")long templateId);

    /**
     * 获取模板所有字段
     * @param templateId
     * @return
     */
    @Query(value = "select sta from SettleTemplateAttribute sta where sta.templateId = :templateId")
    List<SettleTemplateAttribute> findAttributesByTemplateId(@Param("templateId") Long templateId);

}
