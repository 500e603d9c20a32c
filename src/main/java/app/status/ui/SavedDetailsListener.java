/*
 * Opens the saved-status detail activity for one SavedStatusAdapter row. It sends the whole list
 * under model_saved, together with the bind-time position and the adapter mode.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.pelvoza.hdmaxplayer.StatusSaverForWp.MxPlayerPlayerShowSavedDetailsActivity;

public class SavedDetailsListener implements View.OnClickListener {
    public final SavedStatusAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, MxPlayerPlayerShowSavedDetailsActivity.class);
        // The ArrayList travels as a Serializable extra, and position indexes into it as it stood
        // at bind time.
        intent.putExtra("model_saved", adapter.statuses);
        intent.putExtra("position", position);
        intent.putExtra("status", adapter.mode);
        adapter.context.startActivity(intent);
    }

    public SavedDetailsListener(SavedStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
