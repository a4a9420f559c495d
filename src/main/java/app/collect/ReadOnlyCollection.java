package app.collect;

import java.util.Collection;

/**
 * Base class for read-only collections; subclasses report their element count.
 */
public abstract class ReadOnlyCollection implements Collection {

    /**
     * ReadOnlyIterator uses this count as the bound for ReadOnlyList sources.
     */
    public abstract int count();

}
