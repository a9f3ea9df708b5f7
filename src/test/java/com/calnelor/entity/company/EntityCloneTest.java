/*
 * Plain unit tests of clone() on the entities, run without a Spring context. The copy keeps values
 * and collections but drops associations such as the host tenant. A parent org is cloned as a new
 * instance. Switch masks, flags and the role's expiry date carry over.
 */
package com.calnelor.entity.company;

import com.calnelor.domain.company.Relation;
import com.calnelor.domain.company.Switch;
import com.calnelor.entity.Company;
import com.calnelor.entity.CompanyTenantRel;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.OrgType;
import com.calnelor.entity.Role;
import com.calnelor.entity.Tenant;

import java.sql.Date;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * clone() of the entities goes through their mapper: values and collections copied, associations left out.
 */
class EntityCloneTest {

    @Test
    void companyCloneCopiesValuesAndRelationsButNotTheHostTenant() {
        Company company = new Company();
        company.setCompanyId(1L);
        company.setCompanyName("company");
        company.setHostTenantId(2L);
        company.setHostTenant(new Tenant());
        Relation<OrgStruct> relation = new Relation<>();
        relation.setTenantId(3L);
        // The related tenants of the clone are derived from this relation's tenant id, 3.
        company.setRelations(Set.of(relation));

        Company cloned = company.clone();
        assertThat(cloned).isNotSameAs(company).isEqualTo(company);
        assertThat(cloned.getCompanyName()).isEqualTo("company");
        // The host tenant object is not copied, though the original also has its host tenant id
        // set.
        assertThat(cloned.getHostTenant()).isNull();
        // The relation set is a new collection holding the same relation object.
        assertThat(cloned.getRelations()).containsExactly(relation).isNotSameAs(company.getRelations());
        assertThat(cloned.getRelatedTenants()).extracting(Tenant::getTenantId).containsExactly(3L);
    }

    @Test
    void orgCloneClonesItsParentAndCompanyTenantRelKeepsItsSwitches() {
        OrgStruct parent = new OrgStruct();
        parent.setOrgId(10L);
        OrgStruct org = new OrgStruct();
        org.setOrgId(11L);
        org.setParent(parent);
        org.setParentIds("10#11/");
        // A mask holding INVOICE only, so the clone's map reports INVOICE true and STATEMENT
        // false.
        org.setRelatedSwitches(Switch.INVOICE.value());

        OrgStruct cloned = org.clone();
        assertThat(cloned.getParentIds()).isEqualTo("10#11/");
        // The parent is a new instance that keeps the id 10.
        assertThat(cloned.getParent()).isNotSameAs(parent).extracting(OrgStruct::getOrgId).isEqualTo(10L);
        assertThat(cloned.getRelatedSwitchesMap()).containsEntry(Switch.INVOICE, true).containsEntry(Switch.STATEMENT, false);

        CompanyTenantRel rel = new CompanyTenantRel();
        rel.setId(20L);
        // Both names parse into one mask, and the clone lists their values in INVOICE, STATEMENT
        // order.
        rel.setSwitches(Switch.toValue("INVOICE,STATEMENT"));
        assertThat(rel.clone().getSwitchesList()).containsExactly(Switch.INVOICE.value(), Switch.STATEMENT.value());

        OrgType orgType = new OrgType();
        orgType.setOrgTypeId(5);
        orgType.setIgnoreValidEntityListener(true);
        // The ignoreValidEntityListener flag carries over, and the clone equals the original.
        assertThat(orgType.clone()).isEqualTo(orgType).extracting(OrgType::getIgnoreValidEntityListener).isEqualTo(true);
    }

    @Test
    void roleCloneKeepsItsExpiryDate() {
        Role role = new Role();
        role.setId(30L);
        role.setExpiredDate(Date.valueOf("2031-06-30"));
        assertThat(role.clone().getExpiredDate()).isEqualTo(Date.valueOf("2031-06-30"));
    }
}
