// Stands in for the platform: a connection to the data store, here in-memory tables of records keyed by table name.
package net.sysaza.nwdb;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.sysaza.dataaccess.BdmType;
import net.sysaza.dataaccess.nate.NateRecordType;
import net.sysaza.nwcontext.NwContext;

import org.bson.Document;

public class NwDbConnection implements AutoCloseable {
    private static final Map<String, List<Document>> TABLES = new ConcurrentHashMap<>();

    public static NwDbConnection getConnection(final NwContext nwCtx, final BdmType bdmType) {
        return new NwDbConnection();
    }

    /** Saves the record into the table, stamped live when it has no nwNateId. */
    public void save(final String tableName, final Document record) {
        record.putIfAbsent("nwNateId", NateRecordType.LIVE_NATE_ID);
        records(tableName).add(record);
    }

    /** The records of the table. */
    public List<Document> records(final String tableName) {
        return TABLES.computeIfAbsent(tableName, name -> new CopyOnWriteArrayList<>());
    }

    @Override
    public void close() {
    }
}
