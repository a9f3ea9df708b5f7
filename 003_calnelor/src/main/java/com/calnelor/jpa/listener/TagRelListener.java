/*
 * Before insert, gives a TagRel a snowflake id when absent and stamps creater and updater through
 * OperatorListener; before update it refreshes only the updater fields and time.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.TagRel;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * 标签关系: id、创建人/更新人及时间
 */
public class TagRelListener implements OperatorListener<TagRel> {

    @PrePersist
    public void prePersist(TagRel entity) {
        if (entity.getId() == null) {
            entity.setId(SnowflakeGenerator.id());
        }
        beforeInsert(entity);
        beforeUpdate(entity);
    }

    @PreUpdate
    public void preUpdate(TagRel entity) {
        beforeUpdate(entity);
    }
}
