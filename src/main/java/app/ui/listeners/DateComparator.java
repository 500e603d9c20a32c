package app.ui.listeners;

import app.media.model.ImageItem;

import java.util.Comparator;

/**
 * Orders ImageItems by dateModified, newest first when descending is true.
 */
public final class DateComparator implements Comparator {
   public final boolean descending;

   @Override
   public final int compare(Object first, Object second) {
      boolean descending = this.descending;
      ImageItem firstItem = (ImageItem)first;
      ImageItem secondItem = (ImageItem)second;

      int result;
      try {
         // Descending order is done by swapping the operands, not by negating the result.
         if(descending) {
            result = Long.valueOf(secondItem.dateModified).compareTo(Long.valueOf(firstItem.dateModified));
         } else {
            result = Long.valueOf(firstItem.dateModified).compareTo(Long.valueOf(secondItem.dateModified));
         }
      } catch (Exception e) {
         e.printStackTrace();
         result = 0;
      }

      return result;
   }

   public DateComparator(boolean descending) {
      super();
      this.descending = descending;
   }
}
