/*
 * Opens the detail activity from a StatusAdapter row's download layout. It passes the adapter's
 * whole statuses list, the position the row had when bound, and the adapter mode as intent extras.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.pelvoza.hdmaxplayer.StatusSaverForWp.MxPlayerPlayerDetailsActivity;

public final class PlayerDetailsListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        StatusAdapter adapter = this.adapter;
        int position = this.position;
        adapter.getClass();
        Intent intent = new Intent(adapter.context, MxPlayerPlayerDetailsActivity.class);
        // ArrayList matches putExtra's Serializable overload, so the items must serialize. The
        // position indexes this same list and holds only while the list matches the one the row
        // was bound against.
        intent.putExtra("model_status", adapter.statuses);
        intent.putExtra("position", position);
        intent.putExtra("status", adapter.mode);
        adapter.context.startActivity(intent);
    }

    public PlayerDetailsListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
