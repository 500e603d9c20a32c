/*
 * Wraps a Throwable as a value: two instances are equal when their exceptions are equal or both
 * null, and toString and hashCode are taken from the exception.
 */
package j;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Failure implements Serializable {
    public Failure(Throwable exception) {
        this.exception = exception;
    }

    public final Throwable exception;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Failure && Intrinsics.areEqual(exception, ((Failure) obj).exception);
    }

    @Override
    public int hashCode() {
        return exception.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ')';
    }
}
