/*
 * Keeps the client's view of the player's diamond balance in step with the server through one
 * single-integer payload. On the server, register declares the payload type and sends the current
 * balance whenever a player joins; sendBalanceUpdate pushes later changes. On the client,
 * registerClient stores each received value in a static field that getClientBalance returns.
 */
package com.zentevo.bank.network;

import com.zentevo.bank.data.BankDataManager;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public class NetworkHandler {

    /**
     * Channel identifier with namespace "zentevo-bank" and path "balance_sync", shared by the
     * payload ID.
     */
    public static final class_2960 BALANCE_SYNC_ID = class_2960.method_60655("zentevo-bank", "balance_sync");

    /**
     * Must run before any sendBalanceUpdate call, because Fabric only sends payload types already
     * registered for server-to-client use.
     */
    public static void register() {
        // Регистрируем пакет для Fabric Networking API
        PayloadTypeRegistry.playS2C().register(
            BalanceSyncPayload.ID, BalanceSyncPayload.CODEC
        );

        // При входе игрока — синхронизируем баланс с клиентом
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            var player = handler.method_32311();
            int balance = BankDataManager.getBalance(player.method_5667());
            sendBalanceUpdate(player, balance);
        });
    }

    public static void registerClient() {
        ClientPlayNetworking.registerGlobalReceiver(
            BalanceSyncPayload.ID,
            (payload, context) -> {
                // Each packet overwrites the previous value; there is no merging or ordering
                // check.
                clientBalance = payload.balance();
            }
        );
    }

    public record BalanceSyncPayload(int balance) implements class_8710 {
        public static final class_8710.class_9154<BalanceSyncPayload> ID =
            new class_8710.class_9154<>(BALANCE_SYNC_ID);

        /**
         * Writes and reads the single balance field with class_9135.field_48550, then rebuilds the
         * record through its constructor.
         */
        public static final class_9139<class_9129, BalanceSyncPayload> CODEC =
            class_9139.method_56434(
                class_9135.field_48550, BalanceSyncPayload::balance,
                BalanceSyncPayload::new
            );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Client-side copy of the balance; it reads 0 until the first sync packet arrives.
     */
    private static int clientBalance = 0;

    public static int getClientBalance() {
        return clientBalance;
    }

    public static void sendBalanceUpdate(class_3222 player, int balance) {
        ServerPlayNetworking.send(player, new BalanceSyncPayload(balance));
    }
}
