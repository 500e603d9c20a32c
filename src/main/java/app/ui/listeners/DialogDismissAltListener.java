/*
 * Click handler that only dismisses its dialog, ignoring which view was clicked. It behaves the
 * same as DialogDismissListener.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissAltListener implements View.OnClickListener {
   public final Dialog dialog;

   @Override
   public final void onClick(View it) {
      this.dialog.dismiss();
   }

   public DialogDismissAltListener(Dialog dialog) {
      super();
      this.dialog = dialog;
   }
}
