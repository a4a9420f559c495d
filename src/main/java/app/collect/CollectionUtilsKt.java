package app.collect;

import androidx.annotation.NonNull;

import app.types.Checks;
import app.types.Pair;

import function.OneArgFunction;

import sequence.BlankSequence;
import sequence.GeneratedSequence;
import sequence.SeedSupplier;
import sequence.ValueSequence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 集合与序列的工具方法。
 */
public abstract class CollectionUtilsKt extends Checks {

    /**
     * 返回从 seed 开始、由 nextFunction 计算后续元素的序列；seed 为 null 时返回空序列。
     *
     * @param seed 初始值
     * @param nextFunction 下一个值的提供者
     */
    @NonNull
    public static ValueSequence generateSequence(final Object seed, @NonNull OneArgFunction nextFunction) {
        // Checked even when the seed is null and the result is empty.
        Checks.checkNotNullParameter(nextFunction, "nextFunction");
        // A null seed gives BlankSequence.INSTANCE; otherwise the seed is the first element.
        return seed == null ? BlankSequence.INSTANCE : new GeneratedSequence(new SeedSupplier(seed), nextFunction);
    }

    //集合运算

    /**
     * Returns a set containing all elements of the original set and then the given {@code elements} set.
     * <p>
     * The returned set preserves the element iteration order of the original set.
     *
     * @param elements the set whose elements are added after those of {@code set}
     * @return a new set holding the elements of both sets
     */
    @NonNull
    public static LinkedHashSet plusElements(@NonNull Set set, @NonNull Set elements) {
        Checks.checkNotNullParameter(set, "<this>");
        Checks.checkNotNullParameter(elements, "elements");
        // The capacity holds both sets; 3 and 4 give 7 before Checks.mapCapacity.
        final int expectedSize = elements.size() + set.size();
        final LinkedHashSet result = new LinkedHashSet(Checks.mapCapacity(expectedSize));
        // set is added first, so its order leads; an element of elements already in set keeps its
        // earlier position.
        result.addAll(set);
        result.addAll(elements);
        return result;
    }

    /**
     * 将每个 Pair 的 first 和 second 作为键值放入 destination
     *
     * @param pairs Pair 列表
     */
    public static void pairsToMapImpl(@NonNull ArrayList pairs, @NonNull LinkedHashMap destination) {
        Iterator iterator = pairs.iterator();
        while (iterator.hasNext()) {
            Pair pair = (Pair) iterator.next();
            // A repeated key overwrites the earlier value but keeps the key's first insertion
            // position; a non-Pair element throws ClassCastException.
            destination.put(pair.first, pair.second);
        }
    }

    /**
     * 由 Pair 列表构建一个映射.
     * <p>
     * Example:
     * <br/>
     * <code>{@literal @}Test<br/>
     * void testPairsToMap() {
     * final ArrayList&lt;Pair&gt; list = new ArrayList<>();
     * list.add(new Pair("a", "1"));
     * list.add(new Pair("b", "2"));
     * list.add(new Pair("c", "3"));
     * final Map&lt;Object, Object&gt; result = pairsToMap(list);
     * System.out.println(result.toString()); // Output: {a=1, b=2, c=3}
     * }</code>
     * <p>
     * Note that if the same key is encountered more than once, the last value
     * associated with the key is retained in the returned map.
     *
     * @param pairs The collection of pairs to be converted into a map.
     */
    @NonNull
    public static Map pairsToMap(@NonNull ArrayList pairs) {
        final int size = pairs.size();
        // An empty list returns the shared NoEntriesMap.INSTANCE.
        if (size == 0) return NoEntriesMap.INSTANCE;
        // singletonMap is immutable, unlike the LinkedHashMap returned for two or more pairs, so
        // callers must not modify the result.
        if (size == 1) return Collections.singletonMap(((Pair) pairs.get(0)).first, ((Pair) pairs.get(0)).second);
        // Sized from the pair count; duplicate keys can leave fewer entries than that.
        final LinkedHashMap map = new LinkedHashMap(Checks.mapCapacity(pairs.size()));
        pairsToMapImpl(pairs, map);
        return map;
    }

}
