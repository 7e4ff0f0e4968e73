/*
 * Shows the user's point balance, a remark text and a two-column grid of products. A tap either
 * opens the AiXinZhiListActivity record list or fetches rule text into an HtmlDialog. Once the
 * views exist, onCreate starts two requests one after the other without waiting: getProductList
 * with type 0 and getOtherInfo with key open_ix_point_index_remark. Their responses fill different
 * views, so the order in which they arrive does not matter. The balance is read from the stored
 * user info rather than requested. Rule text is not kept: each tap on tvRule sends a new request
 * with key open_ix_point_rule.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.OtherinfoReq;
import com.quatevex.tutuai.http.request.ProductsListReq;
import com.quatevex.tutuai.http.response.OtherInfo;
import com.quatevex.tutuai.http.response.ProductsListHome;
import com.quatevex.tutuai.ui.recyclerAdapter.TuiJianShangPinListAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.GridSpaceItemDecoration;
import com.quatevex.tutuai.ui.widget.CustomGridView;
import com.quatevex.tutuai.ui.widget.HtmlDialog;
import com.quatevex.tutuai.utils.Utils;

public class AiXinZhiActivity extends BaseActivity implements View.OnClickListener{

    private CustomGridView gridView;
    private TuiJianShangPinListAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aixinzhi);
        initTopBar("艾芯值");
        initView();
        getProductList();
        getOtherInfo();
    }


    private void initView() {
        gridView=getView(R.id.gridView);
        adapter=new TuiJianShangPinListAdapter(this);
        recyclerView=getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        // Inflated with recyclerView as parent but attachToRoot false. The layout params come from
        // the RecyclerView, and the view is handed to the adapter instead of being added directly.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, recyclerView, false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        // The span count 2 matches the GridLayoutManager above. The two 16s are the spacing values
        // passed to GridSpaceItemDecoration.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 16, 16));
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        // The point value is formatted by Utils.tranferPoint from the stored user info. It is set
        // once in initView and is not updated while this screen stays open.
        setText(R.id.tvAiXinPoint, Utils.tranferPoint(UserInfoManager.getUserInfo(this).getIxPoint()));

        getView(R.id.tvRule).setOnClickListener(this);
        getView(R.id.llAiXinList).setOnClickListener(this);


    }

    /**
     * Each successful response builds a new HtmlDialog with the server's otherValue as its content
     * and sets the title after show().
     */
    private void getRuleInfo(){
        OtherinfoReq req=new OtherinfoReq();
        req.setKey("open_ix_point_rule");
        RetrofitUtils.getApiUrl().getOtherInfo(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<OtherInfo>(this,this,true,"加载中...") {
                    @Override
                    public void onSuccess(OtherInfo info) {

                        HtmlDialog dialog = new HtmlDialog(AiXinZhiActivity.this,R.style.MyDialog,info.getOtherValue());
                        dialog.show();
                        dialog.setTitle("艾芯值规则");

                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }


    private void  getProductList(){
        ProductsListReq req=new ProductsListReq();
        req.setType(0);
        RetrofitUtils.getApiUrl().getProductList(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ProductsListHome>(this) {
                    @Override
                    public void onSuccess(ProductsListHome info) {

                        // An empty product list leaves the adapter's data as it was instead of
                        // clearing it.
                        if(info.getProducts().size() > 0) {
                            adapter.setDataList(info.getProducts());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }


    private void getOtherInfo(){
        OtherinfoReq req=new OtherinfoReq();
        req.setKey("open_ix_point_index_remark");
        RetrofitUtils.getApiUrl().getOtherInfo(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<OtherInfo>(this,this,true,"加载中...") {
                    @Override
                    public void onSuccess(OtherInfo info) {
                        // The remark is the otherValue string from the server, placed into
                        // tvRemark as plain text.
                        setText(R.id.tvRemark,info.getOtherValue());


                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.llAiXinList:
                startActivity(new Intent(this,AiXinZhiListActivity.class));
                break;
            case R.id.tvRule:
                getRuleInfo();
                break;

        }
    }
}
