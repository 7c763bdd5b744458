// Stand-in for Minecraft's ServerWorld (class_3218): the server's world; its tick runs scheduled and random block ticks and block-entity tickers, and it records the particles spawned in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    /** Random ticks per 16x16x16 blocks per tick, as Minecraft's default randomTickSpeed. */
    private static final int RANDOM_TICK_SPEED = 3;
    private final MinecraftServer server;
    /** Particles spawned in this world, in order (stand-in record). */
    public final List<Particle> particles = new ArrayList<>();

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public List<class_3222> players() {
        List<class_3222> players = new ArrayList<>();
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_37908() == this) {
                players.add(player);
            }
        }
        return players;
    }

    /** The players in this world, then the other entities. */
    @Override
    protected List<class_1297> allEntities() {
        List<class_1297> all = new ArrayList<>(players());
        all.addAll(entities);
        return all;
    }

    /** Returns how many players may see the particles: all players in this world. */
    public int method_65096(class_2394 particle, double x, double y, double z, int count, double deltaX, double deltaY,
            double deltaZ, double speed) {
        particles.add(new Particle(particle, x, y, z, count, deltaX, deltaY, deltaZ, speed));
        return players().size();
    }

    /** One world tick: time passes, due scheduled ticks run, random ticks fall, block entities tick. */
    @SuppressWarnings("unchecked")
    public void tick() {
        time++;
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick tick = it.next();
            if (tick.time() <= time) {
                due.add(tick);
                it.remove();
            }
        }
        for (ScheduledTick tick : due) {
            class_2680 state = method_8320(tick.pos());
            if (state.method_27852(tick.block())) {
                tick.block().method_9588(state, this, tick.pos(), random);
            }
        }
        for (class_2338 pos : new ArrayList<>(blockStates.keySet())) {
            class_2680 state = method_8320(pos);
            if (state.method_26204().hasRandomTicks() && random.method_43048(4096) < RANDOM_TICK_SPEED) {
                state.method_26204().method_9514(state, this, pos, random);
            }
        }
        for (class_2586 blockEntity : new ArrayList<>(blockEntities.values())) {
            class_2680 state = blockEntity.getCachedState();
            if (blockEntities.get(blockEntity.getPos()) == blockEntity && state.method_26204() instanceof class_2343 provider) {
                class_5558<class_2586> ticker = provider.method_31645(this, state, (class_2591<class_2586>) blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, blockEntity.getPos(), state, blockEntity);
                }
            }
        }
    }

    public record Particle(class_2394 type, double x, double y, double z, int count, double deltaX, double deltaY,
            double deltaZ, double speed) {
    }
}
