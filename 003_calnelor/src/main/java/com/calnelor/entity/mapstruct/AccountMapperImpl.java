/*
 * Builds a new Account from an existing one by copying each scalar property through its setter and
 * putting the login list into a new list, returning null for null input. Values are handed over as
 * the getters return them, and this method deep-copies none of them itself.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.Account;
import com.calnelor.entity.AccountLogin;

import java.util.ArrayList;
import java.util.List;

public class AccountMapperImpl implements AccountMapper {

    @Override
    public Account clone(Account entity) {
        // A null source gives null back rather than an empty Account, so callers must check the
        // result before using it.
        if ( entity == null ) {
            return null;
        }

        Account account = new Account();

        // users is never set here, matching the ignore rule on the interface, so the copy keeps
        // whatever users value a new Account starts with.
        account.setAccountId( entity.getAccountId() );
        account.setEmail( entity.getEmail() );
        account.setPassword( entity.getPassword() );
        account.setTelPhone( entity.getTelPhone() );
        account.setStatus( entity.getStatus() );
        account.setUsername( entity.getUsername() );
        account.setSalt( entity.getSalt() );
        account.setCreaterId( entity.getCreaterId() );
        account.setCreaterName( entity.getCreaterName() );
        account.setCreateTime( entity.getCreateTime() );
        account.setUpdaterId( entity.getUpdaterId() );
        account.setUpdaterName( entity.getUpdaterName() );
        account.setUpdateTime( entity.getUpdateTime() );
        account.setChangePasswordFlag( entity.getChangePasswordFlag() );
        account.setPwdLastUpdateTime( entity.getPwdLastUpdateTime() );
        account.setPwdLastModifyTime( entity.getPwdLastModifyTime() );
        account.setDoubleAuthFlag( entity.getDoubleAuthFlag() );
        account.setBindAuthFlag( entity.getBindAuthFlag() );
        account.setPasswdLength( entity.getPasswdLength() );
        account.setRawPassword( entity.getRawPassword() );
        account.setTransientAccountId( entity.getTransientAccountId() );
        account.setTenantId( entity.getTenantId() );
        // The logins go into a new ArrayList, so adding to or removing from the copy's list leaves
        // the source's list unchanged, but both lists hold the same AccountLogin objects; a null
        // source list leaves the copy's default in place.
        List<AccountLogin> list = entity.getAccountLogins();
        if ( list != null ) {
            account.setAccountLogins( new ArrayList<AccountLogin>( list ) );
        }
        account.setIgnoreStrategyListener( entity.getIgnoreStrategyListener() );
        account.setIgnoreValidEntityListener( entity.getIgnoreValidEntityListener() );

        return account;
    }
}
