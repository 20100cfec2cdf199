/*
 * Callback that KeyboardAwareView fires once when it judges the keyboard hidden.
 */
package com.belvoro.colorpicker;

public interface OnKeyboardHiddenListener {
    public void onKeyboardHidden();
}
