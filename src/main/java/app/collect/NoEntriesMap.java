/*
 * A single shared empty map: AbstractMap builds every lookup from the empty entry set, and its
 * inherited put throws UnsupportedOperationException.
 */
package app.collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/**
 * The empty map; it cannot be modified.
 */
public final class NoEntriesMap extends AbstractMap {

    public static final NoEntriesMap INSTANCE = new NoEntriesMap();

    private NoEntriesMap() { }

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }

}
