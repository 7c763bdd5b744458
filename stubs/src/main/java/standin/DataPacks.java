// Stand-in data loading: reads data/<namespace>/<folder>/<path>.json from the classpath (damage types, recipes) as the server starts.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.class_1799;
import net.minecraft.class_1865;
import net.minecraft.class_1874;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8110;
import net.minecraft.class_8786;

public final class DataPacks {
    private DataPacks() {
    }

    /** Every data/<namespace>/<folder>/<path>.json on the classpath, by the id namespace:path. */
    public static Map<class_2960, JsonObject> read(String folder) {
        Map<class_2960, JsonObject> files = new TreeMap<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    FileSystem jar;
                    try {
                        jar = FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException e) {
                        jar = FileSystems.getFileSystem(uri);
                    }
                    collect(jar.getPath("/data"), folder, files);
                } else {
                    collect(Path.of(uri), folder, files);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read data/<ns>/" + folder, e);
        }
        return files;
    }

    private static void collect(Path data, String folder, Map<class_2960, JsonObject> files) throws IOException {
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path namespace : namespaces.toList()) {
                Path root = namespace.resolve(folder);
                if (!Files.isDirectory(root)) {
                    continue;
                }
                try (Stream<Path> paths = Files.walk(root)) {
                    for (Path file : paths.filter(p -> p.toString().endsWith(".json")).toList()) {
                        String path = root.relativize(file).toString().replace('\\', '/');
                        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                            // An id found under several data roots keeps the last one read, in
                            // class loader order, not Minecraft's pack priority order.
                            files.put(class_2960.method_60655(namespace.getFileName().toString().replace("/", ""),
                                    path.substring(0, path.length() - ".json".length())), JsonParser.parseReader(reader).getAsJsonObject());
                        }
                    }
                }
            }
        }
    }

    /** The dynamic registries: the damage types of data/<ns>/damage_type/<path>.json. */
    public static class_5455 registries() {
        class_2378<class_8110> damageTypes = new class_2378<>(class_7924.field_42534);
        // A missing scaling defaults here, where Minecraft's damage type codec requires it;
        // effects and death_message_type are ignored.
        read("damage_type").forEach((id, json) -> class_2378.method_10230(damageTypes, id, new class_8110(
                json.get("message_id").getAsString(),
                json.has("scaling") ? json.get("scaling").getAsString() : "when_caused_by_living_non_player",
                json.get("exhaustion").getAsFloat())));
        class_5455 registries = new class_5455();
        registries.add(damageTypes);
        return registries;
    }

    /** Minecraft's own cooking recipe types, read here as its serializers are not stood in. */
    private static final List<String> COOKING = List.of("minecraft:smelting", "minecraft:smoking");

    /** The recipes of data/<ns>/recipe/<path>.json, each read by the serializer registered for its "type"; others are skipped as Minecraft does. */
    @SuppressWarnings("unchecked")
    public static List<class_8786<?>> recipes() {
        List<class_8786<?>> recipes = new ArrayList<>();
        read("recipe").forEach((id, json) -> {
            // Both cooking types default to 200 ticks here, while Minecraft's smoking default is
            // 100; the ingredient must be one item id, with no tag, and experience is ignored.
            if (COOKING.contains(json.get("type").getAsString())) {
                JsonObject result = json.getAsJsonObject("result");
                recipes.add(new class_8786<>(id, new class_1874(
                        class_7923.field_41178.get(class_2960.method_60654(json.get("ingredient").getAsString())),
                        new class_1799(class_7923.field_41178.get(class_2960.method_60654(result.get("id").getAsString())),
                                result.has("count") ? result.get("count").getAsInt() : 1),
                        json.has("cookingtime") ? json.get("cookingtime").getAsInt() : 200)));
                return;
            }
            class_1865<?> serializer = class_7923.field_41189.get(class_2960.method_60654(json.get("type").getAsString()));
            if (serializer == null) {
                System.err.println("Skipping recipe " + id + ": unknown type " + json.get("type"));
                return;
            }
            recipes.add(new class_8786<>(id, serializer.codec().decode(new Gson().fromJson(json, Map.class))));
        });
        return recipes;
    }
}
