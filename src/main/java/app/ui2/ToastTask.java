/*
 * Shows a message as a long toast when run, holding the activity and text until then so it can be
 * handed to anything that runs a Runnable.
 */
package app.ui2;

import android.widget.Toast;

import com.pelvoza.hdmaxplayer.QuotesCreator.BaseActivity;

public final class ToastTask implements Runnable {
    public final BaseActivity activity;
    public final String message;

    public ToastTask(BaseActivity baseActivity, String message) {
        this.activity = baseActivity;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
