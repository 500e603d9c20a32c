package j;

import java.io.Serializable;

/**
 * Lazy value that is calculated at most once, inside a block synchronized on this instance.
 */
public final class SynchronizedLazyImpl<T> implements b<T>, Serializable {
    public j.m.a.a<? extends T> initializer;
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
        // Fast path reads without locking; _value holds f.a until initialization finishes.
        Object _v1 = _value;
        if (_v1 != f.a) {
            return (T) _v1;
        }

        synchronized (lock) {
            // Checked again under the lock because another thread may have initialized it
            // meanwhile.
            Object _v2 = _value;
            if (_v2 == f.a) {
                // If this throws, _value keeps f.a and the initializer is kept, so a later call
                // retries.
                _v2 = initializer.a();
                _value = _v2;
                // Dropped after use so whatever the initializer references can be collected.
                initializer = null;
            }
            return (T) _v2;
        }
    }

    @Override
    public String toString() {
        // Reports without forcing initialization.
        return _value != f.a ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public SynchronizedLazyImpl(j.m.a.a<? extends T> initializer, Object lock, int flag) {
        j.m.b.d.e(initializer, "initializer");

        this.initializer = initializer;
        this._value = f.a;
        this.lock = this;
    }
}
