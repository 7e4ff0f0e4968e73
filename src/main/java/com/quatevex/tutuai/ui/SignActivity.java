/*
 * Builds a sign-in screen with a month calendar marking the days the user signed in, a button to
 * sign in today, a rules dialog and a two-column product grid, under a header bar that fades in as
 * the page scrolls. onCreate sets year and month to the current ones, binds the views, titles the
 * calendar and wires the listeners, then requests the product list and the sign-in summary. The
 * summary fills the headings and marks the signed days, and it disables the button once today
 * appears among the records. Stepping months rebuilds the calendar for the new month and asks the
 * server for that month's records. A successful sign-in fetches the summary again so the screen
 * reflects it.
 */
package com.quatevex.tutuai.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.OtherinfoReq;
import com.quatevex.tutuai.http.request.ProductsListReq;
import com.quatevex.tutuai.http.request.SignListReq;
import com.quatevex.tutuai.http.response.GetSignInfo;
import com.quatevex.tutuai.http.response.OtherInfo;
import com.quatevex.tutuai.http.response.ProductsListHome;
import com.quatevex.tutuai.http.response.SignInRecord;
import com.quatevex.tutuai.http.response.SignInfo;
import com.quatevex.tutuai.ui.adapter.DateAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.TuiJianShangPinListAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.GridSpaceItemDecoration;
import com.quatevex.tutuai.ui.widget.CustomGridView;
import com.quatevex.tutuai.ui.widget.HtmlDialog;
import com.quatevex.tutuai.ui.widget.ObservableNestedScrollView;
import com.quatevex.tutuai.utils.DateUtil;
import com.quatevex.tutuai.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到有礼
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TuiJianShangPinListAdapter adapter;
    private LinearLayout llEmpty;
    private LinearLayout llBar;
    private ObservableNestedScrollView scrollView;
    private ImageView imageView;
    /**
     * Height of the header image in pixels, measured after the first layout; it is the scroll
     * distance over which the bar goes from clear to opaque.
     */
    private int imageHeight;

    /**
     * Year and month the calendar shows, with month running from 1 to 12; set in initData and
     * changed only by prevMonth and nextMonth.
     */
    private int year;
    private int month;
    private String title;
    private CustomGridView record_gridView;
    /**
     * Replaced by DateUtils.getDayOfMonthFormat in initView and on each month change, so this
     * initial array is never handed to an adapter.
     */
    private int[][] days = new int[6][7];
    private DateAdapter dateAdapter;
    private ImageView record_left;
    private ImageView record_right;
    private TextView record_title;
    private TextView tvSign;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        initTopBar("签到有礼");
        // The order matters: initView needs year and month to build the calendar, and setTile and
        // initEvent use views that initView binds.
        initData();
        initView();
        setTile();
        initEvent();
        getProductList();
        getSignInfo();
    }

    private void initData() {
        year = DateUtils.getYear();
        month = DateUtils.getMonth();
    }

    private void initEvent() {
        record_left.setOnClickListener(this);
        record_right.setOnClickListener(this);
        getView(R.id.tvRule).setOnClickListener(this);

        //设置头部透明渐变
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so the height is measured once and the scroll
                // listener is attached only once.
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = imageView.getHeight();
                scrollView.setScrollViewListener(new ObservableNestedScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableNestedScrollView scrollView, int l, int t, int oldl, int oldt) {
                        // Alpha grows in step with the offset: with imageHeight 400, t = 100 gives
                        // scale 0.25 and alpha 63 after truncation, and any offset past 400 is
                        // fully opaque. If imageHeight were 0, every positive offset would take
                        // the opaque branch.
                        if (t <= 0) {
                            llBar.setBackgroundColor(Color.argb(0, 246, 200, 149));
                        } else if (t > 0 && t <= imageHeight) {
                            float scale = (float) t / imageHeight;
                            float alpha = 255 * scale;
                            llBar.setBackgroundColor(Color.argb((int) alpha, 246, 200, 149));
                        } else {
                            llBar.setBackgroundColor(Color.argb(255, 246, 200, 149));
                        }
                    }
                });
            }
        });
        getView(R.id.tvSign).setOnClickListener(this);
    }


    private void initView() {
        tvSign = getView(R.id.tvSign);
        llBar = getView(R.id.llBar);
        imageView = getView(R.id.imageView);
        scrollView = getView(R.id.scrollView);

        // Two-column product grid; the empty view is inflated without attaching it to the
        // RecyclerView and is handed to the adapter instead.
        adapter = new TuiJianShangPinListAdapter(this);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, recyclerView, false);
        llEmpty = emptyView.findViewById(R.id.llEmpty);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 16, 16));
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        record_gridView = getView(R.id.record_gridView);
        days = DateUtils.getDayOfMonthFormat(year, month);
        dateAdapter = new DateAdapter(this, days, year, month);
        record_gridView.setAdapter(dateAdapter);
        record_gridView.setVerticalSpacing(16);
        record_gridView.setEnabled(false);
        record_left = findViewById(R.id.record_left);
        record_right = findViewById(R.id.record_right);
        record_title = findViewById(R.id.record_title);
    }

    /**
     * 获取签到信息
     */
    private void getSignInfo() {
        RetrofitUtils.getApiUrl()
                .getSignInfo()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<GetSignInfo>(this, this, true, "加载中...") {
                    @Override
                    public void onSuccess(GetSignInfo signInfo) {
                        signInfo.getCanSignIn();
                        // The current date string is split on '-' and its first three parts are
                        // joined, so a year-month-day value becomes one digit string to compare
                        // with each record's period.
                        String[] dateParts = DateUtil.getCurrDate().split("-");
                        //当前时间
                        String currTime = dateParts[0] + dateParts[1] + dateParts[2];
                        setText(R.id.tvTitle1, signInfo.getTitle());
                        setText(R.id.tvSubTitle, signInfo.getSubTitle());
                        List<SignInRecord> records = signInfo.getSignInRecords();
                        // Every record's period is collected for the calendar, and the button is
                        // switched to the signed state and made unclickable when one of them
                        // equals today. With no records nothing is marked and the button keeps its
                        // state.
                        if (records.size() > 0) {
                            List<String> dateList = new ArrayList<>();
                            for (int i = 0; i < records.size(); i++) {
                                if (records.get(i).getPeriod().equals(currTime)) {//设置今天签到了
                                    setText(R.id.tvSign, "今日已签到");
                                    tvSign.setBackgroundResource(R.drawable.bg_qiandao2);
                                    tvSign.setClickable(false);
                                }
                                dateList.add(records.get(i).getPeriod());
                            }
                            dateAdapter.setSignDate(dateList);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * 获取规则
     */
    private void getRuleInfo() {
        OtherinfoReq req = new OtherinfoReq();
        // The key selects the rules text on the server, and the value returned is passed to
        // HtmlDialog as its content.
        req.setKey("open_sign_in_rule");
        RetrofitUtils.getApiUrl()
                .getOtherInfo(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<OtherInfo>(this, this, true, "加载中...") {
                    @Override
                    public void onSuccess(OtherInfo otherInfo) {
                        HtmlDialog dialog = new HtmlDialog(SignActivity.this, R.style.MyDialog, otherInfo.getOtherValue());
                        dialog.show();
                        dialog.setTitle("签到规则");
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * 获取商品列表
     */
    private void getProductList() {
        ProductsListReq productsListReq = new ProductsListReq();
        // An empty product list leaves the adapter's data as it was.
        productsListReq.setType(0);
        RetrofitUtils.getApiUrl()
                .getProductList(productsListReq)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ProductsListHome>(this) {
                    @Override
                    public void onSuccess(ProductsListHome productsListHome) {
                        if (productsListHome.getProducts().size() > 0) {
                            adapter.setDataList(productsListHome.getProducts());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * Moves one month forward and wraps December to January: month 12 becomes 1 and year goes up
     * by one. Then days is recomputed for the new month.
     */
    private int[][] nextMonth() {
        if (month == 12) {
            month = 1;
            year++;
        } else {
            month++;
        }
        days = DateUtils.getDayOfMonthFormat(year, month);
        return days;
    }

    /**
     * Mirror of nextMonth: month 1 becomes 12 of the previous year.
     */
    private int[][] prevMonth() {
        if (month == 1) {
            month = 12;
            year--;
        } else {
            month--;
        }
        days = DateUtils.getDayOfMonthFormat(year, month);
        return days;
    }

    /**
     * 设置头部日期标题
     */
    private void setTile() {
        // The leading empty string makes the plus signs join the numbers as text instead of adding
        // them; the month is not zero-padded here.
        title = "" + year + "年" + month + "月";
        record_title.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_left:
                // A new DateAdapter is built for the new month instead of updating the old one,
                // since year and month go to its constructor; the title and that month's sign
                // records follow.
                days = prevMonth();
                dateAdapter = new DateAdapter(this, days, year, month);
                record_gridView.setAdapter(dateAdapter);
                dateAdapter.notifyDataSetChanged();
                setTile();
                getSignList();
                break;
            case R.id.record_right:
                days = nextMonth();
                dateAdapter = new DateAdapter(this, days, year, month);
                record_gridView.setAdapter(dateAdapter);
                dateAdapter.notifyDataSetChanged();
                setTile();
                getSignList();
                break;
            case R.id.tvSign: {//签到
                sign();
                break;
            }
            case R.id.tvRule: {//规则
                getRuleInfo();
                break;
            }
        }
    }

    /**
     * 签到
     */
    private void sign() {
        RetrofitUtils.getApiUrl()
                .signIn()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<SignInfo>(this, this, true, "加载中...") {
                    @Override
                    public void onSuccess(SignInfo signInfo) {
                        toast("签到成功");
                        getSignInfo();
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }


    private void getSignList() {
        // Builds a period of year plus two-digit month: month 3 gives the year followed by 03, and
        // month 11 gives the year followed by 11.
        String time = "";
        if (month < 10) {
            time = year + "0" + month;
        } else {
            time = year + "" + month;
        }
        SignListReq req = new SignListReq();
        req.setPeriod(time);
        RetrofitUtils.getApiUrl()
                .getSignList(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<SignInRecord>>(this, this, false, "加载中...") {
                    @Override
                    public void onSuccess(List<SignInRecord> list) {
                        // As in getSignInfo, only each record's period is passed to the calendar,
                        // and an empty list skips setSignDate.
                        if (list.size() > 0) {
                            List<String> dateList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                dateList.add(list.get(i).getPeriod());
                            }
                            dateAdapter.setSignDate(dateList);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });

    }

}
