/*
 * Keeps per-player addiction state in a static cache keyed by UUID, backed by one NBT file in the
 * world's data folder. get() loads the whole file lazily, once per server, then creates a
 * zeroed entry for any player not found. save() and clear() rewrite the file from every cached
 * entry, not just the caller's, unless the file could not be read. Entries are removed from the
 * cache only when another server's file is loaded, so it grows with each player seen.
 */
package com.Veldezo.viperr.data;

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
 * Stores persistent addiction state per player.
 * Persisted to vapeaholic_addiction.dat in the world's data directory.
 */
public class AddictionData {
    
    /**
     * This is a plain HashMap shared by every player, with no locking.
     */
    private static final Map<UUID, PlayerAddiction> CACHE = new HashMap<>();

    // The server whose file the cache holds, and whether reading that file failed
    private static MinecraftServer loadedServer;
    private static boolean loadFailed;
    
    public static class PlayerAddiction {
        public int addictionPoints = 0;
        public long lastDrugUseTime = 0;
        public long withdrawalStartTime = 0;
        public boolean inWithdrawal = false;
        
        /**
         * Writes the four fields under fixed keys, which fromNbt reads back by the same names.
         */
        public class_2487 toNbt() {
            class_2487 nbt = new class_2487();
            nbt.method_10569("addictionPoints", this.addictionPoints);
            nbt.method_10544("lastDrugUseTime", this.lastDrugUseTime);
            nbt.method_10544("withdrawalStartTime", this.withdrawalStartTime);
            nbt.method_10556("inWithdrawal", this.inWithdrawal);
            return nbt;
        }
        
        public void fromNbt(class_2487 nbt) {
            // Each key is checked before it is read. A missing or wrongly typed value falls back
            // to 0 or false, so partial entries load without throwing.
            this.addictionPoints = nbt.method_10545("addictionPoints") ? 
                nbt.method_10550("addictionPoints").orElse(0) : 0;
            this.lastDrugUseTime = nbt.method_10545("lastDrugUseTime") ?
                nbt.method_10537("lastDrugUseTime").orElse(0L) : 0;
            this.withdrawalStartTime = nbt.method_10545("withdrawalStartTime") ?
                nbt.method_10537("withdrawalStartTime").orElse(0L) : 0;
            this.inWithdrawal = nbt.method_10545("inWithdrawal") && 
                nbt.method_10577("inWithdrawal").orElse(false);
        }
    }
    
    private static File getDataFile(MinecraftServer server) {
        // Resolves a save directory from the server, then uses its "data" subfolder. The folder is
        // created if needed, and the result of mkdirs is not checked.
        File worldDir = server.method_3847(class_1937.field_25179).method_8503()
            .method_27050(class_5218.field_24188).toFile();
        File dataDir = new File(worldDir, "data");
        dataDir.mkdirs();
        return new File(dataDir, "vapeaholic_addiction.dat");
    }
    
    public static PlayerAddiction get(class_3222 player) {
        PlayerAddiction data = loadedServer == player.method_5682() ? CACHE.get(player.method_5667()) : null;
        if (data == null) {
            // The file is read once per server, replacing what another world left in the cache.
            // Later an unknown player gets a fresh entry without the file being reread.
            if (loadedServer != player.method_5682()) {
                loadFromFile(player.method_5682());
            }
            
            data = CACHE.get(player.method_5667());
            if (data == null) {
                // A new player starts at zero and is cached at once. This entry is not written
                // until a save happens.
                data = new PlayerAddiction();
                CACHE.put(player.method_5667(), data);
            }
        }
        return data;
    }
    
    public static void save(class_3222 player) {
        PlayerAddiction data = CACHE.get(player.method_5667());
        // Only players already cached trigger a write, and that write covers the whole cache.
        if (data != null) {
            saveToFile(player.method_5682());
        }
    }
    
    private static void saveToFile(MinecraftServer server) {
        // A file that could not be read is not overwritten, so other players' entries survive.
        if (server == null || loadFailed) return;
        
        try {
            File file = getDataFile(server);
            class_2487 root = new class_2487();
            
            for (Map.Entry<UUID, PlayerAddiction> entry : CACHE.entrySet()) {
                // Root keys are UUID strings, and each value is one player's compound.
                root.method_10566(entry.getKey().toString(), entry.getValue().toNbt());
            }
            
            class_2507.method_30614(root, file.toPath());
        } catch (IOException e) {
            System.err.println("[AddictionData] Failed to save: " + e.getMessage());
        }
    }
    
    private static void loadFromFile(MinecraftServer server) {
        if (server == null) return;
        CACHE.clear();
        loadedServer = server;
        loadFailed = false;
        
        try {
            File file = getDataFile(server);
            if (!file.exists()) return;
            
            class_2487 root = class_2507.method_30613(file.toPath(), class_2505.method_53898());
            
            // A key that is not a valid UUID makes UUID.fromString throw, and that entry is
            // skipped. A key whose value is not a compound yields an empty Optional and is skipped
            // too.
            for (String key : root.method_10541()) {
                try {
                    UUID uuid = UUID.fromString(key);
                    PlayerAddiction data = new PlayerAddiction();
                    class_2487 compound = root.method_10562(key).orElse(null);
                    if (compound != null) {
                        data.fromNbt(compound);
                        CACHE.put(uuid, data);
                    }
                } catch (IllegalArgumentException ignored) {}
            }
        } catch (IOException e) {
            loadFailed = true;
            System.err.println("[AddictionData] Failed to load: " + e.getMessage());
        }
    }
    
    public static void clear(class_3222 player) {
        // get() guarantees an entry exists, loading the file first if this server's is not loaded.
        // So the reset always has a record to zero and persist.
        PlayerAddiction data = get(player);
        data.addictionPoints = 0;
        data.lastDrugUseTime = 0;
        data.withdrawalStartTime = 0;
        data.inWithdrawal = false;
        save(player);
    }
}
