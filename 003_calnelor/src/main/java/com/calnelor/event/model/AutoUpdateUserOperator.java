/*
 * Event payload holding one user id, with a no-arg constructor for filling by setter and a one-arg
 * constructor that the builder uses.
 */
package com.calnelor.event.model;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
public class AutoUpdateUserOperator {
    @Setter
    @Getter
    private Long userId;

    public static final class Fields{
        public static final String userId = "userId";
        private Fields() {}
    }

    public AutoUpdateUserOperator(){}

    public AutoUpdateUserOperator(Long userId) {
        this.userId = userId;
    }
}
