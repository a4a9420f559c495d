package app.types;

import function.NoArgFunction;

import java.io.Serializable;

public final class SynchronizedLazy implements Lazy, Serializable {

    public NoArgFunction initializer;

    /**
     * Uninitialized.INSTANCE marks "not computed"; volatile so the unlocked read sees a value
     * published by another thread.
     */
    public volatile Object value = Uninitialized.INSTANCE;

    public final Object lock;

    public SynchronizedLazy(NoArgFunction initializer) {
        this.initializer = initializer;
        this.lock = this;
    }

    @Override
    public Object getValue() {
        Object result = value;
        if (result == Uninitialized.INSTANCE) {
            synchronized (lock) {
                // Re-read under the lock because another thread may have finished initializing
                // while this one waited.
                result = value;
                if (result == Uninitialized.INSTANCE) {
                    Checks.checkNotNull(initializer);
                    // If invoke throws, value stays uninitialized and initializer is kept, so the
                    // next call retries.
                    result = initializer.invoke();
                    value = result;
                    // Dropped after success so objects it captures can be collected.
                    initializer = null;
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Never triggers initialization.
        return value != Uninitialized.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

}
