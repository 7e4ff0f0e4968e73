/*
 * Base for fragments: onCreateView sets context to the host activity, inflates the layout id
 * returned by initLayout and passes the root to initView, where subclasses look up their views.
 * getView and setText search only inside rootView, so they work only after onCreateView has run.
 * springView, llEmpty and tvEmpty stay null unless a subclass assigns them, and autoFresh does
 * nothing while springView is null.
 */
package com.quatevex.tutuai.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.liaoinstan.springview.widget.SpringView;

public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected View rootView;
    protected SpringView springView;
    protected LinearLayout llEmpty;
    protected TextView tvEmpty;

    protected abstract int initLayout();

    protected abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(initLayout(), container, false);
        initView(rootView);
        return rootView;
    }

    public <T extends View> T getView(int id) {
        return rootView.findViewById(id);
    }

    public void setText(int id, String text) {
        TextView textView = getView(id);
        textView.setText(text);
    }

    protected void autoFresh() {
        if (springView != null) {
            springView.callFresh();
        }
    }

    public void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
