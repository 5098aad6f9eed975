// Stands in for the platform: how a cache finds and builds its objects.
package net.sysaza.cache;

import java.util.List;

public record ObjectCacheConfig<T>(Class<T> type, String cacheName, ObjectBuilder<T> objectBuilder, String tableName, List<String> multiKeys, long maxSize) {

    public static class Builder<T> {
        private Class<T> type;
        private String cacheName;
        private ObjectBuilder<T> objectBuilder;
        private String tableName;
        private List<String> multiKeys;
        private long maxSize;

        public Builder<T> setType(final Class<T> typeIn) {
            type = typeIn;
            return this;
        }

        public Builder<T> setCacheName(final String cacheNameIn) {
            cacheName = cacheNameIn;
            return this;
        }

        public Builder<T> setObjectBuilder(final ObjectBuilder<T> objectBuilderIn) {
            objectBuilder = objectBuilderIn;
            return this;
        }

        public Builder<T> setTableName(final String tableNameIn) {
            tableName = tableNameIn;
            return this;
        }

        public Builder<T> setMultiKeys(final List<String> multiKeysIn) {
            multiKeys = multiKeysIn;
            return this;
        }

        public Builder<T> setMaxSize(final long maxSizeIn) {
            maxSize = maxSizeIn;
            return this;
        }

        public ObjectCacheConfig<T> build() {
            return new ObjectCacheConfig<>(type, cacheName, objectBuilder, tableName, multiKeys, maxSize);
        }
    }
}
