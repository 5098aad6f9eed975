// Stands in for the platform: builds a query of one table's records.
package net.sysaza.nwdb.nwdbimpl;

import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import net.sysaza.dataaccess.BdmType;
import net.sysaza.dataaccess.nate.NateRecordType;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.nwdb.NwDbConnection;
import net.sysaza.nwdb.NwDbQueryResultSet;
import net.sysaza.utilities.data.NwDataFieldType;

import org.bson.Document;

public class NwDbQueryStatementLowLevelBuilder {
    private final String tableName;
    private Paging paging = new Paging(Long.MAX_VALUE, 0);
    private boolean skipNateProcessing;
    private Document filterCriteria = new Document();

    public NwDbQueryStatementLowLevelBuilder(final NwContext nwCtx, final Map.Entry<String, BdmType> tableEntry) {
        tableName = tableEntry.getKey();
    }

    public NwDbQueryStatementLowLevelBuilder setPaging(final Paging pagingIn) {
        paging = pagingIn;
        return this;
    }

    /** Without it, only live records are read. */
    public NwDbQueryStatementLowLevelBuilder setSkipNateProcessing(final boolean skip) {
        skipNateProcessing = skip;
        return this;
    }

    /** The types of the fields; the in-memory store keeps values as they are. */
    public NwDbQueryStatementLowLevelBuilder setFieldTypeMap(final Map<String, NwDataFieldType> fieldTypeMap) {
        return this;
    }

    /** Only records whose fields equal every term are read. */
    public NwDbQueryStatementLowLevelBuilder setFilterCriteria(final Document terms) {
        filterCriteria = terms;
        return this;
    }

    public Statement build() {
        return new Statement();
    }

    /** The built query. */
    public class Statement {
        public NwDbQueryResultSet execute(final NwDbConnection connection) {
            Stream<Document> records = connection.records(tableName).stream()
                    .filter(record -> filterCriteria.entrySet().stream().allMatch(term -> Objects.equals(record.get(term.getKey()), term.getValue())));
            if (!skipNateProcessing) {
                records = records.filter(record -> NateRecordType.LIVE_NATE_ID.equals(record.get("nwNateId")));
            }
            return new NwDbQueryResultSet(records.skip(paging.offset()).limit(paging.limit()).iterator());
        }
    }
}
