/*
 * Renders ArticleInfo items as cards with an image, title, description and like icon, and routes
 * taps. A card tap opens either an in-app detail screen or a web page, chosen by the item's
 * content type. A tap on the like text is forwarded, as the article id only, to an OnLikeClick
 * listener set by the owning screen. The adapter never changes isLike itself, so the icon changes
 * only after the owner updates the data and the row is bound again.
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
import com.quatevex.tutuai.ui.H5UrlActivity;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.utils.PicassoUtils;

public class ArticleListAdapter extends MyListBaseAdapter<ArticleInfo> {

    /**
     * Stays null until setOnLikeClick is called, and while it is null, like taps are ignored.
     */
    private OnLikeClick onLikeClick;

    public void setOnLikeClick(OnLikeClick onLikeClick) {
        this.onLikeClick = onLikeClick;
    }

    public ArticleListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int i) {
        final ArticleInfo info = mDataList.get(i);

        final LinearLayout llItem = holder.getView(R.id.llItem);
        LinearLayout llDianZan = holder.getView(R.id.llDianZan);
        ImageView ivArticle = holder.getView(R.id.ivArticle);
        TextView tvArticleTitle = holder.getView(R.id.tvArticleTitle);
        TextView tvArticleInfo = holder.getView(R.id.tvArticleInfo);
        TextView tvYueDu = holder.getView(R.id.tvYueDu);
        TextView tvDianZan = holder.getView(R.id.tvDianZan);

        PicassoUtils.loadCropImageView(mContext, info.getPicUrl(), ivArticle);
        tvArticleTitle.setText(info.getTitle());
        tvArticleInfo.setText(info.getDescInfo());

        int contentType = info.getContentType();
        //0文本 1url
        if (contentType == 0) {
            // The like area is shown for content type 0 and hidden for 1. Any other value leaves
            // whatever visibility the recycled view already had.
            llDianZan.setVisibility(View.VISIBLE);
        } else if (contentType == 1) {
            llDianZan.setVisibility(View.GONE);
        }

        //0未点赞 1点赞
        if (info.getIsLike() == 0) {
            // Every isLike other than 0 falls to the else branch and gets the dianzan1 icon. Both
            // branches put 4 pixels between the icon and the text.
            tvDianZan.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.dianzan), null, null, null);
            tvDianZan.setCompoundDrawablePadding(4);
        } else {
            tvDianZan.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.dianzan1), null, null, null);
            tvDianZan.setCompoundDrawablePadding(4);
        }

        tvYueDu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //阅读量
            }
        });

        tvDianZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                if(onLikeClick != null){
                    onLikeClick.onLike(info.getId());
                }
            }
        });

        // The same content-type rule as the visibility check applies here: 0 sends id and content
        // to ArticleDetailActivity, 1 sends contentUrl to H5UrlActivity, and any other value does
        // nothing on tap. contentType is effectively final, which lets the anonymous listener
        // capture it.
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0文本 1url
                if (contentType == 0) {
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra(ArticleDetailActivity.ID, info.getId());
                    intent.putExtra(ArticleDetailActivity.CONTENT, info.getContent());
                    mContext.startActivity(intent);
                } else if (contentType == 1) {
                    Intent intent = new Intent(mContext, H5UrlActivity.class);
                    intent.putExtra(H5UrlActivity.URL, info.getContentUrl());
                    mContext.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_article;
    }


    /**
     * Implemented by the owning screen, which receives the id of the article whose like text was
     * tapped and decides what to do with it.
     */
    public interface OnLikeClick {
        public void onLike(int articleId);
    }
}
