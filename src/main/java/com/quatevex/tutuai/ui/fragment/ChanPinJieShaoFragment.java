/*
 * Shows a banner above a paged vertical list of articles, both fetched from the API, with
 * pull-to-refresh and pull-to-load-more. initView builds the list and then requests the banner and
 * page one. The refresh listener reloads both from page one, while load-more advances pageNo and
 * fetches only articles. The shared pageNo tells the response handler whether to replace or append
 * items, and it is stepped back when a load-more request fails. The footer stays enabled only
 * while the last page came back full.
 */
package com.quatevex.tutuai.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseFragment;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.ArticleListReq;
import com.quatevex.tutuai.http.request.BannerReq;
import com.quatevex.tutuai.http.response.ArticleInfo;
import com.quatevex.tutuai.http.response.BannerInfo;
import com.quatevex.tutuai.ui.adapter.ImageAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.ChanPinJieShaoListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class ChanPinJieShaoFragment extends BaseFragment {

    private Banner banner;
    private SpringView springViewCp;
    private RecyclerView recyclerView;
    private LinearLayout llEmpty;
    private ChanPinJieShaoListAdapter listAdapter;
    /**
     * One-based page index sent with each article request. pageSize is the number of rows asked
     * for per page and also the threshold for deciding whether more pages may exist.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected void initView(View view) {

        banner = getView(R.id.bannerCp);
        springViewCp = getView(R.id.springViewCp);
        recyclerView = getView(R.id.recyclerViewCp);

        springViewCp.setHeader(new DefaultHeader(context));
        springViewCp.setFooter(new DefaultFooter(context));

        listAdapter = new ChanPinJieShaoListAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, recyclerView, false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyView);

        recyclerView.setAdapter(listAdapter);

        initListener();

        // Reset before the first request so its response replaces the list instead of appending to
        // it.
        pageNo = 1;
        getBanner();
        getArticles();



    }

    private void initListener(){
        springViewCp.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page one and also reloads the banner.
                pageNo = 1;
                getBanner();
                getArticles();
            }

            @Override
            public void onLoadmore() {
                // Incremented before the request, so onSuccess sees pageNo > 1 and appends.
                // onFailure steps it back so the next pull retries the same page.
                pageNo++;
                getArticles();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops banner auto-play while the fragment is not visible. onDestroy below releases the
        // banner fully.
        banner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        banner.destroy();
    }

    private void initBanner(List<BannerInfo> list){

        List<String> urls = new ArrayList<>();
        for (int i=0;i<list.size();i++){
            urls.add(list.get(i).getBannerImgurl());
        }
        // Each call installs a fresh adapter and indicator, so a refresh replaces the previous
        // banner pages before auto-play restarts.
        banner.setAdapter(new ImageAdapter(context, list))
                .setIndicator(new CircleIndicator(context));
        banner.start();
    }

    private void getBanner(){

        BannerReq req = new BannerReq();
        req.setPlace(3);

        RetrofitUtils.getApiUrl().getBanner(req)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<List<BannerInfo>>(getActivity()) {
                    @Override
                    public void onSuccess(List<BannerInfo> list) {
                        // A null or empty banner list leaves whatever banner is already showing.
                        if (list!=null && list.size()>0){
                            initBanner(list);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }

    private void getArticles(){

        ArticleListReq req = new ArticleListReq();
        req.setPageNo(pageNo);
        req.setPageSize(pageSize);
        req.setType(4);

        RetrofitUtils.getApiUrl().getArticleList(req)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<List<ArticleInfo>>(getActivity()) {
                    @Override
                    public void onSuccess(List<ArticleInfo> list) {

                        // Closes the header or footer animation first, so the spinner is dismissed
                        // after both a refresh and a load-more.
                        springViewCp.onFinishFreshAndLoad();
                        // Page one replaces the whole list and shows or hides the empty view.
                        // Later pages are appended to the existing items.
                        if (pageNo==1){
                            if (list.size()>0){
                                listAdapter.setDataList(list);
                                llEmpty.setVisibility(View.GONE);
                            }else {
                                listAdapter.clear();
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }else {
                            listAdapter.addAll(list);
                        }
                        // A short page means the end was reached. For example, with pageSize 10, a
                        // response of 7 items disables the footer, while 10 items keeps load-more
                        // open even if the next page turns out empty.
                        if (list.size()<pageSize){
                            springViewCp.setEnableFooter(false);
                        }else {
                            springViewCp.setEnableFooter(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        springViewCp.onFinishFreshAndLoad();
                        // Undoes the increment from onLoadmore so the next pull asks for the same
                        // page. Page one is left at 1.
                        if (pageNo > 1){
                            pageNo--;
                        }
                        toast(msg);
                    }
                });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_chanpinjieshao;
    }
}
