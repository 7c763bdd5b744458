// Stand-in for Minecraft's ClientWorld (class_638): the world the client sees in single-player: the server world's blocks, block entities and entities, with the client's own player in place of its server copy.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_638 extends class_1937 {
    private final class_1937 server;

    public class_638(class_1937 server) {
        super(true);
        this.server = server;
    }

    public Iterable<class_1297> method_18112() {
        return allEntities();
    }

    /** The server world's entities, except the server copies of the client-side entities (the client player), then those. */
    @Override
    protected List<class_1297> allEntities() {
        List<class_1297> all = new ArrayList<>();
        for (class_1297 entity : server.allEntities()) {
            if (entities.stream().noneMatch(own -> own.method_5667().equals(entity.method_5667()))) {
                all.add(entity);
            }
        }
        all.addAll(entities);
        return all;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return server.method_8320(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return server.method_8321(pos);
    }

    public Collection<class_2586> standInBlockEntities() {
        return server.blockEntities.values();
    }
}
