// Stands in for the platform: stream helpers.
package net.sysaza.utilities;

import java.util.Collection;
import java.util.stream.Stream;

public final class StreamUtils {
    private StreamUtils() {
    }

    /** A stream of the collection, empty for null. */
    public static <T> Stream<T> safeStream(final Collection<T> collection) {
        return collection == null ? Stream.empty() : collection.stream();
    }
}
