/*
 * Lets JPA store and read GrantType enum fields by name on every entity, with no per-field
 * annotation.
 */
package com.calnelor.jpa.converter;

import io.geewit.data.jpa.essential.convert.AbstractEnumNameConverter;
import io.geewit.oltu.oauth2.common.message.types.GrantType;

import javax.persistence.Converter;

@Converter(autoApply = true)
public class GrantTypeConverter extends AbstractEnumNameConverter<GrantType> {

}
