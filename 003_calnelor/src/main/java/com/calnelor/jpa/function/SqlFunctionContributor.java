/*
 * Registers two custom SQL functions with Hibernate. customize puts this same object into the
 * Hibernate properties under the metadata-builder-contributor key, and Hibernate then calls
 * contribute while it builds its metadata. This means customize must run before the entity manager
 * factory is created, or neither function is known.
 */
package com.calnelor.jpa.function;

import java.util.Map;

import org.hibernate.boot.MetadataBuilder;
import org.hibernate.boot.spi.MetadataBuilderContributor;
import org.hibernate.dialect.function.SQLFunctionTemplate;
import org.hibernate.dialect.function.StandardSQLFunction;
import org.hibernate.jpa.boot.internal.EntityManagerFactoryBuilderImpl;
import org.hibernate.type.IntegerType;
import org.hibernate.type.StringType;
import org.springframework.boot.autoconfigure.orm.jpa.HibernatePropertiesCustomizer;
import org.springframework.stereotype.Component;

/**
 * 注册查询用到的 SQL 函数:
 * bitwiseAnd(a, b) 按位与, 用于 switches 开关位的全匹配 / 任意匹配 (CriteriaBuilder.function("bitwiseAnd", ...));
 * group_concat(x) 拼接分组内的值 (属性选择中的名称、id 列表).
 */
@Component
public class SqlFunctionContributor implements HibernatePropertiesCustomizer, MetadataBuilderContributor {

    @Override
    public void customize(Map<String, Object> hibernateProperties) {
        hibernateProperties.put(EntityManagerFactoryBuilderImpl.METADATA_BUILDER_CONTRIBUTOR, this);
    }

    @Override
    public void contribute(MetadataBuilder metadataBuilder) {
        // "?1" and "?2" are replaced by the two arguments, and the result is mapped as Integer.
        // For example, switches 13 with mask 6 renders (13 & 6), which gives 4.
        metadataBuilder.applySqlFunction("bitwiseAnd", new SQLFunctionTemplate(IntegerType.INSTANCE, "(?1 & ?2)"));
        // The name and arguments pass through unchanged, and the result is mapped as String.
        metadataBuilder.applySqlFunction("group_concat", new StandardSQLFunction("group_concat", StringType.INSTANCE));
    }
}
