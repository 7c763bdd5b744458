// Stand-in for Minecraft's World (class_1937): block states and block entities by position, entities, time, scheduled block ticks, and a record of the sounds played in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_4538 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(
            class_5321.<class_1937>ofRegistry(class_2960.method_60655("minecraft", "dimension")),
            class_2960.method_60655("minecraft", "overworld"));
    public final boolean field_9236;
    /** Sounds played in this world, in order (stand-in record). */
    public final List<Sound> sounds = new ArrayList<>();
    protected final Map<class_2338, class_2680> blockStates = new HashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    protected final class_5819 random = class_5819.method_43047();
    protected long time;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public MinecraftServer method_8503() {
        return null;
    }

    public class_5455 method_30349() {
        return method_8503().getRegistryManager();
    }

    public long method_8510() {
        return time;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blockStates.getOrDefault(pos, class_2246.AIR.method_9564());
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /**
     * Sets the state (flags only steer neighbour updates and client sync, which the stand-in lacks). The old block
     * hears it was replaced; a block entity stays while its type supports the new block, else a new one is made;
     * a new block hears it was added.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.method_26215()) {
            blockStates.remove(pos);
        } else {
            blockStates.put(pos, state);
        }
        if (this instanceof class_3218 serverWorld) {
            old.method_26204().method_66388(old, serverWorld, pos, false);
        }
        class_2586 blockEntity = blockEntities.get(pos);
        if (blockEntity != null && blockEntity.getType().supports(state)) {
            blockEntity.setCachedState(state);
        } else {
            blockEntities.remove(pos);
            if (state.method_26204() instanceof class_2343 provider) {
                addBlockEntity(provider.method_10123(pos, state));
            }
        }
        if (!old.method_27852(state.method_26204())) {
            state.method_26204().method_9615(state, this, pos, old, false);
        }
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, class_2246.AIR.method_9564(), 3);
    }

    /** Runs the block's scheduled tick after delay ticks; a tick already waiting for the same block there is kept instead. */
    public void method_64310(class_2338 pos, class_2248 block, int delay) {
        for (ScheduledTick tick : scheduledTicks) {
            if (tick.pos().equals(pos) && tick.block() == block) {
                return;
            }
        }
        scheduledTicks.add(new ScheduledTick(pos.method_10062(), block, time + delay));
    }

    public void spawnEntity(class_1297 entity) {
        entities.add(entity);
    }

    /** Puts a block entity at its position (also for block entities of blocks the stand-in lacks, such as signs). */
    public void addBlockEntity(class_2586 blockEntity) {
        blockEntity.setWorld(this);
        blockEntities.put(blockEntity.getPos(), blockEntity);
    }

    /** Every entity in this world. */
    protected List<class_1297> allEntities() {
        return entities;
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : allEntities()) {
            if (entity != except && box.intersects(entity.method_5829())) {
                found.add(entity);
            }
        }
        return found;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : allEntities()) {
            if (type.isInstance(entity) && box.intersects(entity.method_5829()) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public class_1297 method_8469(int id) {
        for (class_1297 entity : allEntities()) {
            if (entity.method_5628() == id) {
                return entity;
            }
        }
        return null;
    }

    public void method_43128(class_1297 source, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
        sounds.add(new Sound(source, x, y, z, sound, category, volume, pitch));
    }

    public void method_60511(class_1297 source, double x, double y, double z, class_6880<class_3414> sound,
            class_3419 category, float volume, float pitch) {
        method_43128(source, x, y, z, sound.comp_349(), category, volume, pitch);
    }

    public record Sound(class_1297 source, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
    }

    protected record ScheduledTick(class_2338 pos, class_2248 block, long time) {
    }
}
