package app.ui2;

import android.util.Log;

import app.ui2.model.MoreAppResponse;

import com.pelvoza.hdmaxplayer.QuotesCreator.MoreAppActivity;

import n.c0;
import n.d;
import n.f;

/**
 * Network callback for the more-apps request; a is the response path, b the failure path.
 */
public class MoreAppCallback implements f<MoreAppResponse> {
    public final MoreAppActivity activity;

    public MoreAppCallback(MoreAppActivity moreAppActivity) {
        this.activity = moreAppActivity;
    }

    @Override // n.f
    public void a(d<MoreAppResponse> call, c0<MoreAppResponse> response) {
        MoreAppResponse body = response.b;
        new StringBuilder().append("Size--");
        body.getClass();
        // Every response ends here by throwing, whatever the body holds.
        throw null;
    }

    @Override // n.f
    public void b(d<MoreAppResponse> call, Throwable throwable) {
        // Failures are only logged under the tag "TAG"; the screen is not updated.
        StringBuilder builder = new StringBuilder("onFailure ");
        builder.append(throwable.toString());
        String sb = builder.toString();
        Log.e("TAG", sb);
    }
}
