/*
 * Shared stateless touch listener whose onTouch returns true, so every touch is consumed and the
 * view's own touch handling is skipped.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
   public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      return true;
   }
}
