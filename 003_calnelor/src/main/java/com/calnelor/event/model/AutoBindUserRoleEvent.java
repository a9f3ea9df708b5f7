/*
 * Event payload naming the user, org and tenant for a default role binding. Class-level Getter and
 * Setter cover all three fields, and Fields keeps their names as string constants.
 */
package com.calnelor.event.model;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class AutoBindUserRoleEvent {

    /**
     * 默认角色 userId
     */
    private Long userId;
    /**
     * 默认角色 orgId
     */
    private Long orgId;
    /**
     * 使用用户的公司id
     */
    private Long tenantId;

    public AutoBindUserRoleEvent(){}

    /**
     * Lombok's builder calls this constructor, so the parameter order must follow the field order.
     */
    public AutoBindUserRoleEvent(Long userId, Long orgId, Long tenantId) {
        this.userId = userId;
        this.orgId = orgId;
        this.tenantId = tenantId;
    }

    public static final class Fields{
        public static final String userId = "userId";
        public static final String orgId = "orgId";
        public static final String tenantId = "tenantId";
        private Fields() {}
    }

}
