// Stands in for the platform: the types of data items.
package net.sysaza.metadata.listlookups;

public enum DataItemType {
    Text, TableLookup, Number, TrueFalse;

    /** The value stored in records. */
    public String getValue() {
        return name();
    }
}
