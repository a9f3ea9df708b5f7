/*
 * Checks that each entity's clone() copies scalar fields and either copies or drops each relation,
 * and that AccountPerferTenantMapper builds and updates an AccountPerferTenant from a request. No
 * database access is used, even though the class extends IntegrationTest. Objects are built in
 * memory, cloned or mapped, and then compared field by field.
 */
package com.calnelor.entity.user;

import com.calnelor.IntegrationTest;
import com.calnelor.api.model.AccountModel;
import com.calnelor.entity.Account;
import com.calnelor.entity.AccountLogin;
import com.calnelor.entity.AccountPerferTenant;
import com.calnelor.entity.Resource;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleUserRel;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.TenantServiceRel;
import com.calnelor.entity.User;
import com.calnelor.entity.mapstruct.AccountPerferTenantMapper;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * User / role / resource side: clone() through the MapStruct mappers, and AccountPerferTenantMapper copy / update.
 */
class EntityMapperTest extends IntegrationTest {

    @Test
    void clonesCopyFieldsAndLeaveRelationsOut() {
        // The constructor's first two arguments come back as id 11 and tenant id 12. The third
        // argument is never asserted.
        User user = new User(11L, 12L, 13L);
        user.setUserName("user");
        user.setUsername("login");
        // A relation is set on every collection so the clone shows which ones it carries over and
        // which it leaves null.
        user.setRoles(Set.of(new Role()));
        user.setUserTags(Collections.emptyList());
        User userClone = user.clone();
        assertThat(userClone).isNotSameAs(user);
        assertThat(userClone.getId()).isEqualTo(11L);
        assertThat(userClone.getTenantId()).isEqualTo(12L);
        assertThat(userClone.getUserName()).isEqualTo("user");
        assertThat(userClone.getUsername()).isEqualTo("login");
        // Roles survive the clone as a separate collection of the same size, so later changes to
        // one set do not show in the other.
        assertThat(userClone.getRoles()).hasSize(1).isNotSameAs(user.getRoles());
        // User tags are dropped even though an empty list was set, so a clone's tags read null,
        // not empty.
        assertThat(userClone.getUserTags()).isNull();

        Account account = new Account();
        account.setAccountId(21L);
        account.setEmail("a@b.c");
        account.setAccountLogins(List.of(new AccountLogin()));
        account.setUsers(List.of(user));
        Account accountClone = account.clone();
        assertThat(accountClone.getEmail()).isEqualTo("a@b.c");
        assertThat(accountClone.getAccountLogins()).hasSize(1);
        // Logins are copied but the account's users are not, which keeps the clone from pulling in
        // the User graph.
        assertThat(accountClone.getUsers()).isNull();

        Role role = new Role();
        role.setId(31L);
        role.setCode("code");
        role.setResourcesetIds(Set.of(1L, 2L));
        role.setRoleUserRels(List.of(new RoleUserRel()));
        Role roleClone = role.clone();
        assertThat(roleClone.getCode()).isEqualTo("code");
        assertThat(roleClone.getResourcesetIds()).containsExactlyInAnyOrder(1L, 2L);
        // Role-user relations are dropped. The resource-set ids above are kept.
        assertThat(roleClone.getRoleUserRels()).isNull();
        // The clone still compares equal to the original, so equals does not depend on the dropped
        // relation.
        assertThat(roleClone).isEqualTo(role);

        Resource resource = new Resource();
        resource.setResourceId(41L);
        resource.setResourceCode("res");
        assertThat(resource.clone()).extracting(Resource::getResourceCode).isEqualTo("res");

        // Only the code "sp" and app id 52 are checked from this constructor.
        ServicePackage servicePackage = new ServicePackage(51L, "sp", "package", 52L, 1);
        ServicePackage packageClone = servicePackage.clone();
        assertThat(packageClone.getServicePackageCode()).isEqualTo("sp");
        assertThat(packageClone.getAppId()).isEqualTo(52L);

        TenantServiceRel tenantServiceRel = new TenantServiceRel();
        tenantServiceRel.setId(61L);
        tenantServiceRel.setServicePackageName("package");
        assertThat(tenantServiceRel.clone().getServicePackageName()).isEqualTo("package");
    }

    @Test
    void accountPerferTenantMapperCopiesAndUpdates() {
        AccountModel.Request.PerferTenantRequest request = new AccountModel.Request.PerferTenantRequest();
        request.setAccountId(71L);
        request.setPerferTenantBindingType(1);
        request.setPerferTenantId(72L);

        // copy takes the three request fields 71, 1 and 72 straight across into a new
        // AccountPerferTenant.
        AccountPerferTenant copy = AccountPerferTenantMapper.INSTANCE.copy(request);
        assertThat(copy.getAccountId()).isEqualTo(71L);
        assertThat(copy.getPerferTenantBindingType()).isEqualTo(1);
        assertThat(copy.getPerferTenantId()).isEqualTo(72L);

        request.setPerferTenantId(73L);
        // update writes the request into the existing target, so changing the request to 73 shows
        // up on the same object.
        AccountPerferTenantMapper.INSTANCE.update(request, copy);
        assertThat(copy.getPerferTenantId()).isEqualTo(73L);
        // A null source gives a null result instead of an empty entity.
        assertThat(AccountPerferTenantMapper.INSTANCE.copy(null)).isNull();
    }
}
