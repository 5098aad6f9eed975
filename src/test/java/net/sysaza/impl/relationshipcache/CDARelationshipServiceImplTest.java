/*
 * Checks that the relationship service returns the active fields of the relationship saved for the
 * context's tenant and zone between the given source and destination tables. A pair with no saved
 * relationship gives an empty set.
 */
package net.sysaza.impl.relationshipcache;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import net.sysaza.dataaccess.BdmType;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.nwdb.NwDbConnection;

import org.bson.Document;
import org.junit.jupiter.api.Test;

class CDARelationshipServiceImplTest {

    private static Document relationship(final String zone, final String dataItem) {
        return new Document("TenantID", "T1").append("CDARelationshipsZone", zone).append("CDASourceTable", "Orders")
                .append("CDADestinationTable", "Invoices").append("CDAFields", List.of(new Document("DataItem", dataItem)));
    }

    @Test
    void activeFieldsOfTheSavedRelationship() {
        final NwContext ctx = new NwContext("T1", "Z1", null);
        final NwDbConnection connection = NwDbConnection.getConnection(ctx, BdmType.CLOUDTENANTADMIN);
        // This record has the same tenant and tables but zone Z2, so its acmeSize must not appear
        // in the Z1 result.
        connection.save("CDATableFieldRelationships", relationship("Z2", "acmeSize"));
        connection.save("CDATableFieldRelationships", relationship("Z1", "acmeColor"));

        final CDARelationshipServiceImpl service = new CDARelationshipServiceImpl();
        // Only acmeColor, from the Z1 record, is expected.
        assertEquals(Set.of("acmeColor"), service.getActiveFields(ctx, "Orders", "Invoices"));
        // No record links Orders to Shipments, so an empty set comes back rather than null.
        assertEquals(Set.of(), service.getActiveFields(ctx, "Orders", "Shipments"));
    }
}
