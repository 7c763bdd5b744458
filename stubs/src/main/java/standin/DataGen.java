// Stand-in loader part: runs a fabric-datagen entrypoint with a data generator writing under runDir/generated.
package standin;

import java.nio.file.Path;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public final class DataGen {
    /** The generator the last entrypoint ran with (stand-in record). */
    public static FabricDataGenerator last;

    private DataGen() {
    }

    static void run(Object entrypoint, Path runDir) {
        last = new FabricDataGenerator(runDir.resolve("generated"));
        ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(last);
    }
}
