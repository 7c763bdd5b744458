/*
 * Draws the player's bank balance on the in-game HUD each frame when it is enabled in
 * BankClientConfig. It uses the user's format string, the configured offsets and the balance
 * NetworkHandler holds on the client.
 */
package com.zentevo.bank.client.hud;

import com.zentevo.bank.client.config.BankClientConfig;
import com.zentevo.bank.network.NetworkHandler;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public class BalanceHudRenderer {
    public static void register() {
        HudRenderCallback.EVENT.register((context, tickCounter) -> render(context, tickCounter));
    }

    private static void render(class_332 context, class_9779 tickCounter) {
        // Returns before any work when the display is hidden, and also when client.field_1724 is
        // null.
        if (!BankClientConfig.showBalance) return;
        
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        
        int balance = NetworkHandler.getClientBalance();
        
        // Формируем текст с балансом
        String text = BankClientConfig.balanceFormat.replace("(cnt)", String.valueOf(balance));
        
        int screenWidth = context.method_51421();
        int screenHeight = context.method_51443();
        
        int textWidth = client.field_1772.method_1727(text);
        // Centres the text horizontally, then shifts it by the offsets. With a 400-wide, 240-high
        // screen, 100-wide text and default offsets, x = 200 - 50 + 0 = 150 and y = 240 - 59 =
        // 181.
        int x = (screenWidth / 2 - textWidth / 2) + BankClientConfig.balanceX;
        int y = screenHeight + BankClientConfig.balanceY;
        
        context.method_51433(client.field_1772, text, x, y, -1, true);
    }
}
