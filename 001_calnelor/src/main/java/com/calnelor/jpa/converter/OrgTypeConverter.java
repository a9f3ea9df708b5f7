/*
 * Converts every OrgType entity attribute through the inherited enum-value logic; autoApply means
 * fields need no annotation.
 */
package com.calnelor.jpa.converter;

import com.calnelor.tenant.security.core.domain.OrgType;

import io.geewit.data.jpa.essential.convert.AbstractEnumValueConverter;

import javax.persistence.Converter;

@Converter(autoApply = true)
public class OrgTypeConverter extends AbstractEnumValueConverter<OrgType> {

}
