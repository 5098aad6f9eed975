// Stands in for the platform: builds a cached object from its record.
package net.sysaza.cache;

import net.sysaza.context.NwBasicContext;
import net.sysaza.utilities.exceptions.NwException;

import org.bson.Document;

public interface ObjectBuilder<T> {
    T build(NwBasicContext ctx, Document document, DependencyTracker tracker) throws NwException;
}
