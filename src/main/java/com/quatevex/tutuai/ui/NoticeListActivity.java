/*
 * Shows a paged list of notices, either system notices or personal messages depending on the
 * "type" intent extra. type picks the title, is passed to the adapter and is sent with every
 * request. initView builds the list and attaches the listeners, then calls autoFresh once. pageNo
 * is shared between the listener and the callback: refresh resets it to 1, load-more raises it,
 * and a failed later page steps it back.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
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
import com.quatevex.tutuai.http.request.NoticeReq;
import com.quatevex.tutuai.http.response.NoticeInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.NoticeListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

/**
 * 通知列表
 */
public class NoticeListActivity extends BaseActivity {

    private NoticeListAdapter listAdapter;
    private RecyclerView recyclerView;

    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Read once in onCreate and never changed afterwards, so the adapter and every request see the
     * same value.
     */
    private int type;

    private LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);

        // When the extra is absent the type defaults to 1, which gets the system-notice title; any
        // other value gets the personal-message title.
        type = getIntent().getIntExtra("type", 1);
        if(type==1){
            initTopBar("系统通知");
        }else{
            initTopBar("个人信息");
        }

        initView();
    }

    private void initView(){
        recyclerView = getView(R.id.recyclerView);

        // The adapter receives the same type that is sent with each request.
        listAdapter = new NoticeListAdapter(this,type);
        springView = getView(R.id.springView);

        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty,
                recyclerView,false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyView);

        recyclerView.setAdapter(listAdapter);

        // initListener runs before autoFresh, so the refresh listener is already attached when
        // autoFresh is called.
        initListener();

        // Unlike the screens that refresh in onResume, this is called only from onCreate, so
        // coming back to this screen does not call it again.
        autoFresh();
    }

    private void initListener(){
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over from page 1, and the callback then replaces the rows rather
                // than appending them.
                pageNo = 1;
                getNoticeList();
            }

            @Override
            public void onLoadmore() {
                pageNo +=1;
                getNoticeList();
            }
        });
    }

    // 获取通知列表
    private void getNoticeList(){
        NoticeReq req = new NoticeReq();
        req.setPageNo(pageNo);
        req.setPageSize(pageSize);
        req.setType(type);

        RetrofitUtils.getApiUrl().getNoticeList(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<NoticeInfo>>(this) {
                    @Override
                    public void onSuccess(List<NoticeInfo> list) {
                        springView.onFinishFreshAndLoad();
                        // Page 1 replaces or clears the rows and toggles the empty hint, and later
                        // pages append. For example, with pageSize 10, a first page of 10 notices
                        // leaves load-more on, and a second page of 3 gives 13 rows and turns it
                        // off.
                        if (pageNo == 1) {
                            if (list.size() > 0) {
                                listAdapter.setDataList(list);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                listAdapter.clear();
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            listAdapter.addAll(list);
                        }
                        // Any page shorter than pageSize, an empty one included, disables the
                        // load-more footer.
                        if (list.size() < pageSize) {
                            springView.setEnableFooter(false);
                        } else {
                            springView.setEnableFooter(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        springView.onFinishFreshAndLoad();
                        // Stepping back lets the next load-more request the failed page again; for
                        // example, a failed page 2 sets pageNo to 1, so the retry asks for 2. Page
                        // 1 is never lowered.
                        if (pageNo > 1) {
                            pageNo -= 1;
                        }
                        toast(msg);
                    }
                });
    }
}
