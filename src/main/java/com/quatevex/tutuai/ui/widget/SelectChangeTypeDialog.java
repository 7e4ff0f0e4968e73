/*
 * A bottom sheet listing change-log types. The caller fills it through setListData, along with the
 * type currently selected. A row tap passes that ChangelogTypeInfo to the listener and then closes
 * the sheet, and the close icon only dismisses it.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.ChangelogTypeInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.ChangeTypeListAdapter;
import com.quatevex.tutuai.utils.Utils;

import java.util.List;

public class SelectChangeTypeDialog extends Dialog {

    private Context mContext;
    private RecyclerView recyclerView;
    private ImageView ivClose;
    private OnItemClickListener onItemClickListener;
    /**
     * Created in initView during onCreate, so it exists only after the dialog has been shown.
     */
    private ChangeTypeListAdapter adapter;

    public SelectChangeTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_changetype);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width, and 45% of the screen height truncated to an int, e.g. 2000 px gives 900 px.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, (int) (Utils.getScreenHeight(mContext) * 0.45));

        initView();
        initListener();
    }

    private void initView() {
        ivClose = findViewById(R.id.ivClose);
        recyclerView = findViewById(R.id.recyclerView1);

        adapter = new ChangeTypeListAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        adapter.setOnItemClick(new ChangeTypeListAdapter.OnItemClick() {
            @Override
            public void onItemClick(ChangelogTypeInfo pojo, int pos) {
                // With no listener set, a row tap neither reports the type nor closes the dialog.
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(pojo);
                    dismiss();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Needs the adapter created in onCreate, so it must be called after show(); called earlier, it
     * dereferences a null adapter.
     */
    public void setListData(List<ChangelogTypeInfo> changelogTypeList, String selType){
        // The selected type is given to the adapter before the new list, so it is already in place
        // when the data arrives.
        adapter.setSelType(selType);
        adapter.setDataList(changelogTypeList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(ChangelogTypeInfo pojo);
    }
}
