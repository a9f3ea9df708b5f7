/*
 * jOOQ repository for the user account rows of a scheme in CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA,
 * each carrying an inclusion or exclusion status. build inserts a batch with fresh snowflake ids,
 * include and exclude flip one row's status within a scheme, and count, iterator and page read
 * rows back. iterator walks a scheme in keyset batches ordered by id, so a large scheme is never
 * read in one query.
 */
package com.calnelor.repository.cloudshell.impl;

import static com.calnelor.jooq.Tables.CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA;

import com.calnelor.enums.cloudshell.extra.UserAccountTemporaryStatus;
import com.calnelor.jooq.tables.pojos.CloudshellUserAccountSchemeExtra;
import com.calnelor.jooq.tables.records.CloudshellUserAccountSchemeExtraRecord;
import com.calnelor.repository.cloudshell.TaskExtrUserAccountSchemeRepository;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class TaskExtrUserAccountSchemeRepositoryImpl implements TaskExtrUserAccountSchemeRepository {
    /**
     * 遍历器每批读取的记录数
     */
    private static final int ITERATOR_BATCH_SIZE = 500;

    private final DSLContext dsl;

    public TaskExtrUserAccountSchemeRepositoryImpl(DSLContext dsl) {
        this.dsl = dsl;
    }

    /**
     * 批量新建 (回填新id)，未指定状态的记录为已纳入
     *
     * @return 每条记录插入的行数
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int[] build(Collection<CloudshellUserAccountSchemeExtra> userAccountSchemeExtras) {
        // A null or empty collection returns an empty array without touching the database.
        if (CollectionUtils.isEmpty(userAccountSchemeExtras)) {
            return new int[0];
        }
        // Every record, with its id and default status, is prepared before any insert so the
        // write-back can pair records with inputs by position.
        List<CloudshellUserAccountSchemeExtraRecord> records = new ArrayList<>(userAccountSchemeExtras.size());
        for (CloudshellUserAccountSchemeExtra extra : userAccountSchemeExtras) {
            var record = dsl.newRecord(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA);
            record.from(extra);
            // Any id already on the pojo is replaced by a fresh snowflake id.
            record.setId(SnowflakeGenerator.id());
            if (extra.getStatus() == null) {
                record.setStatus(UserAccountTemporaryStatus.INCLUSION);
            }
            records.add(record);
        }
        int[] result = new int[records.size()];
        // One INSERT per record, with result[i] holding that statement's row count. With
        // rollbackFor Exception, an exception in any insert rolls back the earlier ones.
        for (int i = 0; i < records.size(); i++) {
            result[i] = dsl.insertInto(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA).set(records.get(i)).execute();
        }
        // The write-back runs only after every insert succeeded and pairs by iteration order, so
        // the collection must yield its elements in the same order on both passes.
        int i = 0;
        for (CloudshellUserAccountSchemeExtra extra : userAccountSchemeExtras) {
            var record = records.get(i++);
            extra.setId(record.getId());
            extra.setStatus(record.getStatus());
        }
        return result;
    }

    @Override
    public boolean exclude(long schemeId, long id) {
        return changeStatus(schemeId, id, UserAccountTemporaryStatus.EXCLUSION);
    }

    @Override
    public boolean include(long schemeId, long id) {
        return changeStatus(schemeId, id, UserAccountTemporaryStatus.INCLUSION);
    }

    /**
     * Both scheme and id must match, so an id belonging to another scheme changes nothing and
     * returns false.
     */
    private boolean changeStatus(long schemeId, long id, UserAccountTemporaryStatus status) {
        return dsl.update(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA)
                .set(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.STATUS, status)
                .where(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.SCHEME_ID.eq(schemeId)
                        .and(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.ID.eq(id)))
                .execute() > 0;
    }

    @Override
    public long count(long schemeId) {
        return dsl.fetchCount(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA, CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.SCHEME_ID.eq(schemeId));
    }

    /**
     * 按id顺序分批读取方案下的记录；status为null时不限状态
     */
    @Override
    public Iterator<CloudshellUserAccountSchemeExtra> iterator(long schemeId, UserAccountTemporaryStatus status) {
        Condition condition = CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.SCHEME_ID.eq(schemeId);
        if (status != null) {
            condition = condition.and(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.STATUS.eq(status));
        }
        final Condition filter = condition;
        return new Iterator<>() {
            // Keyset cursor: it starts below every possible id, so the first batch begins at the
            // lowest one.
            private long lastId = Long.MIN_VALUE;
            private Iterator<CloudshellUserAccountSchemeExtra> batch = Collections.emptyIterator();
            private boolean exhausted = false;

            @Override
            public boolean hasNext() {
                // A batch is fetched only when the current one is used up and the last fetch was
                // full, so repeated hasNext calls do not query again.
                if (!batch.hasNext() && !exhausted) {
                    List<CloudshellUserAccountSchemeExtra> extras = dsl.selectFrom(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA)
                            .where(filter.and(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.ID.gt(lastId)))
                            .orderBy(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.ID.asc())
                            .limit(ITERATOR_BATCH_SIZE)
                            .fetchInto(CloudshellUserAccountSchemeExtra.class);
                    // A short batch marks the end. Example: 1,200 matching rows load as 500, 500
                    // and 200, and the 200 sets exhausted; with exactly 1,000 rows a third query
                    // returns nothing and ends the walk.
                    exhausted = extras.size() < ITERATOR_BATCH_SIZE;
                    if (!extras.isEmpty()) {
                        // Each batch starts after the last id seen and runs as its own query, so
                        // it reflects rows added or status changes made since the previous batch.
                        lastId = extras.get(extras.size() - 1).getId();
                    }
                    batch = extras.iterator();
                }
                return batch.hasNext();
            }

            @Override
            public CloudshellUserAccountSchemeExtra next() {
                // next goes through hasNext, so it loads the next batch itself and throws
                // NoSuchElementException once the rows run out.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return batch.next();
            }
        };
    }

    /**
     * 分页查询；keyword模糊匹配用户名、用户编码、用户编号、手机号、邮箱及账号名、账号手机号、账号邮箱
     */
    @Override
    public Page<CloudshellUserAccountSchemeExtra> page(Long schemeId, String keyword, UserAccountTemporaryStatus status, Pageable pageable) {
        // Starting from a true condition lets each filter be ANDed in only when given; a null
        // schemeId searches all schemes.
        Condition condition = DSL.trueCondition();
        if (schemeId != null) {
            condition = condition.and(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.SCHEME_ID.eq(schemeId));
        }
        if (StringUtils.isNotBlank(keyword)) {
            // The keyword is trimmed and wrapped in %, and any % or _ inside it act as LIKE
            // wildcards; a row needs a match in just one of the eight columns.
            var like = "%" + keyword.trim() + "%";
            condition = condition.and(DSL.or(
                    CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.REMOTE_USER_NAME.like(like),
                    CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.REMOTE_USER_CODE.like(like),
                    CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.REMOTE_USER_NUMBER.like(like),
                    CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.REMOTE_USER_PHONE.like(like),
                    CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.REMOTE_USER_EMAIL_ADDR.like(like),
                    CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.REMOTE_ACCOUNT_NAME.like(like),
                    CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.REMOTE_ACCOUNT_PHONE.like(like),
                    CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.REMOTE_ACCOUNT_EMAIL.like(like)));
        }
        if (status != null) {
            condition = condition.and(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.STATUS.eq(status));
        }
        // The total comes from its own count query with the same condition; the page is ordered by
        // id ascending, whatever sort the pageable holds.
        var total = dsl.fetchCount(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA, condition);
        var records = dsl.selectFrom(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA)
                .where(condition)
                .orderBy(CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.ID.asc())
                .limit(pageable.getPageSize())
                .offset(pageable.getOffset())
                .fetchInto(CloudshellUserAccountSchemeExtra.class);
        return new PageImpl<>(records, pageable, total);
    }
}
