/*
 * Checks the CDA profile validation block against one stored Solutions record for the tenant,
 * whose families are Sales and Core. Each case builds a profile whose source table group is in
 * Sales and whose destination group is in Core, then varies the type, family and groups. Valid
 * Single and Multi profiles pass, and each broken rule is expected to raise its own error code.
 */
package net.sysaza.impl.metadata;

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

class CDAProfileValidationTest {
    /**
     * The tenant name matches the TenantID of the saved Solutions record.
     */
    private static final NwContext CTX = new NwContext("ProfileTenant", "Z1", null);

    @BeforeAll
    static void saveSolutions() {
        // The in-memory NwDbConnection here ignores the context and tier and keeps static tables,
        // so this record joins the same Solutions list other test classes write to; only TenantID
        // tells them apart.
        NwDbConnection.getConnection(CTX, BdmType.CLOUDTENANTADMIN)
                .save("Solutions", new Document("TenantID", "ProfileTenant").append("SolutionFamilies", List.of("Sales", "Core")));
    }

    private static Document run(final Document record) throws NwException {
        final CDAProfileValidation logicBlock = new CDAProfileValidation();
        logicBlock.setNwContext(CTX);
        return logicBlock.execute(new LogicBlockInput(record)).getOutputRecordData();
    }

    private static Document profile(final String type, final String family, final String srcGroup, final String dstGroup) {
        // The source group's family is fixed at Sales and the destination's at Core, whatever the
        // profile's own family is.
        return new Document("CDAProfileName", "P1").append("SystemGroup", family).append("CDAProfileType", type)
                .append("CDASourceTableGroup", srcGroup).append("CDASourceTableGroup_SystemGroup", "Sales")
                .append("CDADestinationTableGroup", dstGroup).append("CDADestinationTableGroup_SystemGroup", "Core");
    }

    private static void assertError(final CDAErrorCode code, final Document record) {
        assertSame(code, assertThrows(CDAException.class, () -> run(record)).getErrorCode());
    }

    @Test
    void validProfilesPass() throws NwException {
        // A Single Sales profile with only a source group, and a Multi Core profile with two
        // different groups, are both expected to pass.
        run(profile("Single", "Sales", "G1", null));
        run(profile("Multi", "Core", "G1", "G2"));
    }

    @Test
    void profileRules() {
        // Finance is not one of the tenant's solution families, Sales and Core.
        assertError(CDAErrorCode.INVALID_FAMILY_FOR_SOLUTIONS, profile("Single", "Finance", "G1", null));
        // Core is a solution family, but this Single profile's source group is in Sales, which
        // does not match the profile's family.
        assertError(CDAErrorCode.INVALID_TABLE_GROUP_FAMILY, profile("Single", "Core", "G1", null));
        // The same group name is on both sides.
        assertError(CDAErrorCode.TABLE_GROUPS_EQUAL, profile("Multi", "Sales", "G1", "G1"));
        // A Single profile is rejected both when it has a destination group and, on the next line,
        // when it has no source group.
        assertError(CDAErrorCode.INVALID_SINGLE_PROFILE_TYPE, profile("Single", "Sales", "G1", "G2"));
        assertError(CDAErrorCode.INVALID_SINGLE_PROFILE_TYPE, profile("Single", "Sales", null, null));
        // A Multi profile without a destination group.
        assertError(CDAErrorCode.INVALID_MULTI_PROFILE_TYPE, profile("Multi", "Sales", "G1", null));
    }
}
