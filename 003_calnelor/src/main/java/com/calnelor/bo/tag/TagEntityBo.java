/*
 * Read-only view of a tag attached to an entity, with its name, code, description, its own ID and
 * the owning entity's ID.
 */
package com.calnelor.bo.tag;

/**
 * 标签实体ＢＯ
 */
public interface TagEntityBo {

    String getTagName();

    String getTagCode();

    Long getId();

    String getTagDesc();

    Long getEntityId();
}
