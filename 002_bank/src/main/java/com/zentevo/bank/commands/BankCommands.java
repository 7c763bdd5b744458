/*
 * Registers the "/bank" command tree and handles its subcommands, which read and change balances
 * through BankDataManager, list transactions, and start backups through BackupManager. Any player
 * may view their own balance or history. Viewing another player's data, depositing, withdrawing
 * and listing all transactions need permission level 2 or the banker role from RoleManager, and
 * backups need level 3. Each handler returns 1 on success and 0 after sending an error to the
 * source. Deposit and withdraw record who ran them, tell the affected player in chat, and push the
 * new balance to that player through NetworkHandler.
 */
package com.zentevo.bank.commands;

import com.zentevo.bank.backup.BackupManager;
import com.zentevo.bank.data.BankDataManager;
import com.zentevo.bank.data.RoleManager;
import com.zentevo.bank.network.NetworkHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class BankCommands {

    /**
     * For deposit and withdraw, the permission check sits on the amount node, so a source without
     * rights cannot reach any node that executes. For balance and history, the bare literal stays
     * open to everyone and only the player argument is restricted. Amounts below 1 are rejected by
     * IntegerArgumentType.integer(1) before any handler runs.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("bank")
                // Проверка баланса себя (доступно всем)
                .then(class_2170.method_9247("balance")
                        .executes(BankCommands::checkOwnBalance)
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .requires(source -> source.method_9259(2) || isBanker(source)) // ТОЛЬКО ИГРОКИ С ОП ИЛИ БАНКИР
                                .executes(BankCommands::checkPlayerBalance)
                        )
                )
                // Пополнение счета (требуется ОП или банкир)
                .then(class_2170.method_9247("deposit")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                        .requires(source -> source.method_9259(2) || isBanker(source))
                                        .executes(BankCommands::deposit)
                                )
                        )
                )
                // Снятие средств (требуется ОП или банкир)
                .then(class_2170.method_9247("withdraw")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                        .requires(source -> source.method_9259(2) || isBanker(source))
                                        .executes(BankCommands::withdraw)
                                )
                        )
                )
                // Просмотр своей истории (доступно всем)
                .then(class_2170.method_9247("history")
                        .executes(BankCommands::showOwnHistory)
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .requires(source -> source.method_9259(2) || isBanker(source))
                                .executes(BankCommands::showPlayerHistory)
                        )
                )
                // Просмотр последних транзакций (требуется ОП или банкир)
                .then(class_2170.method_9247("transactions")
                        .requires(source -> source.method_9259(2) || isBanker(source))
                        .executes(BankCommands::showRecentTransactions)
                )
                // Создание резервной копии (уровень прав 3)
                .then(class_2170.method_9247("backup")
                        .requires(source -> source.method_9259(3))
                        .executes(BankCommands::createBackup)
                )
        );
    }

    /**
     * A console or command-block source has no player UUID, so it is never a banker and must pass
     * on permission level instead.
     */
    private static boolean isBanker(class_2168 source) {
        if (source.method_9228() instanceof class_3222 player) {
            return RoleManager.isBanker(player.method_5667());
        }
        return false;
    }

    /**
     * This needs a player source, because the balance is looked up by the player's own UUID.
     */
    private static int checkOwnBalance(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (source.method_9228() instanceof class_3222 player) {
            int balance = BankDataManager.getBalance(player.method_5667());

            // Отправка баланса в чат
            source.method_9226(() -> class_2561.method_43470("§6Ваш баланс: §e" + balance + " §6алмазов"), false);

            // Besides the chat line, the balance is also pushed to the player through
            // NetworkHandler.
            NetworkHandler.sendBalanceUpdate(player, balance);

            return 1;
        }

        source.method_9213(class_2561.method_43470("Эту команду может использовать только игрок"));
        return 0;
    }

    /**
     * Any exception in the block, not only a failed player lookup, is reported as "player not
     * found" and returns 0.
     */
    private static int checkPlayerBalance(CommandContext<class_2168> context) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            int balance = BankDataManager.getBalance(target.method_5667());

            context.getSource().method_9226(() ->
                            class_2561.method_43470("§6Баланс игрока §e" + target.method_5477().getString() + "§6: §e" + balance + " §6алмазов"),
                    false
            );

            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Игрок не найден"));
            return 0;
        }
    }

    /**
     * The target and amount come from the parsed arguments. The executor defaults to a null UUID
     * and a fixed bank label, which are replaced only when a player runs the command. For example,
     * "/bank deposit Steve 5" from the console logs the deposit with a null executor UUID and the
     * bank label as its name.
     */
    private static int deposit(CommandContext<class_2168> context) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            int amount = IntegerArgumentType.getInteger(context, "amount");

            class_2168 source = context.getSource();
            UUID executorUuid = null;
            String executorName = "ZenteVo Банк";

            if (source.method_9228() instanceof class_3222 executor) {
                executorUuid = executor.method_5667();
                executorName = executor.method_5477().getString();
            }

            // The reason string is stored with the transaction that BankDataManager records.
            BankDataManager.addBalance(target.method_5667(), amount,
                    target.method_5477().getString(),
                    executorUuid, executorName,
                    "Пополнение через банк");

            // The balance is read back after the update, so the messages below show the stored
            // value rather than one computed here.
            int newBalance = BankDataManager.getBalance(target.method_5667());

            // Уведомление
            context.getSource().method_9226(() ->
                            class_2561.method_43470("§aДобавлено §e" + amount + " §aалмазов игроку §e" + target.method_5477().getString()),
                    true
            );

            target.method_64398(class_2561.method_43470("§a+§e" + amount + " §aалмазов. Новый баланс: §e" + newBalance));

            NetworkHandler.sendBalanceUpdate(target, newBalance);

            return 1;
        } catch (Exception e) {
            // Any failure, including an unknown target, ends up here with a generic deposit error.
            context.getSource().method_9213(class_2561.method_43470("Ошибка при пополнении баланса"));
            return 0;
        }
    }

    /**
     * Withdraw follows the same steps as deposit, except that BankDataManager.removeBalance
     * decides whether the withdrawal goes ahead.
     */
    private static int withdraw(CommandContext<class_2168> context) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            int amount = IntegerArgumentType.getInteger(context, "amount");

            class_2168 source = context.getSource();
            UUID executorUuid = null;
            String executorName = "ZenteVo Банк";

            if (source.method_9228() instanceof class_3222 executor) {
                executorUuid = executor.method_5667();
                executorName = executor.method_5477().getString();
            }

            // When removeBalance returns false, the target gets no message and no network update,
            // and the source sees the insufficient-funds error.
            if (BankDataManager.removeBalance(target.method_5667(), amount,
                    target.method_5477().getString(),
                    executorUuid, executorName,
                    "Снятие через банк")) {

                int newBalance = BankDataManager.getBalance(target.method_5667());

                context.getSource().method_9226(() ->
                                class_2561.method_43470("§cСнято §e" + amount + " §cалмазов у игрока §e" + target.method_5477().getString()),
                        true
                );

                target.method_64398(class_2561.method_43470("§c-§e" + amount + " §cалмазов. Новый баланс: §e" + newBalance));

                NetworkHandler.sendBalanceUpdate(target, newBalance);

                return 1;
            } else {
                context.getSource().method_9213(class_2561.method_43470("§cНедостаточно средств у игрока"));
                return 0;
            }
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Ошибка при снятии средств"));
            return 0;
        }
    }

    /**
     * The history is limited to 10 entries, matching the "last 10" in the header below.
     */
    private static int showOwnHistory(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (source.method_9228() instanceof class_3222 player) {
            List<BankDataManager.Transaction> history = BankDataManager.getPlayerTransactions(player.method_5667(), 10);

            // An empty history still counts as success, because the command ran and had nothing to
            // show.
            if (history.isEmpty()) {
                source.method_9226(() -> class_2561.method_43470("§eУ вас нет транзакций"), false);
                return 1;
            }

            source.method_9226(() -> class_2561.method_43470("§6=== Ваша история (последние 10) ==="), false);

            for (BankDataManager.Transaction tx : history) {
                // Only the type "deposit" is shown in green with "+". Every other type is shown in
                // red with "-", so a "withdraw" of 3 reads "-3".
                String typeColor = tx.type.equals("deposit") ? "§a" : "§c";
                String sign = tx.type.equals("deposit") ? "+" : "-";

                // The enhanced-for variable tx is effectively final, so each lambda keeps its own
                // transaction rather than the last one.
                source.method_9226(() -> class_2561.method_43470(
                        "§7[" + tx.timestamp + "] " + typeColor + sign + tx.amount + " §7алмазов | Баланс: §e" + tx.balanceAfter +
                                " §7| От: §f" + tx.executorName
                ), false);
            }

            return 1;
        }

        source.method_9213(class_2561.method_43470("Эту команду может использовать только игрок"));
        return 0;
    }

    /**
     * This works like showOwnHistory but for the named target. Any exception here is reported as
     * "player not found".
     */
    private static int showPlayerHistory(CommandContext<class_2168> context) {
        try {
            class_3222 target = class_2186.method_9315(context, "player");
            List<BankDataManager.Transaction> history = BankDataManager.getPlayerTransactions(target.method_5667(), 10);

            if (history.isEmpty()) {
                context.getSource().method_9226(() ->
                                class_2561.method_43470("§eУ игрока нет транзакций"),
                        false
                );
                return 1;
            }

            context.getSource().method_9226(() ->
                            class_2561.method_43470("§6=== История игрока " + target.method_5477().getString() + " (последние 10) ==="),
                    false
            );

            for (BankDataManager.Transaction tx : history) {
                String typeColor = tx.type.equals("deposit") ? "§a" : "§c";
                String sign = tx.type.equals("deposit") ? "+" : "-";

                context.getSource().method_9226(() -> class_2561.method_43470(
                                "§7[" + tx.timestamp + "] " + typeColor + sign + tx.amount + " §7алмазов | Баланс: §e" + tx.balanceAfter +
                                        " §7| От: §f" + tx.executorName
                        ),
                        false
                );
            }

            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("Игрок не найден"));
            return 0;
        }
    }

    /**
     * This lists the 20 newest transactions across all players. Unlike the per-player history,
     * each line includes the player's name.
     */
    private static int showRecentTransactions(CommandContext<class_2168> context) {
        // The 20 passed here must match the count written in the header line below.
        List<BankDataManager.Transaction> recent = BankDataManager.getRecentTransactions(20);

        if (recent.isEmpty()) {
            context.getSource().method_9226(() -> class_2561.method_43470("§eНет транзакций"), false);
            return 1;
        }

        context.getSource().method_9226(() -> class_2561.method_43470("§6=== Последние 20 транзакций ==="), false);

        for (BankDataManager.Transaction tx : recent) {
            String typeColor = tx.type.equals("deposit") ? "§a" : "§c";
            String sign = tx.type.equals("deposit") ? "+" : "-";

            context.getSource().method_9226(() -> class_2561.method_43470(
                            "§7[" + tx.timestamp + "] §f" + tx.playerName + " " + typeColor + sign + tx.amount +
                                    " §7| Баланс: §e" + tx.balanceAfter + " §7| От: §f" + tx.executorName
                    ),
                    false
            );
        }

        return 1;
    }

    /**
     * The start message goes out before performBackup, so operators see an attempt even when it
     * fails. The success message is sent only if performBackup returns without throwing.
     */
    private static int createBackup(CommandContext<class_2168> context) {
        context.getSource().method_9226(() -> class_2561.method_43470("§6Создание резервной копии..."), true);

        try {
            BackupManager.performBackup();
            context.getSource().method_9226(() -> class_2561.method_43470("§aРезервная копия успешно создана!"), true);
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(class_2561.method_43470("§cОшибка при создании резервной копии"));
            return 0;
        }
    }
}
