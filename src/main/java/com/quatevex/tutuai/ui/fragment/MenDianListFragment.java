/*
 * Lists nearby stores in a paged, pull-to-refresh view and lets the user narrow them by province
 * and then city. initView starts a location fix; onLocationChanged stores the coordinates and the
 * located province, city and adcode, then calls the inherited autoFresh. A refresh runs
 * getMenDians, which queries by province, city and coordinates and rebuilds the province-city tree
 * from the response. Two popups chain a province choice into a city choice, and a city pick sets
 * adcode and runs getStores, which queries by adcode. pageNo, province, city and adcode are shared
 * by listeners and callbacks, and whether adcode is empty decides which request load-more uses.
 */
package com.quatevex.tutuai.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseLoactionFragment;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.StoreListReq;
import com.quatevex.tutuai.http.response.CityInfo;
import com.quatevex.tutuai.http.response.ProvinceCityInfo;
import com.quatevex.tutuai.http.response.StoreListInfo;
import com.quatevex.tutuai.ui.MapActivity;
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

import java.util.ArrayList;
import java.util.List;

public class MenDianListFragment extends BaseLoactionFragment implements View.OnClickListener {

  /**
   * 门店列表
   */
  private RecyclerView recyclerView;

  /**
   * 适配器
   */
  private StoreListAdapter adapter;

  /**
   * Page number starting at 1, shared by both request paths: raised before a load-more, reset to 1
   * on refresh or city pick, and stepped back when a later page fails.
   */
  private int pageNo = 1;
  /**
   * Also the full-page threshold; fewer than 20 records turn load-more off.
   */
  private int pageSize = 20;

  /**
   * 无更多信息提示
   */
  private LinearLayout llEmpty;

  private LoadingDialog loadingDialog;

  /**
   * The selection sent with requests. province and city are overwritten from each getMenDians
   * response; adcode is set only by a city pick and then kept.
   */
  private String province, city, adcode;
  /**
   * Taken from the last successful location fix and used to make sure the located province and
   * city appear in the pickers.
   */
  private String locationProvince, locationCity, locationAdcode;

  /**
   * 省份选择的popupWindow
   */
  private PopupWindow popupWindow;
  private ListView listProvince;
  /**
   * Province-city tree parsed from the store list response, replaced whenever a getMenDians
   * response carries city data.
   */
  private List<ProvinceCityInfo> provinceCityInfos = new ArrayList<>();
  /**
   * ProvinceAdapter
   */
  private ProvinceAdapter provinceAdapter;

  private PopupWindow popupWindowCity;
  private ListView listCity;
  /**
   * Cities for the city popup; filled by a province pick, or looked up from the current province
   * when still empty.
   */
  private List<CityInfo> cityInfos = new ArrayList<>();
  /**
   * CityAdapter
   */
  private CityAdapter cityAdapter;

  /**
   * Created lazily and reused by both the permission callback and getMenDians.
   */
  private LocationPermissionDialog locationDialogTip;

  @Override
  protected void initView(View view) {
    // Stays up until onLocationChanged dismisses it, whatever the result of the fix.
    loadingDialog = new LoadingDialog(context, R.style.MyDialog, "定位中...");

    initRecyclerView();
    initPop();
    initPopCity();

    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
    // mLocationClient comes from the base class; its result arrives in onLocationChanged.
    mLocationClient.startLocation();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  private void initRecyclerView() {
    springView = getView(R.id.springView);
    recyclerView = getView(R.id.recyclerView);
    springView.setHeader(new DefaultHeader(context));
    springView.setFooter(new DefaultFooter(context));
    adapter = new StoreListAdapter(context);

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);

    // Not attached here; the adapter shows it for an empty list, and llEmpty is toggled per page-1
    // result.
    View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, recyclerView, false);
    llEmpty = emptyView.findViewById(R.id.llEmpty);
    adapter.setEmptyView(emptyView);
    recyclerView.setAdapter(adapter);

