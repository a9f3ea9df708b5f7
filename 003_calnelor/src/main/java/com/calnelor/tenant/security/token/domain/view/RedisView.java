package com.calnelor.tenant.security.token.domain.view;

/**
 * Jackson view of what is kept in the cache.
 */
public interface RedisView {
}
