/*
 * Lists past car-reward payouts with pull-to-refresh, and refresh is the only path into
 * getCarOrderHistory. As on the ranking screen, the response carries a JSON string that is decoded
 * into CarInfo. Here, though, the empty layout is handed to the adapter as its empty view, and
 * only the llEmpty view inside it has its visibility switched.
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
import com.quatevex.tutuai.http.response.CarInfo;
import com.quatevex.tutuai.http.response.CarOrderInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.CarOrderHistoryListAdapter;
import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

public class CarOrderHistoryActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CarOrderHistoryListAdapter listAdapter;
    /**
     * Found inside the inflated empty layout given to the adapter, not in the activity's own
     * layout.
     */
    private LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carorder_history);
        initTopBar("车奖派奖记录");
        initView();
        initListener();
        autoFresh();

    }

    private void initView() {
        springView = getView(R.id.springView);
        recyclerView = getView(R.id.recyclerView);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        springView.setEnableFooter(false);
        listAdapter = new CarOrderHistoryListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Inflated with recyclerView as parent for layout parameters but not attached, because the
        // adapter takes the view.
        View emptyLayout = LayoutInflater.from(this).inflate(R.layout.layout_empty, recyclerView, false);
        llEmpty = emptyLayout.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(emptyLayout);
        recyclerView.setAdapter(listAdapter);

    }

    private void initListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getCarOrderHistory();
            }

            @Override
            public void onLoadmore() {

            }
        });
    }


    private void getCarOrderHistory() {
        RetrofitUtils.getApiUrl()
                .getCarOrderHistory()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<CarOrderInfo>(this) {
                    @Override
                    public void onSuccess(CarOrderInfo result) {
                        springView.onFinishFreshAndLoad();
                        CarInfo carInfo = new Gson().fromJson(result.getInfo(), CarInfo.class);
                        // A null parse shows the empty marker and leaves the adapter's existing
                        // rows untouched.
                        if(carInfo==null){
                            llEmpty.setVisibility(View.VISIBLE);
                            return;
                        }

                        // Unlike the ranking screen, the records go to the adapter before the size
                        // check, even when the list is empty.
                        listAdapter.setDataList(carInfo.getRecords());
                        if(carInfo.getRecords().size()>0){
                            llEmpty.setVisibility(View.GONE);
                        }else{
                            llEmpty.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        // Failures stop the refresh indicator and only toast; the list and the
                        // empty marker keep their current state.
                        springView.onFinishFreshAndLoad();
                        toast(msg);
                    }
                });
    }

}
