package data.model;

/**
 * Gson target for the more-apps response, and it has no fields.
 */
public class Placeholder {
}
