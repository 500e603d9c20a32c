package app.media.model;

/**
 * Plain data holder; repeatCount starts at 1, other fields at empty or zero.
 */
public class QuoteRecord {

    public String title = "";
    public int repeatCount = 1;
    public String subtitle = "";
    public long lastUpdated = 0;
    public int position = 0;
}
