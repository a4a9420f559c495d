/*
 * A single shared empty sequence; each iterator call returns a new ReadOnlyIterator over a
 * zero-length array.
 */
package sequence;

import app.collect.ReadOnlyIterator;

import java.util.Iterator;

/**
 * The empty sequence.
 */
public final class BlankSequence implements ValueSequence {

    public static final BlankSequence INSTANCE = new BlankSequence();

    private BlankSequence() { }

    @Override
    public Iterator iterator() {
        return new ReadOnlyIterator(new Object[0]);
    }

}
