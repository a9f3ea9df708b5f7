/*
 * Before a PasswordHistory row is first persisted, fills a missing id with a snowflake id rendered
 * as a decimal string and a missing create time with the current time; preset values are kept.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.PasswordHistory;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.Calendar;

import javax.persistence.PrePersist;

/**
 * 密码历史: 默认id和创建时间.
 */
public class PasswordHistoryListener {
    @PrePersist
    public void prePersist(PasswordHistory entity) {
        if (entity.getId() == null) {
            entity.setId(String.valueOf(SnowflakeGenerator.id()));
        }
        if (entity.getCreateTime() == null) {
            entity.setCreateTime(Calendar.getInstance().getTime());
        }
    }
}
