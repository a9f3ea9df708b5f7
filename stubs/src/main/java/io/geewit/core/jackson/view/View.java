/*
 * Stand-in for io.geewit:gw-core-jackson's View (no registry serves it): the Jackson view markers the entities name.
 */
package io.geewit.core.jackson.view;

public interface View {
    interface Info extends View {
    }

    interface List extends View {
    }

    interface Page extends View {
    }

    interface Tree extends View {
    }

    interface Internal extends View {
    }
}
