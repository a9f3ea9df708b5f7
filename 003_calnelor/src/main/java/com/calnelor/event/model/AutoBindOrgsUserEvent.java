/*
 * Event payload naming a tenant, a set of org ids, a start time and a flag for changing user
 * default roles. Instances come from the builder, the all-args constructor, or the no-arg
 * constructor plus setters, and Fields mirrors each property name.
 */
package com.calnelor.event.model;

import java.util.Set;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
public class AutoBindOrgsUserEvent {

    //使用部门的公司id
    @Setter
    @Getter
    private Long tenantId;
    //部门ids
    @Setter
    @Getter
    private Set<Long> orgIds;
    //记录修改组织的完成开始时间
    @Setter
    @Getter
    private long startTime;
    //是否修改用户默认角色flag
    @Setter
    @Getter
    private Boolean autoUserBindOrgRoleFlag;

    public AutoBindOrgsUserEvent(){}

    /**
     * Lombok's builder calls this constructor, so the parameter order must follow the field order.
     */
    public AutoBindOrgsUserEvent(Long tenantId, Set<Long> orgIds, long startTime, Boolean autoUserBindOrgRoleFlag) {
        this.tenantId = tenantId;
        this.orgIds = orgIds;
        this.startTime = startTime;
        this.autoUserBindOrgRoleFlag = autoUserBindOrgRoleFlag;
    }

    /**
     * Each constant must equal its field name, so rename both together.
     */
    public static final class Fields{
        public static final String tenantId = "tenantId";
        public static final String orgIds = "orgIds";
        public static final String startTime = "startTime";
        public static final String autoUserBindOrgRoleFlag = "autoUserBindOrgRoleFlag";
        private Fields() {}
    }

}
