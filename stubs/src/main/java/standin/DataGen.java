// Stand-in loader part: runs a fabric-datagen entrypoint once the data generator stand-in exists.
package standin;

import java.nio.file.Path;

final class DataGen {
    private DataGen() {
    }

    static void run(Object entrypoint, Path runDir) {
        throw new UnsupportedOperationException("No data generator stand-in yet for " + entrypoint.getClass().getName());
    }
}
