/*
 * Base listener that keeps the ApplicationEventPublisher Spring passes in through
 * ApplicationEventPublisherAware, in a protected field that subclasses can publish events with.
 */
package com.calnelor.jpa.listener;

import org.jetbrains.annotations.NotNull;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;

public class AbstractListener implements ApplicationEventPublisherAware {
    /**
     * Null until Spring calls the setter.
     */
    protected ApplicationEventPublisher applicationEventPublisher;

    @Override
    public void setApplicationEventPublisher(final @NotNull ApplicationEventPublisher applicationEventPublisher) {
        this.applicationEventPublisher = applicationEventPublisher;
    }
}
