package data.quotes;

/**
 * Mutable holder for two strings, filled directly through its public fields.
 */
public class Pair {

    public String first;
    public String second;
}
