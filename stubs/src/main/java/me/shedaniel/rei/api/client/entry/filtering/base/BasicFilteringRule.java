// Stand-in for the recipe viewer's filtering rule (BasicFilteringRule); not the viewer's code.
package me.shedaniel.rei.api.client.entry.filtering.base;

import java.util.Collection;
import java.util.function.Supplier;

import me.shedaniel.rei.api.common.entry.EntryStack;

public interface BasicFilteringRule<T> {
    /** The host calls the supplier each time it filters. */
    void hide(Supplier<? extends Collection<? extends EntryStack<?>>> stacks);
}
