/*
 * Animation helpers for views: two circular reveal or hide effects centred toward the right of a
 * view, a bottom-margin animation, and a completion effect for a loading button that runs on the
 * UI thread. Both reveal methods follow the same steps. They compute a centre x that also serves
 * as the full radius, build the animator, make the view visible before a show, and make it
 * invisible after a hide.
 */
package pt.ixvilix.cardscanner.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import pt.ixvilix.cardscanner.R;

public class AnimUtils {

    /**
     * width is both the circle's centre x and its full radius, so the circle reaches exactly the
     * view's left edge. Each icon moves the centre left by one action-button width, minus half a
     * width once. With a 1080 px view, 144 px buttons and two icons, width = 1080 - (288 - 72) =
     * 864. addOverflow also subtracts the overflow button width. The view must already be laid
     * out, or getWidth() returns 0.
     */
    public static void circleReveal(final View myView, int numberIcons, boolean addOverflow, final boolean isShow, Context context) {
        int width = myView.getWidth();
        if (numberIcons > 0) {
            width -= (numberIcons * context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
        }

        if (addOverflow) width -= context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

        Animator anim;
        int cy = (myView.getHeight()) / 2;
        if (isShow)
            anim = ViewAnimationUtils.createCircularReveal(myView, width, cy, 0, width);
        else
            anim = ViewAnimationUtils.createCircularReveal(myView, width, cy, width, 0);

        // Both directions run for 220 ms.
        anim.setDuration(220);

        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a hide needs this step. Once the shrinking circle finishes, the reveal clip
                // ends, and without INVISIBLE the whole view would show again.
                if (!isShow) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // make the view visible
        if (isShow) myView.setVisibility(View.VISIBLE);

        // start the animation
        anim.start();
    }

    /**
     * Same as circleReveal, except that the centre is always moved further left by
     * R.dimen.anim_offset instead of the optional overflow width.
     */
    public static void circleRevealCenter(final View myView, int numberIcons, final boolean isShow, Context context) {
        int width = myView.getWidth();
        if (numberIcons > 0) {
            width -= (numberIcons * context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
        }

        width -= context.getResources().getDimensionPixelSize(R.dimen.anim_offset);

        Animator anim;
        int cy = (myView.getHeight()) / 2;
        if (isShow)
            anim = ViewAnimationUtils.createCircularReveal(myView, width, cy, 0, width);
        else
            anim = ViewAnimationUtils.createCircularReveal(myView, width, cy, width, 0);

        anim.setDuration(220);

        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isShow) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // make the view visible
        if (isShow) myView.setVisibility(View.VISIBLE);

        // start the animation
        anim.start();
    }

    /**
     * Returns the animation without starting it. Each frame sets the bottom margin to the pixel
     * value of dips scaled by the interpolated time: 16 dp at density 2.0 ends at 32 px. The
     * view's layout params must be CoordinatorLayout.LayoutParams, or the cast throws.
     */
    public static Animation bottomMarginWithAnimation(final Context context, final int dips, final View view, int duration) {
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                p.bottomMargin = (int) (dpToPx(context, dips) * interpolatedTime);
                view.setLayoutParams(p);
            }
        };

        a.setDuration(duration);
        return a;
    }

    /**
     * Can be called from any thread because the work is posted to the UI thread. color and
     * drawable are resource ids: the color is resolved through ContextCompat, and the drawable is
     * decoded into a new Bitmap on each call.
     */
    public static void buttonDoneAnimation(final Activity activity, final CircularProgressButton circularProgressButton, final int color, final int drawable) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), drawable);
                circularProgressButton.doneLoadingAnimation(ContextCompat.getColor(activity, color), icon);
            }
        });
    }

    /**
     * Rounds to the nearest pixel, so 16 dp at density 2.625 gives 42 px.
     */
    private static int dpToPx(Context context, int dps) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dps * scale);
    }
}
