/*
 * Event payload recording a user's status change: the user id, the entity, and the status before
 * and after, created via Lombok's builder.
 */
package com.calnelor.event.dto;

import com.calnelor.entity.User;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
public class UserStatusChanged {
    /**
     * This field is a primitive, so a builder given no userId yields 0 rather than null.
     */
    @Setter
    @Getter
    private long userId;
    @Setter
    @Getter
    private User user;
    @Setter
    @Getter
    private Integer preUserStatus;
    @Setter
    @Getter
    private Integer postUserStatus;

    UserStatusChanged(long userId, User user,
                      Integer preUserStatus, Integer postUserStatus) {
        this.userId = userId;
        this.user = user;
        this.preUserStatus = preUserStatus;
        this.postUserStatus = postUserStatus;
    }
}
