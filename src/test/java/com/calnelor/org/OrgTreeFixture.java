/*
 * Stores a fresh org tree for the integration tests in this package on each storeTree call, one
 * row at a time, and returns every stored entity in a Tree so a test can read their ids and codes.
 * Each helper builds one entity, fills its foreign ids from entities saved before it, and hands it
 * to save. save persists it inside inTransaction and returns the same object. Because each row
 * reads ids from rows already saved, the order in storeTree is required: tenant, companies, org
 * nodes from the top down, users, their bindings, and the virtual tree last.
 */
package com.calnelor.org;

import com.calnelor.IntegrationTest;
import com.calnelor.entity.Account;
import com.calnelor.entity.Company;
import com.calnelor.entity.OrgCompanyNo;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.OrgType;
import com.calnelor.entity.OrgUserRel;
import com.calnelor.entity.OrgVirtual;
import com.calnelor.entity.OrgVirtualNode;
import com.calnelor.entity.OrgVirtualNodeType;
import com.calnelor.entity.OrgVirtualNodeUserRel;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.User;

import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Stores an org tree of its own for each test (unique codes, names and tax numbers):
 * <pre>
 * root (group)
 * ├── companyA (company1; company numbers no1, no2; user1)
 * │   └── dept (user2)
 * │       └── team
 * └── companyB (company2)
 * </pre>
 * plus a custom org type, and a virtual org tree: rootNode (virtual1, on root) with childNode (virtual2, on companyA; user1).
 * Each row is stored in a transaction of its own, as a caller of the started program would.
 */
abstract class OrgTreeFixture extends IntegrationTest {

    /**
     * Spring injects a shared proxy here that works on the EntityManager of the current
     * transaction, so persist is only called from inside inTransaction.
     */
    @PersistenceContext
    protected EntityManager entityManager;

    /**
     * Each inTransaction call wraps this manager in a new TransactionTemplate with default
     * settings.
     */
    @Autowired
    protected PlatformTransactionManager transactionManager;

    /**
     * Holds every row storeTree stores. key is the suffix shared by all of that tree's codes and
     * names, so a test can build expected values from it.
     */
    protected static final class Tree {
        String key;
        Tenant tenant;
        Company company1, company2;
        OrgStruct root, companyA, companyB, dept, team;
        User user1, user2;
        OrgCompanyNo no1, no2;
        OrgType orgType;
        OrgVirtualNodeType nodeType;
        OrgVirtual virtual1, virtual2;
        OrgVirtualNode rootNode, childNode;

        /**
         * Only valid after the tenant has been saved; storeTree calls it for every row stored
         * after the tenant.
         */
        long tenantId() {
            return tenant.getTenantId();
        }
    }

    /**
     * With TransactionTemplate's default propagation, the work joins a transaction already open on
     * the thread. Otherwise it runs in a new one that commits on return and rolls back if the work
     * throws an unchecked exception. The work's result is returned.
     */
    protected <T> T inTransaction(Supplier<T> work) {
        return new TransactionTemplate(transactionManager).execute(status -> work.get());
    }

    /**
     * Overload for work with no result; the persist lambda in save resolves to this one because
     * persist returns nothing.
     */
    protected void inTransaction(Runnable work) {
        new TransactionTemplate(transactionManager).executeWithoutResult(status -> work.run());
    }

    /**
     * Returns the very instance it was given, now persisted, so callers read its ids straight from
     * it once this returns.
     */
    protected <T> T save(T entity) {
        inTransaction(() -> entityManager.persist(entity));
        return entity;
    }

    /**
     * Base-36 nanoTime followed by a random number from 1000 to 9998 (the upper bound is
     * exclusive), so always four digits; for example nanoTime 1,000,000 and 4321 give "lfls4321".
     */
    protected static String uniqueKey() {
        return Long.toString(System.nanoTime(), 36) + ThreadLocalRandom.current().nextInt(1000, 9999);
    }

    /**
     * Name and code both carry the key, e.g. tenant-lfls4321 and tclfls4321.
     */
    protected Tenant tenant(String key) {
        Tenant tenant = new Tenant();
        tenant.setTenantName("tenant-" + key);
        tenant.setTenantCode("tc" + key);
        return save(tenant);
    }

    /**
     * The host tenant id is read from the saved tenant, so the tenant must be stored first; every
     * company is stored as effective.
     */
    protected Company company(String name, String taxNum, Tenant host) {
        Company company = new Company();
        company.setCompanyName(name);
        company.setTaxNum(taxNum);
        company.setHostTenantId(host.getTenantId());
        company.setEffective(Boolean.TRUE);
        return save(company);
    }

    /**
     * A null parent stores a root node, and a null company leaves companyId null; the name is
     * always "name-" plus the code.
     */
    protected OrgStruct org(Tenant tenant, OrgStruct parent, Company company, String code) {
        OrgStruct org = new OrgStruct();
        org.setTenantId(tenant.getTenantId());
        org.setParentId(parent == null ? null : parent.getOrgId());
        org.setCompanyId(company == null ? null : company.getCompanyId());
        org.setOrgCode(code);
        org.setOrgName("name-" + code);
        return save(org);
    }

