/*
 * Click handler that only dismisses the dialog given at construction. The info dialog in
 * ImageMenuItemClickListener wires its ok button to it.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
   public final Dialog dialog;

   @Override
   public final void onClick(View it) {
      this.dialog.dismiss();
   }

   public DialogDismissListener(Dialog dialog) {
      super();
      this.dialog = dialog;
   }
}
