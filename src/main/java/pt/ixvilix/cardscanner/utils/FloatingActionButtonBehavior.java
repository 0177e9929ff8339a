/*
 * CoordinatorLayout behavior that keeps a Button clear of a Snackbar. It depends on any Snackbar
 * layout, and whenever that layout moves, the button is translated upward.
 */
package pt.ixvilix.cardscanner.utils;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class FloatingActionButtonBehavior extends CoordinatorLayout.Behavior<Button> {

    /**
     * CoordinatorLayout uses this two-argument constructor when the behavior is named in layout
     * XML.
     */
    public FloatingActionButtonBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Button child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    /**
     * translationY minus height is negative while the snackbar shows: at rest with a height of 144
     * px it gives -144. min with 0 stops the button from ever moving down.
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Button child, View dependency) {

        /* Bring the FAB up with the snackbar */
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        return true;
    }
}
