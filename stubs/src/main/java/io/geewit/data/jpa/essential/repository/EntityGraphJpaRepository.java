/*
 * Stand-in for io.geewit:gw-data-jpa-essential's EntityGraphJpaRepository (no registry serves it):
 * hands on to spring-data-jpa-entity-graph's repository.
 */
package io.geewit.data.jpa.essential.repository;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface EntityGraphJpaRepository<T, ID>
        extends com.cosium.spring.data.jpa.entity.graph.repository.EntityGraphJpaRepository<T, ID> {
}
