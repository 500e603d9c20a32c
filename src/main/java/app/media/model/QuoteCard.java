package app.media.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Plain data holder for one quote; empty-string defaults keep text fields non-null unless
 * reassigned.
 */
public class QuoteCard implements Serializable {

    public String text = "";
    public String author = "";
    public String category = "";
    public long timestamp = 0;
    public int likes = 0;
    /**
     * Serializable does not cover Bitmap, so serializing a card with an image set fails.
     */
    public Bitmap image = null;
}
