// Stand-in for the game's text (class_2561): a translatable key rendered from assets/<namespace>/lang/en_us.json; not the game's code.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2561 {
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();
    private final String key;
    private final Object[] args;

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    /** Formatting only styles the text; the stand-in renders none. */
    public class_2561 method_27692(class_124 format) {
        return this;
    }

    public class_2561 method_27695(class_124... formats) {
        return this;
    }

    /** The key's text in its namespace's en_us.json (the key's second part), with the args in place of %s. */
    public String getString() {
        String[] parts = key.split("\\.");
        // Only the file of the key's second dot-separated part is read, so a key with one part, or
        // whose text sits in another namespace's file, renders as the key itself; the game looks
        // keys up in one merged language map.
        JsonObject language = parts.length < 2 ? new JsonObject() : LANGUAGES.computeIfAbsent(parts[1], class_2561::load);
        if (!language.has(key))
            return key;
        List<Object> texts = new ArrayList<>();
        for (Object arg : args)
            texts.add(arg instanceof class_2561 text ? text.getString() : String.valueOf(arg));
        return String.format(language.get(key).getAsString(), texts.toArray());
    }

    private static JsonObject load(String namespace) {
        JsonObject language = new JsonObject();
        try {
            for (URL url : Collections.list(class_2561.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> language.add(e.getKey(), e.getValue()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return language;
    }
}
