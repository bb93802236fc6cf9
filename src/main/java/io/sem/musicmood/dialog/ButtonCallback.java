/*
 * Click hooks that do nothing; subclasses override only the buttons they handle.
 */
package io.sem.musicmood.dialog;

public class ButtonCallback {
    public void onPositiveClick() {}
    public void onNegativeClick() {}
    public void onCloseClick() {}
}
