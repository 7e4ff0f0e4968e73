/*
 * Shows a paged article list in a RecyclerView inside a pull-to-refresh SpringView, always asking
 * for article type 3. onResume queues a one-time idle task that calls callFresh, so the list
 * reloads each time the fragment resumes, once the main thread is idle. Pulling down resets pageNo
 * to 1 and pulling up increments it before calling getArticles. Its callbacks replace or append
 * data, toggle the empty view, enable the footer only after a full page, and on a failed load-more
 * roll pageNo back.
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
import com.quatevex.tutuai.http.response.ArticleInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.SuCaiZhongXinListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

/**
 * 素材中心
 */

public class SuCaiZhongXinFragment extends BaseFragment {
    private SpringView springViewSc;
    private RecyclerView recyclerView;
    private int pageNo = 1;
    private int pageSize = 10;
    private SuCaiZhongXinListAdapter listAdapter;
    private LinearLayout llEmpty;

    @Override
    protected int initLayout() {
        return R.layout.fragment_sucaizhongxin;
    }

    @Override
    protected void initView(View view) {
        springViewSc = getView(R.id.springViewSc);
        recyclerView = getView(R.id.recyclerViewSc);
        springViewSc.setHeader(new DefaultHeader(context));
        springViewSc.setFooter(new DefaultFooter(context));
        // Unlike the other list here, this adapter also receives the activity.
        listAdapter = new SuCaiZhongXinListAdapter(context, getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, recyclerView, false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(listAdapter);
        // No load starts here; the first load comes from the idle task queued in onResume.
        initListener();
    }

    private void initListener() {
        springViewSc.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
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
        // The idle handler runs only when the main looper has no pending messages, that is after
        // the resumed view has been laid out. Returning false removes it, so it fires once per
        // resume.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Starts a SpringView refresh, so each resume reloads the list from page 1.
                springViewSc.callFresh();
                return false;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取素材中心
     */
    private void getArticles() {
        ArticleListReq req = new ArticleListReq();
        req.setPageNo(pageNo);
        req.setPageSize(pageSize);
        // The article type is always 3 in this class.
        req.setType(3);
        RetrofitUtils.getApiUrl().getArticleList(req)
                .compose(RxHelper.<List<ArticleInfo>>observableIO2Main(context))
                .subscribe(new BaseObserver<List<ArticleInfo>>(getActivity()) {
                    @Override
                    public void onSuccess(List<ArticleInfo> data) {
                        // Ends the header or footer animation for both first-page and load-more
                        // results.
                        springViewSc.onFinishFreshAndLoad();
                        // The page number at response time decides the action: page 1 replaces the
                        // data (or clears it and shows the empty view if none came back), and
                        // later pages are appended.
                        if (pageNo == 1) {
                            if (data.size() > 0) {
                                listAdapter.setDataList(data);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                listAdapter.clear();
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            listAdapter.addAll(data);
                        }
                        // With pageSize 10, 7 items disable the footer and 10 keep it on; a
                        // following empty page then disables it.
                        if (data.size() < pageSize) {
                            springViewSc.setEnableFooter(false);
                        } else {
                            springViewSc.setEnableFooter(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String errorMsg) {
                        springViewSc.onFinishFreshAndLoad();
                        // Rolls back the increment made in onLoadmore, so a failed page 2 leaves
                        // pageNo at 1 and the next pull asks for page 2 again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        toast(errorMsg);
                    }
                });
    }

}
