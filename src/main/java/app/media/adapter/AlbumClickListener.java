/*
 * Opens an album's song list when a row is tapped and paces interstitial ads. The owning adapter's
 * listener is cast to MusicFragment, whose albumTapCount is shared across taps. The songs reach
 * MusicListFromFrgActivity through its static musicList field, and the name and id go as extras.
 * The activity is started for a result with request code 3.
 */
package app.media.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.MusicListFromFrgActivity;

import app.ads.AdHelper;
import app.media.model.MusicAlbum;
import app.media.ui.MusicFragment;

public class AlbumClickListener implements View.OnClickListener {
    public final AlbumAdapter owner;
    public final MusicAlbum album;
    public final int position;
    public AlbumClickListener(AlbumAdapter owner, MusicAlbum album, int position) {
        this.owner = owner;
        this.album = album;
        this.position = position;
    }

    @Override
    public void onClick(View it) {
        AlbumAdapter owner = this.owner;
        MusicAlbum album = this.album;
        int i=this.position;
        // A null listener makes the tap do nothing.
        if (owner.listener != null ) {
            MusicFragment musicFragment = (MusicFragment) owner.listener;
            // The first ad trigger depends only on the row position: rows 0, 3, 6 and so on.
            if (i%3==0) {
                AdHelper.loadInterstitialAd(musicFragment.getActivity());
            }
            // The second trigger counts taps. The 1st, 3rd and 5th taps request an ad, and the 5th
            // resets the count to 0, so the cycle repeats every five taps. On a row such as 0,
            // both triggers can fire in one tap.
            musicFragment.albumTapCount = musicFragment.albumTapCount+1;
            if (musicFragment.albumTapCount==1||musicFragment.albumTapCount==3||musicFragment.albumTapCount==5){
                AdHelper.loadInterstitialAd(musicFragment.getActivity());
                if (musicFragment.albumTapCount==5){
                    musicFragment.albumTapCount = 0;
                }
            }

            new MusicListFromFrgActivity();
            // The song list must be set before the activity starts, since it travels through this
            // static field rather than the intent.
            MusicListFromFrgActivity.musicList = album.items;
            Intent intent = new Intent(musicFragment.getActivity(), MusicListFromFrgActivity.class);
            intent.putExtra("extra_album_name", album.groupName);
            intent.putExtra("extra_album_id", album.groupId);
            musicFragment.startActivityForResult(intent, 3);
        }
    }

}
