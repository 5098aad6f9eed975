package net.sysaza.api.relationshipcache;

import java.util.Set;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * The CDA fields related between a source and a destination table.
 */
public interface CDARelationshipDefinition {
    /** Returns the data items of the active CDA fields. */
    @NonNull Set<String> getActiveFieldNames();
}
