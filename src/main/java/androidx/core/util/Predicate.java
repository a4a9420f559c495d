package androidx.core.util;

import java.util.Objects;

/**
 * Represents a predicate (boolean-valued function) of one argument.
 * <p>
 * 代表一个参数的谓词(boolean-valued function)。
 */
public interface Predicate<T> {

    /**
     * Evaluate this predicate on the given argument.
     * <p>
     * 谓词方法
     */
    boolean test(T t);

    /**
     * Returns a composed predicate that represents a logical {@code AND} of this predicate and another.
     * <p>
     * 返回组合谓词，谓词的逻辑{@code AND}另一个。
     */
    default Predicate<T> and(Predicate<? super T> other) {
        // Checked here, so a null argument fails when composing rather than on the first test.
        Objects.requireNonNull(other);
        // Short-circuits: other is never evaluated when this predicate returns false.
        return t -> test(t) && other.test(t);
    }

    /**
     * Returns a predicate that represents the logical negation of this predicate.
     * <p>
     * 返回一个谓词表示逻辑的否定谓词。
     */
    default Predicate<T> negate() {
        return t -> !test(t);
    }

    /**
     * Returns a composed predicate that represents a logical {@code OR} of this predicate and another.
     * <p>
     * 返回组合谓词，谓词的逻辑{@code OR}另一个
     */
    default Predicate<T> or(Predicate<? super T> other) {
        Objects.requireNonNull(other);
        // Short-circuits: other is never evaluated when this predicate returns true.
        return t -> test(t) || other.test(t);
    }

    /**
     * Returns a predicate that tests if two arguments are equal according to {@link Objects#equals(Object, Object)}.
     * <p>
     * 返回谓词测试根据{@link Objects#equals(Object, Object)}测试如果两个参数相等
     */
    @SuppressWarnings("unchecked")
    static <T> Predicate<T> isEqual(Object targetRef) {
        // A null target matches only null arguments; otherwise the target's own equals decides, so
        // it is never called on null.
        if (targetRef == null) return o -> Objects.isNull(o);
        return o1 -> targetRef.equals(o1);
    }

    /**
     * Returns a predicate that is the negation of the supplied predicate.
     * <p>
     * 返回是提供谓词否定的谓词。
     */
    @SuppressWarnings("unchecked")
    static <T> Predicate<T> not(Predicate<? super T> target) {
        Objects.requireNonNull(target);
        return (Predicate<T>) target.negate();
    }

}
