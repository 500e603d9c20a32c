/*
 * Receives the media scanner's completion callback through one shared instance, INSTANCE, so
 * callers need not create their own. onScanCompleted ignores the path and uri it receives.
 */
package app.ui2;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.pelvoza.hdmaxplayer.QuotesCreator.TodaysQuotesActivity;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        int flag = TodaysQuotesActivity.DEFAULT_FLAG;
    }
}
