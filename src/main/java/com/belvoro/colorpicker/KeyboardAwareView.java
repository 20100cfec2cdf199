/*
 * Detects the soft keyboard from size changes: each onSizeChanged compares the display height,
 * less the status bar, with the view's new height. keyboardShown records the last verdict, so each
 * listener fires only when the verdict flips, not on every resize.
 */
package com.belvoro.colorpicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class KeyboardAwareView extends View 
{
	private boolean keyboardShown;
	public int height = 0;

	private OnKeyboardShownListener shownListener;
	private OnKeyboardHiddenListener hiddenListener;

	public KeyboardAwareView( Context context ) {
        this( context, null );
    }

    public KeyboardAwareView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public void notifyKeyboardHidden() {
        if ( hiddenListener != null ) {
            hiddenListener.onKeyboardHidden();
        }
    }

    public void notifyKeyboardShown() {
        if ( shownListener != null ) {
            shownListener.onKeyboardShown();
        }
    }

	@Override
    protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
        // The cast needs the view to sit in an Activity context.
        Activity activity = (Activity)getContext();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame( rect );
        // Top of the visible frame, taken as the status bar height.
        int statusBarHeight = rect.top;

        Point size = new Point();
        try {
        	activity.getWindowManager().getDefaultDisplay().getSize( size );
        } catch( NoSuchMethodError e ) {
        	// Fallback for platforms whose Display lacks getSize.
        	size.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        }
        // Example: a display of 1280 and a status bar of 50 with height 700 gives 530 > 100, so
        // the keyboard is shown. Height 1200 gives 30, so it is hidden. Exactly 100 changes
        // nothing.
        int availableHeight = size.y - statusBarHeight - h;

        if ( availableHeight > 100 && !keyboardShown ) {
            keyboardShown = true;
            notifyKeyboardShown();
        } else if ( availableHeight < 100 && keyboardShown ) {
            keyboardShown = false;
            notifyKeyboardHidden();
        }

        super.onSizeChanged( w, h, oldw, oldh );
        // Latest height, public for callers.
        height = h;
    }

    public void setOnHiddenKeyboard( OnKeyboardHiddenListener listener ) {
        hiddenListener = listener;
    }

    public void setOnShownKeyboard( OnKeyboardShownListener listener ) {
        shownListener = listener;
    }
}
