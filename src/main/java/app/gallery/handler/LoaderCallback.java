/*
 * Result handler whose handle method receives a loaded PhotoGroup.
 */
package app.gallery.handler;

import app.gallery.model.PhotoGroup;

public abstract class LoaderCallback extends ResultHandler<PhotoGroup> {
}
