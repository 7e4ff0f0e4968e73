/*
 * Home screen. On every resume it fetches one home-data payload whose index field is a JSON
 * string, parses it into HomeIndex, and from it fills the banner, a top image, a two-column grid
 * of chosen products, inflated rows of recommended products and articles, and a scrolling notice
 * line. The title bar fades from transparent to opaque as the scroll view moves through the height
 * of the header image, which is measured once after the first layout. Taps open list, detail or
 * web screens. Liking an article posts a request and then reloads all home data, so counts and
 * icons come back from the server.
 */
package com.quatevex.tutuai.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseFragment;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.ArticleLikeReq;
import com.quatevex.tutuai.http.response.ArticleInfo;
import com.quatevex.tutuai.http.response.BannerInfo;
import com.quatevex.tutuai.http.response.HomeDataInfo;
import com.quatevex.tutuai.http.response.HomeIndex;
import com.quatevex.tutuai.http.response.NoticeInfo;
import com.quatevex.tutuai.http.response.ProductsInfo;
import com.quatevex.tutuai.ui.ArticleDetailActivity;
import com.quatevex.tutuai.ui.ArticleListActivity;
import com.quatevex.tutuai.ui.H5UrlActivity;
import com.quatevex.tutuai.ui.HtmlActivity;
import com.quatevex.tutuai.ui.LoginActivity;
import com.quatevex.tutuai.ui.ProductDetailActivity;
import com.quatevex.tutuai.ui.ProductListActivity;
import com.quatevex.tutuai.ui.RegistActivity;
import com.quatevex.tutuai.ui.ShiLiKangMenDianActivity;
import com.quatevex.tutuai.ui.adapter.ImageAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.TuiJianShangPinListAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.GridSpaceItemDecoration;
import com.quatevex.tutuai.ui.widget.MarqueeTextView;
import com.quatevex.tutuai.ui.widget.ObservableScrollView;
import com.quatevex.tutuai.utils.ImageUtil;
import com.quatevex.tutuai.utils.PicassoUtils;
import com.quatevex.tutuai.utils.Utils;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private Banner banner;
    private TextView tvAllArticles;

    private RecyclerView recyclerView;
    private TuiJianShangPinListAdapter adapter;

    /**
     * Title bar whose background alpha follows the scroll position.
     */
    private RelativeLayout rvBar;
    private ImageView imageView;
    private ObservableScrollView scrollView;
    /**
     * Header image height in pixels, read once after the first layout. It is the scroll distance
     * over which the bar goes from transparent to opaque.
     */
    private int imageHeight;

    private ImageView ivShiLiKang;
    private TextView tvAllProduct;
    private LinearLayout llProducts;
    private LinearLayout llArticles;
    private MarqueeTextView tvGongGao;

    private LinearLayout llEmpty;

    @Override
    protected void initView(View view) {

        imageView=getView(R.id.imageView);
        scrollView=getView(R.id.scrollView);
        rvBar = getView(R.id.rvBar);

        recyclerView = getView(R.id.recyclerViewSP);
        adapter = new TuiJianShangPinListAdapter(context);
        // Two columns. Vertical scrolling is turned off so the grid lays out inside the outer
        // scroll view and drags go to that view.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2){
            @Override
            public boolean canScrollVertically() {//是不能上下滑动
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, recyclerView, false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2,16,16));
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        llProducts = view.findViewById(R.id.llProducts);
        llArticles = view.findViewById(R.id.llArticles);
        tvAllArticles = view.findViewById(R.id.tvAllArticles);
        tvAllProduct = view.findViewById(R.id.tvAllProduct);
        banner = view.findViewById(R.id.banner);
        tvGongGao = view.findViewById(R.id.tvGonggao);
        ivShiLiKang = view.findViewById(R.id.ivShiLiKang);
        ImageUtil.setImageParams(context,ivShiLiKang,686,228,true);

        initListener();
        Button button = view.findViewById(R.id.btnRegist);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,LoginActivity.class));
            }
        });
        Button button1 =view.findViewById(R.id.btntuichu);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,RegistActivity.class));
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Home data is reloaded on every resume, so returning from another screen shows current
        // data. Each load rebuilds every section.
        getHomeData();
    }

    @Override
    public void onStop() {
        super.onStop();

        banner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        banner.destroy();

        // The notice marquee is stopped here together with the banner release.
        tvGongGao.stop();
    }

    private void initBanner(List<BannerInfo> list){

        List<String> urls = new ArrayList<>();
        for (int i=0;i<list.size();i++){
            urls.add(list.get(i).getBannerImgurl());
        }
        // Besides the explicit stop and destroy calls, the banner is also registered as an
        // observer of this fragment's lifecycle.
        banner.setAdapter(new ImageAdapter(context, list))
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(context));
        banner.start();
    }

    private void initListener(){

        tvAllArticles.setOnClickListener(this);
        tvAllProduct.setOnClickListener(this);
        // These two views are looked up only to attach the shared listener. onClick tells all four
        // sources apart by view id.
        getView(R.id.tvAllJingXuan).setOnClickListener(this);
        getView(R.id.ivShiLiKang).setOnClickListener(this);

        // The image height is known only after layout, so the scroll listener is installed from
        // the first global-layout callback.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so the height is read and the scroll listener registered a
                // single time rather than on every layout pass.
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = imageView.getHeight();
                scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                        // At or above the top, the bar is fully transparent.
                        if (y <= 0) {
                            rvBar.setBackgroundColor(Color.argb(0, 21, 145, 246));
                        } else if (y > 0 && y <= imageHeight) {
                            // Alpha grows linearly with scroll. For example, imageHeight 400 and y
                            // 100 give scale 0.25 and alpha 63.75, which is cast to 63.
                            float scale = (float) y / imageHeight;
                            float alpha = (255 * scale);
                            rvBar.setBackgroundColor(Color.argb((int) alpha, 21, 145, 246));
                        } else {
                            // Once scrolled past the image, the bar stays fully opaque in the same
                            // color.
                            rvBar.setBackgroundColor(Color.argb(255, 21, 145, 246));
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()){
            case R.id.tvAllArticles:
                startActivity(new Intent(context, ArticleListActivity.class));
                break;
            // tvAllProduct and tvAllJingXuan open the same list activity. The only difference is
            // the type extra, 0 here and 1 below.
            case R.id.tvAllProduct:
                intent = new Intent(context, ProductListActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.tvAllJingXuan:
                intent = new Intent(context, ProductListActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.ivShiLiKang:
                startActivity(new Intent(context, ShiLiKangMenDianActivity.class));
                break;
        }
    }

    private void getHomeData(){

        RetrofitUtils.getApiUrl().getHomeData()
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new MyObserver<HomeDataInfo>(getActivity(), getActivity(), true,"加载...") {
                    @Override
                    public void onSuccess(HomeDataInfo info) {

                        // indexInfo arrives as a JSON string inside the response, so it is parsed
                        // separately into HomeIndex.
                        HomeIndex homeIndex = new Gson().fromJson(info.getIndexInfo(), HomeIndex.class);

                        PicassoUtils.loadImageView(context,homeIndex.getEyeIndexBanner(),ivShiLiKang);
                        initBanner(homeIndex.getBanners());

                        // Chosen products are replaced only when present. A null list leaves the
                        // grid showing its previous data.
                        if (homeIndex.getProductsChosen()!=null){
                            adapter.setDataList(homeIndex.getProductsChosen());
                        }
                        setProductsLayout(homeIndex.getProductsRecommend());

                        setArticlesLayout(homeIndex.getArticles());

                        // Titles are copied in the same order as notices, so a marquee position
                        // pos maps to notices.get(pos) in the click handler.
                        List<NoticeInfo> notices = homeIndex.getNotices();
                        List<String> list = new ArrayList<>();
                        for (int i=0;i<notices.size();i++){
                            list.add(notices.get(i).getTitle());
                        }

                        tvGongGao.setTextArrays(list);
                        // The listener captures this load's notices list, and each reload installs
                        // a new listener bound to the newer list.
                        tvGongGao.setOnItemClickListener(new MarqueeTextView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                Intent intent = new Intent(context, HtmlActivity.class);
                                // The notice body and title are passed as extras, so HtmlActivity
                                // shows content already in the payload.
                                intent.putExtra(HtmlActivity.CONTENT,notices.get(pos).getContent());
                                intent.putExtra(HtmlActivity.TITLE,notices.get(pos).getTitle());
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        // A failure only shows the message. The sections keep whatever was
                        // rendered last.
                        toast(msg);
                    }
                });
    }

    private void setProductsLayout(final List<ProductsInfo> list){

        // Old rows are removed first, so a reload after a resume or a like does not duplicate
        // products.
        llProducts.removeAllViews();
        for (int i=0;i<list.size();i++){

            final ProductsInfo info = list.get(i);
            View view = View.inflate(context, R.layout.item_product_home, null);
            ImageView ivProduct = view.findViewById(R.id.ivProduct);
            TextView tvProductName = view.findViewById(R.id.tvProductName);
            TextView tvProductDes = view.findViewById(R.id.tvProductDes);
            TextView tvProductPrice = view.findViewById(R.id.tvProductPrice);
            TextView tvBuy = view.findViewById(R.id.tvBuy);

            PicassoUtils.loadCropImageView(context,info.getPicUrl(),ivProduct);
            tvProductName.setText(info.getTitle());
            tvProductDes.setText(info.getDescInfo());
            // The price text is a yen sign followed by salePoint as converted by
            // Utils.tranferPoint.
            tvProductPrice.setText("¥ "+ Utils.tranferPoint(info.getSalePoint()));
            // Only the buy label opens the detail screen, passing the product id under the "id"
            // extra.
            tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("id",info.getId());
                    startActivity(intent);
                }
            });

            llProducts.addView(view);
        }

    }

    private void setArticlesLayout(final List<ArticleInfo> list){

        // Cleared first for the same reason as the product rows: every home reload rebuilds this
        // list.
        llArticles.removeAllViews();
        for (int i=0;i<list.size();i++){

            final ArticleInfo info = list.get(i);
            View view = View.inflate(context, R.layout.item_home_article, null);
            LinearLayout llItem = view.findViewById(R.id.llItem);
            LinearLayout llDianZan = view.findViewById(R.id.llDianZan);
            ImageView ivArticle = view.findViewById(R.id.ivArticle);
            TextView tvArticleTitle = view.findViewById(R.id.tvArticleTitle);
            TextView tvArticleInfo = view.findViewById(R.id.tvArticleInfo);
            final TextView tvYueDu = view.findViewById(R.id.tvYueDu);
            final TextView tvDianZan = view.findViewById(R.id.tvDianZan);


            PicassoUtils.loadCropImageView(context,info.getPicUrl(),ivArticle);
            tvArticleTitle.setText(info.getTitle());
            tvArticleInfo.setText(info.getDescInfo());
            // Concatenating with an empty string turns the numeric counts into text. An int passed
            // to setText would be taken as a string resource id.
            tvYueDu.setText(""+info.getViewCount());
            tvDianZan.setText(""+info.getLikeCount());
            // contentType decides both the like row and where a tap goes. With 0, likes are shown
            // and ArticleDetailActivity opens. With 1, the like row is hidden and the content URL
            // opens in H5UrlActivity. Any other value leaves the like row as inflated, and a tap
            // does nothing.
            final int contentType = info.getContentType();
            if (contentType == 0){
                llDianZan.setVisibility(View.VISIBLE);
                // isLike 0 shows the dianzan icon and any other value shows dianzan1, each with 4
                // px of padding beside the count.
                if (info.getIsLike()==0){
                    tvDianZan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.dianzan),null,null,null);
                    tvDianZan.setCompoundDrawablePadding(4);
                }else {
                    tvDianZan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.dianzan1),null,null,null);
                    tvDianZan.setCompoundDrawablePadding(4);
                }
            }else if (contentType == 1){
                llDianZan.setVisibility(View.GONE);
            }

            tvYueDu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Tapping the like count sends a like for this article. The row is not updated in
            // place; it is rebuilt from the following home reload.
            tvDianZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    articleLike(info.getId());
                }
            });
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        if (contentType == 0){
                            Intent intent = new Intent(context, ArticleDetailActivity.class);
                            // The detail screen gets both the article id and its body content as
                            // extras.
                            intent.putExtra(ArticleDetailActivity.ID,info.getId());
                            intent.putExtra(ArticleDetailActivity.CONTENT,info.getContent());
                            startActivity(intent);
                        }else if (contentType == 1){
                            Intent intent = new Intent(context, H5UrlActivity.class);
                            intent.putExtra(H5UrlActivity.URL,info.getContentUrl());
                            startActivity(intent);
                        }

                }
            });
            llArticles.addView(view);
        }

    }

    /**
     * Posts a like for articleId. On success it reloads the whole home payload, which re-renders
     * every section including this article's count and icon.
     */
    private void articleLike(final int articleId){

        ArticleLikeReq req = new ArticleLikeReq();
        req.setArticleId(articleId);

        RetrofitUtils.getApiUrl().articleLike(req)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<String>(getActivity()) {
                    @Override
                    public void onSuccess(String msg) {
                        toast("点赞成功");
                        getHomeData();
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_home;
    }
}
