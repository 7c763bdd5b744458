// Stand-in for Minecraft's EntityType (class_1299): an entity kind that creates its entities in a world.
package net.minecraft;

import java.util.function.Function;

/**
 * Holds a fixed set of entity kinds, each a name plus a constructor that takes only the world, and
 * creates an entity by calling that constructor; the name is printed with a "minecraft:" prefix.
 */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1548> field_6046 = new class_1299<>("creeper", class_1548::new);
    public static final class_1299<class_1642> field_6051 = new class_1299<>("zombie", class_1642::new);
    public static final class_1299<class_1493> field_6055 = new class_1299<>("wolf", class_1493::new);
    public static final class_1299<class_1634> field_6059 = new class_1299<>("vex", class_1634::new);
    public static final class_1299<class_1495> field_6067 = new class_1299<>("donkey", class_1495::new);
    public static final class_1299<class_1501> field_6074 = new class_1299<>("llama", class_1501::new);
    public static final class_1299<class_1639> field_6076 = new class_1299<>("wither_skeleton", class_1639::new);
    public static final class_1299<class_1646> field_6077 = new class_1299<>("villager", class_1646::new);
    public static final class_1299<class_1593> field_6078 = new class_1299<>("phantom", class_1593::new);
    public static final class_1299<class_1628> field_6079 = new class_1299<>("spider", class_1628::new);
    public static final class_1299<class_10730> field_6085 = new class_1299<>("cow", class_10730::new);
    public static final class_1299<class_1550> field_6086 = new class_1299<>("elder_guardian", class_1550::new);
    public static final class_1299<class_1564> field_6090 = new class_1299<>("evoker", class_1564::new);
    public static final class_1299<class_1560> field_6091 = new class_1299<>("enderman", class_1560::new);
    public static final class_1299<class_1452> field_6093 = new class_1299<>("pig", class_1452::new);
    public static final class_1299<class_1545> field_6099 = new class_1299<>("blaze", class_1545::new);
    public static final class_1299<class_1453> field_6104 = new class_1299<>("parrot", class_1453::new);
    public static final class_1299<class_1604> field_6105 = new class_1299<>("pillager", class_1604::new);
    public static final class_1299<class_1571> field_6107 = new class_1299<>("ghast", class_1571::new);
    public static final class_1299<class_1481> field_6113 = new class_1299<>("turtle", class_1481::new);
    public static final class_1299<class_1472> field_6115 = new class_1299<>("sheep", class_1472::new);
    /**
     * Unlike Minecraft, where the ender dragon kind creates its own dragon entity class, this stub
     * creates a plain living entity for it.
     */
    public static final class_1299<class_1309> field_6116 = new class_1299<>("ender_dragon", class_1309::new);
    public static final class_1299<class_1632> field_6117 = new class_1299<>("vindicator", class_1632::new);
    public static final class_1299<class_1577> field_6118 = new class_1299<>("guardian", class_1577::new);
    /**
     * The wither likewise gets a plain living entity here, not Minecraft's own wither entity
     * class.
     */
    public static final class_1299<class_1309> field_6119 = new class_1299<>("wither", class_1309::new);
    public static final class_1299<class_1428> field_6132 = new class_1299<>("chicken", class_1428::new);
    public static final class_1299<class_1584> field_6134 = new class_1299<>("ravager", class_1584::new);
    public static final class_1299<class_1613> field_6137 = new class_1299<>("skeleton", class_1613::new);
    public static final class_1299<class_1498> field_6139 = new class_1299<>("horse", class_1498::new);
    public static final class_1299<class_1463> field_6140 = new class_1299<>("rabbit", class_1463::new);
    public static final class_1299<class_1438> field_6143 = new class_1299<>("mooshroom", class_1438::new);
    public static final class_1299<class_1640> field_6145 = new class_1299<>("witch", class_1640::new);
    public static final class_1299<class_1440> field_6146 = new class_1299<>("panda", class_1440::new);
    public static final class_1299<class_1451> field_16281 = new class_1299<>("cat", class_1451::new);
    public static final class_1299<class_4019> field_17943 = new class_1299<>("fox", class_4019::new);
    public static final class_1299<class_4760> field_21973 = new class_1299<>("hoglin", class_4760::new);
    public static final class_1299<class_5136> field_23696 = new class_1299<>("zoglin", class_5136::new);
    public static final class_1299<class_5419> field_25751 = new class_1299<>("piglin_brute", class_5419::new);
    public static final class_1299<class_5762> field_28315 = new class_1299<>("axolotl", class_5762::new);
    public static final class_1299<class_6053> field_30052 = new class_1299<>("goat", class_6053::new);
    public static final class_1299<class_7102> field_37419 = new class_1299<>("frog", class_7102::new);
    public static final class_1299<class_7260> field_38095 = new class_1299<>("warden", class_7260::new);
    public static final class_1299<class_7689> field_40116 = new class_1299<>("camel", class_7689::new);
    public static final class_1299<class_8153> field_42622 = new class_1299<>("sniffer", class_8153::new);
    public static final class_1299<class_9069> field_47754 = new class_1299<>("armadillo", class_9069::new);

    private final String name;
    private final Function<class_1937, T> factory;

    private class_1299(String name, Function<class_1937, T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public T method_5883(class_1937 world, class_3730 reason) {
        // The spawn reason is ignored, and the constructor receives only the world, while
        // Minecraft's entity factories also receive the entity type.
        return factory.apply(world);
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
