/*
 * Stand-in for io.geewit:gw-data-jpa-essential's EntityGraphs (no registry serves it):
 * hands on to spring-data-jpa-entity-graph's named entity graph.
 */
package io.geewit.data.jpa.essential.domain;

import com.cosium.spring.data.jpa.entity.graph.domain2.EntityGraph;
import com.cosium.spring.data.jpa.entity.graph.domain2.NamedEntityGraph;

public final class EntityGraphs {
    private EntityGraphs() {
    }

    public static EntityGraph named(String name) {
        return new NamedEntityGraph(name);
    }
}
