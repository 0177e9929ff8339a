/*
 * Reserves a strip at the bottom of every item and, after the items are drawn, paints a centred
 * row of equal lines in it, one line per adapter item. The first visible position gets an opaque
 * white line and the others a translucent one.
 */
package pt.ixvilix.cardscanner.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws one short line per page under a horizontal pager-like list, the current page's line
 * highlighted.
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read from the system display metrics rather than a context, so it is computed once per
     * process for the default display.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    private final int indicatorHeight = (int) (DP * 16);
    private final float itemLength = DP * 16;
    private final float itemPadding = DP * 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicatorDecoration() {
        paint.setStrokeWidth(DP * 2);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With fewer than two items there is nothing to page through; a missing adapter counts as
        // zero items.
        if (itemCount < 2) {
            return;
        }
        float totalLength = itemLength * itemCount + itemPadding * (itemCount - 1);
        // Worked example at density 2 with three items: the lines span 3*32 + 2*8 = 112 px, so on
        // a 400 px wide list start is 144 and the lines begin at 144, 184 and 224.
        float start = (parent.getWidth() - totalLength) / 2f;
        // Puts the lines in the vertical middle of the strip reserved by getItemOffsets.
        float y = parent.getHeight() - indicatorHeight / 2f;
        // With any other layout manager this stays NO_POSITION, which matches no index, so every
        // line is drawn dim.
        int active = RecyclerView.NO_POSITION;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        }
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == active ? 0xFFFFFFFF : 0x66FFFFFF);
            float x = start + i * (itemLength + itemPadding);
            canvas.drawLine(x, y, x + itemLength, y, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom is set, so the horizontal spacing between pages is left unchanged.
        outRect.bottom = indicatorHeight;
    }
}
