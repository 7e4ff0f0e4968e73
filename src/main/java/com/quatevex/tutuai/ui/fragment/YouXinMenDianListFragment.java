/*
 * Shows stores in two switchable lists: a nearby list fed by the device location, and a paged city
 * list fed by a province and city picked from two dropdown popups. initView shows a loading
 * dialog, starts location, binds the views, builds both popups and fetches the province/city tree.
 * A successful fix in onLocationChanged stores the coordinates and schedules a pull-refresh of the
 * nearby list, whose listener calls getMenDiansNearby. Picking a city sets adcode and switches to
 * the city list, whose refresh and load-more listeners call getStores. The shared pageNo field
 * ties paging to the callbacks, and setSelectPosition swaps which list is visible.
 */
package com.quatevex.tutuai.ui.fragment;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseLoactionFragment;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.NearbyMenDianReq;
import com.quatevex.tutuai.http.request.OtherinfoReq;
import com.quatevex.tutuai.http.request.StoreListReq;
import com.quatevex.tutuai.http.response.CityInfo;
import com.quatevex.tutuai.http.response.OtherInfo;
import com.quatevex.tutuai.http.response.ProvinceCityInfo;
import com.quatevex.tutuai.http.response.StoreInfo;
import com.quatevex.tutuai.http.response.StoreListInfo;
import com.quatevex.tutuai.ui.ShiLiKangJiaMengActivity;
import com.quatevex.tutuai.ui.adapter.CityAdapter;
import com.quatevex.tutuai.ui.adapter.ProvinceAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.StoreListAdapter;
import com.quatevex.tutuai.ui.widget.LoadingDialog;
import com.quatevex.tutuai.ui.widget.LocationPermissionDialog;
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
 * Relies on the base location fragment for mLocationClient, the latitude and longitude fields and
 * the location callback; click handling for the filter tabs and the join button comes through
 * View.OnClickListener.
 */
public class YouXinMenDianListFragment extends BaseLoactionFragment implements View.OnClickListener {

    private TextView tvBuy, tvProvince, tvCity, tvNear;
    private ImageView ivNear, ivQrCode;
    private SpringView springViewNear, springViewAll;
    private RecyclerView recyclerViewNear, recyclerViewAll;
    private StoreListAdapter adapterNear, adapterAll;
    private ListView listProvince, listCity;
    private LinearLayout llEmptyNear, llEmptyAll;

