/*
 * Stand-in for ParallaxImageView: an ImageView; the device's tilt sensor, which would move the
 * picture, is not followed here.
 */
package com.nvanbenschoten.motion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ParallaxImageView extends ImageView {

    private boolean registered;

    public ParallaxImageView(Context context) {
        super(context);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerSensorManager() {
        registered = true;
    }

    public void unregisterSensorManager() {
        registered = false;
    }
}
