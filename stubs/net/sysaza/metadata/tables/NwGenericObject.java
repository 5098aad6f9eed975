// Stands in for the platform: the base of record objects.
package net.sysaza.metadata.tables;

public abstract class NwGenericObject {
}
