/*
 * Charges a player diamonds when they type "save" while an sgui PreviewGui screen is open, and
 * lets the command run only once payment succeeds. The injection reads the preview's width and
 * height by reflection and turns them into a map count and a total price through MapPriceConfig.
 * It compares that price with the BankDataManager balance. If the player is short, the command is
 * cancelled and the shortfall is explained. Otherwise the amount is removed from the player,
 * credited to the government balance, pushed to the client through NetworkHandler and confirmed in
 * chat. The player in field_14140 is the shared state that every helper reads.
 */
package com.zentevo.bank.mixin;

import com.zentevo.bank.data.BankDataManager;
import com.zentevo.bank.map.MapPriceConfig;
import com.zentevo.bank.network.NetworkHandler;

import java.lang.reflect.Field;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Перехват команды "save" для списания алмазов за карты.
 * Команда перехватывается до выполнения, если игрок находится в окне предпросмотра карты.
 */
@Mixin(class_3244.class)
public abstract class MapSaveInterceptorMixin {

    /**
     * Player entity that supplies the UUID, name, chat output and open screen handler for every
     * step below.
     */
    @Shadow
    public class_3222 field_14140;

    /**
     * Runs at HEAD with cancellable set, so calling ci.cancel() stops the command before it
     * executes. Returning without cancelling lets it proceed normally.
     */
    @Inject(method = "method_58590", at = @At("HEAD"), cancellable = true)
    private void onExecuteCommand(String command, CallbackInfo ci) {
        // Only the exact word "save" counts after trimming: " save " is charged, "save 2" is not.
        if (!command.trim().equals("save")) return;
        // With any other screen open, or none, the command runs free.
        if (!isInImageMapPreview()) return;

        int[] size = getPreviewSize();
        // If the size cannot be read, the method returns without charging and without cancelling.
        if (size == null) return;

        int widthPx = size[0];
        int heightPx = size[1];
        int mapCount = MapPriceConfig.calculateMapCount(widthPx, heightPx);
        int priceEach = MapPriceConfig.getPricePerMap();
        int totalCost = mapCount * priceEach;

        var uuid = field_14140.method_5667();
        int balance = BankDataManager.getBalance(uuid);

        // For example, a cost of 12 against a balance of 5 cancels the command and reports a
        // shortage of 7.
        if (balance < totalCost) {
            ci.cancel();
            int shortage = totalCost - balance;
            field_14140.method_7353(
                class_2561.method_43470(
                    "§c[Карты] §eНедостаточно алмазов!\n" +
                    "§7Размер: §f" + widthPx + "x" + heightPx + " пикс. §7→ " + mapCount + " " + plural(mapCount) + "\n" +
                    "§7Стоимость: §e" + priceEach + " §7× " + mapCount + " = §e" + totalCost + " алм.\n" +
                    "§7Баланс: §e" + balance + " §7| Не хватает: §c" + shortage + " алм."
                ), false
            );
            return;
        }

        // A false result means nothing was withdrawn, so the command is blocked and the government
        // is not credited.
        boolean ok = BankDataManager.removeBalance(
            uuid, totalCost,
            field_14140.method_5477().getString(), null,
            "Система", "Карта " + widthPx + "x" + heightPx + "px (" + mapCount + " шт.)"
        );

        if (!ok) {
            ci.cancel();
            field_14140.method_7353(
                class_2561.method_43470("§c[Карты] Ошибка списания. Попробуйте снова."), false
            );
            return;
        }

        // The government is credited only after a successful withdrawal, so the two amounts always
        // match.
        BankDataManager.addGovernmentBalance(
            totalCost, null, "Система",
            "Оплата карты: " + field_14140.method_5477().getString() + " (" + widthPx + "x" + heightPx + ")"
        );

        // The balance is read again after the withdrawal so the client receives the new value, not
        // the one checked above.
        NetworkHandler.sendBalanceUpdate(
            field_14140, BankDataManager.getBalance(uuid)
        );

        field_14140.method_7353(
            class_2561.method_43470(
                "§a[Карты] §eОплата прошла! §7Списано §e" + totalCost + " §7алм. " +
                "§7(баланс: §e" + BankDataManager.getBalance(uuid) + "§7)"
            ), false
        );
        // ci не отменяем — пусть команда выполнится нормально
    }

    // ─── Проверяет через reflection, открыт ли у игрока sgui-экран PreviewGui ───
    private boolean isInImageMapPreview() {
        try {
            // Without an open handler there is no preview to pay for.
            Object handler = field_14140.field_7512;
            if (handler == null) return false;
            // Looking the interface up by name means the mixin loads without sgui; if sgui is
            // absent, the exception falls to the catch and yields false.
            Class<?> ifaceClass = Class.forName(
                "eu.pb4.sgui.virtual.VirtualScreenHandlerInterface"
            );
            if (!ifaceClass.isInstance(handler)) return false;
            Object gui = ifaceClass.getMethod("getGui").invoke(handler);
            if (gui == null) return false;
            // This is a substring match, so any GUI class whose name contains "PreviewGui"
            // qualifies.
            return gui.getClass().getName().contains("PreviewGui");
        } catch (Exception e) {
            return false;
        }
    }

    // ─── Читает width и height из PreviewGui через reflection ───
    private int[] getPreviewSize() {
        try {
            // The handler is not null-checked here; a null makes invoke throw, and the catch turns
            // that into null.
            Object handler = field_14140.field_7512;
            Class<?> ifaceClass = Class.forName(
                "eu.pb4.sgui.virtual.VirtualScreenHandlerInterface"
            );
            Object gui = ifaceClass.getMethod("getGui").invoke(handler);
            if (gui == null) return null;

            // поля могут быть объявлены в родительском классе — ищем их по именам вверх по иерархии
            Field wf = findField(gui.getClass(), "width");
            Field hf = findField(gui.getClass(), "height");
            if (wf == null || hf == null) return null;

            // Needed for non-public fields; if a field is not int-typed, getInt throws and the
            // catch returns null.
            wf.setAccessible(true);
            hf.setAccessible(true);
            int w = wf.getInt(gui);
            int h = hf.getInt(gui);

            // некорректный размер заменяем на 128 пикселей
            if (w <= 0)  w = 128;
            if (h <= 0)  h = 128;

            return new int[]{ w, h };
        } catch (Exception e) {
            return null;
        }
    }

    /** Ищет поле по имени в иерархии классов (от потомка к родителю) */
    private java.lang.reflect.Field findField(Class<?> cls, String name) {
        // Walks up from the runtime class and returns the first declaration found, so a subclass
        // field hides a parent one. The walk stops before Object.
        while (cls != null && cls != Object.class) {
            try { return cls.getDeclaredField(name); }
            catch (NoSuchFieldException ignored) {}
            cls = cls.getSuperclass();
        }
        return null;
    }

    /**
     * Picks the Russian plural form: 1 and 21 give "карта", 3 gives "карты", and 12 and 25 give
     * "карт". The 11–19 check comes first so that 11 is not treated as ending in 1.
     */
    private String plural(int n) {
        int m10 = n % 10, m100 = n % 100;
        if (m100 >= 11 && m100 <= 19) return "карт";
        if (m10 == 1) return "карта";
        if (m10 >= 2 && m10 <= 4) return "карты";
        return "карт";
    }
}
