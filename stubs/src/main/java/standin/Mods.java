// Stand-in loader part: reads every fabric.mod.json on the classpath (entrypoints and mixin configs).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Mods {
    private Mods() {
    }

    /** Every fabric.mod.json on the classpath. */
    public static List<JsonObject> all() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            // Only the system classpath is searched, not a mods folder as in Fabric Loader, and no
            // dependencies or environment restrictions are resolved.
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
        return mods;
    }

    /** The class names (or config names) listed under a key: plain strings or objects with "value"/"config". */
    static List<String> names(JsonElement element, String field) {
        List<String> names = new ArrayList<>();
        if (element == null) {
            return names;
        }
        for (JsonElement entry : element.isJsonArray() ? element.getAsJsonArray().asList() : List.of(element)) {
            names.add(entry.isJsonObject() ? entry.getAsJsonObject().get(field).getAsString() : entry.getAsString());
        }
        return names;
    }

    public static List<String> entrypoints(String key) {
        List<String> classes = new ArrayList<>();
        for (JsonObject mod : all()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null) {
                classes.addAll(names(entrypoints.get(key), "value"));
            }
        }
        return classes;
    }

    public static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : all()) {
            // Object entries keep only their "config" name, so an "environment" restriction on a
            // mixin config is ignored, unlike in Fabric Loader.
            configs.addAll(names(mod.get("mixins"), "config"));
        }
        return configs;
    }
}
