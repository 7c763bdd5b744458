/*
 * Registers the operator-only /addiction command tree, which lets the caller view, set or clear
 * their own addiction record. Each subcommand takes the player from the command source and goes
 * through AddictionData. set writes new points and saves them. clear wipes the record and then
 * pushes zeroed withdrawal values to the client through AddictionManager, so the client's state
 * matches.
 */
package com.Veldezo.viperr.commands;

import com.Veldezo.viperr.addiction.AddictionManager;
import com.Veldezo.viperr.data.AddictionData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class AddictionCommands {

    public static void register(CommandDispatcher<class_2168> dispatcher,
                                class_7157 registryAccess,
                                class_2170.class_5364 environment) {

        dispatcher.register(class_2170.method_9247("addiction")
                .requires(source -> source.method_9259(2)) // OP level 2 или выше

                // /addiction check - проверить статус свой
                .then(class_2170.method_9247("check")
                        .executes(context -> {
                            // Unlike the /drug commands, this makes no explicit player check; the
                            // player comes straight from the source.
                            class_3222 player = context.getSource().method_9207();
                            AddictionData.PlayerAddiction data = AddictionData.get(player);

                            player.method_7353(class_2561.method_43470("§6=== Статус зависимости ==="), false);
                            player.method_7353(class_2561.method_43470("§eОчки зависимости: §f" + data.addictionPoints), false);
                            // The stage is integer division by 10. So 0–9 points is stage 0, 37
                            // points is stage 3, and the 100 allowed by set gives stage 10.
                            player.method_7353(class_2561.method_43470("§eСтадия: §f" + (data.addictionPoints / 10)), false);
                            player.method_7353(class_2561.method_43470("§eВ ломке: §f" + (data.inWithdrawal ? "Да" : "Нет")), false);

                            // Считаем сколько прошло времени с последнего потребления
                            if (data.lastDrugUseTime > 0) {
                                // The world-time difference is divided by 20 and shown as seconds.
                                // Integer division truncates, so a gap of 130 prints as 6.
                                long timeSince = player.method_51469().method_8510() - data.lastDrugUseTime;
                                long secondsSince = timeSince / 20;
                                player.method_7353(class_2561.method_43470("§eПоследнее употребление: §f" + secondsSince + " сек назад"), false);
                            }

                            // Returning 1 tells Brigadier the command succeeded.
                            return 1;
                        })
                )

                // /addiction set <очки> - установить очки зависимости себе
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("points", IntegerArgumentType.integer(0, 100))
                                .executes(context -> {
                                    class_3222 player = context.getSource().method_9207();
                                    // Brigadier rejects values outside 0–100 before executes runs,
                                    // so stored points set here stay in that range.
                                    int points = IntegerArgumentType.getInteger(context, "points");

                                    AddictionData.PlayerAddiction data = AddictionData.get(player);
                                    data.addictionPoints = points;
                                    // Changing points also ends any withdrawal and zeroes its
                                    // start time. This way the new value is not mixed with an
                                    // earlier withdrawal period.
                                    data.inWithdrawal = false;
                                    data.withdrawalStartTime = 0L;
                                    // Without this save, the edited record is not persisted.
                                    AddictionData.save(player);

                                    player.method_7353(class_2561.method_43470("§aОчки зависимости установлены: " + points), false);
                                    return 1;
                                })
                        )
                )

                // /addiction clear - очистить зависимость
                .then(class_2170.method_9247("clear")
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            // The stored record is cleared first, and only then are zeros sent.
                            // This keeps the client's withdrawal display consistent with the
                            // server's empty state.
                            AddictionData.clear(player);
                            AddictionManager.sendWithdrawalDataToClient(player, 0f, 0f, 0);
                            player.method_7353(class_2561.method_43470("§aЗависимость очищена"), false);
                            return 1;
                        })
                )
        );
    }
}
