/*
 * Links one resource to one resource set under a relationship id, with Lombok generating getters,
 * setters and toString.
 */
package com.calnelor.dto.resource;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

//资源集资源拓展
@ToString
@Getter
@Setter
public class ResourceSetResourceOperationDTO implements Serializable {
    //关系ID
    private Long relationshipId;

    //资源ID
    private Long resourceId;

    //资源集ID
    private Long resourcesetId;

    public  ResourceSetResourceOperationDTO(){

    }
    /**
     * The no-argument form leaves all three ids null until setters fill them, while this form sets
     * them in one step.
     */
    public ResourceSetResourceOperationDTO(Long relationshipId,Long  resourceId,Long  resourcesetId){
        this.relationshipId = relationshipId;
        this.resourceId = resourceId;
        this.resourcesetId = resourcesetId;
    }


}