    private PopupWindow popupWindow, popupWindowCity;
    /**
     * 1-based page index for the city list: reset to 1 on refresh and on city pick, incremented on
     * load-more, and rolled back when a later page fails.
     */
    private int pageNo = 1;
    /**
     * Also the end-of-list threshold: a page shorter than this turns the load-more footer off.
     */
    private int pageSize = 20;
    private ProvinceAdapter provinceAdapter;
    /**
     * Province tree parsed from the server JSON; stays empty until getCitys succeeds, so the
     * province popup opens empty before that.
     */
    private List<ProvinceCityInfo> provinceCityInfos = new ArrayList<>();
    /**
     * Cities of the chosen province; replaced on each province pick, and filled lazily in onClick
     * while still empty.
     */
    private List<CityInfo> cityInfos = new ArrayList<>();
    private CityAdapter cityAdapter;
    /**
     * Name of the chosen province; empty or null means none, and then the city tab refuses to
     * open.
     */
    private String province;
    /**
     * adcode is the city code sent with the store list request, and getStores does nothing but
     * toast while it is empty; locationProvince and locationCity hold the names from the last good
     * fix.
     */
    private String city, adcode, locationProvince, locationCity;
    //定位
    private LocationPermissionDialog locationDialogTip;
    /**
     * Shown while the first fix is pending; onLocationChanged dismisses it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int initLayout() {
        return R.layout.fragment_youxin_mendian_list;
    }

    @Override
    protected void initView(View view) {
        // The loading dialog goes up before startLocation so it covers the wait; onLocationChanged
        // dismisses it whether the fix succeeded or not.
        loadingDialog = new LoadingDialog(context, R.style.MyDialog, "定位中...");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        locationDialogTip = new LocationPermissionDialog(getActivity(), R.style.MyDialog, "需要开启定位权限才能使用相关功能，是否去开启？");
        // The fix arrives through onLocationChanged, which schedules the nearby refresh instead of
        // calling the request directly.
        mLocationClient.startLocation();
        initView();
        initListener();
        // Both popups must exist before any tap: initPop's item listener uses cityAdapter and
        // popupWindowCity, which initPopCity assigns right after.
        initPop();
        initPopCity();
        getCitys();    //获取城市信息，方便后面选择定位信息
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        tvBuy = getView(R.id.tvBuy);
        tvProvince = getView(R.id.tvProvince);
        tvCity = getView(R.id.tvCity);
        tvNear = getView(R.id.tvNear);
        ivNear = getView(R.id.ivNear);
        ivQrCode = getView(R.id.ivQrCode);

        springViewNear = getView(R.id.springViewNear);
        recyclerViewNear = getView(R.id.recyclerViewNear);
        // Each list sits in its own SpringView with a header and footer; the nearby footer is
        // switched off because the nearby request carries no page fields.
        springViewNear.setHeader(new DefaultHeader(context));
        springViewNear.setFooter(new DefaultFooter(context));
        adapterNear = new StoreListAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewNear.setLayoutManager(layoutManager);
        // The empty layout is inflated against the list as parent without being attached, so it
        // gets matching layout params; the request callbacks toggle llEmptyNear to show or hide
        // it.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, recyclerViewNear, false);
        llEmptyNear = emptyView.findViewById(R.id.llEmpty);
        adapterNear.setEmptyView(emptyView);
        recyclerViewNear.setAdapter(adapterNear);
        springViewNear.setEnableFooter(false);

        springViewAll = getView(R.id.springViewAll);
        recyclerViewAll = getView(R.id.recyclerViewAll);
        springViewAll.setHeader(new DefaultHeader(context));
        springViewAll.setFooter(new DefaultFooter(context));
        adapterAll = new StoreListAdapter(context);
        LinearLayoutManager layoutManagerAll = new LinearLayoutManager(context);
        layoutManagerAll.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewAll.setLayoutManager(layoutManagerAll);
        View emptyViewAll = LayoutInflater.from(context).inflate(R.layout.layout_empty, recyclerViewAll, false);
        llEmptyAll = emptyViewAll.findViewById(R.id.llEmpty);
        adapterAll.setEmptyView(emptyViewAll);
        recyclerViewAll.setAdapter(adapterAll);

        // Pull-to-refresh on the nearby list refetches by coordinates; load-more does nothing.
        springViewNear.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getMenDiansNearby();
            }

            @Override
            public void onLoadmore() {

            }
        });
        // Refresh restarts at page 1 and load-more advances pageNo before the call; getStores
        // reads pageNo both for the request and, in its callbacks, to choose between replacing and
        // appending.
        springViewAll.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getStores();
            }

            @Override
            public void onLoadmore() {
                pageNo++;
                getStores();
            }
        });

    }

    /**
     * Fetches the province/city tree stored under the key open_store_city as a JSON string and
     * parses it with Gson into provinceCityInfos. An empty value keeps the previous list and only
     * toasts; a failure toasts the server message.
     */
    private void getCitys() {
        OtherinfoReq req = new OtherinfoReq();
        req.setKey("open_store_city");
        RetrofitUtils.getApiUrl().getOtherInfo(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<OtherInfo>(getActivity(), context, true, "加载中...") {
                    @Override
                    public void onSuccess(OtherInfo otherInfo) {
                        if (!TextUtils.isEmpty(otherInfo.getOtherValue())) {
                            // The anonymous TypeToken subclass carries the generic
                            // List<ProvinceCityInfo> type, which a plain class literal would lose
                            // to erasure.
                            provinceCityInfos = new Gson().fromJson(otherInfo.getOtherValue(),
                                    new TypeToken<List<ProvinceCityInfo>>() {
                                    }.getType());
                        } else {
                            toast("城市信息为空");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }

    private void initListener() {
        // Confirming the permission dialog opens the system app-details screen for this package;
        // it returns to onActivityResult with request code 12345, which restarts location.
        locationDialogTip.setOnSureClickListener(new LocationPermissionDialog.OnSureClickListener() {
            @Override
            public void onSureClick() {
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    localIntent.setAction("android.intent.action.VIEW");
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                }
                startActivityForResult(localIntent, 12345);
            }
        });
        // llProvince, llCity and llNear are the filter tabs and tvJiaMeng opens the join screen;
        // all are handled in onClick.
        getView(R.id.llProvince).setOnClickListener(this);
        getView(R.id.llCity).setOnClickListener(this);
        getView(R.id.llNear).setOnClickListener(this);
        getView(R.id.tvJiaMeng).setOnClickListener(this);

    }

    /**
     * Builds the province popup as a full-width dropdown; the last constructor argument makes it
     * focusable, so it takes touch focus and, with a background set, closes on outside taps.
     */
    private void initPop() {
        View v = View.inflate(context, R.layout.pop_province_list, null);
        listProvince = v.findViewById(R.id.listViewProvince);
        provinceAdapter = new ProvinceAdapter(context);
        listProvince.setAdapter(provinceAdapter);
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // A non-null background is what lets outside taps dismiss the popup; 0x7f000000 is black
        // at about half alpha.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        // Sets the activity window to full opacity; the dimming while a popup is open comes from
        // the tranlation view instead.
        backgroundAlpha(1.0f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the tranlation overlay that was shown alongside the popup.
                getView(R.id.tranlation).setVisibility(View.GONE);
            }
        });
        // Picking a province stores its name and its children, then chains straight into the city
        // popup so a city is picked next.
        listProvince.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = provinceCityInfos.get(position).getName();
                provinceCityInfos.get(position).getChildren();
                YouXinMenDianListFragment.this.cityInfos = provinceCityInfos.get(position).getChildren();
                // The province popup is dismissed first, and its dismiss listener hides the
                // overlay, so the overlay is made visible again after the city popup opens.
                popupWindow.dismiss();
                cityAdapter.setDatas(provinceCityInfos.get(position).getChildren());
                popupWindowCity.showAsDropDown(getView(R.id.llLoaction));
                getView(R.id.tranlation).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same popup setup as initPop, reusing the province list layout and its list id for cities.
     */
    private void initPopCity() {
        View view = View.inflate(context, R.layout.pop_province_list, null);
        listCity = view.findViewById(R.id.listViewProvince);
        cityAdapter = new CityAdapter(context);
        listCity.setAdapter(cityAdapter);
        popupWindowCity = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowCity.setTouchable(true);
        popupWindowCity.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        backgroundAlpha(1.0f);
        popupWindowCity.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getView(R.id.tranlation).setVisibility(View.GONE);
            }
        });
        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the adapter's own list rather than the cityInfos field, so the tapped
                // position indexes what is actually displayed.
                List<CityInfo> cityInfos = cityAdapter.getDatas();
                popupWindowCity.dismiss();
                // The labels change only on a city pick, so choosing a province and then
                // dismissing the city popup leaves the old labels in place.
                setText(R.id.tvProvince, province);
                setText(R.id.tvCity, cityInfos.get(position).getName());
                city = cityInfos.get(position).getName();
                // Resets paging before setSelectPosition(2) schedules the city list refresh, whose
                // listener sets pageNo to 1 as well.
                pageNo = 1;
                adcode = cityInfos.get(position).getCode();
                setSelectPosition(2);
            }
        });
    }

    /**
     * Switches between the nearby list (1) and the city list (2): recolors the tabs and the nearby
     * icon, swaps which SpringView is visible and schedules a refresh of the shown list. Any other
     * value does nothing.
     */
    private void setSelectPosition(int position) {
        if (position == 1) {
            tvProvince.setTextColor(getResources().getColor(R.color.color_black_text));
            tvCity.setTextColor(getResources().getColor(R.color.color_black_text));
            tvNear.setTextColor(getResources().getColor(R.color.color_blue_tab));
            ivNear.setImageResource(R.mipmap.fujin);
            getView(R.id.springViewNear).setVisibility(View.VISIBLE);
            getView(R.id.springViewAll).setVisibility(View.GONE);
            // Selecting nearby clears the province and restores the placeholder labels, so the
            // city tab asks for a province again.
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

    /**
     * Requests one page of stores in the chosen city, sending the current coordinates along with
     * adcode, pageNo and pageSize.
     */
    private void getStores() {
        if (TextUtils.isEmpty(adcode)) {
            toast("城市code不能为空");
            return;
        }
        StoreListReq req = new StoreListReq();
        req.setPageNo(pageNo);
        req.setPageSize(pageSize);
        req.setLatitude(latitude);
        req.setLongitude(longitude);
        req.setAdcode(adcode);
        req.setPlatform("iyx");
        RetrofitUtils.getApiUrl().getStoreList(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<StoreListInfo>(getActivity(), context, true, "加载中...") {
                    @Override
                    public void onSuccess(StoreListInfo storeListInfo) {
                        if (storeListInfo == null) {
                            toast("暂无数据");
                            springViewAll.onFinishFreshAndLoad();
                            return;
                        }
                        springViewAll.onFinishFreshAndLoad();
                        // Page 1 replaces the list, or clears it and shows the empty view; later
                        // pages append. Example: a refresh sets pageNo to 1 and 20 records replace
                        // the list; load-more makes pageNo 2 and 7 records are appended.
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
                        // A short page marks the end: with pageSize 20, 7 records turn the footer
                        // off, while exactly 20 keep it on, so one more load-more may come back
                        // with an empty page.
                        if (storeListInfo.getRecords().size() < pageSize) {
                            springViewAll.setEnableFooter(false);
                        } else {
                            springViewAll.setEnableFooter(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                        springViewAll.onFinishFreshAndLoad();
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page; page 1 is never decremented.
                        if (pageNo > 1) {
                            pageNo = pageNo - 1;
                        }
                    }
                });

    }

    //设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes to the returned attributes take effect only once they are passed back through
        // setAttributes.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Fetches stores around the current fix. Coordinates of exactly 0,0 count as no fix yet: the
     * permission dialog shows and the refresh animation stops without a request.
     */
    private void getMenDiansNearby() {
        if (latitude == 0 && longitude == 0) {
            // locationDialogTip is normally created in initView; this fallback builds one with a
            // message about nearby stores.
            if (locationDialogTip == null) {
                locationDialogTip = new LocationPermissionDialog(getActivity(), R.style.MyDialog, "需要开启定位权限才能获取周边门店信息，是否去开启？");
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
        req.setPlatform("iyx");
        RetrofitUtils.getApiUrl().getStoreNearby(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<StoreInfo>>() {
                    @Override
                    public void onSuccess(List<StoreInfo> storeInfos) {
                        springViewNear.onFinishFreshAndLoad();
                        // A null or empty result clears old entries and shows the empty view.
                        if (storeInfos != null && storeInfos.size() > 0) {
                            adapterNear.setDataList(storeInfos);
                            llEmptyNear.setVisibility(View.GONE);
                        } else {
                            adapterNear.clear();
                            llEmptyNear.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        springViewNear.onFinishFreshAndLoad();
                        toast(msg);
                    }
                });
    }

    /**
     * 检查权限
     */
    @SuppressLint("ResourceType")
    protected void checkPermissionCamera(int code) {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(context, perms)) {

            if (code == 12) {
                Intent intent = new Intent(context, CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(true);//是否播放扫描声音
                config.setShake(true);//是否震动
                config.setDecodeBarCode(true);//是否扫描条形码
                config.setReactColor(R.color.color_blue_light_btn);//设置扫描框四个角的颜色
                config.setFrameLineColor(R.color.color_blue_light_btn);//设置扫描框边框颜色
                config.setScanLineColor(R.color.color_blue_light_btn);//设置扫描线的颜色
                config.setFullScreenScan(false);//是否全屏扫描，设为false则只会在扫描框中扫描
                intent.putExtra("zxingConfig", config);
                startActivityForResult(intent, code);
            }

        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", code, perms);
        }
    }

    /**
     * For request code 1234 with a non-empty result, a granted first permission restarts location
     * and a denied one shows the dialog offering the settings screen. Every result is also passed
     * on to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1234 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationClient.startLocation();
            } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (locationDialogTip == null) {
                    locationDialogTip = new LocationPermissionDialog(getActivity(), R.style.MyDialog, "需要开启定位权限才能获取周边门店信息，是否去开启？");
                }
                if (!locationDialogTip.isShowing()) {
                    locationDialogTip.show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Coming back from the app-details screen with code 12345 restarts location whatever the
     * result code, so a permission granted there is picked up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12345) {
            mLocationClient.startLocation();
        }
    }

    /**
     * Each fix dismisses the loading dialog; only error code 0 updates the inherited coordinates
     * and the location names and schedules a nearby refresh. A failed fix leaves the coordinates
     * as they were.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        super.onLocationChanged(aMapLocation);
        loadingDialog.dismiss();
        if (aMapLocation.getErrorCode() == 0) {
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            locationProvince = aMapLocation.getProvince();
            locationCity = aMapLocation.getCity();
            autoFrNear();
        }
    }

    /**
     * A tab tap toggles its popup. The city tab needs a province first and, while cityInfos is
     * empty, looks that province up by name in provinceCityInfos; with no match it opens with the
     * empty list.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llProvince) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                // Reloads the adapter from provinceCityInfos on every open, since getCitys may
                // finish after initPop built the popup.
                provinceAdapter.setDatas(provinceCityInfos);
                popupWindow.showAsDropDown(getView(R.id.llLoaction));
                getView(R.id.tranlation).setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.llCity) {
            if (TextUtils.isEmpty(province)) {
                toast("请先选择省份");
                return;
            }
            if (popupWindowCity.isShowing()) {
                popupWindowCity.dismiss();
            } else {
                if (cityInfos.size() == 0) {
                    for (int i = 0; i < provinceCityInfos.size(); i++) {
                        if (province.equals(provinceCityInfos.get(i).getName())) {
                            cityInfos = provinceCityInfos.get(i).getChildren();
                            break;
                        }
                    }
                }
                cityAdapter.setDatas(cityInfos);
                popupWindowCity.showAsDropDown(getView(R.id.llLoaction));
                getView(R.id.tranlation).setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.llNear) {
            setSelectPosition(1);
        } else if (id == R.id.tvJiaMeng) {
            Intent intent = new Intent(context, ShiLiKangJiaMengActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    /**
     * Defers callFresh until the calling thread's looper queue is idle, after pending layout and
     * drawing; returning false removes the handler after one run. The SpringView refresh listener
     * then runs getMenDiansNearby.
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
     * Same one-shot deferral for the city list; its refresh listener resets pageNo to 1 and calls
     * getStores.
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
