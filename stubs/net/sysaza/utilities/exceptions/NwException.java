// Stands in for the platform: the platform's checked exception.
package net.sysaza.utilities.exceptions;

public class NwException extends Exception {
    public NwException(final String message) {
        super(message);
    }
}
