// Stands in for the platform: record versions.
package net.sysaza.dataaccess.nate;

public final class NateRecordType {
    /** The nwNateId of a live record. */
    public static final String LIVE_NATE_ID = "Live";

    private NateRecordType() {
    }
}
