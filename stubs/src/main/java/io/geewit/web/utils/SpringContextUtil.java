/*
 * Stand-in for io.geewit:gw-web-utils' SpringContextUtil (no registry serves it):
 * keeps the application context so that code Spring does not create can take a bean.
 */
package io.geewit.web.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class SpringContextUtil implements ApplicationContextAware {
    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static <T> T getBean(Class<T> type) {
        return context.getBean(type);
    }
}
