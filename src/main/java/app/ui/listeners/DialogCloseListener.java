/*
 * Click handler that dismisses the dialog it was built with. The clicked view is ignored, so any
 * button can reuse it.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {
   public final Dialog dialog;

   @Override
   public final void onClick(View it) {
      this.dialog.dismiss();
   }

   public DialogCloseListener(Dialog dialog) {
      super();
      this.dialog = dialog;
   }
}
