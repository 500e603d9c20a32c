/*
 * Opens an audio item in the app's MP3 cutter screen for editing. It needs the AudioListAdapter's
 * listener to be a MusicListFromFrgActivity. It takes the file path from the adapter's items at
 * the captured position.
 */
package app.media.adapter;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.MusicListFromFrgActivity;

public class RingtoneEditClickListener implements View.OnClickListener {
    public final AudioListAdapter owner;
    public final int position;
    public RingtoneEditClickListener(AudioListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View it) {
        // A null listener makes the tap do nothing.
        if (owner.listener != null) {
            MusicListFromFrgActivity listActivity = (MusicListFromFrgActivity) owner.listener;


            try {
                // Uses ACTION_EDIT with the item path parsed as a URI. The explicit class name
                // fixes the target whatever the action, and the result returns with request code
                // 100.
                Intent intent = new Intent(
                        Intent.ACTION_EDIT,
                        Uri.parse(owner.items.get(position).path));
                intent.putExtra("was_get_content_intent", false);
                intent.setClassName("com.pelvoza.hdmaxplayer",
                        "com.pelvoza.hdmaxplayer.mp3Cutter"+".Mp3CutterActivity");
                listActivity.startActivityForResult(intent, 100);
            } catch (Exception e) {
                Log.e(
                        "Ringdroid",
                        "Couldn't start editor");
            }


        }
    }
}
