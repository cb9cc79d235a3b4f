// Stand-in for the game's shapeless recipe (class_1867) and its decoder; not the game's code.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Decoder;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class class_1867 implements class_1860<Object> {
    /** Decodes {"ingredients": [item ids], "result": {"id", "count"}}; an error for an id that no item has. */
    public static final Decoder<class_1860<?>> field_47319 = new Decoder<>() {
        @Override
        public <T> DataResult<Pair<class_1860<?>, T>> decode(DynamicOps<T> ops, T input) {
            JsonObject json = ops.convertTo(JsonOps.INSTANCE, input).getAsJsonObject();
            List<class_1792> ingredients = new ArrayList<>();
            // Ingredients are single item ids here; the game also takes "#" tags and lists of ids.
            for (JsonElement ingredient : json.getAsJsonArray("ingredients")) {
                class_2960 id = class_2960.method_12829(ingredient.getAsString());
                if (id == null || !class_7923.field_41178.method_10250(id))
                    return DataResult.error(() -> "Unknown item: " + ingredient);
                ingredients.add(class_7923.field_41178.method_63535(id));
            }
            JsonObject result = json.getAsJsonObject("result");
            class_2960 resultId = class_2960.method_12829(result.get("id").getAsString());
            if (resultId == null || !class_7923.field_41178.method_10250(resultId))
                return DataResult.error(() -> "Unknown item: " + result.get("id"));
            // Any count is taken here; the game's result codec rejects counts outside 1 to 99.
            int count = result.has("count") ? result.get("count").getAsInt() : 1;
            class_1799 stack = new class_1799(class_7923.field_41178.method_63535(resultId), count);
            return DataResult.success(Pair.of(new class_1867(ingredients, stack), input));
        }
    };

    private final List<class_1792> ingredients;
    private final class_1799 result;

    private class_1867(List<class_1792> ingredients, class_1799 result) {
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override
    public String toString() {
        return ingredients.stream().map(String::valueOf).collect(Collectors.joining(", ")) + " -> " + result;
    }
}
