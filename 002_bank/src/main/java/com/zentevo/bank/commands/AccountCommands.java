/*
 * Registers the "/account link" command. When a player runs it, it gets a code from
 * VerificationCodeManager for that player's UUID and name, then prints the code in chat with
 * instructions for the website; any other source gets an error.
 */
package com.zentevo.bank.commands;

import com.zentevo.bank.data.VerificationCodeManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class AccountCommands {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("account")
                .then(class_2170.method_9247("link")
                        .executes(AccountCommands::linkAccount))
        );
    }

    private static int linkAccount(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        // Only a player source can link, because the code is tied to the player's UUID and name;
        // console or command-block sources fall through to the error below.
        if (source.method_9228() instanceof class_3222 player) {
            // Генерация кода для привязки
            String code = VerificationCodeManager.generateCode(player.method_5667(), player.method_5477().getString());

            // Отправка кода игроку в чат
            player.method_64398(class_2561.method_43470(""));
            player.method_64398(class_2561.method_43470("§6Ваш код для входа: §f" + code));
            // The five-minute lifetime here is fixed text and is not read from
            // VerificationCodeManager.
            player.method_64398(class_2561.method_43470("§7Код действителен 5 минут"));
            player.method_64398(class_2561.method_43470(""));
            player.method_64398(class_2561.method_43470("§eПерейдите на сайт и введите ваш ник и код"));
            player.method_64398(class_2561.method_43470("§bhttps://bank-portal.example/login"));

            // Brigadier treats 1 as success here and 0 below as failure.
            return 1;
        }

        source.method_9213(class_2561.method_43470("Эту команду может использовать только игрок"));
        return 0;
    }
}
