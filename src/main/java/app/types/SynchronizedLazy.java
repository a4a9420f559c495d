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
        Object v1 = value;
        Uninitialized uninitialized = Uninitialized.INSTANCE;
        if (v1 == uninitialized) {
            synchronized (lock) {
                // Re-read under the lock because another thread may have finished initializing
                // while this one waited.
                v1 = value;
                if (v1 == uninitialized) {
                    NoArgFunction factory = initializer;
                    Checks.checkNotNull(factory);
                    // If invoke throws, value stays uninitialized and initializer is kept, so the
                    // next call retries.
                    v1 = factory.invoke();
                    value = v1;
                    // Dropped after success so objects it captures can be collected.
                    initializer = null;
                }
            }
        }
        return v1;
    }

    @Override
    public String toString() {
        // Never triggers initialization.
        return value != Uninitialized.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

}
