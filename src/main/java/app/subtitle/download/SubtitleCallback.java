package app.subtitle.download;

import java.io.File;

/**
 * Receives the outcome of a subtitle download: the failure or the file.
 */
public interface SubtitleCallback {

        void download(Exception e);

        void callback(File f);
}
