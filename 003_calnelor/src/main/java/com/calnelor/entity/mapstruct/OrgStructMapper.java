/*
 * Declares the MapStruct mapping that clones an OrgStruct. The thirteen ignored targets are
 * relation and collection properties such as company, tenant, ancestors and orgUserRels, which the
 * clone leaves unset. Parent and children are not ignored, so they are carried over.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.OrgStruct;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface OrgStructMapper {

    /**
     * Loaded once through Mappers.getMapper, which looks up the class named OrgStructMapperImpl,
     * and shared by every caller.
     */
    OrgStructMapper INSTANCE = Mappers.getMapper(OrgStructMapper.class);

    @Mapping(target = "company", ignore = true)
    @Mapping(target = "tenant", ignore = true)
    @Mapping(target = "orgStructType", ignore = true)
    @Mapping(target = "packages", ignore = true)
    @Mapping(target = "orgCompanyNos", ignore = true)
    @Mapping(target = "parentOrgs", ignore = true)
    @Mapping(target = "descendants", ignore = true)
    @Mapping(target = "ancestors", ignore = true)
    @Mapping(target = "orgUsers", ignore = true)
    @Mapping(target = "extensions", ignore = true)
    @Mapping(target = "companyNos", ignore = true)
    @Mapping(target = "orgUserRels", ignore = true)
    @Mapping(target = "roleOrgRels", ignore = true)
    OrgStruct clone(OrgStruct entity);

}
