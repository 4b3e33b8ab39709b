/*
 * Checked exception whose public constructor passes its detail message to super and then to a
 * non-empty precondition check.
 */
package app.error;

import common.Preconditions;

public class ValidationException extends Exception {

    @Deprecated
    protected ValidationException() {
    }

    public ValidationException(String detailMessage) {
        super(detailMessage);
        Preconditions.checkNotEmpty(detailMessage, "Detail message must not be empty");
    }
}
