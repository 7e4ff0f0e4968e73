/*
 * Pages through articles in a vertical list with SpringView pull-to-refresh and load-more, and
 * lets each row send a like. pageNo is shared by the refresh and load-more listeners and the
 * response callbacks. Refresh resets it to 1 and load-more increments it before calling
 * getArticles. The callbacks use it to choose between replacing and appending, and to roll back a
 * failed load. Likes come from the adapter through OnLikeClick into articleLike, which toasts and
 * calls autoFresh when the server accepts the like.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.ArticleLikeReq;
import com.quatevex.tutuai.http.request.ArticleList1Req;
import com.quatevex.tutuai.http.response.ArticleInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.ArticleListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

/**
 * 健康科普
 */
public class ArticleListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private LinearLayout llEmpty;
    private ArticleListAdapter listAdapter;

    /**
     * A 1-based page index: page 1 replaces the list, and any higher page appends to it.
     */
    private  int pageNo=1;
    /**
     * Sent as the page size, and also the last-page threshold: a response shorter than this
     * disables the footer.
     */
    private  int pageSize=10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_articles);
        initTopBar("健康科普");
        initView();
        Log.e("aaa","文章");
        initListener();
        autoFresh();
    }

    private void initView() {
        springView = getView(R.id.springView);
        recyclerView = getView(R.id.recyclerView);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));

        listAdapter = new ArticleListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Inflated with recyclerView as parent but not attached; the adapter receives it as its
        // empty view, and llEmpty inside it is toggled by getArticles.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, recyclerView, false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(listAdapter);
    }

    private void initListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo=1;
                getArticles();
            }

            @Override
            public void onLoadmore() {
                // Incremented before the request so getArticles asks for the next page; onFailure
                // undoes it.
                pageNo=pageNo+1;
                getArticles();
            }
        });


        // The adapter passes only the article id; the like request and the reload after it stay in
        // this activity.
        listAdapter.setOnLikeClick(new ArticleListAdapter.OnLikeClick() {
            @Override
            public void onLike(int articleId) {
                articleLike(articleId);
            }
        });
    }

    private  void  getArticles(){
        ArticleList1Req req=new ArticleList1Req();
        req.setPageNo(pageNo);
        req.setPageSize(pageSize);

        RetrofitUtils.getApiUrl().getArticleList1(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<ArticleInfo>>(this) {
                    @Override
                    public void onSuccess(List<ArticleInfo> list) {

                        // Called first in both callbacks so the header or footer animation stops
                        // whatever the outcome.
                        springView.onFinishFreshAndLoad();
                        // On page 1 a non-empty result replaces the rows and hides llEmpty, while
                        // an empty result clears old rows and shows llEmpty. Later pages are
                        // appended without touching llEmpty.
                        if(pageNo == 1){
                            if(list.size() > 0 ){
                                listAdapter.setDataList(list);
                                llEmpty.setVisibility(View.GONE);
                            }else {
                                listAdapter.clear();
                                llEmpty.setVisibility(View.VISIBLE);
                            }

                        }else {
                            listAdapter.addAll(list);
                        }

                        // With pageSize 10, a page of 4 rows disables the footer, while a full
                        // page of 10 keeps it on. A total of exactly 20 articles therefore needs a
                        // third, empty load before the footer turns off.
                        if(list.size() < pageSize){
                            springView.setEnableFooter(false);
                        }else {
                            springView.setEnableFooter(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        springView.onFinishFreshAndLoad();
                        // Only load-more pages are rolled back. If loading page 2 fails, pageNo
                        // goes back to 1 so the next pull asks for page 2 again. A failed refresh
                        // leaves it at 1.
                        if(pageNo > 1){
                            pageNo=pageNo-1;
                        }
                        toast(msg);
                    }
                });



    }



    private  void  articleLike(int articleId ){
        ArticleLikeReq req=new ArticleLikeReq();
        req.setArticleId(articleId);

        RetrofitUtils.getApiUrl().articleLike(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String info) {
// The reload follows only a successful like; a failed one just toasts the server message.
toast("点赞成功");
autoFresh();

                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }

}
