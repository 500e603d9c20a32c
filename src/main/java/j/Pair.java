/*
 * Pair of two final values with structural equality: two pairs are equal when both components
 * match under null-safe equals, and a pair always equals itself.
 */
package j;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {
    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // An argument that is not a Pair, including null, falls through to false.
        if (this != o) {
            if (o instanceof Pair) {
                Pair<?, ?> other = (Pair<?, ?>) o;
                if (Intrinsics.areEqual(first, other.first) && Intrinsics.areEqual(second, other.second)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null component counts as 0; a first hash of 3 and a second hash of 5 give 3 * 31 + 5 =
        // 98.
        int result = (first != null ? first.hashCode() : 0) * 31;
        return result + (second != null ? second.hashCode() : 0);
    }

    /**
     * Returns string representation of the [Pair] including its [first] and [second] values.
     */
    @Override
    public String toString() {
        return "(" + first + ", " + second + ')';
    }

    public final A first;
    public final B second;
}
