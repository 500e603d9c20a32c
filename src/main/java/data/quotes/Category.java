/*
 * Plain holder pairing a category's string id with its name.
 */
package data.quotes;

public class Category {

    public String id;
    public String name;
}
