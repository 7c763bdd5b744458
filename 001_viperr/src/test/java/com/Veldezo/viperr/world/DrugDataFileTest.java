/*
 * Writes and reads the mod's NBT files in the temp world's data folder. vapeaholic_addiction.dat
 * maps player UUIDs to addictionPoints. vapeaholic_player_drugs.dat nests players, then the UUID,
 * then drugs, which maps a type id to a float. UUIDs come from uuid(), so files built here match
 * the players the host joins by name. The addiction file must exist before the host starts, while
 * the drugs file is read when a player joins.
 */
package com.Veldezo.viperr.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.Veldezo.viperr.data.AddictionData;
import com.Veldezo.viperr.drug.DrugProperties;
import com.Veldezo.viperr.drug.DrugType;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** Drug state and addiction points in <world>/data, written by the mod and read back on join. */
class DrugDataFileTest {
    @TempDir
    static Path dir;
    private static Host host;
    private static Path data;

    /** The addiction file is read once per world, at its first lookup, so it is written before anyone joins. */
    @BeforeAll
    static void start() throws IOException {
        data = dir.resolve("world/data");
        Files.createDirectories(data);
        // The root holds one entry: Addict's UUID, mapping to a tag with addictionPoints 42.
        class_2507.method_30614(nest(uuid("Addict"), points(42)), data.resolve("vapeaholic_addiction.dat"));
        host = Host.start(dir);
    }

    @AfterAll
    static void stop() {
        host.stop();
    }

    private static String uuid(String name) {
        // A name-based UUID over "OfflinePlayer:" plus the name. It matches a joined player only
        // for that exact name.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static class_2487 nest(String key, class_2487 value) {
        class_2487 nbt = new class_2487();
        nbt.method_10566(key, value);
        return nbt;
    }

    private static class_2487 points(int points) {
        class_2487 nbt = new class_2487();
        nbt.method_10569("addictionPoints", points);
        return nbt;
    }

    private static float savedDrug(String name, DrugType type) throws IOException {
        // A missing players tag, UUID, drugs tag or type entry each falls back to 0. So 0 means
        // either "not saved" or "saved as zero".
        class_2487 root = class_2507.method_30613(data.resolve("vapeaholic_player_drugs.dat"), class_2505.method_53898());
        return root.method_10562("players").flatMap(p -> p.method_10562(uuid(name))).flatMap(p -> p.method_10562("drugs"))
                .flatMap(d -> d.method_10583(type.getId())).orElse(0f);
    }

    @Test
    void drugStateIsSavedOnLeaveAndEvery600Ticks() throws IOException {
        class_3222 player = host.join("Saver");
        DrugProperties.of(player).addDrug(DrugType.OPIATE_LIGHT, 0.5f);
        host.leave(player);
        assertEquals(0.5f, savedDrug("Saver", DrugType.OPIATE_LIGHT), 1e-6);

        class_3222 ticker = host.join("Ticker");
        DrugProperties props = DrugProperties.of(ticker);
        props.addDrug(DrugType.STIMULANT_HEAVY, 0.8f);
        // After 599 ticks nothing has been saved for Ticker. The 600th tick writes the current
        // value, which is compared with the live value from props rather than with 0.8.
        host.tick(599);
        assertEquals(0f, savedDrug("Ticker", DrugType.STIMULANT_HEAVY));
        host.tick(1);
        assertEquals(props.getDrugValue(DrugType.STIMULANT_HEAVY), savedDrug("Ticker", DrugType.STIMULANT_HEAVY), 1e-6);
    }

    @Test
    void aJoiningPlayerGetsTheStateTheFileHolds() throws IOException {
        class_2487 drugs = new class_2487();
        drugs.method_10548("psychedelic_medium", 0.3f);
        // The unknown type id and the "not-a-uuid" player key must be skipped. Reader still has to
        // get psychedelic_medium at 0.3.
        drugs.method_10548("no_such_drug", 0.9f);
        class_2487 root = nest("players", nest(uuid("Reader"), nest("drugs", drugs)));
        root.method_10562("players").orElseThrow().method_10566("not-a-uuid", new class_2487());
        class_2507.method_30614(root, data.resolve("vapeaholic_player_drugs.dat"));

        class_3222 player = host.join("Reader");
        assertEquals(0.3f, DrugProperties.of(player).getDrugValue(DrugType.PSYCHEDELIC_MEDIUM), 1e-6);
    }

    @Test
    void addictionPointsAreReadFromTheFileAndWrittenBySetCommand() throws IOException {
        class_3222 addict = host.join("Addict");
        assertEquals(42, AddictionData.get(addict).addictionPoints);
        assertFalse(AddictionData.get(addict).inWithdrawal);

        host.op("Addict", 2);
        // Op level 2 is granted before the command. The file is read right after it runs, so the
        // set must be written at once.
        host.command(addict, "/addiction set 17");
        class_2487 saved = class_2507.method_30613(data.resolve("vapeaholic_addiction.dat"), class_2505.method_53898());
        assertEquals(17, saved.method_10562(uuid("Addict")).flatMap(p -> p.method_10550("addictionPoints")).orElseThrow());
    }
}
