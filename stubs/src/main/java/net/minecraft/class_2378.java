// Stand-in for the game's registry (class_2378): entries by id in order of registration, and tags; not the game's code.
package net.minecraft;

import com.mojang.datafixers.util.Pair;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class class_2378<T> {
    private final Map<class_2960, class_6880<T>> entries = new LinkedHashMap<>();
    private final Map<T, class_6880<T>> references = new IdentityHashMap<>();
    private Map<class_6862<T>, List<class_6880<T>>> tags = new LinkedHashMap<>();

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        class_6880<V> reference = new class_6880<>(key, entry);
        // A second entry under the same id replaces the first in this stub, and entries may be
        // added at any time, while the game's registry throws on a duplicate key and on a frozen
        // registry.
        registry.entries.put(key.method_29177(), reference);
        registry.references.put(entry, reference);
        return entry;
    }

    public Stream<T> method_10220() {
        return entries.values().stream().map(class_6880::comp_349);
    }

    public boolean method_10250(class_2960 id) {
        return entries.containsKey(id);
    }

    public T method_63535(class_2960 id) {
        class_6880<T> reference = entries.get(id);
        return reference == null ? null : reference.comp_349();
    }

    public T method_10223(class_2960 id) {
        return method_63535(id);
    }

    public class_2960 method_10221(T entry) {
        class_6880<T> reference = references.get(entry);
        return reference == null ? null : reference.method_40230().get().method_29177();
    }

    public T method_29107(class_5321<T> entryKey) {
        return method_63535(entryKey.method_29177());
    }

    /** The entry's one reference; an entry that was never registered gets one without a key. */
    class_6880<T> reference(T entry) {
        return references.getOrDefault(entry, new class_6880<>(null, entry));
    }

    public void method_40257(Map<class_6862<T>, List<class_6880<T>>> newTags) {
        tags = new LinkedHashMap<>(newTags);
    }

    public Stream<Pair<class_6862<T>, class_6885<T>>> method_40272() {
        return tags.entrySet().stream().map(e -> Pair.of(e.getKey(), new class_6885<>(e.getValue())));
    }
}
