/*
 * Sends chat messages to players about bank and news events, using a MinecraftServer stored
 * statically through setServer. Every notify method returns immediately while no server is set, so
 * setServer must be called first. The per-player methods look the player up by UUID in the online
 * player list and send nothing if that player is offline; only notifyFine logs that case. The
 * broadcast methods send a fixed text to each online player and log the title.
 */
package com.zentevo.bank.notifications;

import com.zentevo.bank.data.BankDataManager;

import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotificationManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo Notifications");
    /**
     * Null until setServer runs; every notify method checks it and does nothing before then.
     */
    private static MinecraftServer server;

    public static void setServer(MinecraftServer minecraftServer) {
        server = minecraftServer;
    }

    public static MinecraftServer getMinecraftServer() {
        return server;
    }

    /**
     * The isIncoming flag chooses the wording and sign; senderName is the other party in both
     * directions.
     */
    public static void notifyTransfer(UUID playerUuid, String senderName, int amount, boolean isIncoming) {
        if (server == null) return;

        class_3222 player = server.method_3760().method_14602(playerUuid);
        // Offline recipients get no message and no log entry.
        if (player == null) {
            return;
        }

        String message;
        if (isIncoming) {
            message = String.format("§a✓ Получен перевод от §e%s§a: §e+%d §aалмазов", senderName, amount);
        } else {
            message = String.format("§c✓ Отправлен перевод игроку §e%s§c: §e-%d §cалмазов", senderName, amount);
        }

        player.method_7353(class_2561.method_43470(message), false);
        LOGGER.info("Transfer notification sent to {}: {} diamonds from/to {}", player.method_5477().getString(), amount, senderName);
    }

    /**
     * The player sees only a fixed icon text; the amount and reason reach only the log.
     */
    public static void notifyFine(UUID playerUuid, String playerName, int amount, String reason, String issuedBy) {
        if (server == null) return;

        class_3222 player = server.method_3760().method_14602(playerUuid);
        if (player == null) {
            LOGGER.info("Player {} is offline, fine notification will be shown on next login", playerName);
            return;
        }

        player.method_7353(class_2561.method_43470(
                "§c🔔"
        ), false);
        LOGGER.info("Fine notification sent to {}: {} diamonds, reason: {}", playerName, amount, reason);
    }

    public static void notifyNewVoting(String title, String createdBy, long durationHours) {
        if (server == null) return;

        // The broadcast goes to everyone in the server's player list at call time.
        for (class_3222 player : server.method_3760().method_14571()) {
            player.method_7353(class_2561.method_43470("СМИ: §e🔔"), false);
        }
        LOGGER.info("New voting notification sent to all players: {}", title);
    }

    public static void notifyNewPost(String title, String author) {
        if (server == null) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            player.method_7353(class_2561.method_43470("СМИ: §e🔔" ), false);
        }
        LOGGER.info("New post notification sent to all players: {}", title);
    }

    /**
     * Players receive only the icon text; the title and creator appear in the log.
     */
    public static void notifyImportant(String title, String message, String createdBy) {
        if (server == null) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            player.method_7353(class_2561.method_43470("§9🔔"), false);
        }
        LOGGER.info("Important notification sent to all players from {}: {}", createdBy, title);
    }

    public static void notifyDeposit(UUID playerUuid, int amount, String executorName) {
        if (server == null) return;

        class_3222 player = server.method_3760().method_14602(playerUuid);
        if (player == null) return;

        // Shows the balance stored when this runs, so it reflects the deposit only if the caller
        // has already applied it.
        int balance = BankDataManager.getBalance(playerUuid);
        player.method_7353(class_2561.method_43470(String.format("§a+%d перевод от %s  Баланс %d", 
                amount, executorName, balance)), false);
        
        LOGGER.info("Deposit notification sent to {}: {} diamonds", player.method_5477().getString(), amount);
    }

    public static void notifyWithdraw(UUID playerUuid, int amount, String executorName) {
        if (server == null) return;

        class_3222 player = server.method_3760().method_14602(playerUuid);
        if (player == null) return;

        player.method_7353(class_2561.method_43470(String.format("§c✓ С баланса снято §e-%d §cалмазов",
                amount)), false);
        
        // The line naming who performed the operation is added only when a non-empty executor name
        // is given.
        if (executorName != null && !executorName.isEmpty()) {
            player.method_7353(class_2561.method_43470("§7Операцию выполнил: §e" + executorName), false);
        }

        LOGGER.info("Withdraw notification sent to {}: {} diamonds", player.method_5477().getString(), amount);
    }
}
