package com.Veldezo.viperr.client.hallucination;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;

/**
 * Represents a hallucinated entity that appears to players under drug effects.
 * The entity type can appear different from what it actually is to create hallucinations.
 */
@Environment(EnvType.CLIENT)
public class EntityHallucination {

    private final UUID entityUuid;
    private final class_1299<?> hallucinatedType;
    private int lifetime;

    public EntityHallucination(UUID entityUuid, class_1299<?> hallucinatedType, int lifetime) {
        this.entityUuid = entityUuid;
        this.hallucinatedType = hallucinatedType;
        this.lifetime = lifetime;
    }

    public void tick() {
        lifetime--;
    }

    public boolean isExpired() {
        return lifetime <= 0;
    }

    public UUID getEntityUuid() {
        return entityUuid;
    }

    public class_1299<?> getHallucinatedType() {
        return hallucinatedType;
    }

    public int getLifetime() {
        return lifetime;
    }
}
