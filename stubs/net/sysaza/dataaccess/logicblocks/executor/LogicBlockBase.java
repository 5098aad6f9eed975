// Stands in for the platform: the base of logic blocks that the host runs.
package net.sysaza.dataaccess.logicblocks.executor;

import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutput;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;

public abstract class LogicBlockBase {
    private NwContext nwContext;

    public abstract LogicBlockOutput execute(LogicBlockInput logicBlockInput) throws NwException;

    /** Set by the host before it calls execute. */
    public void setNwContext(final NwContext nwContextIn) {
        nwContext = nwContextIn;
    }

    public NwContext getNwContext() {
        return nwContext;
    }
}
