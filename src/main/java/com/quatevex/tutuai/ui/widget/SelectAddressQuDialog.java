/*
 * A bottom-anchored dialog walks the user through a three-step province, city and district pick,
 * read from a JSON asset, and reports the chosen names and district id to a listener. onCreate
 * reads the asset text once into listStr, sizes the window and fills a single RecyclerView adapter
 * with provinces. Each later step swaps that same adapter's data. The item-click handler moves
 * selectPos from 1 to 2 to 3 and re-parses listStr each time to find the children of the chosen
 * id, while selectSheng and selectShi redraw the breadcrumb row. Tapping the province or city
 * crumb steps back, and commit only reaches the listener once all three names are set.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.ui.recyclerAdapter.ShengListAdapter;
import com.quatevex.tutuai.ui.widget.addaddresspick.AddressBean;
import com.quatevex.tutuai.ui.widget.addaddresspick.AddressInfoBean;
import com.quatevex.tutuai.ui.widget.addaddresspick.GsonUtil;
import com.quatevex.tutuai.utils.Utils;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域弹窗
 */
public class SelectAddressQuDialog extends Dialog {
    private ImageView ivDissmiss;
    private RecyclerView viewSheng;
    private LinearLayout llSelectAddress;
    private LinearLayout llSelectHint;
    private TextView tvSheng;
    private TextView tvShi;
    private TextView tvQu;
    private TextView tvCommit;
    private View circleSheng;
    private View circleShi;
    private View circleQu;
    private View lineSheng;
    private View lineShi;
    private TextView tvSelectAddress;
    private int selectPos = 1; //当前选择的是选择省1、选择市2、选择区/县3
    private ShengListAdapter adapterSheng;
    /**
     * These names stay null until picked and are set to "" when the user steps back; commit tests
     * them with TextUtils.isEmpty, so null and "" both block it.
     */
    private String selSheng;
    private String selShi;
    private String selQu;
    /**
     * Read only while still null, so if onCreate runs again the text already loaded is reused.
     */
    private String listStr; //省市区列表的字符串
    private static final String fileName = "china_city_json.json"; //省市区列表的json文件
    private Context mContext;
    /**
     * Holds the cities of the current province. getDataShi clears and refills this same instance,
     * and the city crumb hands it back to the adapter without parsing again.
     */
    private List<AddressInfoBean> cityList = new ArrayList<>();
    /**
     * Filled by getDataSheng with the same bean objects the adapter first shows; the province
     * crumb restores the list from here.
     */
    private List<AddressInfoBean> shengList = new ArrayList<>();
    private OnCommitClick onCommitClick;
    /**
     * All three ids are kept, but only selQuId reaches the listener; the province and city ids are
     * used to find the next level.
     */
    private String selShengId,selShiId,selQuId; //对应的省市区ID

