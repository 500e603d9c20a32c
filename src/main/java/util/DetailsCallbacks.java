/*
 * Callback for a confirm-or-cancel choice; both methods take no arguments.
 */
package util;

public interface DetailsCallbacks {
    void onAccept();

    void onCancel();
}
