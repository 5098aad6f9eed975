package net.sysaza.api.metadata;

/**
 * A CDA profile: its family and module, its type (Single or Multi) and its source and destination table groups.
 */
public interface CDAProfileDefinition {
    String getProductModule();

    String getFamily();

    String getType();

    String getSrcTableGroupFamily();

    String getDstTableGroupFamily();

    String getSrcTableGroup();

    String getDstTableGroup();
}
