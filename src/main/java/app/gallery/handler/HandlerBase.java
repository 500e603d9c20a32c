/*
 * Empty root type taken as the handler parameter by both loader classes.
 */
package app.gallery.handler;

public abstract class HandlerBase {
}
