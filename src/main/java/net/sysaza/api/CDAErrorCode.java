package net.sysaza.api;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * The errors that the CDA module raises, each with its message; {@code %1$s}, {@code %2$s}... stand for the thrower's arguments.
 */
public enum CDAErrorCode {
    DUPLICATE_CDA_FIELD("CDA field %1$s is configured more than once."),
    INVALID_NAMESPACE("Data item %1$s is not in the name space %2$s."),
    MISSING_SHORT_LABEL("The CDA default synonym needs a short label."),
    MISSING_LABEL("The CDA default synonym needs a label."),
    INVALID_FAMILY_FOR_SOLUTIONS("Family %1$s is not a family of the tenant's solutions."),
    INVALID_TABLE_GROUP_FAMILY("The table groups of the profile do not belong to its family %1$s."),
    TABLE_GROUPS_EQUAL("The source and destination table groups must differ."),
    INVALID_SINGLE_PROFILE_TYPE("A %1$s profile needs a source table group and no destination table group."),
    INVALID_MULTI_PROFILE_TYPE("A %1$s profile needs a source and a destination table group."),
    INVALID_TABLE_FAMILY("Table %2$s belongs to family %3$s, not to the table group's family %1$s."),
    TABLE_GROUP_UNIQUE_KEY_VIOLATION("Table group %1$s already holds the same tables."),
    MISSING_OR_INVALID_TABLE_TYPE("Table %1$s has a missing or invalid table type."),
    INVALID_TABLE_TYPE_FOR_GROUP("Table %1$s is of type %2$s, which can't be used in a CDA table group.");

    private final String message;

    CDAErrorCode(@NonNull final String messageIn) {
        message = messageIn;
    }

    /**
     * Returns the message of this code filled with the given arguments.
     */
    public @NonNull String format(final Object... args) {
        return String.format(message, args);
    }
}
