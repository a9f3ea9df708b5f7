/*
 * Carries accountId, the binding type and perferTenantId from the request into an entity; copy
 * creates the entity, and update writes into the one the caller passes.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.api.model.AccountModel;
import com.calnelor.entity.AccountPerferTenant;

public class AccountPerferTenantMapperImpl implements AccountPerferTenantMapper {

    @Override
    public AccountPerferTenant copy(AccountModel.Request.PerferTenantRequest request) {
        if ( request == null ) {
            return null;
        }

        AccountPerferTenant accountPerferTenant = new AccountPerferTenant();

        accountPerferTenant.setAccountId( request.getAccountId() );
        accountPerferTenant.setPerferTenantBindingType( request.getPerferTenantBindingType() );
        accountPerferTenant.setPerferTenantId( request.getPerferTenantId() );

        return accountPerferTenant;
    }

    @Override
    public void update(AccountModel.Request.PerferTenantRequest request, AccountPerferTenant entity) {
        // A null request leaves entity untouched; a non-null request with a null entity throws
        // NullPointerException at the first setter.
        if ( request == null ) {
            return;
        }

        // Each field is overwritten even when the request value is null, so a request that sets
        // only perferTenantId clears the stored accountId and binding type.
        entity.setAccountId( request.getAccountId() );
        entity.setPerferTenantBindingType( request.getPerferTenantBindingType() );
        entity.setPerferTenantId( request.getPerferTenantId() );
    }
}
