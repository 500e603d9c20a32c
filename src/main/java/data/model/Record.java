/*
 * Plain holder of an id, a label and an integer value.
 */
package data.model;

public class Record {

    public int id;
    public String label;
    public int value;
}
