/*
 * Adds an empty state: when an empty view is set and the list is empty, the adapter reports one
 * item of type TYPE_EMPTY. That item wraps the empty view in a holder, and binding is skipped.
 */
package com.quatevex.tutuai.ui.recyclerAdapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表 Adapter：没有数据时显示空布局
 */
public abstract class MyListBaseAdapter<T> extends ListBaseAdapter<T> {

    /**
     * Negative, so it cannot clash with the default view type 0 that normal rows get.
     */
    private static final int TYPE_EMPTY = -1;

    private View emptyView;

    public MyListBaseAdapter(Context context) {
        super(context);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    private boolean showEmpty() {
        return emptyView != null && mDataList.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        return showEmpty() ? TYPE_EMPTY : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : super.getItemCount();
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_EMPTY ? new SuperViewHolder(emptyView) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        // Skipping the bind matters because subclasses read mDataList by position, and the empty
        // state has no entry there.
        if (!showEmpty()) {
            super.onBindViewHolder(holder, position);
        }
    }
}
