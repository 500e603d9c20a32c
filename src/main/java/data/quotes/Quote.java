package data.quotes;

/**
 * A quote row, where liked is 1 for a liked quote as the query filters.
 */
public class Quote {
    public int id;
    public String text;
    public int liked;
}
