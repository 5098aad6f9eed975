/*
 * Runs the CDA field validation logic block on a record whose CDAFields subtable holds one entry
 * per given data item. The tests expect distinct items inside the context's name space to pass,
 * with the record returned marked altered. A repeated item and an item outside the name space are
 * each expected to fail with their own error code. With no name space, the out-of-space item is
 * accepted.
 */
package net.sysaza.impl.logicblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.sysaza.api.CDAErrorCode;
import net.sysaza.api.CDAException;
import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutput;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;

import org.bson.Document;
import org.junit.jupiter.api.Test;

class ConfigureCDAFieldValidationTest {

    /**
     * A fresh block is built per call, and its context is set before execute, as the host does.
     * Each data item becomes one {DataItem: item} entry in the given order, so a repeated item
     * gives two equal entries.
     */
    private static LogicBlockOutput run(final String nameSpace, final String... dataItems) throws NwException {
        final ConfigureCDAFieldValidation logicBlock = new ConfigureCDAFieldValidation();
        logicBlock.setNwContext(new NwContext("T1", "Z1", nameSpace));
        final List<Document> fields = List.of(dataItems).stream().map(item -> new Document("DataItem", item)).toList();
        return logicBlock.execute(new LogicBlockInput(new Document("CDAFields", fields)));
    }

    @Test
    void goodFieldsComeBackAltered() throws NwException {
        // Both items begin with acme and are distinct, so neither is rejected and both entries
        // come back.
        final LogicBlockOutput output = run("acme", "acmeColor", "acmeSize");
        assertTrue(output.isOutputRecordAltered());
        assertEquals(2, output.getOutputRecordData().getList("CDAFields", Document.class).size());
    }

    @Test
    void fieldRules() throws NwException {
        // acmeColor is both the first and the third entry, so the duplicate rule is broken even
        // though every item is in the name space.
        assertSame(CDAErrorCode.DUPLICATE_CDA_FIELD,
                assertThrows(CDAException.class, () -> run("acme", "acmeColor", "acmeSize", "acmeColor")).getErrorCode());
        // otherSize does not begin with acme, so only the name space rule is broken.
        assertSame(CDAErrorCode.INVALID_NAMESPACE,
                assertThrows(CDAException.class, () -> run("acme", "acmeColor", "otherSize")).getErrorCode());
        // A null name space is expected to turn the name space check off: the same items that
        // failed above now pass.
        assertTrue(run(null, "acmeColor", "otherSize").isOutputRecordAltered());
    }
}
