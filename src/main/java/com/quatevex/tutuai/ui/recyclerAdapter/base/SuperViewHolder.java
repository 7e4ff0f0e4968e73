/*
 * Row holder that caches child views by id, so repeated binds avoid repeated findViewById
 * searches.
 */
package com.quatevex.tutuai.ui.recyclerAdapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SuperViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The return type is inferred from the assignment. The first lookup for an id searches
     * itemView and stores the result. setTextView relies on the id naming a TextView.
     */
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public void setTextView(int id, String text) {
        TextView textView = getView(id);
        textView.setText(text);
    }
}
