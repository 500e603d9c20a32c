/*
 * Turns a tap on a row of the more-apps list into a view intent for that app's store page, started
 * from the stored activity.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.QuotesCreator.MoreAppActivity;

import data.model.MoreAppResponse;

import widget.clicksupport.ItemClickSupport.OnItemClickListener;

/**
 * Opens the store page of the tapped app in the more-apps list.
 */
public final class MoreAppItemClickListener implements OnItemClickListener {
    public final MoreAppActivity activity;

    public MoreAppItemClickListener(MoreAppActivity moreAppActivity) {
        this.activity = moreAppActivity;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
        // Casts the list's adapter to MoreAppAdapter, so this listener works only on a list whose
        // adapter is of that type; the clicked position indexes its apps list directly.
        MoreAppResponse.App app = ((MoreAppAdapter) recyclerView.getAdapter()).apps.get(position);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.packageName)));
    }
}
