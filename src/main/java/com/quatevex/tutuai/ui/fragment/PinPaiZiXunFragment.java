/*
 * Shows a banner carousel above a paged article list, and a SpringView refreshes both.
 * Pull-to-refresh reloads the banner and the first article page, while load-more fetches only the
 * next article page. onResume posts a one-shot idle handler that calls callFresh, so loading
 * starts once pending main-thread messages are handled. Banner autoplay is stopped in onStop and
 * released in onDestroy. pageNo rises before a load-more request and falls back when that request
 * fails.
 */
package com.quatevex.tutuai.ui.fragment;

import android.os.Looper;
import android.os.MessageQueue;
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
import com.quatevex.tutuai.ui.recyclerAdapter.PinPaiZiXunListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class PinPaiZiXunFragment extends BaseFragment {
    private Banner banner;
    private SpringView springViewPp;
    private RecyclerView recyclerView;
    /**
     * Points at the view inside the empty layout given to the adapter, not at a view from the
     * fragment's root layout.
     */
    private LinearLayout llEmpty;
    private int pageNo = 1;
    /**
     * Page size for the article requests, and the cutoff for turning load-more off when a reply
     * comes back shorter.
     */
    private int pageSize = 10;
    private PinPaiZiXunListAdapter listAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_pinpaizixun;
    }

    @Override
    protected void initView(View rootView) {
        banner = getView(R.id.banner1);
        springViewPp = getView(R.id.springViewPpzx);
        recyclerView = getView(R.id.recyclerViewPpzx);

        springViewPp.setHeader(new DefaultHeader(context));
        springViewPp.setFooter(new DefaultFooter(context));

        listAdapter = new PinPaiZiXunListAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, recyclerView, false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(listAdapter);
        initListener();
    }

    private void initListener() {
        springViewPp.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // The banner is fetched only here, so load-more leaves the carousel as it is.
                getBanner();
                getArticles();
            }

            @Override
            public void onLoadmore() {
                pageNo++;
                getArticles();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // callFresh runs only after the main message queue has no pending work. Returning false
        // removes the handler after that single run, so each onResume triggers exactly one
        // refresh.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                springViewPp.callFresh();
                return false;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops autoplay while the fragment is not visible. It restarts only through initBanner,
        // which runs when a later banner request returns at least one item.
        banner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner when the fragment is destroyed. onStop has already stopped it.
        banner.destroy();
    }

    private void initBanner(List<BannerInfo> listPics) {

        List<String> images = new ArrayList<>();
        for (int i = 0; i < listPics.size(); i++) {
            images.add(listPics.get(i).getBannerImgurl());
        }
        // Each successful banner load installs a new ImageAdapter over listPics and a new
        // CircleIndicator, which replace the previous ones.
        banner.setAdapter(new ImageAdapter(context, listPics)).setIndicator(new CircleIndicator(context));
        banner.start();
    }

    private void getBanner() {
        BannerReq bannerReq = new BannerReq();
        bannerReq.setPlace(2);
        RetrofitUtils.getApiUrl().getBanner(bannerReq).compose(RxHelper.observableIO2Main(context)).subscribe(new BaseObserver<List<BannerInfo>>(getActivity()) {
            @Override
            public void onSuccess(List<BannerInfo> infoList) {
                // A null or empty reply leaves the current banner in place, so an empty refresh
                // does not clear earlier images.
                if (null != infoList && infoList.size() > 0) {
                    initBanner(infoList);
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorCode, String msg) {
                toast(msg);
            }
        });
    }

    private void getArticles() {
        ArticleListReq articleListReq = new ArticleListReq();
        articleListReq.setPageNo(pageNo);
        articleListReq.setPageSize(pageSize);
        articleListReq.setType(2);
        RetrofitUtils.getApiUrl().getArticleList(articleListReq).compose(RxHelper.observableIO2Main(context)).subscribe(new BaseObserver<List<ArticleInfo>>(getActivity()) {
            @Override
            public void onSuccess(List<ArticleInfo> infoList) {
                springViewPp.onFinishFreshAndLoad();
                // Page 1 replaces the list or shows the empty view; later pages are appended as
                // they arrive.
                if (pageNo == 1) {
                    if (infoList.size() > 0) {
                        listAdapter.setDataList(infoList);
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        listAdapter.clear();
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    listAdapter.addAll(infoList);
                }
                // With pageSize 10, a reply of 4 articles hides the footer, while a full 10 keeps
                // load-more available.
                if (infoList.size() < pageSize) {
                    springViewPp.setEnableFooter(false);
                } else {
                    springViewPp.setEnableFooter(true);
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorCode, String msg) {
                springViewPp.onFinishFreshAndLoad();
                // Rolls back the increment from onLoadmore: a failed page 2 sets pageNo back to 1,
                // so the next load-more requests page 2 again.
                if (pageNo > 1) {
                    pageNo--;
                }
                toast(msg);
            }
        });
    }
}
