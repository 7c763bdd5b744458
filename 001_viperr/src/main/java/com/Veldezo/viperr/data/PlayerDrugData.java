/*
 * Persists each player's DrugProperties as NBT in a separate file in the world data folder, with
 * one compound per player nested under a "players" tag. save() stores a snapshot in the cache and
 * rewrites the whole file, unless the file could not be read. load() rereads the file into the cache
 * on every call, first emptying a cache left by another server, then applies that player's cached
 * snapshot. remove() touches only the cache.
 */
package com.Veldezo.viperr.data;

import com.Veldezo.viperr.drug.DrugProperties;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Persists DrugProperties data to a file in the world save directory.
 */
public class PlayerDrugData {
    
    /**
     * Holds NBT snapshots, not live objects. Later changes to a player's DrugProperties are not
     * reflected here until save runs again.
     */
    private static final Map<UUID, class_2487> CACHE = new HashMap<>();

    // The server whose players the cache holds, and whether its file has been read into the cache
    private static MinecraftServer loadedServer;
    private static boolean fileRead;
    
    private static File getDataFile(MinecraftServer server) {
        File worldDir = server.method_3847(class_1937.field_25179).method_8503()
            .method_27050(class_5218.field_24188).toFile();
        File dataDir = new File(worldDir, "data");
        dataDir.mkdirs();
        return new File(dataDir, "vapeaholic_player_drugs.dat");
    }
    
    public static void save(class_3222 player, DrugProperties props) {
        if (player == null || props == null) return;
        
        class_2487 nbt = props.toNbt();
        // Replaces any older snapshot for this player before the full file is rewritten.
        CACHE.put(player.method_5667(), nbt);
        saveToFile(player.method_5682());
    }
    
    public static void load(class_3222 player, DrugProperties props) {
        if (player == null || props == null) return;
        
        // File entries overwrite cached snapshots with the same UUID. If an earlier write failed,
        // the older copy on disk wins.
        loadFromFile(player.method_5682());
        
        class_2487 data = CACHE.get(player.method_5667());
        if (data != null) {
            // With no stored entry, props is left as it was.
            props.fromNbt(data);
        }
    }
    
    private static void saveToFile(MinecraftServer server) {
        // Another server's cache, or one the file could not be read into, would drop that file's players.
        if (server == null || server != loadedServer || !fileRead) return;
        
        try {
            File file = getDataFile(server);
            class_2487 root = new class_2487();
            
            class_2487 playersNbt = new class_2487();
            for (Map.Entry<UUID, class_2487> entry : CACHE.entrySet()) {
                playersNbt.method_10566(entry.getKey().toString(), entry.getValue());
            }
            root.method_10566("players", playersNbt);
            
            class_2507.method_30614(root, file.toPath());
        } catch (IOException e) {
            System.err.println("[Vapeaholic] Failed to save player drug data: " + e.getMessage());
        }
    }
    
    private static void loadFromFile(MinecraftServer server) {
        if (server == null) return;
        if (server != loadedServer) {
            CACHE.clear();
            loadedServer = server;
            fileRead = false;
        }
        
        try {
            File file = getDataFile(server);
            if (!file.exists()) {
                fileRead = true;
                return;
            }
            
            class_2487 root = class_2507.method_30613(file.toPath(), class_2505.method_53898());
            
            // A file without a "players" tag loads nothing. Keys that are not valid UUIDs are
            // skipped.
            root.method_10562("players").ifPresent(playersNbt -> {
                for (String key : playersNbt.method_10541()) {
                    try {
                        UUID uuid = UUID.fromString(key);
                        playersNbt.method_10562(key).ifPresent(playerNbt -> CACHE.put(uuid, playerNbt));
                    } catch (IllegalArgumentException ignored) {}
                }
            });
            fileRead = true;
        } catch (IOException e) {
            System.err.println("[Vapeaholic] Failed to load player drug data: " + e.getMessage());
        }
    }
    
    public static void saveAll(MinecraftServer server) {
        saveToFile(server);
    }
    
    public static void remove(UUID playerUuid) {
        // The entry is not deleted from disk. The next save drops it because the file is rebuilt
        // from the cache. A load by any player before that rereads the file and restores the
        // entry.
        CACHE.remove(playerUuid);
    }
}
