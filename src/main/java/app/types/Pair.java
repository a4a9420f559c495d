package app.types;

import java.io.Serializable;

/**
 * 由两个值组成的二元组
 */
public final class Pair implements Serializable {

    public final Object first;

    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) o;
        return Checks.areEqual(this.first, pair.first) && Checks.areEqual(this.second, pair.second);
    }

    @Override
    public int hashCode() {
        // 31 * hash(first) + hash(second), null counting as 0; ("a", null) gives 31 * 97 = 3007.
        int hashCode = (first == null ? 0 : first.hashCode()) * 31;
        return hashCode + (second != null ? second.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Pair("a", 1) prints as "(a, 1)".
        return "(" + first + ", " + second + ")";
    }

}
