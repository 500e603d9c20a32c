/*
 * Builds a CursorLoader over MediaStore images on external storage, setting projection, URI, size
 * filter and sort order in the constructor so that every run of the loader uses the same query.
 * The rows carry id, file path, bucket id and name, display name, size and modification time.
 */
package app.gallery.loader;

import android.content.Context;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.loader.content.CursorLoader;

import app.gallery.handler.HandlerBase;
import app.gallery.handler.LoaderCallback;

public class MediaCursorLoader extends CursorLoader {
    public MediaCursorLoader(@NonNull Context context, HandlerBase handler, int sortOrder) {
        super(context);
        // the handler has to be a LoaderCallback
        LoaderCallback loaderCallback = (LoaderCallback) handler;
        setProjection(new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns.DATE_MODIFIED});
        setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The ? is bound to the one argument "0", so only rows with a size above zero are
        // returned.
        setSelection(MediaStore.Images.ImageColumns.SIZE + " > ?");
        setSelectionArgs(new String[]{"0"});

        // Codes 0 to 4 pick title, time or size in a fixed direction; any other value, for example
        // 7 or -1, sorts by size descending.
        switch (sortOrder) {
            case 0://title ASC
                setSortOrder(MediaStore.Images.ImageColumns.TITLE + " ASC");
                break;
            case 1://title DESC
                setSortOrder(MediaStore.Images.ImageColumns.TITLE + " DESC");
                break;
            case 2://time ASC
                setSortOrder(MediaStore.Images.ImageColumns.DATE_MODIFIED + " ASC");
                break;
            case 3://time DESC
                setSortOrder(MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
                break;
            case 4://size ASC
                setSortOrder(MediaStore.Images.ImageColumns.SIZE + " ASC");
                break;
            default://size DESC
                setSortOrder(MediaStore.Images.ImageColumns.SIZE + " DESC");
                break;
        }
    }
}
