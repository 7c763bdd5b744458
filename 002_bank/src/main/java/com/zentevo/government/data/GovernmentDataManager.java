/*
 * Keeps the government's votings, posts, fines, notifications and player records in static
 * in-memory collections, each mirrored by one pretty-printed JSON file in a zentevo-government
 * directory beside the bank's data directory. init must run before anything else, since it sets
 * the five file fields (null until then) and replaces each collection with what its file holds.
 * Every create or change method updates its collection first and then rewrites that collection's
 * whole file through save, so the file follows the latest call. Getters hand back new lists, but
 * the elements are the same objects the manager stores and later saves.
 */
package com.zentevo.government.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Данные правительства: голосования, посты, штрафы, уведомления и игроки.
 * Хранятся в zentevo-government/ рядом с папкой банка.
 */
public class GovernmentDataManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo Government");
    /**
     * Shared by every load and save; pretty printing writes each file as indented, multi-line
     * JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Every createdAt, addedAt and paidAt value is formatted with this pattern, so times are
     * stored as text rather than as numeric timestamps.
     */
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static File votingsFile;
    private static File postsFile;
    private static File finesFile;
    private static File notificationsFile;
    private static File playersFile;

    /**
     * Each collection starts empty and stays so when its file is missing or unreadable; a
     * successful load swaps in the deserialized object instead.
     */
    private static List<Voting> votings = new ArrayList<>();
    private static List<Post> posts = new ArrayList<>();
    private static List<Fine> fines = new ArrayList<>();
    private static List<Notification> notifications = new ArrayList<>();
    /**
     * Keyed by the player's UUID string, so a player has at most one record.
     */
    private static Map<String, PlayerRecord> players = new HashMap<>();

    /**
     * One ballot. On load Gson fills the fields from the file, so the constructor's fresh id and
     * times apply only to votings created in this run.
     */
    public static class Voting {
        public String id;
        public String title;
        public String description;
        public List<String> options;
        /**
         * Keying by player UUID means a second vote from the same player replaces the first
         * instead of counting twice.
         */
        public Map<String, String> votes = new HashMap<>(); // UUID игрока -> выбранный вариант
        public String createdBy;
        public String createdAt;
        public long durationHours;
        /**
         * Absolute end time: the creation instant plus durationHours times 3,600,000 ms, so a
         * 24-hour voting ends 86,400,000 ms after it was built.
         */
        public long endsAt; // миллисекунды

        public Voting(String title, String description, List<String> options, long durationHours, String createdBy) {
            this.id = UUID.randomUUID().toString();
            this.title = title;
            this.description = description;
            this.options = options;
            this.createdBy = createdBy;
            this.createdAt = LocalDateTime.now().format(DATE_FORMAT);
            this.durationHours = durationHours;
            this.endsAt = System.currentTimeMillis() + durationHours * 3_600_000L;
        }

        /**
         * True only strictly before endsAt; a voting created with durationHours 0 has endsAt equal
         * to its creation instant and is inactive from its first check on.
         */
        public boolean isActive() {
            return System.currentTimeMillis() < endsAt;
        }
    }

    public static class Post {
        public String id;
        public String title;
        public String content;
        public String author;
        public String createdAt;

        public Post(String title, String content, String author) {
            this.id = UUID.randomUUID().toString();
            this.title = title;
            this.content = content;
            this.author = author;
            this.createdAt = LocalDateTime.now().format(DATE_FORMAT);
        }
    }

    /**
     * A fine against one player, keyed by the UUID string so getPlayerFines can match it by string
     * comparison; paid stays false and paidAt null until markFinePaid runs.
     */
    public static class Fine {
        public String id;
        public String playerUuid;
        public String playerName;
        public int amount;
        public String reason;
        public String issuedBy;
        public String createdAt;
        public boolean paid;
        public String paidAt;

        public Fine(UUID playerUuid, String playerName, int amount, String reason, String issuedBy) {
            this.id = UUID.randomUUID().toString();
            this.playerUuid = playerUuid.toString();
            this.playerName = playerName;
            this.amount = amount;
            this.reason = reason;
            this.issuedBy = issuedBy;
            this.createdAt = LocalDateTime.now().format(DATE_FORMAT);
        }
    }

    public static class Notification {
        public String id;
        public String title;
        public String message;
        public String createdBy;
        public String createdAt;

        public Notification(String title, String message, String createdBy) {
            this.id = UUID.randomUUID().toString();
            this.title = title;
            this.message = message;
            this.createdBy = createdBy;
            this.createdAt = LocalDateTime.now().format(DATE_FORMAT);
        }
    }

    /**
     * Registry entry; addedAt records when this object was built, so re-adding a player resets it.
     */
    public static class PlayerRecord {
        public String uuid;
        public String name;
        public String addedBy;
        public String note;
        public String addedAt;

        public PlayerRecord(UUID uuid, String name, String addedBy, String note) {
            this.uuid = uuid.toString();
            this.name = name;
            this.addedBy = addedBy;
            this.note = note;
            this.addedAt = LocalDateTime.now().format(DATE_FORMAT);
        }
    }

    /**
     * Инициализация: dataDir - папка банка, данные правительства лежат в соседней zentevo-government
     */
    public static void init(File dataDir) {
        // The government directory is a sibling of dataDir, not a child: a bank folder X/bank
        // gives X/zentevo-government. If dataDir has no parent, java.io.File resolves the name
        // against the working directory.
        File govDir = new File(dataDir.getParentFile(), "zentevo-government");
        if (!govDir.exists()) {
            govDir.mkdirs();
        }

        votingsFile = new File(govDir, "votings.json");
        postsFile = new File(govDir, "posts.json");
        finesFile = new File(govDir, "fines.json");
        notificationsFile = new File(govDir, "notifications.json");
        playersFile = new File(govDir, "players.json");

        // Each load is independent; a missing or failed file leaves only that collection as it
        // was.
        loadVotings();
        loadPosts();
        loadFines();
        loadNotifications();
        loadPlayers();
    }

    /** Читает JSON-файл; null, если файла нет или он не прочитался */
    private static <T> T load(File file, Type type, String name) {
        if (!file.exists()) {
            LOGGER.info(file.getName() + " not found, creating new one");
            return null;
        }

        try (FileReader reader = new FileReader(file)) {
            return GSON.fromJson(reader, type);
        } catch (IOException e) {
            LOGGER.error("Failed to load " + name, e);
            return null;
        }
    }

    /**
     * FileWriter truncates the file and the whole of data is written again; count only feeds the
     * log line. An IOException is logged and swallowed, so the caller's in-memory change stays
     * even when the file was not updated.
     */
    private static void save(File file, Object data, int count, String name) {
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(data, writer);
            LOGGER.info("Saved " + count + " " + name);
        } catch (IOException e) {
            LOGGER.error("Failed to save " + name, e);
        }
    }

    private static void loadVotings() {
        // The anonymous TypeToken subclass captures List<Voting> so the element type survives
        // erasure.
        List<Voting> data = load(votingsFile, new TypeToken<List<Voting>>(){}.getType(), "votings");
        if (data != null) {
            // Replaces the list object, not its contents; copies handed out earlier by getVotings
            // are separate lists and keep their old elements.
            votings = data;
            LOGGER.info("Loaded " + votings.size() + " votings");
        }
    }

    private static void saveVotings() {
        save(votingsFile, votings, votings.size(), "votings");
    }

    private static void loadPosts() {
        List<Post> data = load(postsFile, new TypeToken<List<Post>>(){}.getType(), "posts");
        if (data != null) {
            posts = data;
            LOGGER.info("Loaded " + posts.size() + " posts");
        }
    }

    private static void savePosts() {
        save(postsFile, posts, posts.size(), "posts");
    }

    private static void loadFines() {
        List<Fine> data = load(finesFile, new TypeToken<List<Fine>>(){}.getType(), "fines");
        if (data != null) {
            fines = data;
            LOGGER.info("Loaded " + fines.size() + " fines");
        }
    }

    private static void saveFines() {
        save(finesFile, fines, fines.size(), "fines");
    }

    private static void loadNotifications() {
        List<Notification> data = load(notificationsFile, new TypeToken<List<Notification>>(){}.getType(), "notifications");
        if (data != null) {
            notifications = data;
            LOGGER.info("Loaded " + notifications.size() + " notifications");
        }
    }

    private static void saveNotifications() {
        save(notificationsFile, notifications, notifications.size(), "notifications");
    }

    private static void loadPlayers() {
        // Same pattern with a map type, so the JSON object's keys become the UUID strings.
        Map<String, PlayerRecord> data = load(playersFile, new TypeToken<Map<String, PlayerRecord>>(){}.getType(), "players");
        if (data != null) {
            players = data;
            LOGGER.info("Loaded " + players.size() + " players");
        }
    }

    private static void savePlayers() {
        save(playersFile, players, players.size(), "players");
    }

    // ==================== Голосования ====================

    public static Voting createVoting(String title, String description, List<String> options, long durationHours, String createdBy) {
        // Adds, then saves; the returned Voting is the stored instance, so later edits to it are
        // kept in memory and written with the next save of votings.
        Voting voting = new Voting(title, description, options, durationHours, createdBy);
        votings.add(voting);
        saveVotings();
        return voting;
    }

    public static Voting getVoting(String votingId) {
        // Linear scan by id; null when no voting matches.
        return votings.stream().filter(v -> v.id.equals(votingId)).findFirst().orElse(null);
    }

    public static List<Voting> getVotings() {
        // A shallow copy: adding to or removing from the result leaves the stored list alone, but
        // the Voting objects are shared.
        return new ArrayList<>(votings);
    }

    /**
     * Records or replaces the player's choice on the given object, then saves all votings; voting
     * must be the stored instance, e.g. from getVoting, for the change to reach the file.
     */
    public static void addVote(Voting voting, UUID playerUuid, String option) {
        voting.votes.put(playerUuid.toString(), option);
        saveVotings();
    }

    // ==================== Посты ====================

    public static Post createPost(String title, String content, String author) {
        Post post = new Post(title, content, author);
        posts.add(post);
        savePosts();
        return post;
    }

    public static List<Post> getPosts() {
        return new ArrayList<>(posts);
    }

    // ==================== Штрафы ====================

    public static Fine createFine(UUID playerUuid, String playerName, int amount, String reason, String issuedBy) {
        Fine fine = new Fine(playerUuid, playerName, amount, reason, issuedBy);
        fines.add(fine);
        saveFines();
        return fine;
    }

    public static Fine getFine(String fineId) {
        return fines.stream().filter(f -> f.id.equals(fineId)).findFirst().orElse(null);
    }

    public static List<Fine> getFines() {
        return new ArrayList<>(fines);
    }

    public static List<Fine> getPlayerFines(UUID playerUuid) {
        // Compares against the UUID string kept in each Fine and includes paid fines;
        // Stream.toList makes the result unmodifiable.
        return fines.stream().filter(f -> f.playerUuid.equals(playerUuid.toString())).toList();
    }

    /**
     * Sets the flag and time on the passed object, then saves all fines; calling it again
     * overwrites paidAt with the newer time.
     */
    public static void markFinePaid(Fine fine) {
        fine.paid = true;
        fine.paidAt = LocalDateTime.now().format(DATE_FORMAT);
        saveFines();
    }

    public static boolean deleteFine(String fineId) {
        // Removes every fine with that id and rewrites the file only when something was removed,
        // so an unknown id costs no write and returns false.
        boolean removed = fines.removeIf(f -> f.id.equals(fineId));
        if (removed) {
            saveFines();
        }
        return removed;
    }

    // ==================== Уведомления ====================

    public static Notification createNotification(String title, String message, String createdBy) {
        Notification notification = new Notification(title, message, createdBy);
        notifications.add(notification);
        saveNotifications();
        return notification;
    }

    public static List<Notification> getNotifications() {
        return new ArrayList<>(notifications);
    }

    // ==================== Игроки ====================

    public static PlayerRecord addPlayer(UUID playerUuid, String playerName, String addedBy, String note) {
        PlayerRecord record = new PlayerRecord(playerUuid, playerName, addedBy, note);
        // put replaces any existing record for the same UUID, so re-registering a player
        // overwrites name, note, addedBy and addedAt.
        players.put(record.uuid, record);
        savePlayers();
        LOGGER.info("Registered player " + playerName + " (added by " + addedBy + ")");
        return record;
    }

    public static PlayerRecord getPlayer(UUID playerUuid) {
        // Null when the player was never added.
        return players.get(playerUuid.toString());
    }

    public static List<PlayerRecord> getPlayers() {
        // Snapshot of the map's values in HashMap iteration order, which does not follow insertion
        // order.
        return new ArrayList<>(players.values());
    }
}
