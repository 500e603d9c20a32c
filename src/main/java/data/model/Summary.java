package data.model;

/**
 * One row of a quote list: the quote's text, its id and its liked flag.
 */
public class Summary {

    public String quoteText;
    public int quoteId;
    public int liked;

    public void setQuoteText(String quoteText) {
        this.quoteText = quoteText;
    }

    public void setQuoteId(int quoteId) {
        this.quoteId = quoteId;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }
}
