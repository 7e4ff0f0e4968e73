/*
 * Shows a paged, pull-to-refresh list of articles and lets the user like one. initView builds the
 * list with an empty view, attaches listeners and loads page 1. Refresh resets pageNo to 1 and
 * load-more increments it; both call getArticles, whose callback replaces or appends rows and
 * turns the footer on or off. A like posts the article id and, on success, calls the inherited
 * autoFresh. pageNo is the state shared by the listeners and the callbacks, and it is rolled back
 * when a later page fails.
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
import com.quatevex.tutuai.http.request.ArticleLikeReq;
import com.quatevex.tutuai.http.request.ArticleList1Req;
import com.quatevex.tutuai.http.response.ArticleInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.ArticleListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

public class JianKangKePuFragment extends BaseFragment {

  private SpringView springViewJk;
  private RecyclerView recyclerViewJk;
  private LinearLayout llEmpty;

  private ArticleListAdapter listAdapter;

  /**
   * Next page to request, starting at 1; raised before a load-more and stepped back on failure, so
   * a retry asks for the same page.
   */
  private int pageNo = 1;
  /**
   * Sent as the page size and also used to judge whether more pages exist.
   */
  private int pageSize = 10;

  @Override
  protected int initLayout() {
    return R.layout.fragment_jiankangkepu;
  }

  @Override
  protected void initView(View view) {
    springViewJk = getView(R.id.springViewJk);
    recyclerViewJk = getView(R.id.recyclerViewJk);
    // Passes the list's SpringView to the inherited springView field, so base-class code works on
    // this same widget.
    springView = springViewJk;

    springViewJk.setHeader(new DefaultHeader(context));
    springViewJk.setFooter(new DefaultFooter(context));

    listAdapter = new ArticleListAdapter(context);

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerViewJk.setLayoutManager(layoutManager);

    // Inflated against the RecyclerView but not attached; the adapter shows it when there are no
    // rows, and llEmpty is kept so its visibility can follow each result.
    View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, recyclerViewJk, false);
    llEmpty = emptyView.findViewById(R.id.llEmpty);
    listAdapter.setEmptyView(emptyView);
    recyclerViewJk.setAdapter(listAdapter);

    // The listeners need listAdapter, so they are attached after it is created; after that the
    // first page is fetched once.
    initListener();
    getArticles();
  }

  private void initListener() {
    springViewJk.setListener(new SpringView.OnFreshListener() {
      @Override
      public void onRefresh() {
        pageNo = 1;
        getArticles();
      }

      @Override
      public void onLoadmore() {
        pageNo = pageNo + 1;
        getArticles();
      }
    });

    listAdapter.setOnLikeClick(new ArticleListAdapter.OnLikeClick() {
      @Override
      public void onLike(int articleId) {
        articleLike(articleId);
      }
    });

  }

  private void getArticles() {
    ArticleList1Req req = new ArticleList1Req();
    req.setPageNo(pageNo);
    req.setPageSize(pageSize);
    RetrofitUtils.getApiUrl()
        .getArticleList1(req)
        .compose(RxHelper.observableIO2Main(context))
        .subscribe(new BaseObserver<List<ArticleInfo>>(getActivity()) {
          @Override
          public void onSuccess(List<ArticleInfo> datas) {
            // Ends the header or footer animation before the data is handled, on failure as well.
            springViewJk.onFinishFreshAndLoad();
            // Page 1 replaces the list, or clears it and shows the empty view; any later page is
            // appended.
            if (pageNo == 1) {
              if (datas.size() > 0) {
                listAdapter.setDataList(datas);
                llEmpty.setVisibility(View.GONE);
              } else {
                listAdapter.clear();
                llEmpty.setVisibility(View.VISIBLE);
              }
            } else {
              listAdapter.addAll(datas);
            }
            // A short page means the data has run out: with pageSize 10, 7 items turn load-more
            // off, while 10 items keep it on.
            if (datas.size() < pageSize) {
              springViewJk.setEnableFooter(false);
            } else {
              springViewJk.setEnableFooter(true);
            }
          }

          @Override
          public void onFailure(Throwable e, int errorCode, String msg) {
            springViewJk.onFinishFreshAndLoad();
            // Undoes the increment from onLoadmore. For example, a failed page 3 leaves pageNo at
            // 2, so the next pull asks for 3 again; page 1 is never lowered.
            if (pageNo > 1) {
              pageNo = pageNo - 1;
            }
            toast(msg);
          }

        });
  }

  private void articleLike(int articleId) {
    ArticleLikeReq req = new ArticleLikeReq();
    req.setArticleId(articleId);
    RetrofitUtils.getApiUrl()
        .articleLike(req)
        .compose(RxHelper.observableIO2Main(context))
        .subscribe(new BaseObserver<String>(getActivity()) {
          @Override
          public void onSuccess(String result) {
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
