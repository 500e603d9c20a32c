/*
 * Handler base whose subclasses receive one typed result through handle.
 */
package app.gallery.handler;

public abstract class ResultHandler<T> extends HandlerBase {
    public abstract void handle(T result);
}
