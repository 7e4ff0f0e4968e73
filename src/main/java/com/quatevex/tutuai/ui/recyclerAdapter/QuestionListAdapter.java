/*
 * Lists question titles; tapping a row opens QuestionDetailActivity with the question id under the
 * "id" key.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.NoticeInfo;
import com.quatevex.tutuai.ui.QuestionDetailActivity;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;

public class QuestionListAdapter extends MyListBaseAdapter<NoticeInfo> {

    public QuestionListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_question_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Held final so the click listener captures this position's item; the listener is replaced
        // on every bind, so a reused row opens the question it now shows.
        final NoticeInfo info = mDataList.get(position);
        holder.setTextView(R.id.tvTitle, info.getTitle());

        holder.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                intent.putExtra("id", info.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
