package data.model;

/**
 * Holds a name and a pixel size.
 */
public class Summary {

    public String name;
    public int width;
    public int height;
}
