/*
 * Fabric datagen entrypoint: when data generation runs, it creates a single pack on the given
 * generator and adds no providers to it here.
 */
package com.Veldezo.viperr.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/**
 * Fabric datagen entrypoint for Viperr.
 */
@Environment(EnvType.CLIENT)
public class ViperrDataGenerator implements DataGeneratorEntrypoint {

    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        fabricDataGenerator.createPack();
    }
}
