/*
 * Lets the user drag the balance label to a new spot, writing the position straight into
 * BankClientConfig.balanceX and balanceY and saving it on close. The render, click and drag
 * handlers each rebuild the same fixed label from the current balance. They compute its box with
 * the HUD renderer's formula, so the hit test matches what is drawn. A left click inside the box
 * starts a drag and stores the grab offset, and each drag event turns the mouse position back into
 * offsets. Release ends the drag, and closing saves and returns to the opening screen.
 */
package com.zentevo.bank.client.screen;

import com.zentevo.bank.client.config.BankClientConfig;
import com.zentevo.bank.network.NetworkHandler;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class BalanceDragScreen extends class_437 {
    /**
     * The screen shown again when this one closes; BankSettingsScreen passes itself.
     */
    private final class_437 parent;
    /**
     * True between a left press inside the box and the matching release; it also picks the frame
     * colour.
     */
    private boolean isDragging = false;
    /**
     * The pointer's position relative to the text's top-left corner when the drag began. Keeping
     * it stops the label jumping so that its corner sits under the cursor.
     */
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;

    public BalanceDragScreen(class_437 parent) {
        super(class_2561.method_43470("Переместить баланс"));
        this.parent = parent;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        
        // Заголовок
        context.method_25300(this.field_22793, 
            "§6Перетащите баланс в нужное место", 
            this.field_22789 / 2, 20, -1);
        context.method_25300(this.field_22793, 
            "§7Нажмите ESC чтобы сохранить", 
            this.field_22789 / 2, 40, 0xFF888888);

        // Получаем баланс
        int balance = NetworkHandler.getClientBalance();
        String text = "§6Баланс: §e" + balance + " §6алмазов";
        
        int textWidth = this.field_22793.method_1727(text);
        int x = (this.field_22789 / 2 - textWidth / 2) + BankClientConfig.balanceX;
        int y = this.field_22790 + BankClientConfig.balanceY;
        
        // Рисуем фон для лучшей видимости (9 - высота строки шрифта)
        int boxPadding = 4;
        // The box extends 4 pixels beyond the text on every side, with 9 as the line height.
        // method_25402 tests the same rectangle.
        context.method_25294(x - boxPadding, y - boxPadding, 
                    x + textWidth + boxPadding, y + 9 + boxPadding, 
                    0x80000000);
        
        // Рисуем рамку для индикации возможности перетаскивания
        context.method_49601(x - boxPadding, y - boxPadding, 
                          textWidth + boxPadding * 2, 9 + boxPadding * 2, 
                          isDragging ? 0xFFFFFF00 : 0xFFFFFFFF);
        
        // Рисуем текст баланса
        context.method_51433(this.field_22793, text, x, y, -1, true);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) { // Left mouse button
            // Получаем баланс и координаты
            int balance = NetworkHandler.getClientBalance();
            String text = "§6Баланс: §e" + balance + " §6алмазов";
            
            int textWidth = this.field_22793.method_1727(text);
            int x = (this.field_22789 / 2 - textWidth / 2) + BankClientConfig.balanceX;
            int y = this.field_22790 + BankClientConfig.balanceY;
            
            // Проверяем, кликнули ли по балансу
            int boxPadding = 4;
            // Bounds are inclusive. For text at x 150, y 181 and 100 pixels wide, clicks from x
            // 146 to 254 and y 177 to 194 start a drag.
            if (mouseX >= x - boxPadding && mouseX <= x + textWidth + boxPadding &&
                mouseY >= y - boxPadding && mouseY <= y + 9 + boxPadding) {
                
                isDragging = true;
                dragOffsetX = (int)(mouseX - x);
                dragOffsetY = (int)(mouseY - y);
                return true;
            }
        }
        // Other buttons, and clicks outside the box, go to the base screen handling.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Release only ends the drag, since the offsets were already written while dragging.
        if (button == 0 && isDragging) {
            isDragging = false;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (isDragging) {
            // Вычисляем новую позицию
            int textWidth = this.field_22793.method_1727("§6Баланс: §e" + NetworkHandler.getClientBalance() + " §6алмазов");
            int centerX = this.field_22789 / 2 - textWidth / 2;
            int centerY = this.field_22790;
            
            // Inverts the render formula x = centerX + balanceX. On a 400-wide screen with
            // 100-wide text, centerX is 150; grabbing at offset 10 and dragging to mouseX 210
            // gives balanceX = 210 - 10 - 150 = 50, so the text is drawn at 200. Y works the same
            // way against the screen height, giving negative values above the bottom edge.
            int newX = (int)(mouseX - dragOffsetX - centerX);
            int newY = (int)(mouseY - dragOffsetY - centerY);
            
            // The live config fields change on every drag event, so the HUD and this screen follow
            // at once, but nothing reaches disk until method_25419 runs.
            BankClientConfig.balanceX = newX;
            BankClientConfig.balanceY = newY;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public void method_25419() {
        // Saves the dragged position before handing control back to parent.
        BankClientConfig.save();
        this.field_22787.method_1507(parent);
    }
}
