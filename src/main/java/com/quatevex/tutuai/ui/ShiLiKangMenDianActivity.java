/*
 * Shows a store finder with two pull-to-refresh lists: stores near the current coordinates, and a
 * paged list of all stores in a province and city picked from two chained popups. Location starts
 * in onCreate, and a successful fix saves the inherited coordinates and schedules an idle-time
 * refresh whose listener sends the nearby request. The province/city tree arrives as a JSON string
 * and feeds both popups; picking a city sets adcode and switches tabs. Each onResume reloads
 * account data that decides whether the QR area opens the store's own code or a camera scanner.
 */
package com.quatevex.tutuai.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.base.BaseSLKLocationActivity;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.EyeServiceReq;
import com.quatevex.tutuai.http.request.NearbyMenDianReq;
import com.quatevex.tutuai.http.request.OtherinfoReq;
import com.quatevex.tutuai.http.request.StoreListReq;
import com.quatevex.tutuai.http.response.CityInfo;
import com.quatevex.tutuai.http.response.OtherInfo;
import com.quatevex.tutuai.http.response.ProvinceCityInfo;
import com.quatevex.tutuai.http.response.ShiLiKangUserInfo;
import com.quatevex.tutuai.http.response.StoreInfo;
import com.quatevex.tutuai.http.response.StoreListInfo;
import com.quatevex.tutuai.ui.adapter.CityAdapter;
import com.quatevex.tutuai.ui.adapter.ProvinceAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.StoreListAdapter;
import com.quatevex.tutuai.ui.widget.ConfirSLKServiceDialog;
import com.quatevex.tutuai.ui.widget.HtmlDialog;
import com.quatevex.tutuai.ui.widget.LoadingDialog;
import com.quatevex.tutuai.ui.widget.LocationPermissionDialog;
import com.quatevex.tutuai.utils.CheckUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the click listener for the header and tab views registered in initListener; the location
 * client, coordinates and permission dialog come from the base class, since none are declared
 * here.
 */
