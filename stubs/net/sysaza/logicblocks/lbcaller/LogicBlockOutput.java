// Stands in for the platform: what a logic block gives back to the host.
package net.sysaza.logicblocks.lbcaller;

import org.bson.Document;

public interface LogicBlockOutput {
    Document getOutputRecordData();

    boolean isOutputRecordAltered();
}
