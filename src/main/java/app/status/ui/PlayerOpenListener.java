/*
 * Opens the same detail activity as PlayerDetailsListener, but from the row's main layout. It
 * carries the same extras: the whole statuses list, the row position captured at bind time, and
 * the adapter mode.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.pelvoza.hdmaxplayer.StatusSaverForWp.MxPlayerPlayerDetailsActivity;

public final class PlayerOpenListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        StatusAdapter adapter = this.adapter;
        int rowPosition = this.position;
        adapter.getClass();
        Intent intent = new Intent(adapter.context, MxPlayerPlayerDetailsActivity.class);
        // The list goes as a Serializable extra, and rowPosition is an index into it, so both must
        // come from the same list state.
        intent.putExtra("model_status", adapter.statuses);
        intent.putExtra("position", rowPosition);
        intent.putExtra("status", adapter.mode);
        adapter.context.startActivity(intent);
    }

    public PlayerOpenListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
