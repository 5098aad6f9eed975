// Stands in for the platform: a few table schema types.
package net.sysaza.metadata.listlookups;

public enum NwTableType {
    TRANSACTION("Transaction", true),
    MASTER("Master", true),
    SYSTEM("System", false),
    LOG("Log", false);

    private final String value;
    private final boolean validForCDAUse;

    NwTableType(final String valueIn, final boolean validForCDAUseIn) {
        value = valueIn;
        validForCDAUse = validForCDAUseIn;
    }

    /** The type stored as that value, or null. */
    public static NwTableType getEnum(final String value) {
        for (NwTableType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

    public boolean isValidForCDAUse() {
        return validForCDAUse;
    }
}
