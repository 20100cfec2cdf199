/*
 * Callback that KeyboardAwareView fires once when it judges the keyboard shown.
 */
package com.belvoro.colorpicker;

public interface OnKeyboardShownListener {
    public void onKeyboardShown();
}
