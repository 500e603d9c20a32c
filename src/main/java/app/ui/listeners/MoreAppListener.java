/*
 * Click handler that opens MoreAppActivity with an intent built from the application context. It
 * leaves the drawer as it is.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.QuotesCreator.MoreAppActivity;

public class MoreAppListener implements View.OnClickListener {

    public final MainActivity activity;

    public MoreAppListener(MainActivity activity){
        this.activity = activity;

    }

    @Override
    public void onClick(View view){
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), MoreAppActivity.class));
    }
}
