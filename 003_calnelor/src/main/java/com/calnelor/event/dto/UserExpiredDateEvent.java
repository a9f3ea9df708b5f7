/*
 * Event payload wrapping one User entity, created through Lombok's builder via the constructor
 * below.
 */
package com.calnelor.event.dto;

import com.calnelor.entity.User;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
public class UserExpiredDateEvent {
    @Setter
    @Getter
    private User user;

    UserExpiredDateEvent(User user){
        this.user = user;
    }
}
