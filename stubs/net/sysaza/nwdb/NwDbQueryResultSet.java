// Stands in for the platform: the records a query found.
package net.sysaza.nwdb;

import java.util.Iterator;

import org.bson.Document;

public class NwDbQueryResultSet implements AutoCloseable {
    private final Iterator<Document> records;

    public NwDbQueryResultSet(final Iterator<Document> recordsIn) {
        records = recordsIn;
    }

    public boolean hasNext() {
        return records.hasNext();
    }

    public Document next() {
        return records.next();
    }

    @Override
    public void close() {
    }
}
