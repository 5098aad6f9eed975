// Stands in for the platform: the service that holds the caches, one per cache name.
package net.sysaza.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sysaza.dataaccess.BdmType;

public final class ObjectCacheService {
    private static final ObjectCacheService SERVICE = new ObjectCacheService();

    private final Map<String, ObjectCache<?>> caches = new ConcurrentHashMap<>();

    public static ObjectCacheService getService() {
        return SERVICE;
    }

    @SuppressWarnings("unchecked")
    public <T> ObjectCache<T> attachOrCreateCache(final BdmType bdmType, final ObjectCacheConfig<T> config) {
        return (ObjectCache<T>) caches.computeIfAbsent(config.cacheName(), name -> new ObjectCache<>(bdmType, config));
    }
}
