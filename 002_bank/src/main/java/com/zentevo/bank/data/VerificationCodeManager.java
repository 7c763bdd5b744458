package com.zentevo.bank.data;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;

/**
 * Менеджер кодов верификации
 */
public class VerificationCodeManager {
    private static final Map<String, CodeData> codes = new HashMap<>();
    private static final Map<String, UUID> sessions = new HashMap<>();
    private static final long CODE_LIFETIME = 5 * 60 * 1000; // 5 минут
    private static final SecureRandom RANDOM = new SecureRandom();

    public static class CodeData {
        public final UUID uuid;
        public final String username;
        public final long expiresAt;

        public CodeData(UUID uuid, String username, long expiresAt) {
            this.uuid = uuid;
            this.username = username;
            this.expiresAt = expiresAt;
        }

        public boolean isExpired() {
            return System.currentTimeMillis() > expiresAt;
        }
    }

    /**
     * Генерация кода верификации
     */
    public static String generateCode(UUID uuid, String username) {
        // Очистка просроченных кодов
        cleanExpiredCodes();

        // Генерация случайного кода
        String code = generateRandomCode();

        // Сохранение
        long expiresAt = System.currentTimeMillis() + CODE_LIFETIME;
        codes.put(code, new CodeData(uuid, username, expiresAt));

        return code;
    }

    /**
     * Проверка кода
     */
    public static CodeData verifyCode(String username, String code) {
        cleanExpiredCodes();

        CodeData data = codes.get(code);
        if (data == null) {
            return null; // Код не найден
        }

        if (data.isExpired()) {
            codes.remove(code);
            return null; // Код истек
        }

        // Проверяем, совпадает ли ник
        if (!data.username.equalsIgnoreCase(username)) {
            return null; // Ник не совпадает
        }

        // Код валиден, удаляем его
        codes.remove(code);
        return data;
    }

    /**
     * Токен сессии для игрока, прошедшего проверку кода (заголовок Authorization: Bearer <токен>)
     */
    public static String createSession(UUID uuid) {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        sessions.put(token, uuid);
        return token;
    }

    /**
     * Игрок, которому выдан токен, или null
     */
    public static UUID getSessionUuid(String token) {
        return sessions.get(token);
    }

    /**
     * Очистка просроченных кодов
     */
    private static void cleanExpiredCodes() {
        codes.entrySet().removeIf(entry -> entry.getValue().isExpired());
    }

    /**
     * Генерация случайного кода (6 символов)
     */
    private static String generateRandomCode() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return code.toString();
    }

    /**
     * Получить количество активных кодов
     */
    public static int getActiveCodesCount() {
        cleanExpiredCodes();
        return codes.size();
    }
}
