/*
 * Lists the user's shipping addresses in a pull-to-refresh list and opens the add-address screen.
 * onCreate builds the list and its listeners once, and onResume calls autoFresh each time the
 * screen comes back. The refresh listener is the only caller of getAddressList, which either
 * replaces the adapter's rows or clears them and shows the empty layout. Load-more is switched
 * off, so the whole list arrives in one request.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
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
import com.quatevex.tutuai.http.response.AddressInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.AddressListAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

/**
 * 收货地址
 */
public class MyAddressActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private AddressListAdapter listAdapter;

    private LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        initTopBar("收货地址");
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from AddAddressActivity opened below, not
        // only on first launch.
        autoFresh();
    }

    private void initView(){
        springView = getView(R.id.springView);
        recyclerView = getView(R.id.recyclerView);

        springView.setHeader(new DefaultHeader(this));
        springView.setEnableFooter(false); // 禁用loadmore

        listAdapter = new AddressListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The empty layout is inflated against the RecyclerView for its layout params but not
        // attached (false), because the adapter holds it as its empty view; llEmpty is kept so
        // getAddressList can toggle its visibility.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty,
                recyclerView,false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyView);

        recyclerView.setAdapter(listAdapter);
    }

    private void initListener(){
        // 添加地址
        getView(R.id.tvAddAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyAddressActivity.this, AddAddressActivity.class));
            }
        });

        // onRefresh is the one path into getAddressList; onLoadmore stays empty because the footer
        // was disabled in initView.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getAddressList();
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    // 获取地址列表
    private void getAddressList(){
        RetrofitUtils.getApiUrl().getAddressList()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<AddressInfo>>(this) {
                    @Override
                    public void onSuccess(List<AddressInfo> list) {
                        // Both callbacks finish the refresh animation first, so the spinner stops
                        // whatever the result.
                        springView.onFinishFreshAndLoad();
                        // A non-empty list replaces all rows and hides the empty hint; an empty
                        // list clears the old rows so addresses no longer returned do not linger,
                        // and shows the hint. For example, 3 addresses give 3 rows and no hint; 0
                        // give no rows and the hint.
                        if(list.size()>0){
                            listAdapter.setDataList(list);
                            llEmpty.setVisibility(View.GONE);
                        }else{
                            listAdapter.clear();
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        springView.onFinishFreshAndLoad();
                        // On failure the rows already shown are left as they are, and only the
                        // server's message is toasted.
                        toast(msg);
                    }
                });
    }
}
