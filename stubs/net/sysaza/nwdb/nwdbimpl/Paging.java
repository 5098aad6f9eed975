// Stands in for the platform: how many records a query skips and gives.
package net.sysaza.nwdb.nwdbimpl;

public record Paging(long limit, long offset) {
    public static final Paging LIMIT_ONE_OFFSET_ZERO = new Paging(1, 0);
}
