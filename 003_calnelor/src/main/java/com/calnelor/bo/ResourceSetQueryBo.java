/*
 * Holds the filters for a resource-set query, and the getter for its ID filter hands callers a
 * List rather than the stored Long array. Lombok generates the remaining accessors and toString.
 */
package com.calnelor.bo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.ArrayUtils;

@Getter
@Setter
@ToString
public class ResourceSetQueryBo {
    private Long[] resourceSetIds;
    private String resourceSetName;
    private String resourceSetCode;
    private Integer status;
    private Long appId;
    private String resourceName;
    private String resourceCode;

    /**
     * Lombok generates no getter for a field when a method with that name already exists, so this
     * method takes its place. A null or zero-length array gives an empty list. Otherwise it
     * returns a fixed-size list view of the array.
     */
    public List<Long> getResourceSetIds() {
        if(ArrayUtils.isEmpty(resourceSetIds)){
            return Collections.emptyList();
        }
        return Arrays.asList(resourceSetIds);
    }
}
