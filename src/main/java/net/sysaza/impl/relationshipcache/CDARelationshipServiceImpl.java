package net.sysaza.impl.relationshipcache;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import net.sysaza.api.relationshipcache.CDARelationshipService;
import net.sysaza.cache.DependencyTracker;
import net.sysaza.cache.ObjectBuilder;
import net.sysaza.cache.ObjectCache;
import net.sysaza.cache.ObjectCacheConfig;
import net.sysaza.cache.ObjectCacheService;
import net.sysaza.context.NwBasicContext;
import net.sysaza.utilities.data.NwDataUtils;
import net.sysaza.utilities.exceptions.NwException;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * A service to access {@link CDARelationshipDefinitionImpl relationship definitions}.
 *
 */
public class CDARelationshipServiceImpl implements CDARelationshipService {

    /** Cache instance for CDA Relationship Definitions. */
    private static ObjectCache<CDARelationshipDefinitionImpl> cache;

    /** Status of the cache blocks' initializations. */
    private static final AtomicBoolean isInitialized = new AtomicBoolean(false);

    /** The maximum number of elements in the cache. */
    private static final long MAX_CACHE_SIZE = 500L;

    /** The keys used as group keys to get a specific relationship definition. */
    private static final List<String> CACHE_KEYS = List.of(CDARelationshipDefinitionImpl.TENANT_ID_KEY, CDARelationshipDefinitionImpl.ZONE_KEY, CDARelationshipDefinitionImpl.SRC_TABLE_KEY,
        CDARelationshipDefinitionImpl.DST_TABLE_KEY);

    static {
        // Runs once when the class loads, so the static cache is set before any instance method
        // reads it.
        initialize();
    }

    /**
     * Registers the object cache for relationship caching and initializes the cache based on predefined cache configurations.
     */
    private static synchronized void initialize() {
        // The method is synchronized, so concurrent callers run this check and the cache attach
        // one at a time.
        if (!isInitialized.get()) {
            // The multi keys set here are the same four fields that buildMultiKey fills in for
            // lookups in getFromCache.
            ObjectCacheConfig<CDARelationshipDefinitionImpl> descriptor = new ObjectCacheConfig.Builder<CDARelationshipDefinitionImpl>()//
                    .setType(CDARelationshipDefinitionImpl.class)//
                    .setCacheName(CDARelationshipDefinitionImpl.class.getCanonicalName())//
                    .setObjectBuilder(new CDARelationshipBuilder())//
                    .setTableName(CDARelationshipDefinitionImpl.TABLE_ENTRY.getKey())//
                    .setMultiKeys(CACHE_KEYS)//
                    .setMaxSize(MAX_CACHE_SIZE)//
                    .build();
            // associate cache with service
            CDARelationshipServiceImpl.cache = ObjectCacheService.getService().attachOrCreateCache(CDARelationshipDefinitionImpl.TABLE_TYPE, descriptor);
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * This method seeks for a relationship document in the cache for the fields. If no document is found, an empty set is returned.
     */
    @Override
    public @NonNull Set<String> getActiveFields(final NwBasicContext nwCtx, final String srcTable, final String dstTable) {
        final CDARelationshipDefinitionImpl relationship = getFromCache(nwCtx, srcTable, dstTable);
        // A missing relationship yields an empty, immutable set rather than null.
        if (relationship == null) {
            return Collections.emptySet();
        }
        return relationship.getActiveFieldNames();
    }

    /**
     * Gets the relationship definition from the cache.
     *
     * @param nwCtx {@link NwBasicContext} of the source table
     * @param srcTable name of the source table for the relationship
     * @param dstTable name of the destination table for the relationship
     * @return the {@link CDARelationshipDefinitionImpl} with the given keys; null if not found
     */
    @Nullable
    /*package*/ CDARelationshipDefinitionImpl getFromCache(final @NonNull NwBasicContext nwCtx, final @NonNull String srcTable, final @NonNull String dstTable) {
        // Tenant and zone always come from the context, so a lookup targets only the caller's own
        // tenant and zone.
        return cache.findMultiKey(nwCtx, buildMultiKey(nwCtx.getTenant(), nwCtx.getZone(), srcTable, dstTable));
    }

    /**
     * Build the multi key required to find a document in the cache.
     *
     * @param tenant the id of the tenant to find the documents of
     * @param zone the name of the zone to find the documents of
     * @param srcTable the source table of the relationship
     * @param dstTable the destination table of the relationship
     * @return A {@link Map} with {key : value} pairs of field and values required for cache key.
     */
    static Map<String, String> buildMultiKey(final @NonNull String tenant, final @NonNull String zone, final @NonNull String srcTable, final @NonNull String dstTable) {
        // Map.of throws NullPointerException on a null value, so all four key parts must be
        // present. The returned map is immutable.
        return Map.of(CDARelationshipDefinitionImpl.TENANT_ID_KEY, tenant, CDARelationshipDefinitionImpl.ZONE_KEY, zone, CDARelationshipDefinitionImpl.SRC_TABLE_KEY, srcTable,
            CDARelationshipDefinitionImpl.DST_TABLE_KEY, dstTable);
    }

    /** Builder for {@link CDARelationshipDefinitionImpl}. */
    private static class CDARelationshipBuilder implements ObjectBuilder<CDARelationshipDefinitionImpl> {

        /** {@inheritDoc} */
        @Override
        public CDARelationshipDefinitionImpl build(final @NonNull NwBasicContext ctx, final @NonNull Document document, final @NonNull DependencyTracker tracker) throws NwException {
            // convert the document into a bean
            return NwDataUtils.documentToObject(CDARelationshipDefinitionImpl.class, document);
        }

    }

}
