// Stands in for the platform: tracks what a cached object depends on.
package net.sysaza.cache;

public class DependencyTracker {
}
