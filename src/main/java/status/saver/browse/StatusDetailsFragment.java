/*
 * Shows one status from the browse list as a full page: an image loaded from its file, or a video
 * view that receives its source only when prepareVideo is called. onCreateView reads a StatusItem
 * from the "model" argument and makes only the matching view visible. That visibility then decides
 * what onPause, onResume and prepareVideo do. resumeAfterPause links onPause to onResume. The left
 * and right tap areas step the host activity's pager, bounded by its statusModels list.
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
import com.pelvoza.hdmaxplayer.StatusSaverForWp.MxPlayerPlayerDetailsActivity;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import model.StatusItem;
import util.PlaybackCallbacks;

public class StatusDetailsFragment extends BaseStatusFragment
        implements PlaybackCallbacks {

    public static final int DEFAULT_POSITION = 0;
    public StatusItem statusItem;
    public boolean resumeAfterPause = false;

    public ImageView imageView;
    public VideoView videoView;
    public View rightClickArea, leftClickArea;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.mx_fragment_status_details_layout, container, false);
        // A missing arguments bundle or a value that is not a StatusItem fails here, before any
        // view is set up.
        statusItem = (StatusItem) getArguments().getSerializable("model");
        imageView = view.findViewById(R.id.imgStatus);
        videoView = view.findViewById(R.id.video_view);
        leftClickArea = view.findViewById(R.id.clickLeft);
        rightClickArea = view.findViewById(R.id.clickRight);

        // Both views start hidden; the branch below shows exactly one, and the video's visibility
        // is used later to identify a video page.
        imageView.setVisibility(View.INVISIBLE);
        videoView.setVisibility(View.INVISIBLE);

        // fileType 1 means image; any other value shows the video view instead.
        if (statusItem.fileType == 1) {
            imageView.setVisibility(View.VISIBLE);
            FragmentActivity context = getActivity();
            // DiskCacheStrategy.NONE makes Glide skip its disk cache and decode from the file path
            // each time.
            Glide.with(context)
                    .load(Uri.fromFile(new File(statusItem.filePath)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } else {
            // No URI is attached yet; playback needs a prior prepareVideo call.
            videoView.setVisibility(View.VISIBLE);
        }

        //handle navigation click
        rightClickArea.setOnClickListener(new DetailsNextClickListener());
        leftClickArea.setOnClickListener(new DetailsPreviousClickListener());

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses only a visible, running video and remembers it so that onResume can resume it.
        if (videoView.getVisibility() == View.VISIBLE && videoView.isPlaying()) {
            videoView.pause();
            resumeAfterPause = true;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restarts only when onPause set the flag, then clears it so a second onResume does not
        // start playback again.
        if (videoView.getVisibility() == View.VISIBLE && resumeAfterPause) {
            videoView.start();
            resumeAfterPause = false;
        }
        super.onResume();
    }

    @Override
    public void pausePlayback() {
        // Pauses without setting resumeAfterPause, so the next onResume leaves the video stopped.
        if (videoView != null) {
            if (videoView.isPlaying())
                videoView.pause();
        }
    }

    @Override
    public void prepareVideo() {
        if (videoView != null) {
            // Does nothing for image pages. For video pages the source is set again, and playback
            // starts from the prepared listener once the media is ready.
            if (videoView.getVisibility() == View.VISIBLE) {
                videoView.setVideoURI(Uri.fromFile(new File(statusItem.filePath)));
                videoView.setOnPreparedListener(new DetailsVideoPreparedListener());
            }
        }
    }

    public class DetailsVideoPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            videoView.start();
        }
    }

    public class DetailsPreviousClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MxPlayerPlayerDetailsActivity activity = ((MxPlayerPlayerDetailsActivity) getActivity());
            // No move from page 0; from page 2 this goes to page 1.
            if (activity.pager != null && activity.pager.getCurrentItem() >= 1)
                activity.pager.setCurrentItem(activity.pager.getCurrentItem() - 1);
        }
    }

    public class DetailsNextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MxPlayerPlayerDetailsActivity activity = ((MxPlayerPlayerDetailsActivity) getActivity());
            // Bounded by statusModels.size() - 1; with 5 items the last index is 4, and a tap
            // there is ignored.
            if (activity.pager != null && activity.pager.getCurrentItem() < (activity.statusModels.size() - 1))
                activity.pager.setCurrentItem(activity.pager.getCurrentItem() + 1);
        }
    }

}
