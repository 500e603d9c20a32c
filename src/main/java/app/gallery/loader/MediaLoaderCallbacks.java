/*
 * Partial LoaderManager callback for image cursors: onCreateLoader records the requested id and
 * builds a MediaCursorLoader from the held context, the handler and the class-wide sort code,
 * while subclasses supply the finish and reset callbacks.
 */
package app.gallery.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.gallery.handler.HandlerBase;

import java.lang.ref.WeakReference;

public abstract class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    public WeakReference<Context> contextRef;
    public HandlerBase handler;
    public int loaderId;
    /**
     * Shared by every instance and read only inside onCreateLoader, so set it before the loader is
     * created.
     */
    public static int sortOrder;

    public MediaLoaderCallbacks(Context context, HandlerBase handler) {
        contextRef = new WeakReference<>(context);
        this.handler = handler;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        loaderId = id;
        return new MediaCursorLoader(contextRef.get(), handler, sortOrder);
    }
}
