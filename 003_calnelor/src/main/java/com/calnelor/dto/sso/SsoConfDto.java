/*
 * Adds tenant code and name to the SsoConf fields; Lombok's builder and all-args constructor set
 * only these two.
 */
package com.calnelor.dto.sso;

import com.calnelor.jooq.tables.pojos.SsoConf;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SsoConfDto extends SsoConf {

	private String tenantCode;

	private String tenantName;




}
