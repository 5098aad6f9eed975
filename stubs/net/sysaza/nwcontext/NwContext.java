// Stands in for the platform: a basic context with the tenant's name space.
package net.sysaza.nwcontext;

import net.sysaza.context.NwBasicContext;

public class NwContext extends NwBasicContext {
    private final String nameSpace;

    public NwContext(final String tenantIn, final String zoneIn, final String nameSpaceIn) {
        super(tenantIn, zoneIn);
        nameSpace = nameSpaceIn;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    /** The NwContext of a basic context: the same object when it is one. */
    public static NwContext getNwContext(final NwBasicContext ctx) {
        return ctx instanceof NwContext nwCtx ? nwCtx : new NwContext(ctx.getTenant(), ctx.getZone(), null);
    }
}
