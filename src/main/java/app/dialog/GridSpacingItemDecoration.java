package app.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Column is the position modulo spanCount, e.g. position 7 with 3 spans is column 1.
        int column = position % spanCount;


        if (includeEdge) {
            // With spacing 30 and 3 spans, columns get right offsets 10, 20, 30; no left offset is
            // set here.
            outRect.right = (spacing * (column + 1)) / spanCount;   //计算应该切割成几份
            outRect.bottom = spacing;   //item底部间距
        } else {
            outRect.left = (column * spacing) / spanCount;
            // Left plus right sums to spacing minus spacing/spanCount per item, giving equal gaps
            // between columns and none at the outer edges.
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get top spacing.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

}
