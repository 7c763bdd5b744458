package com.Veldezo.viperr.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class DrugOverlayRenderer {

    public void render(class_332 context, class_9779 tickCounter) {
    }
}
