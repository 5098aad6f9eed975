// Stands in for the platform: the base of tenant core record objects.
package net.sysaza.metadata.tables;

public abstract class NwGenericTenantCoreObject extends NwGenericObject {
}
