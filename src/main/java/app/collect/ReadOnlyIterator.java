package app.collect;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Provides immutable iteration for elements.
 */
public class ReadOnlyIterator implements Iterator {

    /**
     * kind 0 walks a ReadOnlyList through count and get; any other value walks an Object array.
     * The only constructor sets 1.
     */
    public final int kind;
    public final Object source;

    public int index;

    public ReadOnlyIterator(Object[] source) {
        kind = 1;
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return index < ((ReadOnlyList) source).count();
            default:
                return index < ((Object[]) source).length;
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                // Checked first so index never moves past count.
                if (!hasNext()) throw new NoSuchElementException();
                return ((ReadOnlyList) source).get(index++);
            default:
                try {
                    return ((Object[]) source)[index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Undo the increment so later next calls keep throwing and hasNext stays
                    // false.
                    index--;
                    throw new NoSuchElementException(e.getMessage());
                }
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

}
