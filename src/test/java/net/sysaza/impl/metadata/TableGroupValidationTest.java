/*
 * Checks the table group validation block. Before the tests, it stores a Solutions record listing
 * only Sales for the tenant, and a live table group, Existing, whose tables are Invoices-Quotes. A
 * valid group is expected to come back with its table names sorted and joined by a hyphen in
 * CDATablesConcatenated. Each of these is expected to raise its own error: a table outside the
 * group's family, a group family that is not a solution family, a missing or unusable table type,
 * and a group whose concatenated tables match a live group.
 */
package net.sysaza.impl.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import net.sysaza.api.CDAErrorCode;
import net.sysaza.api.CDAException;
import net.sysaza.dataaccess.BdmType;
import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.nwdb.NwDbConnection;
import net.sysaza.utilities.exceptions.NwException;

import org.bson.Document;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TableGroupValidationTest {
    private static final NwContext CTX = new NwContext("GroupTenant", "Z1", null);

    @BeforeAll
    static void saveSolutionsAndGroup() {
        // TENANTCORE is used here, where the profile test uses CLOUDTENANTADMIN; the in-memory
        // connection ignores the tier, so both tests write one Solutions list.
        final NwDbConnection connection = NwDbConnection.getConnection(CTX, BdmType.TENANTCORE);
        connection.save("Solutions", new Document("TenantID", "GroupTenant").append("SolutionFamilies", List.of("Sales")));
        // No nwNateId is given, so save stamps the record Live. Its CDATablesConcatenated is
        // already in the sorted, hyphen-joined form a valid group gets.
        connection.save("CDATableGroups", new Document("CDATableGroupName", "Existing").append("CDATablesConcatenated", "Invoices-Quotes"));
    }

    private static Document run(final Document record) throws NwException {
        final TableGroupValidation logicBlock = new TableGroupValidation();
        logicBlock.setNwContext(CTX);
        return logicBlock.execute(new LogicBlockInput(record)).getOutputRecordData();
    }

    private static Document table(final String name, final String family, final String type) {
        return new Document("TableSchema", name).append("TableSchema_SystemGroup", family).append("TableSchema_TableSchemaType", type);
    }

    private static Document group(final String family, final Document... tables) {
        return new Document("CDATableGroupName", "G1").append("SystemGroup", family).append("CDATables", List.of(tables));
    }

    private static void assertError(final CDAErrorCode code, final Document record) {
        assertSame(code, assertThrows(CDAException.class, () -> run(record)).getErrorCode());
    }

    @Test
    void validGroupGetsItsTablesConcatenated() throws NwException {
        // Orders and Customers are given out of order; sorting puts Customers first, which gives
        // Customers-Orders.
        final Document out = run(group("Sales", table("Orders", "Sales", "Transaction"), table("Customers", "Sales", "Master")));
        assertEquals("Customers-Orders", out.getString("CDATablesConcatenated"));
    }

    @Test
    void groupRules() {
        // The group is in Sales but its table is in Core.
        assertError(CDAErrorCode.INVALID_TABLE_FAMILY, group("Sales", table("Orders", "Core", "Transaction")));
        // Table and group agree on Core, but the tenant's families list only Sales, so only the
        // solutions rule is broken.
        assertError(CDAErrorCode.INVALID_FAMILY_FOR_SOLUTIONS, group("Core", table("Orders", "Core", "Transaction")));
        // A null table type is expected to count as missing.
        assertError(CDAErrorCode.MISSING_OR_INVALID_TABLE_TYPE, group("Sales", table("Orders", "Sales", null)));
        // Log is a recognised table type but not one allowed in a CDA table group.
        assertError(CDAErrorCode.INVALID_TABLE_TYPE_FOR_GROUP, group("Sales", table("Orders", "Sales", "Log")));
    }

    @Test
    void liveGroupWithTheSameTablesIsAViolation() {
        // Quotes and Invoices sort to Invoices-Quotes, the concatenation stored for Existing, so
        // this group clashes even though its own name is G1.
        final CDAException e = assertThrows(CDAException.class,
                () -> run(group("Sales", table("Quotes", "Sales", "Transaction"), table("Invoices", "Sales", "Transaction"))));
        assertSame(CDAErrorCode.TABLE_GROUP_UNIQUE_KEY_VIOLATION, e.getErrorCode());
        // The message names the live group that was found, Existing, filled in as %1$s.
        assertEquals("Table group Existing already holds the same tables.", e.getMessage());
    }
}
