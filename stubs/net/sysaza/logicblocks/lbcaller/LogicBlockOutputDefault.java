// Stands in for the platform: the plain logic block output.
package net.sysaza.logicblocks.lbcaller;

import org.bson.Document;

public class LogicBlockOutputDefault implements LogicBlockOutput {
    private final Document outputRecordData;
    private final boolean outputRecordAltered;

    private LogicBlockOutputDefault(final Document data, final boolean altered) {
        outputRecordData = data;
        outputRecordAltered = altered;
    }

    @Override
    public Document getOutputRecordData() {
        return outputRecordData;
    }

    @Override
    public boolean isOutputRecordAltered() {
        return outputRecordAltered;
    }

    public static class Builder {
        private Document outputRecordData;
        private boolean outputRecordAltered;

        public Builder setOutputRecordData(final Document data) {
            outputRecordData = data;
            return this;
        }

        public Builder setOutputRecordAltered(final boolean altered) {
            outputRecordAltered = altered;
            return this;
        }

        public LogicBlockOutputDefault build() {
            return new LogicBlockOutputDefault(outputRecordData, outputRecordAltered);
        }
    }
}
