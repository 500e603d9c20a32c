/*
 * Receives the outcome of a subtitle download: the failure or the saved file.
 */
package app.subtitle.download;

import java.io.File;

public interface SubtitleCallback {

        void onDownloadFailed(Exception e);

        void onDownloaded(File subtitleFile);
}
