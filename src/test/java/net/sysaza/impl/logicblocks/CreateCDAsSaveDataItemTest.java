/*
 * Checks the save block for CDA data items. The record's CDADefault short label, label and help
 * text are expected to be written into the default entry of the Synonyms subtable. One entry is
 * added when no default exists, and the existing one is updated otherwise, so saving twice never
 * adds a second default. A record with no CDADefault fields passes through unchanged. An empty
 * short label or a missing label is rejected.
 */
package net.sysaza.impl.logicblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import net.sysaza.api.CDAErrorCode;
import net.sysaza.api.CDAException;
import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;

import org.bson.Document;
import org.junit.jupiter.api.Test;

class CreateCDAsSaveDataItemTest {

    private static Document run(final Document record) throws NwException {
        final CreateCDAsSaveDataItem logicBlock = new CreateCDAsSaveDataItem();
        logicBlock.setNwContext(new NwContext("T1", "Z1", null));
        return logicBlock.execute(new LogicBlockInput(record)).getOutputRecordData();
    }

    /**
     * The synonyms go into a mutable ArrayList so the subtable can grow in place, which a List.of
     * list would refuse.
     */
    private static Document record(final String shortLabel, final String label, final Document... synonyms) {
        return new Document("DataItem", "acmeColor").append("CDADefaultShortLabel", shortLabel).append("CDADefaultLabel", label)
                .append("CDADefaultHelpText", "Help").append("Synonyms", new ArrayList<>(List.of(synonyms)));
    }

    @Test
    void labelsBecomeTheDefaultSynonymOnce() throws NwException {
        // The first run adds a default entry after colour. The label is then edited on the output
        // and the record is run again, as a second save would be.
        final Document out = run(record("Col", "Color", new Document("Synonym", "colour").append("Label", "Colour")));
        out.put("CDADefaultLabel", "Colour of it");
        final List<Document> synonyms = run(out).getList("Synonyms", Document.class);

        // Two entries, not three: the second run updates the entry the first run added instead of
        // appending another.
        assertEquals(2, synonyms.size());
        // The added entry has no Synonym key, only ShortLabel, Label and HelpText, and it carries
        // the label from the second run.
        assertEquals(new Document("ShortLabel", "Col").append("Label", "Colour of it").append("HelpText", "Help"), synonyms.get(1));
    }

    @Test
    void existingDefaultIsUpdatedInPlace() throws NwException {
        // This synonym names the data item, so it is the default: Label Old becomes Color,
        // ShortLabel and HelpText are added, and nothing is appended.
        final List<Document> synonyms = run(record("Col", "Color", new Document("Synonym", "acmeColor").append("Label", "Old")))
                .getList("Synonyms", Document.class);

        assertEquals(List.of(new Document("Synonym", "acmeColor").append("Label", "Color").append("ShortLabel", "Col").append("HelpText", "Help")), synonyms);
    }

    @Test
    void labelRules() throws NwException {
        final Document empty = new Document("DataItem", "acmeColor");
        // With none of the CDADefault fields set, the record is expected back equal to the input,
        // with no Synonyms added.
        assertEquals(new Document("DataItem", "acmeColor"), run(empty));
        // An empty-string short label is rejected as missing, even though the label is present.
        assertSame(CDAErrorCode.MISSING_SHORT_LABEL, assertThrows(CDAException.class, () -> run(record("", "Color"))).getErrorCode());
        // A null label with a short label present gives MISSING_LABEL.
        assertSame(CDAErrorCode.MISSING_LABEL, assertThrows(CDAException.class, () -> run(record("Col", null))).getErrorCode());
    }
}
