/*
 * Defines storage for per-scheme user account rows: building them in batches, excluding or
 * including a row within a scheme, counting them, and walking or paging them by status. The
 * single-row build wraps its argument in a one-element list and delegates to the batch form, so an
 * implementation needs to provide only the batch version.
 */
package com.calnelor.repository.cloudshell;

import com.calnelor.enums.cloudshell.extra.UserAccountTemporaryStatus;
import com.calnelor.jooq.tables.pojos.CloudshellUserAccountSchemeExtra;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface TaskExtrUserAccountSchemeRepository {

    /**
     * 构建独立的用户账号配置库
     */
    default boolean build(CloudshellUserAccountSchemeExtra userAccountSchemeExtra) {
        // The result is true only when the batch's single count is positive: 1 gives true and 0
        // gives false. singletonList is immutable, so the batch form must not modify the
        // collection it receives.
        return build(Collections.singletonList(userAccountSchemeExtra))[0] > 0;
    }

    /**
     * 构建独立的用户账号配置库
     */
    int[] build(Collection<CloudshellUserAccountSchemeExtra> userAccountSchemeExtras);

    /**
     * 排除/移除指定用户账号
     */
    boolean exclude(long schemeId, long id);

    /**
     * 包含/不移除指定用户账号
     */
    boolean include(long schemeId, long id);

    /**
     * 计算总数
     */
    long count(long schemeId);

    /**
     * 构建独立的已纳入的配置库遍历器
     */
    default Iterator<CloudshellUserAccountSchemeExtra> iteratorInclude(long schemeId) {
        // A shortcut for the INCLUSION status; rows with any other status are not visited.
        return iterator(schemeId, UserAccountTemporaryStatus.INCLUSION);
    }

    /**
     * 构建独立的配置库遍历器
     */
    Iterator<CloudshellUserAccountSchemeExtra> iterator(long schemeId, UserAccountTemporaryStatus status);

    /**
     * Unlike the other methods, schemeId is a boxed Long here, so null can be passed;
     * implementations decide how null, an empty keyword or a null status filter the page.
     */
    Page<CloudshellUserAccountSchemeExtra> page(Long schemeId, String keyword, UserAccountTemporaryStatus status, Pageable pageable);
}
