/*
 * Stand-in for io.geewit:gw-utils' UUIDUtils (no registry serves it): a random UUID as 32 hex digits.
 */
package io.geewit.utils.uuid;

public final class UUIDUtils {
    private UUIDUtils() {
    }

    public static String randomUUID() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
