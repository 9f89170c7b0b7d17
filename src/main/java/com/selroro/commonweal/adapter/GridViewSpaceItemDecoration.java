/*
 * Adds spacing around RecyclerView grid items. Every item gets a top gap of space except items in
 * the first row, and items in the last row get a fixed bottom of 5. When a column count is given,
 * horizontal space is split so each gap between neighbours totals space. Rows and columns are
 * inferred from the adapter position and column, assuming items fill rows left to right.
 */
package com.selroro.commonweal.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridViewSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    /**
     * With this default, every valid position counts as both first row and last row. The
     * one-argument constructor therefore gives every item top 0, bottom 5 and no left or right
     * offset.
     */
    private static final int DEFAULT_COLUMN = Integer.MAX_VALUE;
    private int column;

    public GridViewSpaceItemDecoration(int space) {
        this(space, DEFAULT_COLUMN);
    }

    public GridViewSpaceItemDecoration(int space, int column) {
        this.space = space;
        this.column = column;
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
        int position = parent.getChildLayoutPosition(view);
        // This is the total item count, not the number of children currently attached.
        int itemCount = state.getItemCount();
        // 如果是第一行 top设为0
        if (isFirstRow(position)) {
            outRect.top = 0;
        }
        // 如果是最后一行 bottom设为5
        if(isLastRow(position , itemCount)){
            outRect.bottom = 5;
        }
        // 如果设置列不等于默认值 则按列分摊 left right 间距
        if(column != DEFAULT_COLUMN){
            // Example with column 3 and space 12: p = 8 and space - p = 4, so columns 0, 1 and 2
            // get left 0, 4, 8 and right 8, 4, 0. Every item takes 8 horizontally, and each gap
            // between neighbours is 8 + 4 = 12.
            float p = (column - 1) * space * 1.0f/column;
            outRect.left = (int) (position % column * (space - p));
            outRect.right = (int) (p - position % column * (space - p));
        }

    }

    boolean isFirstRow(int position){
        return position < column;
    }

    boolean isLastRow(int position , int itemCount){
        // Marks the last column-many positions. For example, with 10 items and 3 columns,
        // positions 7, 8 and 9 pass.
        return  itemCount - position <= column;
    }

    boolean isFirstColumn(int position){
        return position%column == 0;
    }

    boolean isSecondColumn(int position){
        return isFirstColumn(position-1);
    }

    boolean isEndColumn(int position){
        return isFirstColumn(position+1);
    }

    boolean isNearEndColumn(int position){
        return isEndColumn(position+1);
    }}
