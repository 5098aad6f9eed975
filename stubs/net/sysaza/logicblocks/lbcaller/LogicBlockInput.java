// Stands in for the platform: the record the host hands to a logic block.
package net.sysaza.logicblocks.lbcaller;

import org.bson.Document;

public class LogicBlockInput {
    private final Document inputRecordData;

    public LogicBlockInput(final Document inputRecordDataIn) {
        inputRecordData = inputRecordDataIn;
    }

    public Document getInputRecordData() {
        return inputRecordData;
    }
}
