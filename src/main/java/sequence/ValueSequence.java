package sequence;

import java.util.Iterator;

/**
 * A sequence of values, walked through its iterator.
 */
public interface ValueSequence {

    Iterator iterator();

}
