/*
 * Draws a gray divider next to each visible RecyclerView row. getItemOffsets reserves space after
 * each row, to the right or below depending on orientation. onDraw then paints a rectangle of the
 * same thickness in that space before the rows themselves are drawn.
 */
package com.example.coverterapp.coman;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of the given height (px) after every row. LinearLayout.HORIZONTAL draws a line under
 * each row, LinearLayout.VERTICAL a bar right of each item.
 */
public class Item_divider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int orientation;
    private final float height;

    public Item_divider(Context context, int orientation, float height) {
        this.orientation = orientation;
        this.height = height;
        paint.setColor(ContextCompat.getColor(context, android.R.color.darker_gray));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Offsets are whole pixels, so a height of 2.5 reserves 2 px while onDraw still paints 2.5
        // px.
        if (orientation == LinearLayout.VERTICAL)
            outRect.set(0, 0, (int) height, 0);
        else
            outRect.set(0, 0, 0, (int) height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, so rows scrolled out of view are not drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayout.VERTICAL) {
                float left = child.getRight();
                // The bar starts at the child's right edge, inside the space reserved by
                // getItemOffsets.
                c.drawRect(left, child.getTop(), left + height, child.getBottom(), paint);
            } else {
                float top = child.getBottom();
                c.drawRect(child.getLeft(), top, child.getRight(), top + height, paint);
            }
        }
    }
}
