package com.calnelor;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/**
 * Base of the tests: the started program (com.calnelor.Application) on its own MariaDB database, calnelor_test.
 * All tests share the one context.
 */
@SpringBootTest(classes = Application.class)
@ActiveProfiles("test")
public abstract class IntegrationTest {
}