    springView.setListener(new SpringView.OnFreshListener() {
      @Override
      public void onRefresh() {
        // A refresh always goes through getMenDians with page 1, even after a city has been
        // picked.
        pageNo = 1;
        getMenDians();
      }

      @Override
      public void onLoadmore() {
        pageNo = pageNo + 1;
        // Load-more keeps to the path that built the current list: with no adcode it uses the
        // province/city query, otherwise the adcode query.
        if (TextUtils.isEmpty(adcode)) {
          getMenDians();
        } else {
          getStores();
        }
      }
    });
  }

  private void initListener() {
    // Called from getMenDians success rather than initView, so these controls respond only once a
    // store list has arrived; later calls just reattach the same listener.
    getView(R.id.btnMap).setOnClickListener(this);
    getView(R.id.btnMap1).setOnClickListener(this);
    getView(R.id.tvProvince).setOnClickListener(this);
    getView(R.id.tvCity).setOnClickListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only request 1234 with a non-empty result is handled: a grant restarts location, and a
    // refusal shows the permission prompt unless it is already showing.
    if (requestCode == 1234 && grantResults.length > 0) {
      //如果前台开启了权限，则重新开始定位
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

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    //系统设置返回，重新打开定位
    if (requestCode == 12345) {
      mLocationClient.startLocation();
    }

  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnMap:
      case R.id.btnMap1:
        startActivity(new Intent(context, MapActivity.class));
        break;

      case R.id.tvProvince:
        // Each tap toggles the popup; the adapter is reloaded before showing so it holds the
        // latest provinceCityInfos.
        if (popupWindow.isShowing()) {
          popupWindow.dismiss();
        } else {
          provinceAdapter.setDatas(provinceCityInfos);
          popupWindow.showAsDropDown(getView(R.id.llLoaction));
          // The tranlation view is visible while a popup is open; both dismiss listeners hide it
          // again.
          getView(R.id.tranlation).setVisibility(View.VISIBLE);
        }

        break;

      case R.id.tvCity:
        if (popupWindowCity.isShowing()) {
          popupWindowCity.dismiss();
        } else {
          // Searches only when no province pick has filled cityInfos. Matching is by exact
          // province name, and if nothing matches the list stays empty.
          if (cityInfos.size() == 0) {
            //从省份-城市中找出当前省份的城市信息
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

        break;


    }
  }

  private void getMenDians() {
    // Latitude and longitude both 0 are treated as no stored fix: no request is sent, the prompt
    // is shown and the spinner is stopped.
    if (latitude == 0 && longitude == 0) {
      if (locationDialogTip == null) {
        locationDialogTip = new LocationPermissionDialog(getActivity(), R.style.MyDialog, "需要开启定位权限才能获取周边门店信息，是否去开启？");
      }

      if (!locationDialogTip.isShowing()) {
        locationDialogTip.show();
      }
      springView.onFinishFreshAndLoad();
      return;
    }
    StoreListReq req = new StoreListReq();
    req.setPageNo(pageNo);
    req.setPageSize(pageSize);
    req.setProvince(province);
    req.setLatitude(latitude);
    req.setLongitude(longitude);
    req.setCity(city);
    // A fixed platform value, sent the same way by getStores.
    req.setPlatform("iyx");
    RetrofitUtils.getApiUrl()
        .getStoreList(req)
        .compose(RxHelper.observableIO2Main(this))
        .subscribe(new BaseObserver<StoreListInfo>() {
          @Override
          public void onSuccess(StoreListInfo storeListInfo) {
            initListener();
            // A null body stops here, before any field is read, and leaves the list unchanged.
            if (storeListInfo == null) {
              toast("暂无数据");
              springView.onFinishFreshAndLoad();
              return;
            }

            //获取省份-城市列表
            if (!TextUtils.isEmpty(storeListInfo.getStoreCities())) {
              // storeCities arrives as a JSON string; Gson parses it into the province-city list,
              // replacing the previous one.
              provinceCityInfos = new Gson().fromJson(storeListInfo.getStoreCities(), new TypeToken<List<ProvinceCityInfo>>() {
              }.getType());

              //如果列表中无地理位置所在的省份，则添加到省份-城市列表中，如果存在则无需添加
              boolean isHave = false;
              // Index of the located province; it is meaningful only once isHave becomes true.
              int position = 0;
              if (provinceCityInfos.size() > 0) {
                for (int i = 0; i < provinceCityInfos.size(); i++) {
                  ProvinceCityInfo provinceCityInfo = provinceCityInfos.get(i);
                  if (locationProvince.equals(provinceCityInfo.getName())) {
                    position = i;
                    isHave = true;
                    break;
                  }
                }
              }

              //省份-城市列表中有地理位置所在的省份，
              if (isHave) {
                // This local cityInfos shadows the field. The located city is appended to the list
                // returned by getChildren when no child has its name.
                List<CityInfo> cityInfos = provinceCityInfos.get(position).getChildren();

                //如果列表中无地理位置所在的城市，则添加到城市信息列表中，如果存在则无需添加
                isHave = false;
                if (cityInfos.size() > 0) {
                  for (int i = 0; i < cityInfos.size(); i++) {
                    CityInfo cityInfo = cityInfos.get(i);
                    if (locationCity.equals(cityInfo.getName())) {
                      isHave = true;
                      break;
                    }
                  }

                  //城市信息列表中有该城市，则不添加到城市信息列表中
                  if (!isHave) {
                    CityInfo cityInfo = new CityInfo();
                    cityInfo.setName(locationCity);
                    cityInfo.setCode(locationAdcode);
                    cityInfos.add(cityInfo);
                  }
                } else {
                  CityInfo cityInfo = new CityInfo();
                  cityInfo.setName(locationCity);
                  cityInfo.setCode(locationAdcode);
                  cityInfos.add(cityInfo);
                }
              } else {
                // The located province is absent, so it is appended with a one-city list. For
                // example, a fix in a province the response lacks adds a new last entry holding
                // just that city and its adcode.
                ProvinceCityInfo provinceCityInfo = new ProvinceCityInfo();
                CityInfo cityInfo = new CityInfo();
                cityInfo.setName(locationCity);
                cityInfo.setCode(locationAdcode);
                List<CityInfo> cityInfoList = new ArrayList<>();
                cityInfoList.add(cityInfo);

                provinceCityInfo.setName(locationProvince);
                provinceCityInfo.setChildren(cityInfoList);
                provinceCityInfos.add(provinceCityInfo);
              }

            } else {
              toast("城市信息为空");
            }

            storeListInfo.getRecords();
            setText(R.id.tvProvince, storeListInfo.getProvince());
            setText(R.id.tvCity, storeListInfo.getCity());

            //设置省份-城市为请求返回的省份-城市
            MenDianListFragment.this.province = storeListInfo.getProvince();
            MenDianListFragment.this.city = storeListInfo.getCity();

            //更新UI组件
            springView.onFinishFreshAndLoad();
            // Page 1 replaces the list, or clears it and shows the empty view; later pages append.
            if (pageNo == 1) {
              if (storeListInfo.getRecords().size() > 0) {
                adapter.setDataList(storeListInfo.getRecords());
                llEmpty.setVisibility(View.GONE);
              } else {
                adapter.clear();
                llEmpty.setVisibility(View.VISIBLE);
              }
            } else {
              adapter.addAll(storeListInfo.getRecords());
            }
            // For example, 20 records keep the footer, while 13 disable it.
            if (storeListInfo.getRecords().size() < pageSize) {
              springView.setEnableFooter(false);
            } else {
              springView.setEnableFooter(true);
            }
          }

          @Override
          public void onFailure(Throwable e, int errorCode, String msg) {
            toast(msg);
            springView.onFinishFreshAndLoad();
            // Rolls back the load-more increment so the same page is requested next time; page 1
            // stays as is.
            if (pageNo > 1) {
              pageNo = pageNo - 1;
            }
          }

        });

  }


  /**
   * 初始化popupWindow
   */
  private void initPop() {

    View contentView = View.inflate(context, R.layout.pop_province_list, null);
    listProvince = contentView.findViewById(R.id.listViewProvince);

    provinceAdapter = new ProvinceAdapter(context);
    listProvince.setAdapter(provinceAdapter);

    // A focusable popup (last argument true), full width and as tall as its content, shown under
    // llLoaction.
    popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

    popupWindow.setTouchable(true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));
    // Keeps the host window at full opacity.
    backgroundAlpha(1f);

    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        getView(R.id.tranlation).setVisibility(View.GONE);
      }
    });

    listProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A province pick updates province and cityInfos, then goes straight to the city popup.
        // The overlay is made visible again after dismiss, because the province popup's dismiss
        // listener hides it.
        province = provinceCityInfos.get(i).getName();
        cityInfos = provinceCityInfos.get(i).getChildren();
        popupWindow.dismiss();

        cityAdapter.setDatas(provinceCityInfos.get(i).getChildren());
        popupWindowCity.showAsDropDown(getView(R.id.llLoaction));

        getView(R.id.tranlation).setVisibility(View.VISIBLE);
      }
    });

  }


  /**
   * 初始化 popupWindow
   */
  private void initPopCity() {
    View contentView = View.inflate(context, R.layout.pop_province_list, null);
    // Reuses the province popup layout and list id for the city list.
    listCity = contentView.findViewById(R.id.listViewProvince);

    cityAdapter = new CityAdapter(context);
    listCity.setAdapter(cityAdapter);

    popupWindowCity = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

    popupWindowCity.setTouchable(true);
    popupWindowCity.setBackgroundDrawable(new ColorDrawable(0x7f000000));
    backgroundAlpha(1f);

    popupWindowCity.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        getView(R.id.tranlation).setVisibility(View.GONE);
      }
    });

    listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Reads from the adapter rather than the field, so index i matches the rows actually
        // shown.
        List<CityInfo> cityInfos = cityAdapter.getDatas();

        popupWindowCity.dismiss();

        //请求时，city使用code
        setText(R.id.tvProvince, province);
        setText(R.id.tvCity, cityInfos.get(i).getName());
        city = cityInfos.get(i).getName();
        pageNo = 1;
        // Setting adcode switches later load-mores to getStores; pageNo is already reset, so the
        // new city starts at page 1.
        adcode = cityInfos.get(i).getCode();
        getStores();
      }
    });
  }

  /**
   * 改变窗口透明度
   *
   * @param bgAlpha
   */
  public void backgroundAlpha(float bgAlpha) {
    // Changes the alpha of the host activity's window, so the fragment must be attached to an
    // activity.
    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
    lp.alpha = bgAlpha;
    getActivity().getWindow().setAttributes(lp);
  }

  /**
   * 定位回调
   *
   * @param aMapLocation 定位信息
   */
  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {

    // The base class handles the fix first; this override then reads the result.
    super.onLocationChanged(aMapLocation);

    // Dismissed before the error code is checked, so a failed fix also closes the dialog but
    // stores nothing and triggers no refresh.
    loadingDialog.dismiss();
    //如果定位成功，则设置经纬度给门店列表，
    if (aMapLocation.getErrorCode() == 0) {
      latitude = aMapLocation.getLatitude();
      longitude = aMapLocation.getLongitude();

      locationProvince = aMapLocation.getProvince();
      locationCity = aMapLocation.getCity();
      locationAdcode = aMapLocation.getAdCode();

      // Calls the inherited autoFresh only after the coordinates and location names are stored.
      autoFresh();

    }

  }

  /**
   * 通过地理位置获取门店数据
   */
  private void getStores() {
    // Unlike getMenDians, this sends adcode instead of province and city, skips the
    // zero-coordinate check, and leaves the province-city tree and labels untouched.
    StoreListReq req = new StoreListReq();
    req.setPageNo(pageNo);
    req.setPageSize(pageSize);
    req.setLatitude(latitude);
    req.setLongitude(longitude);
    req.setAdcode(adcode);
    req.setPlatform("iyx");
    RetrofitUtils.getApiUrl()
        .getStoreList(req)
        .compose(RxHelper.observableIO2Main(this))
        .subscribe(new MyObserver<StoreListInfo>(getActivity(), context, true, "加载中...") {
          @Override
          public void onSuccess(StoreListInfo storeListInfo) {

            // A null body stops the spinner and keeps the current list.
            if (storeListInfo == null) {
              toast("暂无数据");
              springView.onFinishFreshAndLoad();
              return;
            }

            springView.onFinishFreshAndLoad();
            if (pageNo == 1) {
              if (storeListInfo.getRecords().size() > 0) {
                adapter.setDataList(storeListInfo.getRecords());
                llEmpty.setVisibility(View.GONE);
              } else {
                adapter.clear();
                llEmpty.setVisibility(View.VISIBLE);
              }
            } else {
              adapter.addAll(storeListInfo.getRecords());
            }
            if (storeListInfo.getRecords().size() < pageSize) {
              springView.setEnableFooter(false);
            } else {
              springView.setEnableFooter(true);
            }
          }

          @Override
          public void onFailure(Throwable e, int errorCode, String msg) {
            toast(msg);
            springView.onFinishFreshAndLoad();
            if (pageNo > 1) {
              pageNo = pageNo - 1;
            }
          }

        });

  }

  @Override
  protected int initLayout() {
    return R.layout.fragment_mendian_list;
  }
}
