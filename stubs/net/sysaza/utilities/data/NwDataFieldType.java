// Stands in for the platform: the types of record fields.
package net.sysaza.utilities.data;

public enum NwDataFieldType {
    TEXT, SUBTABLE
}
