/*
 * Holds an organisation ID and name; Lombok generates accessors and toString.
 */
package com.calnelor.dto.org;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class OrgParentDTO {


    private Long orgId;
    private String orgName;

}
