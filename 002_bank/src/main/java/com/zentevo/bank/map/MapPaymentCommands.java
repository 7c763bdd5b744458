/*
 * Replaces what /image2map create does, so it only answers with a message pointing to /image2map
 * preview. Brigadier merges a literal that is already registered: registering image2map again adds
 * to the existing node, and the create child's command is replaced. This only takes effect on a
 * create node that exists by the time this runs. Registration errors are caught and logged.
 */
package com.zentevo.bank.map;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MapPaymentCommands {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo MapPayment");

    /**
     * Перехватываем ветку /image2map create и переопределяем её.
     */
    public static void registerAfterImage2Map(CommandDispatcher<class_2168> dispatcher) {
        try {
            dispatcher.register(class_2170.method_9247("image2map")
                .then(class_2170.method_9247("create")
                    .executes(ctx -> {
                        // The message is sent only when method_9228 returns a class_3222; any
                        // other source gets no reply.
                        class_1297 sender = ctx.getSource().method_9228();
                        if (sender instanceof class_3222 player) {
                            player.method_7353(
                                class_2561.method_43470("§c[Карты] §eКоманда §f/image2map create §eотключена.\n§eИспользуйте §f/image2map preview <URL> §eдля создания карты."),
                                false
                            );
                        }
                        // Returning 0 reports to Brigadier that the command produced no result.
                        return 0;
                    })
                )
            );
            LOGGER.info("Ветка /image2map create успешно перехвачена");
        } catch (Exception e) {
            LOGGER.error("Не удалось перехватить /image2map create", e);
        }
    }
}
