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
            // With spacing 30 and 3 spans, columns get left offsets 30, 20, 10 and right offsets
            // 10, 20, 30, so every gap and both outer edges are 30 wide.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (spacing * (column + 1)) / spanCount;   //计算应该切割成几份
            // The first row also gets top spacing.
            if (position < spanCount) {
                outRect.top = spacing;
            }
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
