// Stand-in for Minecraft's GameRenderer (class_757): renders a frame (camera, entities, signs, HUD, screen) into records and holds the post effect in use.
package net.minecraft;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;

public class class_757 {
    /** One sign drawn in a frame: the four lines of its front and back. */
    public record Sign(class_2338 pos, List<String> front, List<String> back) {
    }

    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private class_2960 postEffect;
    private class_332 frame;
    /** The signs drawn in the last frame (stand-in record). */
    public final List<Sign> signs = new ArrayList<>();

    public class_757(class_310 client) {
        this.client = client;
    }

    /** The world (when joined) seen through the camera, then the HUD (unless hidden), then the open screen. */
    public void method_3192(class_9779 tickCounter, boolean tick) {
        frame = new class_332(client.scaledWidth, client.scaledHeight);
        client.entityRenderDispatcher.standInBeginFrame(camera);
        signs.clear();
        if (client.field_1687 != null && client.field_1724 != null) {
            renderWorld();
            if (!client.field_1690.field_1842) {
                if (client.field_1690.playerListKey.method_1434()) {
                    renderPlayerList();
                }
                HudElementRegistry.standInRender(frame, tickCounter);
                HudRenderCallback.EVENT.invoker().onHudRender(frame, tickCounter);
            }
        }
        if (client.field_1755 != null) {
            client.field_1755.method_25394(frame, (int) client.mouse.x, (int) client.mouse.y, 1f);
        }
    }

    private void renderWorld() {
        class_5498 perspective = client.field_1690.method_31044();
        camera.method_19321(client.field_1687, client.field_1724, perspective != class_5498.field_26664,
                perspective == class_5498.field_26666, 1f);
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity != client.field_1724 || perspective != class_5498.field_26664) {
                client.entityRenderDispatcher.method_62424(entity, entity.method_23317(), entity.method_23318(),
                        entity.method_23321(), 1f, new class_4587(), new class_4597() { }, 0xF000F0);
            }
        }
        for (class_2586 blockEntity : client.field_1687.standInBlockEntities()) {
            if (blockEntity instanceof class_2625 sign) {
                signs.add(new Sign(sign.getPos(), lines(sign.method_49853()), lines(sign.method_49854())));
            }
        }
    }

    private static List<String> lines(class_8242 text) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            lines.add(text.method_49859(i, false).getString());
        }
        return lines;
    }

    /** The tab list: each player's display name, or its profile name when it has none. */
    private void renderPlayerList() {
        int y = 10;
        for (class_640 entry : client.playerList) {
            class_2561 displayName = entry.method_2971();
            String name = displayName != null ? displayName.getString() : entry.standInName();
            frame.method_51433(client.field_1772, name, client.scaledWidth / 2 - 40, y, 0xFFFFFFFF, true);
            y += 9;
        }
    }

    /** Sets the post effect read from assets/<namespace>/post_effect/<path>.json; null, or a missing or broken file, leaves none. */
    public void standInSetPostEffect(class_2960 id) {
        postEffect = null;
        if (id == null) {
            return;
        }
        String path = "assets/" + id.method_12836() + "/post_effect/" + id.method_12832() + ".json";
        try (InputStream in = class_757.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                System.err.println("Failed to load post effect " + id + ": no " + path);
                return;
            }
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            postEffect = id;
        } catch (IOException | JsonParseException | IllegalStateException e) {
            System.err.println("Failed to load post effect " + id + ": " + e);
        }
    }

    public class_2960 standInPostEffect() {
        return postEffect;
    }

    public class_4184 standInCamera() {
        return camera;
    }

    /** The draw calls of the last frame. */
    public class_332 standInFrame() {
        return frame;
    }
}
