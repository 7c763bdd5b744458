// Stand-in for Fabric Loader's FabricLoader: the game and config folders of the running host.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import net.fabricmc.api.EnvType;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return standin.Host.LOADER;
    }

    Path getGameDir();

    Path getConfigDir();

    EnvType getEnvironmentType();

    boolean isModLoaded(String id);
}
