package app.ads;

import android.content.Context;

/**
 * Holds the context that the splash screen sets, for code that has none of its own.
 */
public final class AppContext {
    /**
     * Stays null until assigned; code that reads it earlier gets null.
     */
    public static Context context;

    private AppContext() {
    }
}
