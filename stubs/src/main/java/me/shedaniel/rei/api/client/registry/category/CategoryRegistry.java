// Stand-in for the recipe viewer's category registry (CategoryRegistry); not the viewer's code.
package me.shedaniel.rei.api.client.registry.category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import me.shedaniel.rei.api.client.registry.display.DisplayCategory;
import me.shedaniel.rei.api.common.entry.EntryStack;

public interface CategoryRegistry {
    Stream<CategoryConfiguration> stream();

    /** A category with the workstations that it is crafted at. */
    final class CategoryConfiguration {
        private final DisplayCategory category;
        private final List<EntryStack<?>> workstations = new ArrayList<>();

        /**
         * Anyone can construct a configuration here, while in the recipe viewer
         * CategoryConfiguration is an interface whose instances come from the registry.
         */
        public CategoryConfiguration(DisplayCategory category, EntryStack<?>... workstations) {
            this.category = category;
            Collections.addAll(this.workstations, workstations);
        }

        public DisplayCategory getCategory() {
            return category;
        }

        public List<EntryStack<?>> getWorkstations() {
            return workstations;
        }

        public void addWorkstations(EntryStack<?>... stacks) {
            Collections.addAll(workstations, stacks);
        }
    }
}
