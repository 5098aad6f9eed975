package net.sysaza.api.metadata;

/**
 * A CDA table group: its family and module, and the sorted names of its tables joined by "-".
 */
public interface TableGroupDefinition {
    String getFamily();

    String getModule();

    String getConcatenatedTables();
}
