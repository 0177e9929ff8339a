/*
 * Stand-in for loading-button-android's CircularProgressButton: a Button that, while loading,
 * is disabled and shows a progress text, and when done shows the given icon.
 */
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class CircularProgressButton extends Button {

    private CharSequence idleText;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Disables and shows an ellipsis; the library morphs the button into a spinning circle.
     */
    public void startAnimation() {
        if (idleText == null) {
            idleText = getText();
        }
        setEnabled(false);
        setText("…");
    }

    public void revertAnimation() {
        setEnabled(true);
        // Clears to transparent instead of restoring the original background.
        setBackgroundColor(0);
        setCompoundDrawables(null, null, null, null);
        if (idleText != null) {
            setText(idleText);
            idleText = null;
        }
    }

    public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
        setEnabled(false);
        setText("");
        setBackgroundColor(fillColor);
        BitmapDrawable icon = new BitmapDrawable(getResources(), bitmap);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        setCompoundDrawables(icon, null, null, null);
    }

    public void dispose() {
        idleText = null;
    }
}
