// Stand-in for the recipe viewer's client plug-in type (REIClientPlugin); not the viewer's code.
package me.shedaniel.rei.api.client.plugins;

import me.shedaniel.rei.api.client.entry.filtering.base.BasicFilteringRule;
import me.shedaniel.rei.api.client.registry.category.CategoryRegistry;

public interface REIClientPlugin {
    default double getPriority() {
        return 0;
    }

    default void registerBasicEntryFiltering(BasicFilteringRule<?> rule) {
    }

    default void registerCategories(CategoryRegistry registry) {
    }
}
