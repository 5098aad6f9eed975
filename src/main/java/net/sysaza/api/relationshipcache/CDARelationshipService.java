package net.sysaza.api.relationshipcache;

import java.util.Set;

import net.sysaza.context.NwBasicContext;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Looks up the active CDA fields between a source and a destination table.
 */
public interface CDARelationshipService {
    /**
     * Returns the active CDA fields from {@code srcTable} to {@code dstTable} for the context's tenant and zone; an empty set when none are configured.
     */
    @NonNull Set<String> getActiveFields(NwBasicContext nwCtx, String srcTable, String dstTable);
}
