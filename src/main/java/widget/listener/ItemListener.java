/*
 * Callback contract that receives the tapped view and its position in a list.
 */
package widget.listener;

import android.view.View;

public interface ItemListener {
    void onItemClick(View view, int position);
}
