// Stands in for the platform: the database tiers.
package net.sysaza.dataaccess;

public enum BdmType {
    TENANTCORE, CLOUDTENANTADMIN
}
