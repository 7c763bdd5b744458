/*
 * Tracks which role ids each player UUID holds, in a static map mirrored to roles.json. init must
 * run first with a folder; it fixes the file path and loads it. On disk the data is a map from
 * UUID strings to lists of role ids; in memory each player has a set. addRole and removeRole
 * rewrite the file right after each change, while the lookups read only memory.
 */
package com.zentevo.bank.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoleManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo Roles");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static File rolesFile;
    /**
     * Sets hold role id strings, not enum values, so ids that Role does not know are still loaded,
     * kept, saved and returned by getRoles.
     */
    private static Map<UUID, Set<String>> playerRoles = new HashMap<>();

    // Роли
    public enum Role {
        PRESIDENT("president"),
        MEDIA("media"),
        BANKER("banker");

        private final String id;

        Role(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Exact, case-sensitive match on the id; an unknown id gives null.
         */
        public static Role fromId(String id) {
            for (Role role : values()) {
                if (role.id.equals(id)) {
                    return role;
                }
            }
            return null;
        }
    }

    /**
     * Инициализация системы ролей
     */
    public static void init(File dataDir) {
        rolesFile = new File(dataDir, "roles.json");
        load();
    }

    /**
     * Загрузка ролей из файла
     */
    private static void load() {
        // A missing file leaves the map as it is; the file is first written by the next addRole or
        // removeRole.
        if (!rolesFile.exists()) {
            LOGGER.info("Roles file not found, creating new one");
            return;
        }

        try (FileReader reader = new FileReader(rolesFile)) {
            Type type = new TypeToken<Map<String, List<String>>>(){}.getType();
            Map<String, List<String>> data = GSON.fromJson(reader, type);

            if (data != null) {
                // The map is cleared only after a non-null parse, so an empty file keeps the
                // current entries.
                playerRoles.clear();
                data.forEach((uuidStr, roles) -> {
                    // Each key is parsed on its own, so one bad UUID skips only that player and
                    // the others still load.
                    try {
                        UUID uuid = UUID.fromString(uuidStr);
                        // The HashSet drops duplicate ids, e.g. ["banker","banker"] loads as a
                        // single role.
                        playerRoles.put(uuid, new HashSet<>(roles));
                    } catch (IllegalArgumentException e) {
                        LOGGER.warn("Invalid UUID in roles: " + uuidStr);
                    }
                });
                LOGGER.info("Loaded roles for " + playerRoles.size() + " players");
            }
        } catch (IOException e) {
            LOGGER.error("Failed to load roles", e);
        }
    }

    /**
     * Сохранение ролей в файл
     */
    private static void save() {
        try (FileWriter writer = new FileWriter(rolesFile)) {
            // Converted back to string keys and lists so the file keeps the same shape that load
            // reads.
            Map<String, List<String>> data = new HashMap<>();
            playerRoles.forEach((uuid, roles) -> {
                data.put(uuid.toString(), new ArrayList<>(roles));
            });

            GSON.toJson(data, writer);
            LOGGER.info("Saved roles for " + playerRoles.size() + " players");
        } catch (IOException e) {
            LOGGER.error("Failed to save roles", e);
        }
    }

    /**
     * Проверить, есть ли у игрока роль
     */
    public static boolean hasRole(UUID playerUuid, Role role) {
        Set<String> roles = playerRoles.get(playerUuid);
        return roles != null && roles.contains(role.getId());
    }

    /**
     * Добавить роль игроку
     */
    public static void addRole(UUID playerUuid, Role role) {
        // The set is created on the first role. Adding a role the player already holds leaves the
        // set unchanged but still rewrites the file.
        playerRoles.computeIfAbsent(playerUuid, k -> new HashSet<>()).add(role.getId());
        save();
    }

    /**
     * Удалить роль у игрока
     */
    public static void removeRole(UUID playerUuid, Role role) {
        Set<String> roles = playerRoles.get(playerUuid);
        if (roles != null) {
            roles.remove(role.getId());
            // Removing the last role drops the player's entry, so no empty lists are saved. A
            // player with no entry causes no write.
            if (roles.isEmpty()) {
                playerRoles.remove(playerUuid);
            }
            save();
        }
    }

    /**
     * Получить все роли игрока
     */
    public static Set<String> getRoles(UUID playerUuid) {
        // Returns a copy, or an empty set for unknown players, so callers cannot change stored
        // roles.
        return new HashSet<>(playerRoles.getOrDefault(playerUuid, new HashSet<>()));
    }

    /**
     * Получить все роли всех игроков
     */
    public static Map<UUID, Set<String>> getAllRoles() {
        // Only the map is copied; the sets inside are the stored ones, so changing them alters
        // roles in memory without saving.
        return new HashMap<>(playerRoles);
    }

    /**
     * Проверить права президента
     */
    public static boolean isPresident(UUID playerUuid) {
        return hasRole(playerUuid, Role.PRESIDENT);
    }

    /**
     * Проверить права медиа
     */
    public static boolean isMedia(UUID playerUuid) {
        return hasRole(playerUuid, Role.MEDIA);
    }

    /**
     * Проверить права банкира
     */
    public static boolean isBanker(UUID playerUuid) {
        return hasRole(playerUuid, Role.BANKER);
    }
}
