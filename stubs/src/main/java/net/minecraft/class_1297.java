// Stand-in for Minecraft's Entity (class_1297): id, UUID, name, world, age, removal, position, rotation, pose flags and a look raycast.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    protected class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    protected String name = "entity";
    public int field_6012;
    protected boolean removed;
    protected double x;
    protected double y;
    protected double z;
    protected float yaw;
    protected float pitch;
    /**
     * Fixed sizes in this stub, while Minecraft takes an entity's width, height and eye height
     * from its type's dimensions and its pose.
     */
    protected float width = 0.6f;
    protected float height = 1.8f;
    protected float eyeHeight = 1.53f;
    private boolean sneaking;
    private boolean sprinting;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    /**
     * Only counts the age up in this stub, while Minecraft's tick runs the full base entity tick.
     */
    public void method_5773() {
        field_6012++;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public UUID method_5667() {
        return uuid;
    }

    public String method_5845() {
        return uuid.toString();
    }

    public int method_5628() {
        return id;
    }

    public MinecraftServer method_5682() {
        return world == null ? null : world.method_8503();
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_5455 method_56673() {
        return world.method_30349();
    }

    public boolean method_31481() {
        return removed;
    }

    public boolean method_5805() {
        return !removed;
    }

    /** Plain entities take no damage; living ones override this. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    /** The view turned by mouse movement (0.15 degrees a unit), pitch kept within +-90. */
    public void changeLookDirection(double cursorDeltaX, double cursorDeltaY) {
        setRotation(yaw + (float) cursorDeltaX * 0.15f, Math.max(-90f, Math.min(90f, pitch + (float) cursorDeltaY * 0.15f)));
    }

    public void method_5719(class_1297 other) {
        setPosition(other.x, other.y, other.z);
        setRotation(other.yaw, other.pitch);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_23320() {
        return y + eyeHeight;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    /** The look direction: yaw 0 faces +z, yaw 90 faces -x, pitch 90 faces down. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored in this stub, while Minecraft's version interpolates between the
        // previous and the current rotation.
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(-yaw);
        double horizontal = Math.cos(pitchRad);
        return new class_243(Math.sin(yawRad) * horizontal, -Math.sin(pitchRad), Math.cos(yawRad) * horizontal);
    }

    /** Marches from the eyes along the look direction in small steps; the first non-air block is hit. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        // Ignores includeFluids and tickDelta and treats any non-air block as a full cube, unlike
        // Minecraft's raycast, which tests block outline shapes and may stop at fluids.
        class_243 start = method_33571();
        class_243 direction = method_5828(tickDelta);
        for (double d = 0; d <= maxDistance; d += 0.05) {
            class_243 point = start.method_1019(direction.method_1021(d));
            class_2338 pos = new class_2338((int) Math.floor(point.field_1352), (int) Math.floor(point.field_1351),
                    (int) Math.floor(point.field_1350));
            if (!world.method_8320(pos).method_26215()) {
                return new class_3965(point, pos);
            }
        }
        class_243 end = start.method_1019(direction.method_1021(maxDistance));
        return class_3965.missed(end);
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_5624() {
        return sprinting;
    }
}
