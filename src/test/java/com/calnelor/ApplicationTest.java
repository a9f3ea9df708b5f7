/*
 * Checks that the test context starts with a working jOOQ DSLContext, proven by a select 1 against
 * the database, and with at least one Spring Data repository bean.
 */
package com.calnelor;

import org.jooq.DSLContext;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.repository.Repository;

import static org.assertj.core.api.Assertions.assertThat;

class ApplicationTest extends IntegrationTest {
    @Autowired
    private ApplicationContext context;

    @Test
    void startsWithRepositoriesAndDslContext() {
        assertThat(context.getBean(DSLContext.class).selectOne().fetchOne(0, Integer.class)).isEqualTo(1);
        assertThat(context.getBeansOfType(Repository.class)).isNotEmpty();
    }
}
