package com.zentevo.bank;

import com.zentevo.bank.api.BankApiServer;
import com.zentevo.bank.backup.BackupManager;
import com.zentevo.bank.commands.AccountCommands;
import com.zentevo.bank.commands.BankCommands;
import com.zentevo.bank.commands.GovernmentCommands;
import com.zentevo.bank.data.AccountManager;
import com.zentevo.bank.data.BankDataManager;
import com.zentevo.bank.data.ExchangeRateManager;
import com.zentevo.bank.data.RoleManager;
import com.zentevo.bank.map.MapPaymentCommands;
import com.zentevo.bank.network.NetworkHandler;
import com.zentevo.bank.notifications.NotificationManager;
import com.zentevo.government.data.GovernmentDataManager;

import java.io.File;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Основной класс мода ZenteVo Bank & Government
 * Содержит инициализацию мода и регистрацию всех компонентов
 */
public class ZenteVoBank implements ModInitializer {
    public static final String MOD_ID = "zentevo-bank";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("ZenteVo Bank & Government initializing...");

        // Регистрация сетевых пакетов
        NetworkHandler.register();

        // Регистрация команд
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Банковские команды
            BankCommands.register(dispatcher);
            // Команды управления счетами
            AccountCommands.register(dispatcher);
            // Команды управления ролями и государством
            GovernmentCommands.register(dispatcher);
        });

        // Инициализация при старте сервера
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Создание директории для данных
            File dataDir = server.method_3831().resolve(MOD_ID).toFile();
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }

            // Загрузка данных
            com.zentevo.bank.data.BankDataManager.load(server);
            AccountManager.init(dataDir);
            RoleManager.init(dataDir);
            ExchangeRateManager.load(server);
            GovernmentDataManager.init(dataDir);

            // Установка сервера для уведомлений
            NotificationManager.setServer(server);

            // Инициализация системы бэкапов
            BackupManager.init(dataDir);

            // Запуск внешнего API
            BankApiServer.setMinecraftServer(server);
            BankApiServer.start();

            // Регистрация команд платежа на карте после инициализации Image2Map
            MapPaymentCommands.registerAfterImage2Map(server.method_3734().method_9235());

            LOGGER.info("ZenteVo Bank & Government loaded successfully!");
        });

        // Сохранение данных при остановке сервера
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            com.zentevo.bank.data.BankDataManager.save(server);
            BackupManager.shutdown();
            BankApiServer.stop();
            LOGGER.info("ZenteVo Bank & Government data saved!");
        });
    }
}
