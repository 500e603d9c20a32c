/*
 * Shows one saved status as a page: either an image loaded from its file, or a video view that
 * only gets a source once prepareVideo runs. The item arrives as a serializable "model" argument,
 * and onCreateView makes exactly one of the two views visible by fileType. Later methods use the
 * VideoView's visibility to tell a video page from an image page. onPause and onResume share
 * resumeAfterPause to carry playing state across the lifecycle. Tapping the left or right area
 * moves the host activity's pager back or forward by one page.
 */
package status.saver.browse;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.pelvoza.hdmaxplayer.R;
import com.pelvoza.hdmaxplayer.StatusSaverForWp.MxPlayerPlayerShowSavedDetailsActivity;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import model.SavedStatusItem;
import util.PlaybackCallbacks;

public class SavedStatusFragment extends BaseStatusFragment
        implements PlaybackCallbacks {

    public static final int DEFAULT_POSITION = 0;
    public SavedStatusItem statusModel;
    public boolean resumeAfterPause = false;

    public ImageView imageView;
    public VideoView videoView;
    public View rightClickArea, leftClickArea;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.mx_ji_fragment_status_details_layout, container, false);
        // The arguments must hold a SavedStatusItem under "model"; without them this line fails
        // before any view is looked up.
        statusModel = (SavedStatusItem) getArguments().getSerializable("model");
        imageView = view.findViewById(R.id.imgStatus);
        videoView = view.findViewById(R.id.video_view);
        leftClickArea = view.findViewById(R.id.clickLeft);
        rightClickArea = view.findViewById(R.id.clickRight);

        // Both views start hidden so that only the branch below decides which one shows.
        imageView.setVisibility(View.INVISIBLE);
        videoView.setVisibility(View.INVISIBLE);

        // fileType 1 is treated as an image; every other value takes the video branch.
        if (statusModel.fileType == 1) {
            imageView.setVisibility(View.VISIBLE);
            FragmentActivity context = getActivity();
            // Glide skips its disk cache here and decodes straight from the file path on each
            // load.
            Glide.with(context)
                    .load(Uri.fromFile(new File(statusModel.filePath)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } else {
            // Only visibility is set; the video source is attached later by prepareVideo.
            videoView.setVisibility(View.VISIBLE);
        }

        //handle navigation click
        rightClickArea.setOnClickListener(new SavedNextClickListener());
        leftClickArea.setOnClickListener(new SavedPreviousClickListener());

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only a video that is actually playing is paused and flagged, so a video the user had
        // paused stays paused after onResume.
        if (videoView.getVisibility() == View.VISIBLE && videoView.isPlaying()) {
            videoView.pause();
            resumeAfterPause = true;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (videoView.getVisibility() == View.VISIBLE && resumeAfterPause) {
            videoView.start();
            resumeAfterPause = false;
        }
        super.onResume();
    }

    @Override
    public void pausePlayback() {
        // Unlike onPause, this leaves resumeAfterPause unchanged, so a later onResume does not
        // restart the video.
        if (videoView != null) {
            if (videoView.isPlaying())
                videoView.pause();
        }
    }

    @Override
    public void prepareVideo() {
        if (videoView != null) {
            // Image pages skip this. On a video page the source is set again and the prepared
            // listener starts playback once the media is ready.
            if (videoView.getVisibility() == View.VISIBLE) {
                videoView.setVideoURI(Uri.fromFile(new File(statusModel.filePath)));
                videoView.setOnPreparedListener(new SavedVideoPreparedListener());
            }
        }
    }

    public class SavedVideoPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            videoView.start();
        }
    }

    public class SavedPreviousClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MxPlayerPlayerShowSavedDetailsActivity activity = ((MxPlayerPlayerShowSavedDetailsActivity) getActivity());
            // Page 0 has no previous page; on page 3 this moves to page 2.
            if (activity.pager != null && activity.pager.getCurrentItem() >= 1)
                activity.pager.setCurrentItem(activity.pager.getCurrentItem() - 1);
        }
    }

    public class SavedNextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MxPlayerPlayerShowSavedDetailsActivity activity = ((MxPlayerPlayerShowSavedDetailsActivity) getActivity());
            // The page count comes from savedModels; with 4 items the last index is 3, so taps on
            // page 3 do nothing.
            if (activity.pager != null && activity.pager.getCurrentItem() < (activity.savedModels.size() - 1))
                activity.pager.setCurrentItem(activity.pager.getCurrentItem() + 1);
        }
    }

}
