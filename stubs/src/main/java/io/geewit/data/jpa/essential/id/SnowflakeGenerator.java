/*
 * Stand-in for io.geewit:gw-data-jpa-essential's SnowflakeGenerator (no registry serves it):
 * 64-bit ids from the time in milliseconds, a worker number and a sequence within the millisecond;
 * used both as a Hibernate id generator and through the static id().
 */
package io.geewit.data.jpa.essential.id;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

import java.io.Serializable;

public class SnowflakeGenerator implements IdentifierGenerator {
    private static final long EPOCH = 1577836800000L;
    private static final long WORKER_BITS = 10L;
    private static final long SEQUENCE_BITS = 12L;
    private static final long SEQUENCE_MASK = (1L << SEQUENCE_BITS) - 1;
    private static final long WORKER_ID = Long.getLong("snowflake.worker", 1L) & ((1L << WORKER_BITS) - 1);

    private static long lastTimestamp = -1L;
    private static long sequence = 0L;

    public static synchronized long id() {
        long timestamp = System.currentTimeMillis();
        if (timestamp < lastTimestamp) {
            timestamp = lastTimestamp;
        }
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                while (timestamp <= lastTimestamp) {
                    timestamp = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        return ((timestamp - EPOCH) << (WORKER_BITS + SEQUENCE_BITS)) | (WORKER_ID << SEQUENCE_BITS) | sequence;
    }

    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object object) {
        return id();
    }
}
