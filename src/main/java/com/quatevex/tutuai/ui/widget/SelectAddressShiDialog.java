/*
 * A bottom sheet that lets the user pick a province and then a city from a JSON list of regions
 * bundled in the app's assets, and hands the choice to a listener. The raw JSON is read once in
 * onCreate and then parsed again on each lookup. selectPos decides whether a tapped row counts as
 * a province or a city. Tapping a province swaps the single list over to that province's cities
 * and shows a breadcrumb. Tapping a breadcrumb slot steps back to that level. The confirm button
 * passes the province name, city name and city id to OnCommitClick.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.ArrayList;
import java.util.List;

public class SelectAddressShiDialog extends Dialog {

    private Context mContext;
    private ImageView ivDissmiss;
    private LinearLayout llSelectAddress, llSelectHint;
    private TextView tvSheng, tvShi, tvQu, tvCommit;
    private View circleSheng,circleShi,circleQu,lineSheng,lineShi;
    private TextView tvSelectAddress;
    private int selectPos = 1;//当前选择的项目：1=省、2=城市、3=区县

    private String selSheng, selShi, selQu;//选中的省市
    private String selShengId, selShiId, selQuId;//选中的省市

    private ShengListAdapter adapterSheng;
    private RecyclerView viewSheng;
    /**
     * Cities of the last tapped province. getDataShi refills this same instance, so tapping the
     * city breadcrumb can show it again without parsing the JSON.
     */
    private List<AddressInfoBean> cityList = new ArrayList<>();
    /**
     * Province rows cached by getDataSheng when the dialog is created. Tapping the province
     * breadcrumb shows this list again instead of parsing the JSON.
     */
    private List<AddressInfoBean> shengList = new ArrayList<>();
    private OnCommitClick onCommitClick;
    /**
     * Whole asset text, read lazily in onCreate. The null check means a second onCreate on the
     * same instance does not read the file again.
     */
    private String listStr;

    /**
     * Name of the file looked up in the app's assets folder by getJson.
     */
    private static final String fileName = "china_city_json.json";

    /**
     * The theme resource id is passed straight to Dialog; mContext is kept for the asset read and
     * the screen-height lookup.
     */
    public SelectAddressShiDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_address);
        // The JSON must be loaded before initView, because initView fills the adapter through
        // getDataSheng, which parses listStr.
        if (listStr == null) {
            listStr = getJson(mContext,fileName);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Anchors the window to the bottom edge, and the line above applies the dialog's
        // enter/exit animation style.
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width, and 80% of the screen height truncated to an int, e.g. a 2000 px screen
        // gives a 1600 px tall sheet.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, (int) (Utils.getScreenHeight(mContext) * 0.8));

        initView();
        initListener();
    }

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
        adapterSheng = new ShengListAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        viewSheng.setLayoutManager(linearLayoutManager);
        viewSheng.setAdapter(adapterSheng);
        // The list starts at the province level, matching the initial selectPos of 1.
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

        adapterSheng.setOnItemClick(new ShengListAdapter.OnItemClick() {
            @Override
            public void onItemClick(AddressInfoBean addressInfoBean, int pos) {
                // One adapter serves every level, so selectPos is what tells the handler how to
                // read the tapped row.
                if(selectPos == 1){//省
                    // The level moves to city before the list is swapped, so the next tap on any
                    // row is treated as a city.
                    selectPos = 2;
                    selSheng = addressInfoBean.getName();
                    selShengId = addressInfoBean.getId();
                    // The province id picks which cities to load from the parsed JSON.
                    adapterSheng.setDataList(getDataShi(addressInfoBean.getId()));
                    selectSheng();
                } else if(selectPos == 2){//市
                    // A city tap keeps selectPos at 2, so tapping another city just replaces the
                    // stored name and id.
                    selShi = addressInfoBean.getName();
                    selShiId = addressInfoBean.getId();
                    tvSheng.setText(selSheng);
                    tvShi.setText(selShi);
                    // Once a city is chosen, the hint row is hidden and the breadcrumb shows the
                    // names.
                    llSelectHint.setVisibility(View.GONE);
                } else if(selectPos == 3){//区
                    selQu = addressInfoBean.getName();

                    llSelectHint.setVisibility(View.GONE);
                    tvQu.setText(addressInfoBean.getName());
                }
            }
        });

        tvSheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning to the province level clears the city choice and its id, so a confirm
                // made before a new pick sends empty strings for them.
                selSheng = "";
                selShi = "";
                selShiId = "";
                selQu = "";
                selectPos = 1;
                llSelectAddress.setVisibility(View.GONE);
                // Shows the cached province rows again instead of rebuilding them.
                adapterSheng.setDataList(shengList);
                tvSelectAddress.setHint("请选择省份");
                llSelectHint.setVisibility(View.VISIBLE);
            }
        });
        tvShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning to the city level drops the chosen city but keeps the province, then
                // shows that province's cities from cityList again.
                selShi = "";
                selShiId = "";
                selQu = "";
                selectSheng();
                selectPos = 2;
                adapterSheng.setDataList(cityList);
                llSelectHint.setVisibility(View.VISIBLE);
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, confirm does nothing and the dialog stays open. With one,
                // the current names and id are sent even if they are still null because nothing
                // was tapped.
                if(onCommitClick != null){
                    onCommitClick.onItemClick(selSheng, selShi, selShiId);
                    dismiss();
                }
            }
        });
    }

    //省份已选，切换到选择城市状态
    private void selectSheng(){
        // Switches the breadcrumb to two slots: the province is filled in, and the city slot is
        // marked as the current step by blue text and an outlined circle. The district slot and
        // the second connector stay hidden.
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

    //城市已选，切换到选择区县状态
    private void selectShi(){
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

    private List<AddressInfoBean> getDataSheng(){
        // Parses the full JSON into AddressBean objects and wraps each province as an unselected
        // AddressInfoBean. Each wrapper goes into both the returned list and the shengList cache.
        List<AddressInfoBean> list = new ArrayList<>();
        // The anonymous TypeToken subclass keeps the generic type List<AddressBean> so Gson can
        // build the typed list.
        List<AddressBean> shengList = GsonUtil.getInstance().fromJson(listStr, new TypeToken<List<AddressBean>>() {}.getType());
        for (AddressBean bean : shengList) {
            AddressInfoBean addressInfoBean = new AddressInfoBean(bean.getName(), bean.getId(), false);
            list.add(addressInfoBean);
            this.shengList.add(addressInfoBean);
        }

        return list;
    }

    private List<AddressInfoBean> getDataShi(String shengId){
        // Clearing first stops the previous province's cities from staying in the shared list.
        cityList.clear();
        List<AddressBean> shengList = GsonUtil.getInstance().fromJson(listStr, new TypeToken<List<AddressBean>>() {}.getType());
        for (AddressBean bean : shengList) {
            // Stops at the first province whose id equals the requested one. If no id matches, the
            // method returns an empty list.
            if(bean.getId().equals(shengId)){
                for (AddressBean.CityBean cityBean : bean.getCityList()) {
                    AddressInfoBean addressInfoBean = new AddressInfoBean(cityBean.getName(), cityBean.getId(), false);
                    cityList.add(addressInfoBean);
                }
                break;
            }
        }

        return cityList;
    }

    private List<AddressInfoBean> getDataQu(String id){
        List<AddressInfoBean> list = new ArrayList<>();

        String[] ids = id.split("&");
        String shengId = ids[0];
        String shiId = ids[1];

        List<AddressBean> shengList = GsonUtil.getInstance().fromJson(listStr, new TypeToken<List<AddressBean>>() {}.getType());
        for (AddressBean bean : shengList) {
            if(bean.getId().equals(shengId)){
                for (AddressBean.CityBean cityBean : bean.getCityList()) {
                    if(cityBean.getId().equals(shiId)){
                        for (AddressBean.CityBean.CountryBean countryBean : cityBean.getCityList()) {
                            AddressInfoBean addressInfoBean = new AddressInfoBean(countryBean.getName(), countryBean.getId(), false);
                            list.add(addressInfoBean);
                        }
                    }
                }
                break;
            }
        }
        return list;
    }

    /**
     * 读取assets文件夹下的json
     *
     * @param fileName 文件名称
     */
    public String getJson(Context context, String fileName) {
        // Reads the asset line by line with the reader's default charset. readLine drops line
        // breaks, so the lines are joined with no separator, which leaves JSON structure
        // unchanged.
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
            // On an IOException the stack trace is printed and whatever text was read before the
            // failure is returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Must be set before confirm is tapped for the selection to leave the dialog.
     */
    public void setOnCommitClick(OnCommitClick onCommitClick){
        this.onCommitClick = onCommitClick;
    }

    public interface OnCommitClick{
        /**
         * Receives the chosen province name, city name and city id.
         */
        void onItemClick(String prov, String city, String cityId);
    }

}
