/*
 * Plain JUnit checks of the collection and type helpers and of the androidx Predicate defaults.
 * The tests cover sequence generation up to a null, set union order, map building from pairs,
 * value equality of Pair and Failure, and retry after a throw in SynchronizedLazy. They also check
 * that ReadOnlyIterator ends and stays ended, and that Predicate composition short-circuits. Each
 * test builds its own inputs, so the tests share no state.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Predicate;

import app.collect.CollectionUtilsKt;
import app.collect.ReadOnlyIterator;
import app.types.Failure;
import app.types.Pair;
import app.types.SynchronizedLazy;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class UtilitiesTest {

    @Test
    public void generateSequenceRunsFromSeedUntilNull() {
        // Traced: 1 is yielded, then 1<8 gives 2, 2<8 gives 4, 4<8 gives 8, and 8<8 is false, so
        // null ends the run after 8.
        Iterator doubling = CollectionUtilsKt.generateSequence(1, n -> (Integer) n < 8 ? (Integer) n * 2 : null).iterator();
        List<Object> values = new ArrayList<>();
        doubling.forEachRemaining(values::add);
        assertEquals(Arrays.asList(1, 2, 4, 8), values);
        // Once exhausted, the iterator stays exhausted instead of calling the function again.
        assertThrows(NoSuchElementException.class, doubling::next);

        // A null seed gives an empty sequence, so the step function is never reached.
        assertFalse(CollectionUtilsKt.generateSequence(null, n -> n).iterator().hasNext());
        // A null step function is rejected at once, before any iterator exists.
        assertThrows(NullPointerException.class, () -> CollectionUtilsKt.generateSequence(null, null));
    }

    @Test
    public void plusElementsKeepsSetOrderFirst() {
        LinkedHashSet<Object> set = new LinkedHashSet<>(Arrays.asList(3, 1, 2));
        LinkedHashSet<Object> elements = new LinkedHashSet<>(Arrays.asList(4, 1, 5, 6));
        // The set's own order comes first (3, 1, 2), then the new elements in their order; the
        // duplicate 1 is dropped, leaving 4, 5 and 6.
        assertEquals(Arrays.asList(3, 1, 2, 4, 5, 6), new ArrayList<>(CollectionUtilsKt.plusElements(set, elements)));
        assertThrows(NullPointerException.class, () -> CollectionUtilsKt.plusElements(set, null));
    }

    @Test
    public void pairsToMapByCount() {
        ArrayList<Object> pairs = new ArrayList<>();
        // An empty pair list gives a map that cannot be written to, as the next assertion checks.
        Map empty = CollectionUtilsKt.pairsToMap(pairs);
        assertTrue(empty.isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> empty.put("a", "1"));

        pairs.add(new Pair("a", "1"));
        assertEquals("{a=1}", CollectionUtilsKt.pairsToMap(pairs).toString());

        pairs.add(new Pair("b", "2"));
        pairs.add(new Pair("a", "3"));
        // The later ("a", "3") overwrites the first value but keeps a's first position, so the
        // order is a then b.
        assertEquals("{a=3, b=2}", CollectionUtilsKt.pairsToMap(pairs).toString());
    }

    @Test
    public void pairAndFailureCompareByValue() {
        assertEquals(new Pair("a", null), new Pair("a", null));
        assertNotEquals(new Pair("a", 1), new Pair("a", 2));
        // "a".hashCode() is 97, times 31 is 3007, and a null second value adds 0.
        assertEquals(3007, new Pair("a", null).hashCode());
        assertEquals("(a, 1)", new Pair("a", 1).toString());

        IllegalStateException cause = new IllegalStateException("x");
        assertEquals(new Failure(cause), new Failure(cause));
        // Causes are compared by identity, because exceptions do not override equals: two
        // exceptions with the same message still differ.
        assertNotEquals(new Failure(cause), new Failure(new IllegalStateException("x")));
        assertEquals("Failure(java.lang.IllegalStateException: x)", new Failure(cause).toString());
        assertThrows(NullPointerException.class, () -> new Failure(null));
    }

    @Test
    public void synchronizedLazyComputesOnceAndRetriesAfterThrow() {
        // A one-slot array lets the lambda change the count, since captured locals must be
        // effectively final.
        int[] calls = new int[1];
        SynchronizedLazy lazy = new SynchronizedLazy(() -> {
            if (++calls[0] == 1) throw new IllegalStateException("first");
            return "value";
        });
        // Before the first getValue nothing is computed, and toString reports that instead of
        // forcing the value.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(0, calls[0]);
        // The first computation throws and is not cached. The next call retries and caches
        // "value", and the third call reuses it, so there are only 2 calls in total.
        assertThrows(IllegalStateException.class, lazy::getValue);
        assertEquals("value", lazy.getValue());
        assertEquals("value", lazy.getValue());
        assertEquals("value", lazy.toString());
        assertEquals(2, calls[0]);
    }

    @Test
    public void readOnlyIteratorEndsAndStaysEnded() {
        ReadOnlyIterator iterator = new ReadOnlyIterator(new Object[] {"a", "b"});
        assertEquals("a", iterator.next());
        assertEquals("b", iterator.next());
        assertThrows(NoSuchElementException.class, iterator::next);
        // Further next calls after the end keep throwing rather than reading past the array.
        assertThrows(NoSuchElementException.class, iterator::next);
        assertFalse(iterator.hasNext());
        assertThrows(UnsupportedOperationException.class, iterator::remove);
    }

    @Test
    public void predicatesComposeAndShortCircuit() {
        Predicate<String> yes = s -> true;
        Predicate<String> no = s -> false;
        // Any evaluation of this predicate fails the test, which proves that the and and or calls
        // below never reach it.
        Predicate<String> fails = s -> {
            throw new AssertionError("evaluated");
        };
        assertFalse(no.and(fails).test("a"));
        assertTrue(yes.and(yes).test("a"));
        assertTrue(yes.or(fails).test("a"));
        assertFalse(no.or(no).test("a"));
        assertTrue(Predicate.not(no).test("a"));
        // A null argument is rejected when the predicates are combined, not later when test runs.
        assertThrows(NullPointerException.class, () -> yes.and(null));

        assertTrue(Predicate.isEqual("a").test("a"));
        // isEqual("a") returns false for null rather than throwing; isEqual(null) matches only
        // null.
        assertFalse(Predicate.isEqual("a").test(null));
        assertTrue(Predicate.isEqual(null).test(null));
        assertFalse(Predicate.isEqual(null).test("a"));
    }

}
