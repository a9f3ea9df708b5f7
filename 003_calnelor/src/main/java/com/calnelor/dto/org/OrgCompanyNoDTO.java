/*
 * Serializable pair linking an organization id to a company number, with Lombok accessors.
 */
package com.calnelor.dto.org;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class OrgCompanyNoDTO implements Serializable {

    private Long orgId;

    private String companyNo;
}
