// Stand-in for the game's list of registry entries named by a tag (class_6885); not the game's code.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public record class_6885<T>(List<class_6880<T>> entries) {
    public Stream<class_6880<T>> method_40239() {
        return entries.stream();
    }
}
