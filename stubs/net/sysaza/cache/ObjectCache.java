// Stands in for the platform: a cache of objects built from the records of one table.
package net.sysaza.cache;

import java.util.LinkedHashMap;
import java.util.Map;

import net.sysaza.context.NwBasicContext;
import net.sysaza.dataaccess.BdmType;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.nwdb.NwDbConnection;
import net.sysaza.nwdb.NwDbQueryResultSet;
import net.sysaza.nwdb.nwdbimpl.NwDbQueryStatementLowLevelBuilder;
import net.sysaza.nwdb.nwdbimpl.Paging;
import net.sysaza.utilities.exceptions.NwException;

import org.bson.Document;

public class ObjectCache<T> {
    private final BdmType bdmType;
    private final ObjectCacheConfig<T> config;
    private final Map<Map<String, String>, T> objects;

    ObjectCache(final BdmType bdmTypeIn, final ObjectCacheConfig<T> configIn) {
        bdmType = bdmTypeIn;
        config = configIn;
        objects = new LinkedHashMap<>() {
            @Override
            protected boolean removeEldestEntry(final Map.Entry<Map<String, String>, T> eldest) {
                return size() > config.maxSize();
            }
        };
    }

    /** The object kept for those key values, else built from the first record whose fields equal them and kept; null when there is none. */
    public synchronized T findMultiKey(final NwBasicContext ctx, final Map<String, String> keys) {
        T object = objects.get(keys);
        if (object == null) {
            final Document terms = new Document();
            config.multiKeys().forEach(key -> terms.append(key, keys.get(key)));
            final NwContext nwCtx = NwContext.getNwContext(ctx);
            try (NwDbConnection connection = NwDbConnection.getConnection(nwCtx, bdmType);
                    NwDbQueryResultSet records = new NwDbQueryStatementLowLevelBuilder(nwCtx, Map.entry(config.tableName(), bdmType))
                            .setPaging(Paging.LIMIT_ONE_OFFSET_ZERO)
                            .setFilterCriteria(terms)
                            .build()
                            .execute(connection)) {
                if (records.hasNext()) {
                    object = config.objectBuilder().build(ctx, records.next(), new DependencyTracker());
                    objects.put(keys, object);
                }
            } catch (NwException e) {
                throw new IllegalStateException(e);
            }
        }
        return object;
    }
}
