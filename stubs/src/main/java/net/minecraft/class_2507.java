// Stand-in for Minecraft's NbtIo (class_2507): reads and writes a gzip-compressed NBT compound file (binary NBT tags byte, int, long, float, string, compound).
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    private static final int BYTE = 1;
    private static final int INT = 3;
    private static final int LONG = 4;
    private static final int FLOAT = 5;
    private static final int STRING = 8;
    private static final int COMPOUND = 10;

    private class_2507() {
    }

    public static void method_30614(class_2487 nbt, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(path)))) {
            out.writeByte(COMPOUND);
            out.writeUTF("");
            writeCompound(nbt, out);
        }
    }

    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        byte[] bytes;
        try (InputStream in = new GZIPInputStream(Files.newInputStream(path))) {
            bytes = in.readAllBytes();
        }
        // Checks the whole decompressed size after reading it all, throwing IOException;
        // Minecraft's tracker counts an estimate while parsing and also caps nesting depth.
        if (bytes.length > tracker.maxBytes()) {
            throw new IOException("NBT is " + bytes.length + " bytes, more than " + tracker.maxBytes());
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        if (in.readByte() != COMPOUND) {
            throw new IOException("Root tag must be a compound");
        }
        in.readUTF();
        return readCompound(in);
    }

    private static void writeCompound(class_2487 nbt, DataOutput out) throws IOException {
        for (Map.Entry<String, Object> entry : nbt.entries.entrySet()) {
            Object value = entry.getValue();
            int type = value instanceof Byte ? BYTE : value instanceof Integer ? INT : value instanceof Long ? LONG
                    : value instanceof Float ? FLOAT : value instanceof String ? STRING : COMPOUND;
            out.writeByte(type);
            out.writeUTF(entry.getKey());
            switch (type) {
                case BYTE -> out.writeByte((Byte) value);
                case INT -> out.writeInt((Integer) value);
                case LONG -> out.writeLong((Long) value);
                case FLOAT -> out.writeFloat((Float) value);
                case STRING -> out.writeUTF((String) value);
                default -> writeCompound((class_2487) value, out);
            }
        }
        out.writeByte(0);
    }

    private static class_2487 readCompound(DataInput in) throws IOException {
        class_2487 nbt = new class_2487();
        for (int type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            nbt.entries.put(key, switch (type) {
                case BYTE -> in.readByte();
                case INT -> in.readInt();
                case LONG -> in.readLong();
                case FLOAT -> in.readFloat();
                case STRING -> in.readUTF();
                case COMPOUND -> readCompound(in);
                // Lists, arrays and short or double tags fail here, though Minecraft's NbtIo reads
                // every tag type.
                default -> throw new IOException("Unsupported NBT tag type " + type);
            });
        }
        return nbt;
    }
}
