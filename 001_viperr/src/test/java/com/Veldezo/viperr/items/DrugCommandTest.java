/*
 * The class shares the ItemsHost server with a level 2 operator joined once. Each test sends /drug
 * subcommands through Host.command and checks the exact reply along with the inventory or drug
 * load afterwards.
 */
package com.Veldezo.viperr.items;

import static org.junit.jupiter.api.Assertions.*;

import com.Veldezo.viperr.drug.DrugProperties;
import com.Veldezo.viperr.drug.DrugType;
import com.Veldezo.viperr.item.ModItems;
import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** /drug give|clear|status through the dispatcher Viperr registered (op level 2). */
class DrugCommandTest extends ItemsHost {
    private static class_3222 op;

    @BeforeAll
    static void join() {
        // The op level is granted before the player joins.
        host.op("Admin", 2);
        op = host.join("Admin");
    }

    @Test
    void giveHandsOutTheNamedItem() {
        assertEquals("Gave meth", host.command(op, "/drug give meth"));
        assertEquals("Gave brick", host.command(op, "/drug give brick"));
        assertEquals(1, op.method_31548().count(ModItems.METH_CRYSTAL));
        assertEquals(1, op.method_31548().count(ModItems.OPIUM_BRICK));
        // An unknown name only gets this reply and no item.
        assertEquals("Unknown debug item: aspirin", host.command(op, "/drug give aspirin"));
    }

    @Test
    void statusShowsTheLoadAndClearEmptiesIt() {
        DrugProperties.of(op).addDrug(DrugType.OPIATE_LIGHT, 0.25f);
        // addDrug 0.25 is reported as 25.0 on the 100 scale, followed by the drug's name.
        assertEquals("Drug load: 25.0/100 opiate_light", host.command(op, "/drug status"));
        assertEquals("Drug load cleared", host.command(op, "/drug clear"));
        assertEquals(0f, DrugProperties.of(op).getDrugLoad());
    }

    @Test
    void onlyOperatorPlayersMayUseIt() {
        class_3222 guest = host.join("Guest");
        // The guest is not an operator, so the command gives no item.
        host.command(guest, "/drug give meth");
        assertEquals(0, guest.method_31548().count(ModItems.METH_CRYSTAL));
        // The console is refused before the status is read.
        assertEquals("Only players can use this command", host.console("drug status"));
    }
}
