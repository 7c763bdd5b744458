/*
 * Client entry point. It loads the saved HUD settings, registers the balance HUD and the client
 * network handlers, and binds a key that opens the settings screen. The config is loaded first
 * because the HUD renderer and the screens read its static fields.
 */
package com.zentevo.bank.client;

import com.zentevo.bank.client.config.BankClientConfig;
import com.zentevo.bank.client.hud.BalanceHudRenderer;
import com.zentevo.bank.client.screen.BankSettingsScreen;
import com.zentevo.bank.network.NetworkHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public class ZenteVoBankClient implements ClientModInitializer {
    /**
     * Assigned in onInitializeClient and read by the tick handler, so it is null before
     * initialisation runs.
     */
    public static class_304 OPEN_SETTINGS_KEY;

    @Override
    public void onInitializeClient() {
        // Initialize config
        BankClientConfig.load();
        
        // Register HUD renderer
        BalanceHudRenderer.register();
        
        // Register client network handlers
        NetworkHandler.registerClient();
        
        // Register keybinding (apostrophe key)
        OPEN_SETTINGS_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.zentevo-bank.settings",
            class_3675.class_307.field_1668, // Keyboard key type
            39, // GLFW_KEY_APOSTROPHE
            "category.zentevo-bank"
        ));
        
        // Register tick event for key handling
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // At the end of every client tick, loops while method_1436 returns true, opening a
            // fresh BankSettingsScreen on each pass.
            while (OPEN_SETTINGS_KEY.method_1436()) {
                class_310.method_1551().method_1507(new BankSettingsScreen());
            }
        });
    }
}
