// Stand-in for the codec library's JSON ops (com.mojang.serialization.JsonOps); not the library's code.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    /** JSON is the only format here, so the value goes out as it is. */
    @Override
    @SuppressWarnings("unchecked")
    public <U> U convertTo(DynamicOps<U> outOps, JsonElement input) {
        if (outOps != this)
            throw new UnsupportedOperationException("Only JSON is served: " + outOps);
        return (U) input;
    }
}
