// Stands in for the platform: the tenant and zone a request runs in.
package net.sysaza.context;

public class NwBasicContext {
    private final String tenant;
    private final String zone;

    public NwBasicContext(final String tenantIn, final String zoneIn) {
        tenant = tenantIn;
        zone = zoneIn;
    }

    public String getTenant() {
        return tenant;
    }

    public String getZone() {
        return zone;
    }
}