    /**
     * The account is saved in its own transaction before the user, so the user can carry the
     * account's id; username and email are both built from the code.
     */
    protected User user(Tenant tenant, String code) {
        Account account = new Account();
        account.setUsername("acc" + code);
        account.setEmail(code + "@example.com");
        save(account);
        User user = new User();
        user.setTenantId(tenant.getTenantId());
        user.setAccountId(account.getAccountId());
        user.setUserCode(code);
        user.setUserName("user-" + code);
        return save(user);
    }

    /**
     * The tenant comes from the org rather than the user, and relType is stored as given.
     */
    protected OrgUserRel bind(User user, OrgStruct org, int relType) {
        OrgUserRel rel = new OrgUserRel();
        rel.setTenantId(org.getTenantId());
        rel.setOrgStructId(org.getOrgId());
        rel.setUserId(user.getId());
        rel.setRelType(relType);
        return save(rel);
    }

    /**
     * Tenant and org ids are both taken from the org, so the org must be saved first.
     */
    protected OrgCompanyNo companyNo(OrgStruct org, String companyNo) {
        OrgCompanyNo no = new OrgCompanyNo();
        no.setOrgStructId(org.getOrgId());
        no.setTenantId(org.getTenantId());
        no.setCompanyNo(companyNo);
        return save(no);
    }

    /**
     * Org nodes go top-down because org reads each parent's id: root, then companyA and companyB
     * under it, dept under companyA, team under dept.
     */
    protected Tree storeTree() {
        Tree t = new Tree();
        String key = uniqueKey();
        t.key = key;
        t.tenant = tenant(key);
        t.company1 = company("company1-" + key, "tax1" + key, t.tenant);
        t.company2 = company("company2-" + key, "tax2" + key, t.tenant);
        t.root = org(t.tenant, null, null, "root" + key);
        t.companyA = org(t.tenant, t.root, t.company1, "a" + key);
        t.companyB = org(t.tenant, t.root, t.company2, "b" + key);
        t.dept = org(t.tenant, t.companyA, null, "dept" + key);
        t.team = org(t.tenant, t.dept, null, "team" + key);
        t.user1 = user(t.tenant, "u1" + key);
        t.user2 = user(t.tenant, "u2" + key);
        // user1 joins companyA with relType 1 and user2 joins dept with relType 2; the returned
        // rels are not kept in the Tree.
        bind(t.user1, t.companyA, 1);
        bind(t.user2, t.dept, 2);
        t.no1 = companyNo(t.companyA, "no1" + key);
        t.no2 = companyNo(t.companyA, "no2" + key);

        // The org type carries only tenant, name and code; nothing here links it to an org node.
        OrgType orgType = new OrgType();
        orgType.setTenantId(t.tenantId());
        orgType.setName("type-" + key);
        orgType.setCode("type" + key);
        t.orgType = save(orgType);

        // Both virtual nodes take their node type id from this row, so it is saved before them.
        OrgVirtualNodeType nodeType = new OrgVirtualNodeType();
        nodeType.setTenantId(t.tenantId());
        nodeType.setName("tree-" + key);
        t.nodeType = save(nodeType);
        // virtual1 points at root and virtual2 at companyA.
        t.virtual1 = virtual(t, t.root, "v1" + key);
        t.virtual2 = virtual(t, t.companyA, "v2" + key);
        // rootNode has no parent and childNode hangs under it.
        t.rootNode = node(t, null, t.virtual1, "node1-" + key);
        t.childNode = node(t, t.rootNode, t.virtual2, "node2-" + key);
        // Ties user1 to childNode; this rel is saved but not kept in the Tree.
        OrgVirtualNodeUserRel nodeUser = new OrgVirtualNodeUserRel();
        nodeUser.setTenantId(t.tenantId());
        nodeUser.setOrgVirtualNodeId(t.childNode.getOrgVirtualNodeId());
        nodeUser.setUserId(t.user1.getId());
        save(nodeUser);
        return t;
    }

    /**
     * Reads the tenant from the tree, so t.tenant must already be set; status is always 1.
     */
    private OrgVirtual virtual(Tree t, OrgStruct org, String code) {
        OrgVirtual virtual = new OrgVirtual();
        virtual.setTenantId(t.tenantId());
        virtual.setOrgStructId(org.getOrgId());
        virtual.setOrgCode(code);
        virtual.setOrgName("virtual-" + code);
        virtual.setStatus(1);
        return save(virtual);
    }

    /**
     * Needs t.nodeType saved first; a null parent makes a top node, and status is always 1.
     */
    private OrgVirtualNode node(Tree t, OrgVirtualNode parent, OrgVirtual virtual, String name) {
        OrgVirtualNode node = new OrgVirtualNode();
        node.setTenantId(t.tenantId());
        node.setParentId(parent == null ? null : parent.getOrgVirtualNodeId());
        node.setOrgVirtualId(virtual.getOrgVirtualId());
        node.setNodeTypeId(t.nodeType.getNodeTypeId());
        node.setNodeName(name);
        node.setStatus(1);
        return save(node);
    }
}
