// Stand-in for the game's registry wrapper (class_7225) and its lookup; not the game's code.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public interface class_7225 {
    interface class_7874 {
        /** The ops that decode with these registries; the stand-in's registries are global, so the ops are the delegate's. */
        default <V> DynamicOps<V> method_57093(DynamicOps<V> delegate) {
            return delegate;
        }
    }
}
