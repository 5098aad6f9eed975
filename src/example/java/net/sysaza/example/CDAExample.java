/*
 * Reads a JSON request from the path in the first argument and saves its Tables records. Only
 * after that connection closes does it run the active-fields lookup or the logic block. Both steps
 * share one NwContext built from the request's Tenant, Zone and NameSpace. CDA errors print their
 * code on stderr and end with exit status 1; other exceptions leave main uncaught.
 */
package net.sysaza.example;

import java.nio.file.Files;
import java.nio.file.Path;

import net.sysaza.api.CDAException;
import net.sysaza.dataaccess.BdmType;
import net.sysaza.dataaccess.logicblocks.executor.LogicBlockBase;
import net.sysaza.impl.relationshipcache.CDARelationshipServiceImpl;
import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.nwdb.NwDbConnection;

import org.bson.Document;

/**
 * Does the platform's part for one request file: saves its tables, then runs its logic block on its record, or looks up
 * the active CDA fields between two tables, and prints the result.
 */
public final class CDAExample {
    private CDAExample() {
    }

    public static void main(final String[] args) throws Exception {
        final Document request = Document.parse(Files.readString(Path.of(args[0])));
        final NwContext nwCtx = new NwContext(request.getString("Tenant"), request.getString("Zone"), request.getString("NameSpace"));

        // Without a Tables key nothing is saved; each key names a table whose list of records is
        // saved one by one.
        final Document tables = request.get("Tables", new Document());
        try (NwDbConnection connection = NwDbConnection.getConnection(nwCtx, BdmType.TENANTCORE)) {
            for (String table : tables.keySet()) {
                tables.getList(table, Document.class).forEach(record -> connection.save(table, record));
            }
        }

        try {
            // When ActiveFields is present it wins, and LogicBlock and Record are ignored.
            final Document activeFields = request.get("ActiveFields", Document.class);
            if (activeFields != null) {
                System.out.println(new CDARelationshipServiceImpl().getActiveFields(nwCtx,
                        activeFields.getString("CDASourceTable"), activeFields.getString("CDADestinationTable")));
            } else {
                // The named class needs a no-argument constructor and must extend LogicBlockBase,
                // or the cast throws ClassCastException.
                final LogicBlockBase logicBlock = (LogicBlockBase) Class.forName(request.getString("LogicBlock"))
                        .getDeclaredConstructor().newInstance();
                logicBlock.setNwContext(nwCtx);
                System.out.println(logicBlock.execute(new LogicBlockInput(request.get("Record", Document.class)))
                        .getOutputRecordData().toJson());
            }
        } catch (CDAException e) {
            System.err.println(e.getErrorCode() + ": " + e.getMessage());
            System.exit(1);
        }
    }
}
