/*
 * Raw Comparator for sorting ImageItem lists by their date field, with the direction fixed when
 * the comparator is built.
 */
package app.ui.listeners;

import app.gallery.model.ImageItem;

import java.util.Comparator;

/**
 * Orders ImageItems by date, newest first when descending is true.
 */
public final class DateComparator implements Comparator {
   public final boolean descending;

   @Override
   public final int compare(Object first, Object second) {
      ImageItem firstItem = (ImageItem)first;
      ImageItem secondItem = (ImageItem)second;

      int result;
      try {
         // With dates 100 and 200 and descending true, comparing the 100 item to the 200 item
         // gives 1, so the newer item sorts first.
         if(descending) {
            result = Long.valueOf(secondItem.date).compareTo(Long.valueOf(firstItem.date));
         } else {
            result = Long.valueOf(firstItem.date).compareTo(Long.valueOf(secondItem.date));
         }
      } catch (Exception e) {
         // A null item fails on the field read inside the try and is treated as equal, giving 0.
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
