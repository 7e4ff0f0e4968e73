/*
 * A bottom sheet listing the BankInfo entries given to its constructor; tapping a row hands that
 * entry to the listener and closes the sheet. The close icon just dismisses it.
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
import com.quatevex.tutuai.http.response.BankInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.BankListAdapter;
import com.quatevex.tutuai.utils.Utils;

import java.util.List;

public class SelectBankDialog extends Dialog {

    private Context mContext;
    private RecyclerView recyclerView;
    private BankListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * Held from construction until onCreate hands it to the adapter, so the list has to be
     * supplied when the dialog is created.
     */
    private List<BankInfo> bankInfos;

    public SelectBankDialog(Context context, int themeResId, List<BankInfo> bankInfos) {
        super(context, themeResId);
        mContext = context;
        this.bankInfos = bankInfos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_bank);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width, and 60% of the screen height truncated to an int, e.g. 2000 px gives 1200
        // px.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, (int) (Utils.getScreenHeight(mContext) * 0.6));

        initView();
        initListener();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new BankListAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setDataList(bankInfos);

        // The close icon is wired here, at the same time the views are looked up, rather than in
        // initListener.
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initListener() {
        adapter.setOnItemClick(new BankListAdapter.OnItemClick() {
            @Override
            public void onItemClick(BankInfo pojo, int pos) {
                // With no listener set, a row tap neither reports the bank nor closes the dialog.
                if(onItemClickListener != null){
                    onItemClickListener.setOnItemClick(pojo);
                    dismiss();
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void setOnItemClick(BankInfo pojo);
    }
}
