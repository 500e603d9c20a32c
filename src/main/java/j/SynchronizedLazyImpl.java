package j;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lazy value that is calculated at most once, inside a block synchronized on this instance.
 */
public final class SynchronizedLazyImpl<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    /**
     * Volatile so a value published inside the lock is seen by the unlocked read below.
     */
    public volatile Object _value;
    public final Object lock;

    /**
     * Returns the lazily initialized value of the current Lazy instance.
     * The synchronized block guards initialization and ensures the initializer is invoked at most once.
     */
    @Override
    public T getValue() {
        // Fast path reads without locking; _value holds UNINITIALIZED_VALUE.INSTANCE until initialization finishes.
        Object _v1 = _value;
        if (_v1 != UNINITIALIZED_VALUE.INSTANCE) {
            return (T) _v1;
        }

        synchronized (lock) {
            // Checked again under the lock because another thread may have initialized it
            // meanwhile.
            Object _v2 = _value;
            if (_v2 == UNINITIALIZED_VALUE.INSTANCE) {
                // If this throws, _value keeps UNINITIALIZED_VALUE.INSTANCE and the initializer is kept, so a later call
                // retries.
                _v2 = initializer.invoke();
                _value = _v2;
                // Dropped after use so whatever the initializer references can be collected.
                initializer = null;
            }
            return (T) _v2;
        }
    }

    @Override
    public boolean isInitialized() {
        return _value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public String toString() {
        // Reports without forcing initialization.
        return _value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public SynchronizedLazyImpl(Function0<? extends T> initializer, Object lock, int flag) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");

        this.initializer = initializer;
        this._value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;
    }
}
