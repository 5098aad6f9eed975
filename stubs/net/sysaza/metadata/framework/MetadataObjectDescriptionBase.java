// Stands in for the platform: the base of metadata object descriptions.
package net.sysaza.metadata.framework;

public abstract class MetadataObjectDescriptionBase<T extends MetadataObject> {
}
