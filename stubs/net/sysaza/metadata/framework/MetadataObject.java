// Stands in for the platform: a metadata object kept by the platform.
package net.sysaza.metadata.framework;

public interface MetadataObject {
    String getName();

    String getLiteralNameField();

    String getTableName();
}
