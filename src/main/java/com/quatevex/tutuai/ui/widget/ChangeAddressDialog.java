/*
 * Bottom-sheet dialog listing the delivery addresses it was constructed with. Tapping one closes
 * the dialog and reports that address to the caller's listener. onCreate styles the window, then
 * initView builds the list and its adapter, then initListener wires clicks onto that adapter. The
 * two init calls must stay in this order.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.ProductOrderPrepInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.ChangeAddressAdapter;

import java.util.List;

/**
 * 选择收货地址
 */
public class ChangeAddressDialog extends Dialog {

    private ChangeAddressAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * Held until onCreate, where it is handed to the adapter; the list is not copied here.
     */
    private List<ProductOrderPrepInfo.Address> addresses;

    public ChangeAddressDialog(Context context, int themeResId, List<ProductOrderPrepInfo.Address> addresses) {
        super(context, themeResId);
        this.addresses = addresses;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_address);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Slides in with the app's dialog animation, pinned to the bottom, full width and only as
        // tall as its content.
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        initView();
        // Needs the adapter that initView creates; calling it first would reach a null adapter.
        initListener();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new ChangeAddressAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setDataList(addresses);
    }

    private void initListener() {
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter.setOnItemClick(new ChangeAddressAdapter.OnItemClick() {
            @Override
            public void onItemClick(ProductOrderPrepInfo.Address address, int position) {
                // Closes before notifying, so the listener can open other UI; the list position is
                // not passed on.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(address);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ProductOrderPrepInfo.Address address);
    }
}
