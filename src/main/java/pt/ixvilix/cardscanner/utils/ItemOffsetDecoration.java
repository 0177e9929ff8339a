/*
 * Pads every RecyclerView item by the same amount on all four sides; the dimension resource is
 * converted to pixels once, in the constructor.
 */
package pt.ixvilix.cardscanner.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same gap around every item of a list or grid.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int itemOffset;

    public ItemOffsetDecoration(Context context, @DimenRes int itemOffsetId) {
        this.itemOffset = context.getResources().getDimensionPixelSize(itemOffsetId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Neighbouring items each add their own offset, so an 8 px dimension leaves 16 px between
        // two items but only 8 px at the list's outer edges.
        outRect.set(itemOffset, itemOffset, itemOffset, itemOffset);
    }
}
