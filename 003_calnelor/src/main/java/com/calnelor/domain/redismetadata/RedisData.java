/*
 * Holds one key, its string value and an expiry Date, with Lombok accessors and no other behavior.
 */
package com.calnelor.domain.redismetadata;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * redis 数据 (键, 值, 过期时间)
 */
@Getter
@Setter
public class RedisData {
    protected String dataKey;
    protected String dataValue;
    protected Date expiresAt;
}
