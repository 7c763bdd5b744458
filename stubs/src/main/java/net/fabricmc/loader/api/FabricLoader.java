// Stand-in for Fabric Loader's FabricLoader: the config folder of the running host.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return standin.Host.LOADER;
    }

    Path getConfigDir();
}
