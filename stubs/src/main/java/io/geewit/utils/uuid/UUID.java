/*
 * Stand-in for io.geewit:gw-utils' UUID (no registry serves it): a random UUID.
 */
package io.geewit.utils.uuid;

public final class UUID {
    private UUID() {
    }

    public static java.util.UUID randomUUID() {
        return java.util.UUID.randomUUID();
    }
}
