/*
 * Compresses a collection of org path strings (parentIds) so that no kept path lies under another
 * kept one, then filters org ids against the kept paths. The public method trims and sorts the
 * paths, builds the compressed set, then asks the private scanner for each id's own path. The
 * scanner splits paths on '#' or '/'.
 */
package com.calnelor.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * 组织工具类.
 * <p>
 * parentIds 为从根到本组织的路径: 每段为组织Id加上组织类型的分隔符 (# 或 /), 例如 1#12#125/
 */
public class OrgUtils {

    private OrgUtils() {
    }

    /**
     * 压缩 parentIds 集合并过滤组织Id.
     * <p>
     * 压缩: 去掉已被其它 parentIds 前缀包含的 parentIds (其子树已在范围内).
     * 过滤: 组织Id出现在某个 parentIds 路径上时, 可得出它自己的 parentIds; 不在任何压缩后范围内的这类组织Id被去掉,
     * 路径上找不到的组织Id保留.
     *
     * @param parentIdsCollection parentIds 集合
     * @param orgIds              组织Id集合
     * @return left: 压缩后的 parentIds, right: 过滤后的组织Id (orgIds 为 null 时为 null)
     */
    public static Pair<Set<String>, Set<Long>> compressParentIdsCollectionAndFilterOrgIds(Collection<String> parentIdsCollection, Collection<Long> orgIds) {
        Set<String> compressed = new HashSet<>();
        List<String> sorted = new ArrayList<>();
        if (parentIdsCollection != null) {
            parentIdsCollection.stream().filter(StringUtils::isNotBlank).map(String::trim).forEach(sorted::add);
            // Natural ordering puts every path before its extensions, e.g. "1#" before "1#12#", so
            // a covering prefix is already kept when a longer path is checked.
            sorted.sort(null);
            for (String parentIds : sorted) {
                // With "1#" kept, "1#12#125/" starts with it and is dropped.
                if (compressed.stream().noneMatch(kept -> StringUtils.startsWith(parentIds, kept))) {
                    compressed.add(parentIds);
                }
            }
        }
        // A null orgIds gives a null right side; an empty one gives an empty set.
        if (orgIds == null) {
            return Pair.of(compressed, null);
        }
        Set<Long> filtered = new HashSet<>();
        for (Long orgId : orgIds) {
            if (orgId == null) {
                continue;
            }
            // Searches all sorted paths, dropped ones included. An id found on no path gets null
            // and is kept.
            String ownParentIds = ownParentIds(sorted, orgId);
            if (ownParentIds == null || compressed.stream().anyMatch(range -> StringUtils.startsWith(ownParentIds, range))) {
                filtered.add(orgId);
            }
        }
        return Pair.of(compressed, filtered);
    }

    /**
     * 从路径上找出组织自己的 parentIds (到它那一段为止).
     */
    private static String ownParentIds(Collection<String> parentIdsCollection, Long orgId) {
        String id = String.valueOf(orgId);
        for (String parentIds : parentIdsCollection) {
            int segmentStart = 0;
            for (int i = 0; i < parentIds.length(); i++) {
                char c = parentIds.charAt(i);
                if (c == '#' || c == '/') {
                    // Each separator ends a segment, and the first matching segment returns the
                    // prefix through its separator: id 12 on "1#12#125/" gives "1#12#".
                    if (id.equals(parentIds.substring(segmentStart, i))) {
                        return parentIds.substring(0, i + 1);
                    }
                    segmentStart = i + 1;
                }
            }
        }
        return null;
    }
}
