/*
 * Maps main-axis layout questions onto either the horizontal or the vertical methods of a
 * RecyclerView.LayoutManager, so layout code can be written once for both axes.
 * createOrientationHelper chooses the axis. Each anonymous subclass reads sizes, padding and
 * decorated edges straight from the layout manager. Margins are added to measurements and edges.
 * recordTotalSpace and getTotalSpaceChange share mLastTotalSpace to report how much the usable
 * space changed between two points in time.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OrientationHelper {
    /**
     * Integer.MIN_VALUE is a sentinel meaning nothing has been recorded yet. While it holds,
     * getTotalSpaceChange returns 0.
     */
    public int mLastTotalSpace;
    public final RecyclerView.LayoutManager mLayoutManager;
    /**
     * Allocated once per helper and refilled by each getChildStart or getChildEnd call.
     */
    public final Rect mTmpRect;

    public abstract int getChildEnd(View view);

    public abstract int getChildStart(View view);

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedMeasurement(View view);

    /**
     * Cross-axis size with margins: height in the horizontal helper, width in the vertical one.
     */
    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getEnd();

    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    /**
     * Both helpers return 0 here. getStartAfterPadding is the edge that includes start padding.
     */
    public abstract int getStart();

    public abstract int getStartAfterPadding();

    public abstract int getStartPadding();

    public abstract int getTotalSpace();

    /**
     * Shifts every child along the main axis by amount pixels; a negative amount moves toward the
     * start.
     */
    public abstract void offsetChildren(int amount);

    public OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        // Starts at the sentinel, so the first total-space change is reported as 0.
        this.mLastTotalSpace = Integer.MIN_VALUE;
        this.mTmpRect = new Rect();
        this.mLayoutManager = layoutManager;
    }

    /**
     * The main axis is x: width, left and right padding, and horizontal child offsets.
     */
    public static OrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager) {
            @Override
            public int getEndAfterPadding() {
                // For example, width 1080 with paddingRight 24 gives 1056.
                return layoutManager.getWidth() - layoutManager.getPaddingRight();
            }

            @Override
            public int getEnd() {
                return layoutManager.getWidth();
            }

            @Override
            public void offsetChildren(int amount) {
                layoutManager.offsetChildrenHorizontal(amount);
            }

            @Override
            public int getStartAfterPadding() {
                return layoutManager.getPaddingLeft();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Main-axis size includes both margins. For example, width = 200 with margins 8 and 12
                // gives 220.
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The cross axis here is vertical. For example, height 150 with margins 4 and 6
                // gives 160.
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Decorated edges extend past the child by its margins. right = 300 with rightMargin
                // 12 gives 312.
                return layoutManager.getDecoratedRight(view) + params.rightMargin;
            }

            @Override
            public int getDecoratedStart(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // left = 100 with leftMargin 8 gives 92.
                return layoutManager.getDecoratedLeft(view) - params.leftMargin;
            }

            @Override
            public int getStartPadding() {
                return layoutManager.getPaddingLeft();
            }

            @Override
            public int getTotalSpace() {
                // Equals getEndAfterPadding minus getStartAfterPadding. For example, width = 1080, paddingLeft = 16
                // and paddingRight = 24 give 1040.
                return (layoutManager.getWidth() - layoutManager.getPaddingLeft()) - layoutManager.getPaddingRight();
            }

            @Override
            public int getEndPadding() {
                return layoutManager.getPaddingRight();
            }

            @Override
            public int getStart() {
                return 0;
            }

            @Override
            public int getChildStart(View view) {
                // mTmpRect is shared scratch space. Each call overwrites it, so the edge is read
                // right after getTransformedBoundingBox fills it.
                layoutManager.getTransformedBoundingBox(view, true, this.mTmpRect);
                return this.mTmpRect.left;
            }

            @Override
            public int getChildEnd(View view) {
                // The true argument includes item decoration insets, and the box reflects the
                // view's transform.
                layoutManager.getTransformedBoundingBox(view, true, this.mTmpRect);
                return this.mTmpRect.right;
            }
        };
    }

    /**
     * Mirrors the horizontal helper on the y axis: height, top and bottom padding, and vertical
     * child offsets.
     */
    public static OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager) {
            @Override
            public int getEndAfterPadding() {
                return layoutManager.getHeight() - layoutManager.getPaddingBottom();
            }

            @Override
            public int getEnd() {
                return layoutManager.getHeight();
            }

            @Override
            public void offsetChildren(int amount) {
                layoutManager.offsetChildrenVertical(amount);
            }

            @Override
            public int getStartAfterPadding() {
                return layoutManager.getPaddingTop();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // For example, height 150 with topMargin 4 and bottomMargin 6 gives 160.
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedBottom(view) + params.bottomMargin;
            }

            @Override
            public int getDecoratedStart(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // For example, top 100 with topMargin 8 gives 92.
                return layoutManager.getDecoratedTop(view) - params.topMargin;
            }

            @Override
            public int getStartPadding() {
                return layoutManager.getPaddingTop();
            }

            @Override
            public int getTotalSpace() {
                // Same form as the horizontal total: height minus both paddingTop and paddingBottom.
                return (layoutManager.getHeight() - layoutManager.getPaddingTop()) - layoutManager.getPaddingBottom();
            }

            @Override
            public int getEndPadding() {
                return layoutManager.getPaddingBottom();
            }

            @Override
            public int getStart() {
                return 0;
            }

            @Override
            public int getChildStart(View view) {
                layoutManager.getTransformedBoundingBox(view, true, this.mTmpRect);
                // Uses the same shared scratch rectangle, reading its top edge instead of left.
                return this.mTmpRect.top;
            }

            @Override
            public int getChildEnd(View view) {
                layoutManager.getTransformedBoundingBox(view, true, this.mTmpRect);
                return this.mTmpRect.bottom;
            }
        };
    }

    /**
     * 0 and 1 match RecyclerView's HORIZONTAL and VERTICAL constants. Any other value throws.
     */
    public static OrientationHelper createOrientationHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        if (orientation == 0) {
            return createHorizontalHelper(layoutManager);
        }
        if (orientation == 1) {
            return createVerticalHelper(layoutManager);
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    public int getTotalSpaceChange() {
        int lastTotalSpace = this.mLastTotalSpace;
        // For example, a recorded 1040 and a current 1000 give -40. Before any record the result
        // is 0, not the full total.
        return Integer.MIN_VALUE == lastTotalSpace ? 0 : getTotalSpace() - lastTotalSpace;
    }

    public void recordTotalSpace() {
        // Sets the baseline that the next getTotalSpaceChange measures against.
        this.mLastTotalSpace = getTotalSpace();
    }
}
