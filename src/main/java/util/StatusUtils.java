/*
 * Static helpers for browsing statuses: listing media from a messaging app's status folder or from
 * the app's save folder, and copying, deleting and sharing files, plus small theme lookups.
 * loadStatuses stores the folder it read in listedDir and fills a list passed in by the caller.
 * For the status folder it keeps recent files only and hides those whose name already appears in
 * the save folder. A file counts as image or video only by the content type guessed from its name.
 * sendPending and toast are shared static state: one allows one share per second, the other keeps
 * a single toast on screen.
 */
package util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pelvoza.hdmaxplayer.R;

import file.sort.FileDateComparator;
import model.SavedStatusItem;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StatusUtils {
    public static File listedDir;
    public static boolean sendPending;
    public static Toast toast;

    /**
     * Always clears models first, then refills it newest first with images (type 1) and videos
     * (type 2). mode 5 lists the WhatsApp status folder; any other value lists the save
     * directory.
     */
    public static void loadStatuses(int mode, ArrayList<SavedStatusItem> models) {
        models.clear();
        if (mode == 5) {
            try {
                // If resolving the folder throws, the method returns with models already cleared
                // and listedDir unchanged.
                listedDir = getWhatsAppStatusDir();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            // getSaveDirectory may create the folder, so listing saved items can bring it into
            // being.
            listedDir = StatusUtils.getSaveDirectory();
        }

        // A missing folder, one that cannot be made, or a path that is not a directory, leaves
        // models empty.
        if (listedDir != null && listedDir.exists() && listedDir.isDirectory()) {
            final ArrayList<File> sortedFiles = new ArrayList<>();
            ArrayList<File> listedFiles;
            File[] files;
            if (mode == 5) {
                // statuses from the last day that have not been saved yet
                final List<File> recentFiles = new ArrayList<>(Arrays.asList(listedDir.listFiles(new FileAgeFilter(System.currentTimeMillis()))));
                // Saved files are matched by name only, so any saved file with the same name hides
                // that status. Without a save folder nothing is hidden.
                final File savedDir = getSaveDirectory();
                files = savedDir == null ? null : savedDir.listFiles();
                final ArrayList<File> alreadySaved = new ArrayList<>();
                if (files != null)
                for (File file : recentFiles) {
                    for (File savedCopy : files) {
                        String savedName = savedCopy.getName();
                        if (file.getName().equals(savedName)) {
                            alreadySaved.add(file);
                        }
                    }
                }
                // The matches are the same File objects held in recentFiles, so each one is
                // removed.
                recentFiles.removeAll(alreadySaved);
                // The cast holds because recentFiles was created as an ArrayList.
                listedFiles = (ArrayList<File>) recentFiles;
            } else {
                listedFiles = new ArrayList<>(Arrays.asList(listedDir.listFiles()));
            }

            sortedFiles.addAll(listedFiles);
            // Newest first: REVERSE_ORDER puts larger lastModified values ahead.
            Collections.sort(sortedFiles, FileDateComparator.REVERSE_ORDER);
            for (File file : sortedFiles) {
                // Only the name's extension decides the type, and file contents are never read. A
                // name that maps to no type, or to one that is neither image nor video, is
                // skipped.
                final String type = URLConnection.guessContentTypeFromName(file.getAbsolutePath());
                boolean isImage = type != null && type.startsWith("image");
                final SavedStatusItem model;
                if (isImage) {
                    model = new SavedStatusItem(1, file.getAbsolutePath(), file.getName());
                } else if (isVideo(file.getAbsolutePath())) {
                    model = new SavedStatusItem(2, file.getAbsolutePath(), file.getName());
                } else {
                    continue;
                }
                models.add(model);
            }
        }
    }

    public static boolean saveStatus(String path) {
        try {
            // The copy keeps the file name, and that name is what loadStatuses and statusExists
            // compare against. Any exception, including one caused by a null save folder, returns
            // false.
            FileUtils.copyFileToDirectory(new File(path), StatusUtils.getSaveDirectory());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static boolean deleteFile(String path) {
        try {
            final File file = new File(path);
            // A file that is already absent counts as deleted and returns true; otherwise the
            // result of File.delete is returned.
            if (file.exists()) {
                return file.delete();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static int getSelectableBackground(Context context) {
        // Resolves the theme's selectable-item background to a resource id, or 0 if the theme
        // defines none; the TypedArray is recycled after reading.
        final TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        int drawableSelectableItemBackGroundResourceId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        return drawableSelectableItemBackGroundResourceId;
    }

    public static int getSelectableBackgroundForVersion(Context context) {
        // API 21 and above get the borderless variant; older versions get the bounded one.
        final TypedArray typedArray = context.obtainStyledAttributes(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                new int[]{R.attr.selectableItemBackgroundBorderless} : new int[]{R.attr.selectableItemBackground});
        int drawableSelectableItemBackGroundResourceId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        return drawableSelectableItemBackGroundResourceId;
    }


    public static File getSaveDirectory() {
        // A fixed folder under Pictures on external storage. This returns null only when the
        // folder is missing and mkdirs fails.
        final File saveDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Status Downloader" + File.separator);
        if (!saveDirectory.exists()) {
            if (saveDirectory.isDirectory()) {
                return saveDirectory;
            }
            if (!saveDirectory.mkdirs()) {
                return null;
            }
        }

        return saveDirectory;
    }


    public static File getWhatsAppStatusDir() {
        return new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses");
    }

    public static boolean statusExists(String fileName) {

        try {
            // Matches by name only, the same test loadStatuses uses to hide saved statuses.
            final File file = new File(getSaveDirectory() + File.separator + fileName);
            Log.d("myFile", file.getAbsolutePath());
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isVideo(final String path) {
        final String type = URLConnection.guessContentTypeFromName(path);
        return type != null && type.startsWith("video");
    }

    /**
     * Any exception while launching is caught and reported in a toast instead of a crash.
     */
    public static void openWhatsApp(Context context) {
        try {
            // Get a new intent based on the WhatsApp package
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.whatsapp"));
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, "Install WhatsApp first");
        }
    }

    @SuppressLint("WrongConstant")
    public static void shareStatus(Context context, String path) {
        // Calls made within a second of an accepted share are ignored: the flag is set now, and
        // ClearSendLockRunnable clears it 1000 ms later on the current thread's looper.
        if (!sendPending) {
            sendPending = true;
            final Handler handler = new Handler();
            final Runnable runnable = new ClearSendLockRunnable();
            handler.postDelayed(runnable, 1000);
            // A content Uri from the app's FileProvider, plus the read-permission flag, lets the
            // receiving app open the file without access to its path.
            final Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".com.file.filemanager.fileprovider", new File(path));
            final Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Anything not guessed as video is sent as an image.
            whatsappIntent.setType(StatusUtils.isVideo(path) ? "video/*" : "image/*");
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                showToast(context, "Not any app to handle this action");
            }
        }
    }

    public static void showToast(Context context, String message) {
        // Cancelling the previous toast first means only the latest message stays visible.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    public static class ClearSendLockRunnable implements Runnable {
        @Override
        public void run() {
            StatusUtils.sendPending = false;
        }
    }

    public static class ClearSendLockTask implements Runnable {

        @Override
        public void run() {
            StatusUtils.sendPending = false;
        }
    }

    public static class FileAgeFilter implements FileFilter {
        /**
         * Captured once, so every file in a listing is measured against the same moment.
         */
        public final long currentTime;

        public FileAgeFilter(final long currentTime) {
            this.currentTime = currentTime;
        }

        @Override
        public boolean accept(final File pathname) {
            // Accepts files changed within 24 hours (86,400,000 ms, which fits in an int); a file
            // exactly one day old still passes. A timestamp later than currentTime gives a
            // negative difference and is accepted too.
            return currentTime - pathname.lastModified() <= (1000 * 60 * 60 * 24);
        }
    }
}
