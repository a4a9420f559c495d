package sequence;

import function.NoArgFunction;
import function.OneArgFunction;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The initial value first, then each value computed from the one before, until that gives null.
 */
public final class GeneratedSequence implements ValueSequence {

    public final NoArgFunction initialValue;
    public final OneArgFunction nextValue;

    public GeneratedSequence(NoArgFunction initialValue, OneArgFunction nextValue) {
        this.initialValue = initialValue;
        this.nextValue = nextValue;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            // The value next() returns, computed only when asked for, so nextValue runs no sooner.
            Object next;
            boolean started;
            boolean ready;

            @Override
            public boolean hasNext() {
                if (!ready) {
                    next = started ? nextValue.invoke(next) : initialValue.invoke();
                    started = ready = true;
                }
                // A null ends the sequence; ready stays set, so nothing more is computed.
                return next != null;
            }

            @Override
            public Object next() {
                if (!hasNext()) throw new NoSuchElementException();
                ready = false;
                return next;
            }
        };
    }

}
