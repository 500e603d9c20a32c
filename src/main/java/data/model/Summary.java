package data.model;

/**
 * Holds a name and a pixel size.
 */
public class Summary {

    public String name;
    public int width;
    public int height;

    public void setName(String name) {
        this.name = name;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