    /**
     * The theme is passed to Dialog; the context is kept for reading assets and measuring the
     * screen.
     */
    public SelectAddressQuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_address);
        // This must run before initView, because initView calls getDataSheng, which parses
        // listStr.
        if (listStr == null) listStr = getJson(mContext, fileName);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);  //设置窗口弹出动画
        getWindow().setGravity(Gravity.BOTTOM);  //设置显示在底部
        // Full width and 80% of screen height; for a 2000 px screen, 2000 * 0.8 = 1600 px, and the
        // int cast drops any fraction.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (Utils.getScreenHeight(mContext)*0.8));
        initView();
        initListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        ivDissmiss = findViewById(R.id.ivDissmiss);
        llSelectAddress = findViewById(R.id.llSelectAddress);
        llSelectHint = findViewById(R.id.llSelectHint);
        tvSheng = findViewById(R.id.tvSheng);
        tvShi = findViewById(R.id.tvShi);
        tvQu = findViewById(R.id.tvQu);
        tvCommit = findViewById(R.id.tvCommit);
        circleSheng = findViewById(R.id.circleSheng);
        circleShi = findViewById(R.id.circleShi);
        circleQu = findViewById(R.id.circleQu);
        lineSheng = findViewById(R.id.lineSheng);
        lineShi = findViewById(R.id.lineShi);
        tvSelectAddress = findViewById(R.id.tvSelectAddress);
        viewSheng = findViewById(R.id.viewSheng);
        // This one adapter shows provinces, cities and districts in turn; only its data list
        // changes.
        adapterSheng = new ShengListAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        viewSheng.setLayoutManager(manager);
        viewSheng.setAdapter(adapterSheng);
        // Besides filling the adapter, this call fills shengList as a side effect.
        adapterSheng.setDataList(getDataSheng());
        tvCommit.setText("确定");
    }

    private void initListener() {
        ivDissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // selectPos decides what a tapped row means: 1 picks a province, 2 picks a city, and 3
        // picks or re-picks a district.
        adapterSheng.setOnItemClick(new ShengListAdapter.OnItemClick() {
            @Override
            public void onItemClick(AddressInfoBean infoBean, int position) {
                if (selectPos == 1) {
                    selectPos = 2;
                    selSheng = infoBean.getName();
                    selShengId = infoBean.getId();
                    // The cities are loaded before selectSheng runs so the list and the crumb row
                    // change together; selectSheng reads the selSheng just set.
                    adapterSheng.setDataList(getDataShi(infoBean.getId()));
                    selectSheng();
                } else if (selectPos == 2) {
                    selectPos = 3;
                    selShi = infoBean.getName();
                    selShiId = infoBean.getId();
                    // getDataQu splits this string on "&" and takes parts 0 and 1, so it relies on
                    // neither id containing that character.
                    adapterSheng.setDataList(getDataQu(selShengId+"&"+selShiId));
                    selectShi();
                } else if (selectPos == 3) {
                    selQu = infoBean.getName();
                    selQuId = infoBean.getId();
                    llSelectHint.setVisibility(View.GONE);
                    tvQu.setText(infoBean.getName());
                }
            }
        });
        // Clears every name and returns to step 1 with the breadcrumb row hidden. The ids are left
        // as they were, but commit stays blocked because the names are empty.
        tvSheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selSheng = "";
                selShi = "";
                selQu = "";
                selectPos = 1;
                llSelectAddress.setVisibility(View.GONE);
                adapterSheng.setDataList(shengList);
                tvSelectAddress.setHint("请选择省份");
                llSelectHint.setVisibility(View.VISIBLE);
            }
        });
        // Returns to step 2 for the province already chosen: cityList still holds its cities from
        // the last getDataShi call, and selectSheng redraws the crumbs with selSheng.
        tvShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selShi = "";
                selQu = "";
                selectSheng();
                selectPos = 2;
                adapterSheng.setDataList(cityList);
                llSelectHint.setVisibility(View.VISIBLE);
            }
        });
        // With no listener set, this click does nothing and the dialog stays open. Otherwise the
        // checks run province, city, district, and the first missing level shows a toast.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommitClick != null) {
                    if (TextUtils.isEmpty(selSheng)) {
                        Toast.makeText(getContext(), "请先选择省份", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(selShi)) {
                        Toast.makeText(getContext(), "请先选择城市", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(selQu)) {
                        Toast.makeText(getContext(), "请先选择区/县", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    onCommitClick.onItemClick(selSheng, selShi, selQu,selQuId);
                    dismiss();
                }
            }
        });
    }

    /**
     * Sets the crumbs for step 2: the province is shown in black, the city slot reads as pending
     * in blue with a stroked circle, and the district slot and its line are hidden.
     */
    private void selectSheng() {
        llSelectAddress.setVisibility(View.VISIBLE);
        circleSheng.setVisibility(View.VISIBLE);
        circleShi.setVisibility(View.VISIBLE);
        circleQu.setVisibility(View.GONE);
        lineSheng.setVisibility(View.VISIBLE);
        lineShi.setVisibility(View.GONE);
        tvSheng.setVisibility(View.VISIBLE);
        tvShi.setVisibility(View.VISIBLE);
        tvQu.setVisibility(View.GONE);
        tvSheng.setText(selSheng);
        tvShi.setText("请选择");
        tvSheng.setTextColor(getContext().getResources().getColor(R.color.color_black));
        tvShi.setTextColor(getContext().getResources().getColor(R.color.color_blue_tab));
        circleShi.setBackgroundResource(R.drawable.shape_stroke_blue_circle);
        tvSelectAddress.setHint("请选择城市");
    }

    /**
     * Sets the crumbs for step 3: the city circle becomes filled, and the district slot appears in
     * blue with a stroked circle.
     */
    private void selectShi() {
        llSelectAddress.setVisibility(View.VISIBLE);
        circleSheng.setVisibility(View.VISIBLE);
        circleShi.setVisibility(View.VISIBLE);
        circleQu.setVisibility(View.VISIBLE);
        lineSheng.setVisibility(View.VISIBLE);
        lineShi.setVisibility(View.VISIBLE);
        tvSheng.setVisibility(View.VISIBLE);
        tvShi.setVisibility(View.VISIBLE);
        tvQu.setVisibility(View.VISIBLE);
        tvSheng.setText(selSheng);
        tvShi.setText(selShi);
        tvQu.setText("请选择");
        tvSheng.setTextColor(getContext().getResources().getColor(R.color.color_black));
        tvShi.setTextColor(getContext().getResources().getColor(R.color.color_black));
        tvQu.setTextColor(getContext().getResources().getColor(R.color.color_blue_tab));
        circleShi.setBackgroundResource(R.drawable.shape_blue_circle);
        circleQu.setBackgroundResource(R.drawable.shape_stroke_blue_circle);
        tvSelectAddress.setHint("请选择区/县");
    }

    /**
     * Parses all of listStr and wraps each province as an unselected AddressInfoBean. The same
     * bean objects go into both the returned list and shengList, and shengList is only appended
     * to, so a second call would duplicate its entries.
     */
    private List<AddressInfoBean> getDataSheng() {
        List<AddressInfoBean> resultList = new ArrayList<>();
        Type type = new TypeToken<List<AddressBean>>() {}.getType();
        List<AddressBean> list = GsonUtil.getInstance().fromJson(listStr, type);
        for (AddressBean sheng : list) {
            AddressInfoBean bean = new AddressInfoBean(sheng.getName(), sheng.getId(), false);
            resultList.add(bean);
            shengList.add(bean);
        }
        return resultList;
    }

    /**
     * Re-parses the whole JSON, scans for the first province whose id equals shengId and copies
     * its cities. It returns cityList itself rather than a copy, and the list is empty when no id
     * matches.
     */
    private List<AddressInfoBean> getDataShi(String shengId) {
        cityList.clear();
        Type type = new TypeToken<List<AddressBean>>() {}.getType();
        List<AddressBean> list = GsonUtil.getInstance().fromJson(listStr, type);
        for (AddressBean sheng : list) {
            if (sheng.getId().equals(shengId)) {
                List<AddressBean.CityBean> cityBeans = sheng.getCityList();
                for (AddressBean.CityBean cb : cityBeans) {
                    AddressInfoBean bean = new AddressInfoBean(cb.getName(), cb.getId(), false);
                    cityList.add(bean);
                }
                break;
            }
        }
        return cityList;
    }

    /**
     * Parses again, finds the province, then takes districts from every city in it whose id
     * matches; the city loop has no break. For example, "p1&c2" gives shengId "p1" and shiId "c2".
     */
    private List<AddressInfoBean> getDataQu(String ids) {
        List<AddressInfoBean> resultList = new ArrayList<>();
        // If the string splits into fewer than two parts, for example "x&" becomes just ["x"],
        // then id[1] throws ArrayIndexOutOfBoundsException.
        String[] id = ids.split("&");
        String shengId = id[0];
        String shiId = id[1];
        Type type = new TypeToken<List<AddressBean>>() {}.getType();
        List<AddressBean> list = GsonUtil.getInstance().fromJson(listStr, type);
        for (AddressBean sheng : list) {
            if (sheng.getId().equals(shengId)) {
                List<AddressBean.CityBean> cityBeans = sheng.getCityList();
                for (AddressBean.CityBean cb : cityBeans) {
                    if (cb.getId().equals(shiId)) {
                        List<AddressBean.CityBean.CountryBean> cityQus = cb.getCityList();
                        for (AddressBean.CityBean.CountryBean countryBean : cityQus) {
                            AddressInfoBean infoBean = new AddressInfoBean(countryBean.getName(), countryBean.getId(), false);
                            resultList.add(infoBean);
                        }
                    }
                }
                break;
            }
        }
        return resultList;
    }

    /**
     * 读取assets的文件
     */
    public String getJson(Context context, String fileName) {
        // Lines are joined without newline characters, which is harmless for JSON. The reader uses
        // the platform default charset, and try-with-resources closes the stream.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            // An IOException is only printed, and whatever text was read before the failure is
            // returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Called on commit with the province, city and district names and the district id.
     */
    public interface OnCommitClick {
        void onItemClick(String sheng,String shi,String qu,String quId);
    }

    /**
     * The listener is read when commit is clicked, so it can be set before or after the dialog is
     * shown.
     */
    public void setOnCommitClick(OnCommitClick onCommitClick) {
        this.onCommitClick = onCommitClick;
    }
}
