/*
 * Integration tests for native SQL through the repository base class. They cover a StringQuery
 * whose fragments are kept or dropped by predicates, a paged query whose total comes from a count
 * query, and result rows mapped onto TenantRow by column. Before each test, two tenant rows are
 * inserted with JdbcTemplate under a code prefix unique to that test. The queries filter on that
 * prefix, so rows from other tests stay out.
 */
package com.calnelor.data;

import com.calnelor.IntegrationTest;
import com.calnelor.data.query.NamedParams;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Native SQL through StringQuery, the count query made from "from", and snake_case columns onto bean fields.
 * Called outside a transaction, as a caller may: the query the DAO unwraps is then Spring's proxy.
 */
class NativeSqlTest extends IntegrationTest {
    @Autowired
    private ApplicationContext context;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    private AbstractDefaultJpaRepositoryImpl dao;
    private String prefix;

    /**
     * Target bean for mapped rows: tenant_id, tenant_name and tenant_code land in the camelCase
     * fields, and a column that is not selected leaves its field null.
     */
    public static class TenantRow {
        private Long tenantId;
        private String tenantName;
        private String tenantCode;

        public Long getTenantId() {
            return tenantId;
        }

        public void setTenantId(Long tenantId) {
            this.tenantId = tenantId;
        }

        public String getTenantName() {
            return tenantName;
        }

        public void setTenantName(String tenantName) {
            this.tenantName = tenantName;
        }

        public String getTenantCode() {
            return tenantCode;
        }

        public void setTenantCode(String tenantCode) {
            this.tenantCode = tenantCode;
        }
    }

    @BeforeEach
    void storeTenants() {
        // Any repository bean will do, since the SQL methods come from the shared base class; the
        // first one found is taken.
        dao = context.getBeansOfType(AbstractDefaultJpaRepositoryImpl.class).values().iterator().next();
        // nanoTime makes the prefix and ids unique per test: the rows get ids id+1 and id+2, codes
        // prefix-1 and prefix-2, and status 1.
        prefix = "s2-" + System.nanoTime();
        long id = System.nanoTime();
        for (int i = 1; i <= 2; i++) {
            jdbcTemplate.update("insert into bss_tenant (tenant_id, tenant_name, tenant_code, status) values (?, ?, ?, 1)",
                    id + i, "tenant " + i, prefix + "-" + i);
        }
    }

    @Test
    void findBySqlPutsSnakeCaseColumnsOntoBeanFields() {
        // predicateHasText(prefix) is true, so the like clause stays and matches codes starting
        // with the prefix. predicateNotNull(null) is false, so status = 0 is dropped; kept, it
        // would exclude both rows, whose status is 1.
        StringQuery query = StringQuery.builder()
                .query("select tenant_id, tenant_name, tenant_code from bss_tenant where 1=1")
                .predicateHasText(prefix).query(" and tenant_code like :code").likeStartParam("code", prefix)
                .predicateNotNull(null).query(" and status = :status").param("status", 0)
                .build()
                .sort(Sort.by(Sort.Direction.DESC, "tenant_code"));

        List<TenantRow> rows = dao.findBySql(query, TenantRow.class, true);

        // Sorted by tenant_code descending, so prefix-2 comes before prefix-1.
        assertThat(rows).extracting(TenantRow::getTenantCode).containsExactly(prefix + "-2", prefix + "-1");
        assertThat(rows.get(0).getTenantId()).isNotNull();
        assertThat(rows.get(0).getTenantName()).isEqualTo("tenant 2");
    }

    @Test
    void pagingSqlByCountsAllRowsOfThePagedQuery() {
        // Page index 1 of size 1 is the second row in ascending code order, prefix-2, while the
        // total still counts both matched rows.
        Page<TenantRow> page = dao.pagingSqlBy(PageRequest.of(1, 1),
                "select tenant_id, tenant_code from bss_tenant where 1=1 and tenant_code like :code order by tenant_code",
                NamedParams.instance().likeStartParam("code", prefix), TenantRow.class, true);

        assertThat(page.getTotalElements()).isEqualTo(2);
        assertThat(page.getContent()).extracting(TenantRow::getTenantCode).containsExactly(prefix + "-2");
    }

    @Test
    void stringQueryLeavesOutTheAlwaysTrueCondition() {
        // predicate(false) drops the fragment after it, leaving where 1=1 alone, and that
        // condition goes together with its where; trim takes off any space left behind.
        assertThat(StringQuery.builder().query("select * from t where 1=1")
                .predicate(false).query(" and a = :a").build().getQuery().trim())
                .isEqualTo("select * from t");
        // The spaced form followed by and is recognised too: the condition and its and go, and the
        // where stays for the next condition.
        assertThat(StringQuery.builder().query("select * from t where 1 = 1 and a = :a").build().getQuery())
                .isEqualTo("select * from t where a = :a");
    }
}