public class ShiLiKangMenDianActivity extends BaseSLKLocationActivity implements View.OnClickListener {
    private TextView tvProvince, tvCity, tvNear, tvBuy;
    /**
     * province holds the picked province name and is cleared to empty when the nearby tab is
     * chosen, which makes the city tab refuse to open; adcode is the picked city's code and must
     * be non-empty before getStores sends anything.
     */
    private String province, city, adcode, locationProvince, locationCity;
    private ImageView ivNear, ivQrCode;
    private LoadingDialog loadingDialog;
    private ListView listProvince, listCity;
    private PopupWindow popupWindow, popupWindowCity;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    /**
     * Page of the all-stores list to request next; reset to 1 on refresh and on city change,
     * raised on load-more and stepped back when that request fails.
     */
    private int pageNo = 1;
    /**
     * Also the test for whether another page exists: a page shorter than this turns load-more off.
     */
    private int pageSize = 20;
    private SpringView springViewNear, springViewAll;
    private StoreListAdapter adapterNear, adapterAll;
    private RecyclerView recyclerViewNear, recyclerViewAll;
    private LinearLayout llEmptyAll, llEmptyNear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shilikang_mendian);
        // Stays up until the first location callback, which dismisses it whatever the result.
        loadingDialog = new LoadingDialog(this, R.style.MyDialog, "定位中...");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The fix arrives in onLocationChanged, which on success triggers the first nearby
        // refresh.
        mLocationClient.startLocation();
        initView();
        initListener();
        initPop();
        initPopCity();
        // Both requests run side by side; the rule text lands in tvRule and the province tree in
        // provinceCityInfos, which the pickers read only when they open.
        getRuleInfo();
        getCitys();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen so counts and buttons reflect purchases or scans made
        // elsewhere; the click listeners set in the callback are replaced each time.
        getUserInfo();
    }

    private void initView() {
        setText(R.id.tvTitle, "视力康");
        tvBuy = getView(R.id.tvBuy);
        tvProvince = getView(R.id.tvProvince);
        tvCity = getView(R.id.tvCity);
        tvNear = getView(R.id.tvNear);
        ivNear = getView(R.id.ivNear);
        ivQrCode = getView(R.id.ivQrCode);
//附近
        springViewNear = getView(R.id.springViewNear);
        recyclerViewNear = getView(R.id.recyclerViewNear);
        springViewNear.setHeader(new DefaultHeader(this));
        springViewNear.setFooter(new DefaultFooter(this));
        adapterNear = new StoreListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewNear.setLayoutManager(linearLayoutManager);
        // Inflated with the RecyclerView as parent but not attached, so its layout params resolve
        // while the adapter decides when to show it; llEmptyNear is kept so the request callbacks
        // can toggle it.
        View empty = LayoutInflater.from(this).inflate(R.layout.layout_empty, recyclerViewNear, false);
        llEmptyNear = empty.findViewById(R.id.llEmpty);
        adapterNear.setEmptyView(empty);
        recyclerViewNear.setAdapter(adapterNear);
        // The nearby list comes back in one request with no paging, so its load-more footer stays
        // off.
        springViewNear.setEnableFooter(false);
        //全部
        springViewAll = getView(R.id.springViewAll);
        recyclerViewAll = getView(R.id.recyclerViewAll);
        springViewAll.setHeader(new DefaultHeader(this));
        springViewAll.setFooter(new DefaultFooter(this));
        adapterAll = new StoreListAdapter(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewAll.setLayoutManager(linearLayoutManager1);
        View empty1 = LayoutInflater.from(this).inflate(R.layout.layout_empty, recyclerViewAll, false);
        llEmptyAll = empty1.findViewById(R.id.llEmpty);
        adapterAll.setEmptyView(empty1);
        recyclerViewAll.setAdapter(adapterAll);

        // A pull-down here, or callFresh from autoFrNear, is the only path into getMenDiansNearby.
        springViewNear.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getMenDiansNearby();
            }

            @Override
            public void onLoadmore() {

            }
        });
        springViewAll.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 so onSuccess replaces the list instead of
                // appending to it.
                pageNo = 1;
                getStores();

            }

            @Override
            public void onLoadmore() {
                // pageNo moves before the request; if it fails, onFailure steps it back so the
                // same page is asked for again.
                pageNo++;
                getStores();
            }
        });

    }

    private void getCitys() {
        OtherinfoReq req = new OtherinfoReq();
        // The value under this key is parsed as a JSON array of provinces, each with a children
        // list of cities.
        req.setKey("open_eye_store_city");
        RetrofitUtils.getApiUrl()
                .getOtherInfo(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<OtherInfo>(this, this, true, "加载中...") {
                    @Override
                    public void onSuccess(OtherInfo otherInfo) {
                        if (!TextUtils.isEmpty(otherInfo.getOtherValue())) {
                            // Replaces the list wholesale; adapters get it only when a popup
                            // opens, so a late response still shows on the next open.
                            provinceCityInfos = new Gson().fromJson(otherInfo.getOtherValue(), new TypeToken<List<ProvinceCityInfo>>() {
                            }.getType());

                        } else {
                            toast("城市信息为空");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

    private void initListener() {
        getView(R.id.ivBack).setOnClickListener(this);
        // locationDialogTip is used here without a null check, so it must already exist when
        // initListener runs.
        locationDialogTip.setOnSureClickListener(new LocationPermissionDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From Gingerbread on, the app's detail page in system settings is opened by
                // action and package URI; Froyo and earlier reach it through the settings
                // component with the package name as an extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                // The 12345 result is caught in onActivityResult, which restarts location in case
                // permission was granted on that page.
                startActivityForResult(intent, 12345);
            }
        });
        getView(R.id.llRule).setOnClickListener(this);
        getView(R.id.llProvince).setOnClickListener(this);
        getView(R.id.llCity).setOnClickListener(this);
        getView(R.id.llNear).setOnClickListener(this);
        getView(R.id.llServiceList).setOnClickListener(this);

    }

    private void initPop() {
        View convertView = View.inflate(this, R.layout.pop_province_list, null);
        listProvince = convertView.findViewById(R.id.listViewProvince);
        provinceAdapter = new ProvinceAdapter(this);
        listProvince.setAdapter(provinceAdapter);
        // Created focusable, so touching outside or pressing back closes it; the half-transparent
        // black background set below is drawn behind the list rows.
        popupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x7F000000));
        backgroundAlpha(1f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The tranlation overlay is shown whenever either popup opens and hidden here
                // however the popup closes.
                getView(R.id.tranlation).setVisibility(View.GONE);
            }
        });
        listProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions match provinceCityInfos because onClick hands that same list to
                // provinceAdapter before showing the popup.
                province = provinceCityInfos.get(position).getName();
                provinceCityInfos.get(position).getChildren();
                // Cached so reopening the city tab later shows this province's cities without the
                // name lookup in onClick.
                cityInfos = provinceCityInfos.get(position).getChildren();
                popupWindow.dismiss();
                cityAdapter.setDatas(provinceCityInfos.get(position).getChildren());
                // Picking a province chains straight into the city popup, anchored under the same
                // view.
                popupWindowCity.showAsDropDown(getView(R.id.llLoaction));
                getView(R.id.tranlation).setVisibility(View.VISIBLE);


            }
        });
    }
    /**
     * Filled by getCitys; until that response arrives it is empty and the province popup opens
     * with no rows.
     */
    private List<ProvinceCityInfo> provinceCityInfos = new ArrayList<>();
    private List<CityInfo> cityInfos = new ArrayList<>();
    private void initPopCity() {
        View convertView = View.inflate(this, R.layout.pop_province_list, null);
        listCity = convertView.findViewById(R.id.listViewProvince);
        cityAdapter = new CityAdapter(this);
        listCity.setAdapter(cityAdapter);
        popupWindowCity = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowCity.setTouchable(true);
        popupWindowCity.setBackgroundDrawable(new ColorDrawable(0x7F000000));
        backgroundAlpha(1f);
        popupWindowCity.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getView(R.id.tranlation).setVisibility(View.GONE);
            }
        });
        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the adapter's own list so the index matches what was displayed, whether it
                // came from a province click or from cityInfos.
                List<CityInfo> datas = cityAdapter.getDatas();
                popupWindowCity.dismiss();
                setText(R.id.tvProvince, province);
                setText(R.id.tvCity, datas.get(position).getName());
                city = datas.get(position).getName();
                pageNo = 1;
                // adcode is what getStores filters on; the province and city names are only
                // displayed.
                adcode = datas.get(position).getCode();

                // Switching to the all-stores tab schedules a refresh whose listener resets pageNo
                // and calls getStores with this adcode.
                setSelectPosition(2);

            }
        });
    }

    /**
     * 1 selects the nearby tab and clears the province choice and labels, 2 selects all stores;
     * each schedules a pull-to-refresh on its list instead of calling the request directly, and
     * other values do nothing.
     */
    private void setSelectPosition(int position) {
        if (position == 1) {
            tvProvince.setTextColor(getResources().getColor(R.color.color_black_text));
            tvCity.setTextColor(getResources().getColor(R.color.color_black_text));
            tvNear.setTextColor(getResources().getColor(R.color.color_blue_tab));
            ivNear.setImageResource(R.mipmap.fujin);
            getView(R.id.springViewNear).setVisibility(View.VISIBLE);
            getView(R.id.springViewAll).setVisibility(View.GONE);
            // With province empty, tapping the city tab only shows a prompt until a province is
            // picked again.
            province = "";
            tvCity.setText("城市");
            tvProvince.setText("省份");
            autoFrNear();

        } else if (position == 2) {
            tvProvince.setTextColor(getResources().getColor(R.color.color_blue_tab));
            tvCity.setTextColor(getResources().getColor(R.color.color_blue_tab));
            tvNear.setTextColor(getResources().getColor(R.color.color_black_text));
            ivNear.setImageResource(R.mipmap.fujin_off);
            getView(R.id.springViewNear).setVisibility(View.GONE);
            getView(R.id.springViewAll).setVisibility(View.VISIBLE);
            autoFreshAll();
        }
    }

    private void getStores() {
        // Stops a refresh or load-more that fires before any city has been picked.
        if (TextUtils.isEmpty(adcode)) {
            toast("城市code不能为空");
            return;
        }
        StoreListReq req = new StoreListReq();
        req.setPageNo(pageNo);
        req.setPageSize(pageSize);
        // Coordinates go along with the city code and are whatever the last successful location
        // callback stored.
        req.setLatitude(latitude);
        req.setLongitude(longitude);
        req.setAdcode(adcode);
        req.setPlatform("eye");

        RetrofitUtils.getApiUrl()
                .getStoreList(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<StoreListInfo>(this, this, true, "加载中...") {
                    @Override
                    public void onSuccess(StoreListInfo storeListInfo) {
                        // A null body just ends the spinner and leaves the list as it was.
                        if (storeListInfo == null) {
                            toast("暂无数据");
                            springViewAll.onFinishFreshAndLoad();
                            return;
                        }
                        springViewAll.onFinishFreshAndLoad();
                        // Page 1 replaces the content, or clears it and shows the empty view;
                        // later pages append, so an empty later page leaves the list unchanged.
                        if (pageNo == 1) {
                            if (storeListInfo.getRecords().size() > 0) {
                                adapterAll.setDataList(storeListInfo.getRecords());
                                llEmptyAll.setVisibility(View.GONE);
                            } else {
                                adapterAll.clear();
                                llEmptyAll.setVisibility(View.VISIBLE);
                            }

                        } else {
                            adapterAll.addAll(storeListInfo.getRecords());
                        }
                        // With pageSize 20, a page of 20 records keeps load-more on, while a page
                        // of 13 turns it off; when the total is an exact multiple of 20, one more
                        // load-more returns an empty page before it turns off.
                        if (storeListInfo.getRecords().size() < pageSize) {
                            springViewAll.setEnableFooter(false);
                        } else {
                            springViewAll.setEnableFooter(true);
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                        springViewAll.onFinishFreshAndLoad();
                        // Example: load-more moved pageNo from 2 to 3, the call fails, pageNo
                        // returns to 2 and the next load-more asks for page 3 again; page 1 is
                        // never lowered.
                        if (pageNo > 1) {
                            pageNo = pageNo - 1;
                        }
                    }
                });

    }

    //设置屏幕的透明度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Values run from 0.0, fully transparent, to 1.0, opaque; both popup setups pass 1f,
        // leaving the window opaque.
        lp.alpha = bgAlpha;    //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 根据经纬度获取附近门店
     */
    private void getMenDiansNearby() {
        // Both coordinates at 0 are read as no fix yet, so instead of a request the prompt leading
        // to app settings is shown and the spinner is stopped.
        if (latitude == 0 && longitude == 0) {
            if (locationDialogTip == null) {
                locationDialogTip = new LocationPermissionDialog(this, R.style.MyDialog, "需要开启定位权限才能获取周边门店信息，是否去开启？");
            }
            if (!locationDialogTip.isShowing()) {
                locationDialogTip.show();
            }
            springViewNear.onFinishFreshAndLoad();
            return;
        }
        NearbyMenDianReq req = new NearbyMenDianReq();
        req.setLatitude(latitude);
        req.setLongitude(longitude);
        req.setPlatform("eye");
        RetrofitUtils.getApiUrl().getStoreNearby(req).compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<StoreInfo>>() {
                    @Override
                    public void onSuccess(List<StoreInfo> storeInfoList) {
                        // The spinner ends first so it stops whether the list is filled or
                        // emptied.
                        springViewNear.onFinishFreshAndLoad();
                        // A null or empty response clears results from an earlier position and
                        // shows the empty view.
                        if (storeInfoList != null && storeInfoList.size() > 0) {
                            adapterNear.setDataList(storeInfoList);
                            llEmptyNear.setVisibility(View.GONE);
                        } else {
                            adapterNear.clear();
                            llEmptyNear.setVisibility(View.VISIBLE);

                        }

                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        springViewNear.onFinishFreshAndLoad();
                        toast(msg);
                    }
                });
    }

    private void getUserInfo() {
        RetrofitUtils.getApiUrl()
                .getSLKUser()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ShiLiKangUserInfo>() {
                    @Override
                    public void onSuccess(ShiLiKangUserInfo result) {
                        if (result != null) {
                            setText(R.id.tvAccount, result.getAccount());
                            // isStore equal to 1 puts the panel in store mode, with the monthly
                            // service count and a button opening this store's QR page; any other
                            // value gives customer mode, with the remaining count and the camera
                            // scanner.
                            if (result.getIsStore() == 1) {
                                setText(R.id.tvCountTitle, "当月服务次数");
                                setText(R.id.tvServiceCount, "" + result.getMonServiceCount());
                                setText(R.id.tvQrCode, "门店二维码");
                                ivQrCode.setImageResource(R.mipmap.yaoqinghaoyou);
                                getView(R.id.llQrCode).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent1 = new Intent(ShiLiKangMenDianActivity.this, SLKQrCodeActivity.class);
                                        // result is captured by this listener, so the page opened
                                        // gets the code and account from the latest getUserInfo
                                        // response.
                                        intent1.putExtra("code", result.getCode());
                                        intent1.putExtra("account", result.getAccount());
                                        startActivity(intent1);
                                    }
                                });

                            } else {
                                setText(R.id.tvQrCode, "扫一扫");
                                ivQrCode.setImageResource(R.mipmap.saomarukou);
                                setText(R.id.tvCountTitle, "剩余服务次数");
                                // A negative remaining count is shown as the not-purchased label
                                // instead of a number.
                                if (result.getLeftServiceCount() < 0) {
                                    setText(R.id.tvServiceCount, "未购买");
                                } else {
                                    setText(R.id.tvServiceCount, "" + result.getLeftServiceCount());
                                }
                                getView(R.id.llQrCode).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        checkPermissionCamera(12);
                                    }
                                });
                            }
                            // Identity names are joined with slashes, so ["A", "B", "C"] gives
                            // "A/B/C"; one name is shown as is and an empty list hides the row.
                            if (result.getIdentity().size() > 0) {
                                getView(R.id.llLevel).setVisibility(View.VISIBLE);
                                if (result.getIdentity().size() == 1) {
                                    setText(R.id.tvLevel, result.getIdentity().get(0));
                                } else {
                                    String level = "";
                                    for (int i = 0; i < result.getIdentity().size(); i++) {
                                        if (i == 0) {
                                            level = result.getIdentity().get(i);
                                        } else {
                                            level += "/" + result.getIdentity().get(i);
                                        }
                                    }
                                    setText(R.id.tvLevel, level);

                                }
                            } else {
                                getView(R.id.llLevel).setVisibility(View.GONE);
                            }
                            //商品id为0时购买按钮不可用
                            if (result.getProductId() == 0) {
                                // A product id of 0 greys the buy button; any other id gets a
                                // listener opening that product's detail page.
                                tvBuy.setBackgroundResource(R.drawable.btn_gray);
                                tvBuy.setClickable(false);
                            } else {
                                tvBuy.setBackgroundResource(R.drawable.btn_blue);
                                getView(R.id.tvBuy).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ShiLiKangMenDianActivity.this, ProductDetailActivity.class);
                                        intent.putExtra("id", result.getProductId());
                                        startActivity(intent);
                                    }
                                });

                            }

                            // Wired on every successful load, passing the product id and type 2
                            // even when the id is 0.
                            getView(R.id.tvJiaMeng).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ShiLiKangMenDianActivity.this, ShiLiKangJiaMengActivity.class);
                                    intent.putExtra("id", result.getProductId());
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);

                    }
                });
    }

    @SuppressLint("ResourceType")
    protected void checkPermissionCamera(int requestCode) {
        // Storage permissions are asked for along with the camera, and the scanner opens only when
        // all three are held.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            ZxingConfig config;
            Intent intent1;
            // Only request code 12 has a case; with permissions held, any other code does nothing.
            switch (requestCode) {
                case 12:
                    intent1 = new Intent(this, CaptureActivity.class);
                    /*ZxingConfig是扫描配置类
                     * 设置提示音、震动、扫描框颜色等
                     * */
                    config = new ZxingConfig();
                    config.setPlayBeep(true);//播放扫描声音
                    config.setShake(true);//震动
                    config.setDecodeBarCode(true);//扫描条形码
                    config.setReactColor(R.color.color_blue_light_btn);//设置扫描框四个角的颜色
                    config.setFrameLineColor(R.color.color_blue_light_btn);//设置扫描框边框颜色
                    config.setScanLineColor(R.color.color_blue_light_btn);//设置扫描线的颜色
                    config.setFullScreenScan(false);//只在扫描框中扫描

                    intent1.putExtra("zxingConfig", config);
                    // The scan comes back under code 12 in onActivityResult.
                    startActivityForResult(intent1, 12);

                    break;
            }
        } else {
            // requestCode is passed through so the permission result can be matched to this
            // request.
            EasyPermissions.requestPermissions(this, "需要相机权限", requestCode, perms);
        }
    }

    private void getRuleInfo() {
        OtherinfoReq req = new OtherinfoReq();
        req.setKey("open_eye_rule");
        RetrofitUtils.getApiUrl()
                .getOtherInfo(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<OtherInfo>(this, this, true, "加载中...") {
                    @Override
                    public void onSuccess(OtherInfo otherInfo) {
                        // The rule text is parked in tvRule; the llRule click reads it back from
                        // that view and shows it in an HtmlDialog.
                        setText(R.id.tvRule, otherInfo.getOtherValue() + "");
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1234 is treated as the location request: a grant restarts location and
        // a denial shows the dialog leading to app settings; every result still goes to super.
        if (requestCode == 1234 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationClient.startLocation();
            } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (locationDialogTip == null) {
                    locationDialogTip = new LocationPermissionDialog(ShiLiKangMenDianActivity.this, R.style.MyDialog, "需要开启定位权限才能获取周边门店信息，是否去开启？");
                }
                if (!locationDialogTip.isShowing()) {
                    locationDialogTip.show();
                }

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the app settings page restarts location whatever the result code, since
        // permission may have been granted there.
        if (requestCode == 12345) {
            mLocationClient.startLocation();
        }
        // Code 12 is the scanner launched in checkPermissionCamera; the decoded text arrives in
        // the codedContent extra.
        if (requestCode == 12 && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("codedContent");
            result.trim().toString();
            // The scan is acted on only when CheckUtil.isSetSecondPwd returns true; otherwise
            // nothing further happens here.
            if (CheckUtil.isSetSecondPwd(this)) {
                //跳转
                if (result.startsWith("eye") && result.split("_").length > 1) {
                    // A usable code starts with eye and has at least one underscore; for
                    // eye_abc_def the second segment, abc, is sent as the store user id once a
                    // password is entered.
                    ConfirSLKServiceDialog slkConfirDialog = new ConfirSLKServiceDialog(this, R.style.MyDialog);
                    slkConfirDialog.show();
                    slkConfirDialog.setOnPwdFinishListener(new ConfirSLKServiceDialog.OnPwdFinishListener() {
                        @Override
                        public void onPwdFinish(String pwd) {
                            eyeService(result.split("_")[1], pwd);
                        }
                    });
                    } else {
                        toast("无效二维码");
                    }
            }
        }
    }

    /**
     * Confirms a service at the scanned store with the entered second password; on success the
     * user is sent to the service list.
     */
    private void eyeService(String serviceId, String pwd) {
        EyeServiceReq req = new EyeServiceReq();
        req.setSecondPassword(pwd);
        req.setStoreUserId(serviceId);
        RetrofitUtils.getApiUrl()
                .eyeService(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<String>(this, this, true, "确认中...") {
                    @Override
                    public void onSuccess(String s) {
                        toast("确认成功");
                        startActivity(new Intent(ShiLiKangMenDianActivity.this, ServiceListActivity.class));

                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        super.onLocationChanged(location);
        // Dismissed on every callback, failures included, so a failed fix never leaves the screen
        // blocked.
        loadingDialog.dismiss();
        // Error code 0 is AMap's success value; only then are coordinates and place names saved
        // and the nearby list refreshed, so a failure keeps earlier coordinates.
        if (location.getErrorCode() == 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            locationProvince = location.getProvince();
            locationCity = location.getCity();
            autoFrNear();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llProvince:
                // The tab toggles the popup, and provinceCityInfos is reloaded into the adapter on
                // every open so data that arrived after initPop is shown.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    provinceAdapter.setDatas(provinceCityInfos);
                    popupWindow.showAsDropDown(getView(R.id.llLoaction));
                    getView(R.id.tranlation).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llCity:
                // province is empty at first and after the nearby tab is chosen, so a province
                // must be picked before cities can be listed.
                if (TextUtils.isEmpty(province)) {
                    toast("请先选择省份");
                    return;
                }
                if (popupWindowCity.isShowing()) {
                    popupWindowCity.dismiss();
                } else {
                    // The name lookup runs only while cityInfos is empty and takes the children of
                    // the first province whose name equals province.
                    if(cityInfos.size()==0){
                        for (int i=0;i<provinceCityInfos.size();i++){
                            if (province.equals(provinceCityInfos.get(i).getName())){
                                cityInfos=provinceCityInfos.get(i).getChildren();
                                break;
                            }
                        }
                    }


                    cityAdapter.setDatas(cityInfos);
                    popupWindowCity.showAsDropDown(getView(R.id.llLoaction));
                    getView(R.id.tranlation).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llNear:
                // Clears the province and labels and refreshes the nearby list; adcode and pageNo
                // keep their values for the next city pick.
                setSelectPosition(1);

                break;
            case R.id.llRule:
                // Reads back the text getRuleInfo stored in tvRule.
                String rule = getTextViewStr(R.id.tvRule);
                new HtmlDialog(this, R.style.MyDialog, rule).show();
                break;
            case R.id.llServiceList:
                startActivity(new Intent(ShiLiKangMenDianActivity.this, ServiceListActivity.class));
                break;
        }

    }


    /**
     * Defers callFresh until the main thread's queue is idle, so it runs after pending work such
     * as layout; returning false removes the handler after one run, so each call causes exactly
     * one refresh.
     */
    private void autoFrNear() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                springViewNear.callFresh();
                return false;
            }
        });
    }

    /**
     * Same idle-time deferral for the all-stores list, whose refresh listener resets pageNo to 1
     * before getStores.
     */
    private void autoFreshAll() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                springViewAll.callFresh();
                return false;
            }
        });
    }
}
