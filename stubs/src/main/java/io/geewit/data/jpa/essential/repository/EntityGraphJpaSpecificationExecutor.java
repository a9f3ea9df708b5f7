/*
 * Stand-in for io.geewit:gw-data-jpa-essential's EntityGraphJpaSpecificationExecutor (no registry serves it):
 * hands on to spring-data-jpa-entity-graph's specification executor.
 */
package io.geewit.data.jpa.essential.repository;

public interface EntityGraphJpaSpecificationExecutor<T>
        extends com.cosium.spring.data.jpa.entity.graph.repository.EntityGraphJpaSpecificationExecutor<T> {
}
