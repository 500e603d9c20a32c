/*
 * A service that scans device audio from MediaStore on each start, provided read-storage
 * permission is granted through AppContext.context. The scan runs in a background AsyncTask that
 * keeps only rows whose file still exists and groups them by album name, building one MusicAlbum
 * summary per group. When the scan finishes, the results go into four static fields, with
 * dataLoaded set last. Readers should wait for dataLoaded before trusting albums, songsByAlbum and
 * totalCount. If permission is missing, no scan runs and dataLoaded stays false.
 */
package com.pelvoza.hdmaxplayer.Helper;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.media.model.Song;
import app.media.model.MusicAlbum;
import app.ads.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class MusicDataService extends Service {

    public static boolean dataLoaded;
    /**
     * Holds MusicAlbum objects, typed as Object, in the order of songsByAlbum's keys.
     */
    public static List<Object> albums = new ArrayList<>();

    /**
     * Keys are album names in the order each first appears in the scan, which sorts newest
     * modification first.
     */
    public static LinkedHashMap<String, ArrayList<Song>> songsByAlbum = new LinkedHashMap<>();

    public static List<Song> allSongs = new ArrayList<>();

    /**
     * Sum of all album list sizes, that is, the number of songs kept by the last published scan.
     */
    public static int totalCount;

    @Override
    public void onCreate() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        dataLoaded=false;
        // allSongs is emptied at once, while albums, songsByAlbum and totalCount keep their
        // earlier values until the next scan publishes.
        allSongs=new ArrayList<>();
        boolean permissionGranted = false;

        Context context = AppContext.context;
        // Starting the service before AppContext.context is set throws from onStartCommand.
        if (context == null) {
            throw new RuntimeException("Before comparing permissions you need to call PermissionManager.init(context)");
        }

        permissionGranted = (ContextCompat.checkSelfPermission(context ,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED);

        if (permissionGranted){
            new LoadMusicTask().execute();
        }


        return super.onStartCommand(intent, flags, startId);
    }

    private class LoadMusicTask extends AsyncTask<String, String, String> {
        // Each scan fills its own collections and count, published together in onPostExecute, so
        // a second start while a scan runs neither shares nor adds to its lists.
        private List<Object> albums;
        private List<Song> allSongs;
        private LinkedHashMap<String, ArrayList<Song>> songsByAlbum;
        /**
         * Starts at 0 for each task instance, so counts from one scan never carry over into the
         * next.
         */
        private int totalCount;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Fresh collections, so a reader holding an earlier published list keeps the old data.
            albums = new ArrayList<>();

            allSongs = new ArrayList<>();
            songsByAlbum = new LinkedHashMap<>();

        }

        @Override
        protected String doInBackground(String... args) {
            String source;
            String name;
            int durationMs;
            long time;

            long size;
            String album;
            long albumId;


            Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            String[] projection = {
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATE_MODIFIED,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.ALBUM_ID};

            // Sorting by modification date, newest first, puts allSongs and each album's list in
            // that same order.
            Cursor query = getContentResolver().query(audioUri, projection, null, null,
                    MediaStore.Audio.Media.DATE_MODIFIED + " DESC");

            if (query != null) {

                while (query.moveToNext()) {
                    try {


                        source = query.getString(query.getColumnIndex(projection[0]));
                        name = query.getString(query.getColumnIndex(projection[1]));
                        time = query.getLong(query.getColumnIndex(projection[2]));
                        durationMs = query.getInt(query.getColumnIndex(projection[3]));
                        // The last three columns are read by fixed index 4, 5 and 6, which match
                        // their positions in projection; reordering the projection would silently
                        // read the wrong columns.
                        size = query.getLong(4);
                        album = query.getString(5);
                        albumId = query.getLong(6);

                        // Rows whose file no longer exists are dropped. A null path makes new File
                        // throw NullPointerException, which the catch below logs before moving on
                        // to the next row.
                        if (!new File(source).exists()) {

                        } else {

                            Song songInfo = new Song();
                            songInfo.path = source;
                            songInfo.title = name;
                            songInfo.durationMs = durationMs;
                            songInfo.dateModified = time;
                            songInfo.size = size;
                            songInfo.albumId = albumId;

                            allSongs.add(songInfo);

                            ArrayList<Song> tempList;
                            if (songsByAlbum.containsKey(album)) {
                                tempList = songsByAlbum.get(album);
                                tempList.add(songInfo);
                            } else {
                                tempList = new ArrayList<>();
                                tempList.add(songInfo);
                            }
                            // Putting an existing key back into a LinkedHashMap keeps its original
                            // position, so album order still follows first appearance.
                            songsByAlbum.put(album, tempList);

                        }
                    } catch (Exception e) {
                        // A failing row is logged and skipped, and the loop continues with the
                        // rest of the cursor.
                        e.printStackTrace();
                    }

                }
                query.close();
            }


            Set<String> keyset = songsByAlbum.keySet();
            ArrayList<String> allAlbum = new ArrayList<>();
            allAlbum.addAll(keyset);
            ArrayList<Song> saveAlbumList;

            for (int i = 0; i < allAlbum.size(); i++) {
                saveAlbumList = songsByAlbum.get(allAlbum.get(i));
                if (saveAlbumList != null) {
                    // Worked count: albums of 3 and 2 songs give totalCount 5.
                    totalCount = totalCount + saveAlbumList.size();
                    MusicAlbum musicAlbum = new MusicAlbum();
                    musicAlbum.groupName = allAlbum.get(i);
                    // Every list holds at least one song, since it is created with one. The group
                    // id comes from the album's newest song.
                    musicAlbum.groupId = saveAlbumList.get(0).albumId;
                    musicAlbum.items = saveAlbumList;
                    long tempSize = 0;
                    for (Song albumSong : saveAlbumList) {
                        tempSize = tempSize + albumSong.size;
                    }

                    // totalSize holds the summed byte size of the album, e.g. songs of 3000 and
                    // 5000 bytes give 8000.
                    musicAlbum.totalSize = tempSize;
                    albums.add(musicAlbum);
                }
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so the four fields change there, with
            // dataLoaded set only after them. If two scans overlap, the last one to finish wins.
            MusicDataService.albums = albums;
            MusicDataService.allSongs = allSongs;
            MusicDataService.songsByAlbum = songsByAlbum;
            MusicDataService.totalCount = totalCount;
            dataLoaded = true;

        }
    }
}
