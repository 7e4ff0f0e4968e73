/*
 * Binds article rows with a cropped cover image, title, description, view count and creation time.
 * Tapping a row starts PinPaiZiXunDetailActivity, carrying the article id and full content under
 * extra keys declared by ArticleDetailActivity. A like callback taking an article id can be stored
 * with setOnLikeClick.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.ArticleInfo;
import com.quatevex.tutuai.ui.ArticleDetailActivity;
import com.quatevex.tutuai.ui.PinPaiZiXunDetailActivity;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.utils.DateUtil;
import com.quatevex.tutuai.utils.PicassoUtils;

public class PinPaiZiXunListAdapter extends MyListBaseAdapter<ArticleInfo> {

    private OnLikeClick onLikeClick;

    public PinPaiZiXunListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pinpai_zixun;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final ArticleInfo info = mDataList.get(position);

        LinearLayout llItem = holder.getView(R.id.llItem);
        ImageView ivArticle = holder.getView(R.id.ivArticle);
        TextView tvArticleTitle = holder.getView(R.id.tvArticleTitle);
        TextView tvArticleInfo = holder.getView(R.id.tvArticleInfo);
        TextView tvYueDu = holder.getView(R.id.tvYueDu);
        TextView tvCreateTime = holder.getView(R.id.tvCreateTime);

        PicassoUtils.loadCropImageView(mContext, info.getPicUrl(), ivArticle);

        tvArticleTitle.setText(info.getTitle());
        tvArticleInfo.setText(info.getDescInfo());
        // The empty-string concatenation turns the count into a String, so setText receives text.
        tvYueDu.setText("" + info.getViewCount());
        // DateUtil.getTime is called with format selector 2 here, while the order and point lists
        // pass 0.
        tvCreateTime.setText(DateUtil.getTime(info.getCreateTime(), 2));

        info.getContentType();

        tvYueDu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PinPaiZiXunDetailActivity.class);
                // The keys are taken from ArticleDetailActivity although a different screen is
                // started, so the started screen has to read these same keys to get the id and
                // content.
                intent.putExtra(ArticleDetailActivity.ID, info.getId());
                intent.putExtra(ArticleDetailActivity.CONTENT, info.getContent());

                mContext.startActivity(intent);
            }
        });

    }

    public void setOnLikeClick(OnLikeClick onLikeClick) {
        this.onLikeClick = onLikeClick;
    }

    public interface OnLikeClick {
        void onLike(int id);
    }
}
