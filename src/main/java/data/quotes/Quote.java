/*
 * Mutable holder for one quote row: a numeric id, the text, a liked flag kept as an int, the
 * category id and name, and a utp string. QuoteDatabase fills id, text and liked directly through
 * the public fields.
 */
package data.quotes;

public class Quote {
    public int id;
    public String text;
    public int liked;
    public String categoryId;
    public String categoryName;
    public String utp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }
}
