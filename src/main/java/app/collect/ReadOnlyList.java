package app.collect;

import java.util.List;

/**
 * Base class for read-only lists.
 */
public abstract class ReadOnlyList extends ReadOnlyCollection implements List {

}
