package com.zentevo.government.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Данные правительства: голосования, посты, штрафы, уведомления и игроки.
 * Хранятся в <world>/zentevo-government/ рядом с папкой банка.
 */
public class GovernmentDataManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo Government");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final String VOTINGS_FILE = "votings.json";
    private static final String POSTS_FILE = "posts.json";
    private static final String FINES_FILE = "fines.json";
    private static final String NOTIFICATIONS_FILE = "notifications.json";
    private static final String PLAYERS_FILE = "players.json";

    private static File govDir;
    private static List<Voting> votings = new ArrayList<>();
    private static List<Post> posts = new ArrayList<>();
    private static List<Fine> fines = new ArrayList<>();
    private static List<Notification> notifications = new ArrayList<>();
    private static Map<String, PlayerRecord> players = new LinkedHashMap<>();

    public static class Voting {
        public String id;
        public String title;
        public String description;
        public List<String> options;
        public Map<String, String> votes = new LinkedHashMap<>(); // UUID игрока -> выбранный вариант
        public String createdBy;
        public String createdAt;
        public long durationHours;
        public long endsAt; // миллисекунды

        public Voting(String title, String description, List<String> options, long durationHours, String createdBy) {
            this.id = UUID.randomUUID().toString();
            this.title = title;
            this.description = description;
            this.options = new ArrayList<>(options);
            this.createdBy = createdBy;
            this.createdAt = now();
            this.durationHours = durationHours;
            this.endsAt = System.currentTimeMillis() + durationHours * 3_600_000L;
        }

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
            this.createdAt = now();
        }
    }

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
            this.createdAt = now();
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
            this.createdAt = now();
        }
    }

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
            this.addedAt = now();
        }
    }

    /**
     * Инициализация: dataDir - папка банка, данные правительства лежат в соседней zentevo-government
     */
    public static synchronized void init(File dataDir) {
        govDir = new File(dataDir.getParentFile(), "zentevo-government");
        if (!govDir.exists()) {
            govDir.mkdirs();
        }

        votings = new ArrayList<>(read(VOTINGS_FILE, new TypeToken<List<Voting>>(){}, List.of()));
        posts = new ArrayList<>(read(POSTS_FILE, new TypeToken<List<Post>>(){}, List.of()));
        fines = new ArrayList<>(read(FINES_FILE, new TypeToken<List<Fine>>(){}, List.of()));
        notifications = new ArrayList<>(read(NOTIFICATIONS_FILE, new TypeToken<List<Notification>>(){}, List.of()));
        players = new LinkedHashMap<>(read(PLAYERS_FILE, new TypeToken<Map<String, PlayerRecord>>(){}, Map.of()));

        LOGGER.info("Loaded government data: " + votings.size() + " votings, " + posts.size() + " posts, "
                + fines.size() + " fines, " + notifications.size() + " notifications, " + players.size() + " players");
    }

    private static <T> T read(String fileName, TypeToken<T> type, T fallback) {
        File file = new File(govDir, fileName);
        if (!file.exists()) {
            LOGGER.info(fileName + " not found, creating new one");
            return fallback;
        }

        try (FileReader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            T data = GSON.fromJson(reader, type.getType());
            return data != null ? data : fallback;
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Failed to load " + fileName, e);
            return fallback;
        }
    }

    private static void write(String fileName, Object data) {
        if (govDir == null) {
            LOGGER.warn("Government data is not initialized, " + fileName + " not saved");
            return;
        }

        try (FileWriter writer = new FileWriter(new File(govDir, fileName), StandardCharsets.UTF_8)) {
            GSON.toJson(data, writer);
        } catch (IOException e) {
            LOGGER.error("Failed to save " + fileName, e);
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DATE_FORMAT);
    }

    // ==================== Голосования ====================

    public static synchronized Voting createVoting(String title, String description, List<String> options, long durationHours, String createdBy) {
        Voting voting = new Voting(title, description, options, durationHours, createdBy);
        votings.add(voting);
        write(VOTINGS_FILE, votings);
        return voting;
    }

    public static synchronized Voting getVoting(String votingId) {
        return votings.stream().filter(v -> v.id.equals(votingId)).findFirst().orElse(null);
    }

    public static synchronized List<Voting> getVotings() {
        return new ArrayList<>(votings);
    }

    public static synchronized void addVote(Voting voting, UUID playerUuid, String option) {
        voting.votes.put(playerUuid.toString(), option);
        write(VOTINGS_FILE, votings);
    }

    // ==================== Посты ====================

    public static synchronized Post createPost(String title, String content, String author) {
        Post post = new Post(title, content, author);
        posts.add(post);
        write(POSTS_FILE, posts);
        return post;
    }

    public static synchronized List<Post> getPosts() {
        return new ArrayList<>(posts);
    }

    // ==================== Штрафы ====================

    public static synchronized Fine createFine(UUID playerUuid, String playerName, int amount, String reason, String issuedBy) {
        Fine fine = new Fine(playerUuid, playerName, amount, reason, issuedBy);
        fines.add(fine);
        write(FINES_FILE, fines);
        return fine;
    }

    public static synchronized Fine getFine(String fineId) {
        return fines.stream().filter(f -> f.id.equals(fineId)).findFirst().orElse(null);
    }

    public static synchronized List<Fine> getFines() {
        return new ArrayList<>(fines);
    }

    public static synchronized List<Fine> getPlayerFines(UUID playerUuid) {
        return fines.stream().filter(f -> f.playerUuid.equals(playerUuid.toString())).toList();
    }

    public static synchronized void markFinePaid(Fine fine) {
        fine.paid = true;
        fine.paidAt = now();
        write(FINES_FILE, fines);
    }

    public static synchronized boolean deleteFine(String fineId) {
        boolean removed = fines.removeIf(f -> f.id.equals(fineId));
        if (removed) {
            write(FINES_FILE, fines);
        }
        return removed;
    }

    // ==================== Уведомления ====================

    public static synchronized Notification createNotification(String title, String message, String createdBy) {
        Notification notification = new Notification(title, message, createdBy);
        notifications.add(notification);
        write(NOTIFICATIONS_FILE, notifications);
        return notification;
    }

    public static synchronized List<Notification> getNotifications() {
        return new ArrayList<>(notifications);
    }

    // ==================== Игроки ====================

    /**
     * Зарегистрировать игрока; уже зарегистрированный остаётся как есть
     */
    public static synchronized PlayerRecord addPlayer(UUID playerUuid, String playerName, String addedBy, String note) {
        PlayerRecord existing = players.get(playerUuid.toString());
        if (existing != null) {
            return existing;
        }

        PlayerRecord record = new PlayerRecord(playerUuid, playerName, addedBy, note);
        players.put(record.uuid, record);
        write(PLAYERS_FILE, players);
        LOGGER.info("Registered player " + playerName + " (added by " + addedBy + ")");
        return record;
    }

    public static synchronized PlayerRecord getPlayer(UUID playerUuid) {
        return players.get(playerUuid.toString());
    }

    public static synchronized List<PlayerRecord> getPlayers() {
        return new ArrayList<>(players.values());
    }
}
