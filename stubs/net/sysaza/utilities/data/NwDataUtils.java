// Stands in for the platform: maps records to @NwDataEnabled objects.
package net.sysaza.utilities.data;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.sysaza.utilities.StreamUtils;

import org.bson.Document;

public final class NwDataUtils {
    private NwDataUtils() {
    }

    /** Each {@link NwDataField} key of the class with its type. */
    public static Map<String, NwDataFieldType> getFieldsTypeMap(final Class<?> type) {
        return dataFields(type).map(field -> field.getAnnotation(NwDataField.class))
                .collect(Collectors.toUnmodifiableMap(NwDataField::key, NwDataField::type));
    }

    /** A new object with each {@link NwDataField} field set from the value under its key. */
    public static <T> T documentToObject(final Class<T> type, final Document document) {
        try {
            final T object = type.getDeclaredConstructor().newInstance();
            for (Field field : dataFields(type).toList()) {
                final NwDataField data = field.getAnnotation(NwDataField.class);
                field.setAccessible(true);
                field.set(object, data.type() == NwDataFieldType.TEXT ? document.getString(data.key()) : subtable(field, document.getList(data.key(), Document.class)));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<?> subtable(final Field field, final List<Document> entries) {
        final Class<?> entryType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        if (entries == null || !entryType.isAnnotationPresent(NwDataEnabled.class)) {
            return entries;
        }
        return StreamUtils.safeStream(entries).map(entry -> documentToObject(entryType, entry)).toList();
    }

    private static Stream<Field> dataFields(final Class<?> type) {
        return Stream.of(type.getDeclaredFields()).filter(field -> field.isAnnotationPresent(NwDataField.class));
    }
}
