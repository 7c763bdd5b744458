// Stand-in for Minecraft's PacketCodecs (class_9135): codecs of plain values.
package net.minecraft;

/**
 * Only four codecs exist here; Minecraft's PacketCodecs has many more.
 */
public final class class_9135 {
    public static final class_9139<class_2540, Boolean> field_48547 = codec(class_2540::writeBoolean, class_2540::readBoolean);
    public static final class_9139<class_2540, Integer> field_48550 = codec(class_2540::method_10804, class_2540::method_10816);
    public static final class_9139<class_2540, Float> field_48552 = codec(class_2540::method_52941, class_2540::readFloat);
    public static final class_9139<class_2540, String> field_48554 = codec(class_2540::method_10814, class_2540::method_19772);

    private class_9135() {
    }

    private static <V> class_9139<class_2540, V> codec(class_9142<class_2540, V> writer, class_9141<class_2540, V> reader) {
        return class_9139.method_56438((value, buf) -> writer.encode(buf, value), reader);
    }
}
