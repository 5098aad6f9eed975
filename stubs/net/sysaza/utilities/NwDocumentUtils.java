// Stands in for the platform: document helpers.
package net.sysaza.utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class NwDocumentUtils {
    private NwDocumentUtils() {
    }

    /** A new mutable list of the elements of that type, empty for null. */
    public static <T> List<T> safeTypeList(final List<?> list, final Class<T> type) {
        return StreamUtils.safeStream(list).filter(type::isInstance).map(type::cast).collect(Collectors.toCollection(ArrayList::new));
    }
}
