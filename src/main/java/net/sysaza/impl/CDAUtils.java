/*
 * Defines the CDA profile types, each carrying the exact string stored for it, which profile code
 * compares against.
 */
package net.sysaza.impl;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class CDAUtils {
    public enum CDAProfileType {
        SINGLE("Single"),
        MULTI("Multi");

        private final String value;

        public String getValue() {
            return value;
        }

        CDAProfileType(@NonNull final String valIn) {
            value = valIn;
        }
    }

}
