/*
 * Shows a paged list of questions with pull-to-refresh and load-more. pageNo and pageSize are sent
 * with each request. Refresh resets pageNo to 1 and load-more increments it before calling
 * getQuestionList. The callback decides whether to replace or append rows from pageNo. It also
 * decides from the returned count whether another page can be requested.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.NoticeReq;
import com.quatevex.tutuai.http.response.NoticeInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.QuestionListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

public class QuestionListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private QuestionListAdapter listAdapter;
    /**
     * Current page, starting at 1. It is incremented before a load-more request and rolled back if
     * that request fails.
     */
    private int pageNo =1;//页号
    /**
     * Sent as the page size and also used to detect the last page.
     */
    private int pageSize = 10;//每页显示记录数
    private int type;
    private LinearLayout llEmpty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        initTopBar("问题解答");
        initView();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        listAdapter = new QuestionListAdapter(this);
        springView = getView(R.id.springView);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager1);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, recyclerView, false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(listAdapter);

        initListener();
        // Called after initListener so the triggered refresh reaches getQuestionList.
        autoFresh();
    }

    private void initListener(){
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getQuestionList();
            }

            @Override
            public void onLoadmore() {
                pageNo =pageNo+1;
                getQuestionList();
            }
        });
    }

    /**
     * 获取问题列表
     */
    private void getQuestionList(){
        NoticeReq req = new NoticeReq();
        req.setPageNo(pageNo);
        req.setPageSize(pageSize);
        RetrofitUtils.getApiUrl().getQuestionList(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<NoticeInfo>>(this) {
                    @Override
                    public void onSuccess(List<NoticeInfo> noticeInfos) {
                        springView.onFinishFreshAndLoad();
                        // Page 1 replaces the list or clears it and shows the empty view; later
                        // pages only append, and the empty view is left as it was.
                        if(pageNo == 1){
                            if(noticeInfos.size()>0){
                                listAdapter.setDataList(noticeInfos);
                                llEmpty.setVisibility(View.GONE);
                            }else{
                                listAdapter.clear();
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }else{
                            listAdapter.addAll(noticeInfos);
                        }
                        // A short page means no more data. For example, 10 rows keep load-more
                        // enabled and 7 rows disable it. If the total is an exact multiple of 10,
                        // one extra request returns 0 rows and then disables it.
                        if(noticeInfos.size()<pageSize){
                            springView.setEnableFooter(false);
                        }else{
                            springView.setEnableFooter(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        springView.onFinishFreshAndLoad();
                        // Undoing the increment makes the next load-more ask for the same page
                        // again. For example, a failed page 3 sets pageNo to 2, and the next
                        // load-more requests 3 again. A failed page 1 leaves pageNo at 1.
                        if(pageNo > 1){
                            pageNo=pageNo-1;
                        }
                        toast(msg);
                    }
                });
    }
}
