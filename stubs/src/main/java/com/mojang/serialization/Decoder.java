// Stand-in for the codec library's decoder (com.mojang.serialization.Decoder); not the library's code.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

public interface Decoder<A> {
    /** The value read from the input, with what is left of the input. */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);
}
