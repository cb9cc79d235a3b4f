// Stand-in for the codec library's ops (com.mojang.serialization.DynamicOps); not the library's code.
package com.mojang.serialization;

public interface DynamicOps<T> {
    /** The same value in another format. */
    <U> U convertTo(DynamicOps<U> outOps, T input);
}
