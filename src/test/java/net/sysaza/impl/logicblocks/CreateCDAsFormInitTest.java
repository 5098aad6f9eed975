/*
 * Checks the form initialisation block for creating CDAs. SystemGroup and ProductModule are
 * expected to get defaults where the record leaves them empty or absent. The label, short label
 * and help text of the data item's default synonym are expected to be copied into the CDADefault
 * fields. When there is no default synonym, those fields stay unset.
 */
package net.sysaza.impl.logicblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;

import org.bson.Document;
import org.junit.jupiter.api.Test;

class CreateCDAsFormInitTest {

    /**
     * The context has no name space; the output record is returned so its fields can be checked.
     */
    private static Document run(final Document record) throws NwException {
        final CreateCDAsFormInit logicBlock = new CreateCDAsFormInit();
        logicBlock.setNwContext(new NwContext("T1", "Z1", null));
        return logicBlock.execute(new LogicBlockInput(record)).getOutputRecordData();
    }

    @Test
    void defaultsAndDefaultSynonymAreLoaded() throws NwException {
        // The second synonym names the data item itself, so it is the default synonym, while
        // colour is not; SystemGroup is an empty string rather than absent.
        final Document out = run(new Document("DataItem", "acmeColor").append("SystemGroup", "").append("ProductModule", "Sales")
                .append("Synonyms", List.of(new Document("Synonym", "colour").append("Label", "Colour"),
                        new Document("Synonym", "acmeColor").append("Label", "Color").append("ShortLabel", "Col").append("HelpText", "Help"))));

        // The empty SystemGroup is expected to become Core, while the given ProductModule Sales is
        // kept.
        assertEquals("Core", out.getString("SystemGroup"));
        assertEquals("Sales", out.getString("ProductModule"));
        assertEquals("Color", out.getString("CDADefaultLabel"));
        assertEquals("Col", out.getString("CDADefaultShortLabel"));
        assertEquals("Help", out.getString("CDADefaultHelpText"));
    }

    @Test
    void withoutDefaultSynonymLabelsStayUnset() throws NwException {
        // Only a non-default synonym is present, and ProductModule is absent.
        final Document out = run(new Document("DataItem", "acmeColor").append("SystemGroup", "Sales")
                .append("Synonyms", List.of(new Document("Synonym", "colour").append("Label", "Colour"))));

        assertEquals("Sales", out.getString("SystemGroup"));
        // An absent ProductModule is expected to default to CommonProcess, while a SystemGroup
        // that is set is kept as Sales.
        assertEquals("CommonProcess", out.getString("ProductModule"));
        assertFalse(out.containsKey("CDADefaultLabel") || out.containsKey("CDADefaultShortLabel") || out.containsKey("CDADefaultHelpText"));
    }
}
