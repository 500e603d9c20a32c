/*
 * Connects a Retrofit call for the app list to MoreAppActivity. A successful response replaces the
 * adapter on the activity's recyclerView, while a failure only writes the throwable to the error
 * log under tag TAG.
 */
package app.ui2;

import android.util.Log;

import data.model.MoreAppResponse;

import com.pelvoza.hdmaxplayer.QuotesCreator.MoreAppActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Network callback for the more-apps request; onResponse shows the apps in the screen's list, onFailure logs.
 */
public class MoreAppCallback implements Callback<MoreAppResponse> {
    public final MoreAppActivity activity;

    public MoreAppCallback(MoreAppActivity moreAppActivity) {
        this.activity = moreAppActivity;
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<MoreAppResponse> call, Response<MoreAppResponse> response) {
        MoreAppResponse body = response.body();
        Log.d("TAG", new StringBuilder().append("Size--").append(body.apps.size()).toString());
        // A new MoreAppAdapter is set on each response and replaces any earlier list;
        // MoreAppItemClickListener later reads its apps by position.
        activity.recyclerView.setAdapter(new MoreAppAdapter(activity, body.apps));
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<MoreAppResponse> call, Throwable throwable) {
        StringBuilder builder = new StringBuilder("onFailure ");
        builder.append(throwable.toString());
        Log.e("TAG", builder.toString());
    }
}
