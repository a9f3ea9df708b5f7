/*
 * Makes a new User and fills it from a source User. Sets, lists and the role map are rebuilt as
 * new containers of the same kind and order. Every other property is assigned directly. The
 * targets excluded in UserMapper are never set, and a null source yields null.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.domain.user.UserRoleDto;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.Role;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserMapperImpl implements UserMapper {

    @Override
    public User clone(User entity) {
        // A null source returns null rather than an empty user.
        if ( entity == null ) {
            return null;
        }

        User user = new User();

        // Each set is copied into a new LinkedHashSet, which keeps the source's iteration order.
        // Adding or removing on the clone's set leaves the source set as it was, but the OrgStruct
        // objects themselves are shared.
        Set<OrgStruct> orgs = entity.getOrgs();
        // When a source collection is null its setter is skipped, so the clone keeps its
        // constructor default instead of getting an explicit null.
        if ( orgs != null ) {
            user.setOrgs( new LinkedHashSet<OrgStruct>(orgs) );
        }
        Set<OrgStruct> hostCompanies = entity.getHostCompanies();
        if ( hostCompanies != null ) {
            user.setHostCompanies( new LinkedHashSet<OrgStruct>(hostCompanies) );
        }
        Set<String> filteringOrgCodes = entity.getFilteringOrgCodes();
        if ( filteringOrgCodes != null ) {
            user.setFilteringOrgCodes( new LinkedHashSet<String>(filteringOrgCodes) );
        }
        Set<String> taxNums = entity.getTaxNums();
        if ( taxNums != null ) {
            user.setTaxNums( new LinkedHashSet<String>(taxNums) );
        }
        user.setOperaterName( entity.getOperaterName() );
        // Only the outer map is copied. For example, if the source maps key 1 to a set of two Role
        // objects, the clone's key 1 points to that same set, so adding a Role through the clone
        // also changes the source.
        Map<Integer, Set<Role>> roleMaps = entity.getRoleMaps();
        if ( roleMaps != null ) {
            user.setRoleMaps( new LinkedHashMap<Integer, Set<Role>>(roleMaps) );
        }
        user.setUsername( entity.getUsername() );
        user.setUserName( entity.getUserName() );
        user.setId( entity.getId() );
        user.setLoginId( entity.getLoginId() );
        user.setTenantId( entity.getTenantId() );
        user.setTenantCode( entity.getTenantCode() );
        user.setTenantName( entity.getTenantName() );
        user.setAccountId( entity.getAccountId() );
        user.setMobile( entity.getMobile() );
        user.setEmail( entity.getEmail() );
        user.setUserCode( entity.getUserCode() );
        Set<Long> tenantIds = entity.getTenantIds();
        if ( tenantIds != null ) {
            user.setTenantIds( new LinkedHashSet<Long>(tenantIds) );
        }
        Set<Role> roles = entity.getRoles();
        if ( roles != null ) {
            user.setRoles( new LinkedHashSet<Role>(roles) );
        }
        Set<String> resourceCodes = entity.getResourceCodes();
        if ( resourceCodes != null ) {
            user.setResourceCodes( new LinkedHashSet<String>(resourceCodes) );
        }
        // Modules is assigned directly rather than rebuilt, so any mutable value it refers to is
        // shared by source and clone.
        user.setModules( entity.getModules() );
        user.setLoginName( entity.getLoginName() );
        user.setClientId( entity.getClientId() );
        user.setToken( entity.getToken() );
        Set<OrgStruct> companies = entity.getCompanies();
        if ( companies != null ) {
            user.setCompanies( new LinkedHashSet<OrgStruct>(companies) );
        }
        Set<OrgStruct> parentOrgs = entity.getParentOrgs();
        if ( parentOrgs != null ) {
            user.setParentOrgs( new LinkedHashSet<OrgStruct>(parentOrgs) );
        }
        Set<OrgStruct> currentOrgs = entity.getCurrentOrgs();
        if ( currentOrgs != null ) {
            user.setCurrentOrgs( new LinkedHashSet<OrgStruct>(currentOrgs) );
        }
        Set<OrgStruct> parentCompanies = entity.getParentCompanies();
        if ( parentCompanies != null ) {
            user.setParentCompanies( new LinkedHashSet<OrgStruct>(parentCompanies) );
        }
        Set<OrgStruct> relatedCompanies = entity.getRelatedCompanies();
        if ( relatedCompanies != null ) {
            user.setRelatedCompanies( new LinkedHashSet<OrgStruct>(relatedCompanies) );
        }
        // The extension attribute is passed through by reference like the other plain fields
        // below.
        user.setBusinessExtensionAttribute( entity.getBusinessExtensionAttribute() );
        user.setInvoiceType( entity.getInvoiceType() );
        user.setPrintingEquipment( entity.getPrintingEquipment() );
        user.setTicketOpeningTerminal( entity.getTicketOpeningTerminal() );
        user.setUserNumber( entity.getUserNumber() );
        user.setUserPhone( entity.getUserPhone() );
        user.setUserSex( entity.getUserSex() );
        user.setUserEmailAddr( entity.getUserEmailAddr() );
        user.setUserIdCard( entity.getUserIdCard() );
        user.setUserPeriodTime( entity.getUserPeriodTime() );
        user.setUserWorkTel( entity.getUserWorkTel() );
        user.setActiveStatus( entity.getActiveStatus() );
        user.setStatus( entity.getStatus() );
        user.setCreateTime( entity.getCreateTime() );
        user.setCreaterId( entity.getCreaterId() );
        user.setCreaterName( entity.getCreaterName() );
        user.setUpdaterId( entity.getUpdaterId() );
        user.setUpdaterName( entity.getUpdaterName() );
        user.setUpdateTime( entity.getUpdateTime() );
        user.setExpiredDate( entity.getExpiredDate() );
        user.setContactAddr( entity.getContactAddr() );
        user.setSourceType( entity.getSourceType() );
        user.setIsOrgAdmin( entity.getIsOrgAdmin() );
        user.setHasFullOrgs( entity.getHasFullOrgs() );
        user.setIsLastTenantAdmin( entity.getIsLastTenantAdmin() );
        user.setIsTenantAdmin( entity.getIsTenantAdmin() );
        user.setLastLoginTime( entity.getLastLoginTime() );
        // UserRoleDto entries get the same treatment: a new LinkedHashSet holding the same
        // objects.
        Set<UserRoleDto> userRoles = entity.getUserRoles();
        if ( userRoles != null ) {
            user.setUserRoles( new LinkedHashSet<UserRoleDto>(userRoles) );
        }
        user.setCachedExtraInfoDimension( entity.getCachedExtraInfoDimension() );
        user.setIgnoreValidEntityListener( entity.getIgnoreValidEntityListener() );
        // The bound tenants are the one collection copied into an ArrayList, so order and
        // duplicates match the source list.
        List<Tenant> boundTenants = entity.getBoundTenants();
        if ( boundTenants != null ) {
            user.setBoundTenants( new ArrayList<Tenant>(boundTenants) );
        }
        // Both preferred-tenant values are set last and directly; the order of setters does not
        // matter because no setter here reads another property.
        user.setPerferTenantBindingType( entity.getPerferTenantBindingType() );
        user.setPerferTenantId( entity.getPerferTenantId() );

        return user;
    }
}
