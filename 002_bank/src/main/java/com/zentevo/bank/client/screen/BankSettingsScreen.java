/*
 * Settings screen for the balance HUD, opened by the key bound in ZenteVoBankClient. It toggles
 * visibility, opens BalanceDragScreen to move the label, resets the position and closes. It also
 * edits the format string in a text field that is shown only while editing. Toggle and reset save
 * the config right away, but a format edit is saved only by the second press of the customize
 * button, so closing mid-edit drops the typed text.
 */
package com.zentevo.bank.client.screen;

import com.zentevo.bank.client.config.BankClientConfig;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class BankSettingsScreen extends class_437 {
    private class_342 formatField;
    /**
     * Flipped by the customize button; method_25394 reads it each frame to show or hide
     * formatField and the hint.
     */
    private boolean editingFormat = false;

    public BankSettingsScreen() {
        super(class_2561.method_43470("Настройки банка"));
    }

    @Override
    protected void method_25426() {
        // All widgets are 200 pixels wide, centred, and stacked every 30 pixels from y 80 to 230.
        int centerX = this.field_22789 / 2;
        
        // Toggle balance display
        class_4185 toggleButton = class_4185.method_46430(
            class_2561.method_43470(BankClientConfig.showBalance ? "§aБаланс: Показан" : "§cБаланс: Скрыт"),
            btn -> {
                // Flips the flag, saves at once and relabels the button to match the new state.
                BankClientConfig.showBalance = !BankClientConfig.showBalance;
                BankClientConfig.save();
                btn.method_25355(class_2561.method_43470(BankClientConfig.showBalance ? "§aБаланс: Показан" : "§cБаланс: Скрыт"));
            }
        ).method_46434(centerX - 100, 80, 200, 20).method_46431();
        
        // Move balance button
        class_4185 moveButton = class_4185.method_46430(
            class_2561.method_43470("Переместить баланс"),
            btn -> this.field_22787.method_1507(new BalanceDragScreen(this))
        ).method_46434(centerX - 100, 110, 200, 20).method_46431();
        
        // Edit format button
        class_4185 customizeButton = class_4185.method_46430(
            class_2561.method_43470("Кастомизировать текст"),
            btn -> {
                // formatField is assigned later in this method, but this lambda runs only on a
                // click, after method_25426 has finished. The first press shows and focuses the
                // field; the second copies its text into balanceFormat and saves.
                editingFormat = !editingFormat;
                if (editingFormat) {
                    formatField.method_25365(true);
                    btn.method_25355(class_2561.method_43470("§aСохранить текст"));
                } else {
                    BankClientConfig.balanceFormat = formatField.method_1882();
                    BankClientConfig.save();
                    btn.method_25355(class_2561.method_43470("Кастомизировать текст"));
                }
            }
        ).method_46434(centerX - 100, 140, 200, 20).method_46431();
        
        // Format text field
        formatField = new class_342(this.field_22793, centerX - 100, 170, 200, 20, class_2561.method_43470(""));
        // Limits the format to 100 characters and fills the field with the current format.
        formatField.method_1880(100);
        formatField.method_1852(BankClientConfig.balanceFormat);
        formatField.method_1862(false); // Скрыто изначально
        
        // Reset button
        class_4185 resetButton = class_4185.method_46430(
            class_2561.method_43470("Сбросить позицию"),
            btn -> {
                // These are the same values as BankClientConfig's defaults, saved immediately. The
                // renderers read these fields on every frame, so the reset shows on the next
                // frame.
                BankClientConfig.balanceX = 0;
                BankClientConfig.balanceY = -59;
                BankClientConfig.save();
            }
        ).method_46434(centerX - 100, 200, 200, 20).method_46431();
        
        // Done button
        class_4185 doneButton = class_4185.method_46430(
            class_2561.method_43470("Готово"),
            btn -> this.method_25419()
        ).method_46434(centerX - 100, 230, 200, 20).method_46431();
        
        // Widgets are added in this order. moveButton opens BalanceDragScreen with this screen as
        // parent, so closing the drag screen comes back here.
        this.method_37063(toggleButton);
        this.method_37063(moveButton);
        this.method_37063(customizeButton);
        this.method_37063(formatField);
        this.method_37063(resetButton);
        this.method_37063(doneButton);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        
        context.method_25300(this.field_22793, 
            "§6Настройки банка ZenteVo", 
            this.field_22789 / 2, 40, -1);
        
        // Показываем поле только когда редактируем
        if (editingFormat) {
            // Visibility is reapplied every frame from editingFormat, so the field follows the
            // customize button without further calls.
            formatField.method_1862(true);
            context.method_25300(this.field_22793, 
                "§7Обязательно оставьте текст (cnt) там где хотите видеть баланс", 
                this.field_22789 / 2, 195, 0xFF888888);
        } else {
            formatField.method_1862(false);
        }
        
        context.method_25300(this.field_22793, 
            "§7Нажмите \' чтобы открыть настройки", 
            this.field_22789 / 2, this.field_22790 - 20, 0xFF888888);
    }

    @Override
    public void method_25419() {
        // Passes null to field_22787.method_1507 instead of a parent screen. Nothing is saved
        // here, so only changes already saved persist.
        this.field_22787.method_1507(null);
    }
}
