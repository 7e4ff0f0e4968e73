/*
 * Shows a bottom sheet where the user picks an address in three steps (province, city, district)
 * from a JSON asset, then hands the chosen names and the district id to a callback. onCreate loads
 * the raw JSON once into listStr, and each step re-parses it to build the next list for one shared
 * RecyclerView adapter. The selectPos field records which level the next item click fills, and the
 * breadcrumb labels let the user step back to the province or city level. Commit succeeds only
 * when all three names are set.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class SelectAddressDialog extends Dialog {

    private Context mContext;

    private ImageView ivDissmiss;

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

    private RecyclerView viewSheng;

    /**
     * Asset read by getJson in onCreate; its top level is parsed as a list of AddressBean, each
     * holding cities that in turn hold districts.
     */
    private static final String fileName = "china_city_json.json";

    private OnCommitClick onCommitClick;

    /**
     * Item clicks move this from 1 to 2 to 3; at 3 it stays put, so a later click just replaces
     * the chosen district.
     */
    private int selectPos = 1;  // 1:选省  2：选城市  3：选区/县

    /**
     * Raw JSON text kept for the dialog's lifetime; getDataSheng, getDataShi and getDataQu each
     * parse it again rather than caching the parsed tree.
     */
    private String listStr;

    /**
     * Commit checks only the three name fields; the id fields feed the next level's lookup, and
     * only selQuId leaves the dialog.
     */
    private String selSheng;  // 已选择的省
    private String selShengId;
    private String selShi;
    private String selShiId;
    private String selQu;
    private String selQuId;

    /**
     * The same instance is cleared and refilled by getDataShi and handed to the adapter, so the
     * tvShi click can show the current province's cities again without re-parsing.
     */
    private List<AddressInfoBean> cityList = new ArrayList<>();
    /**
     * Filled by getDataSheng and reused by the tvSheng click to restore the province list.
     */
    private List<AddressInfoBean> shengList = new ArrayList<>();

    private ShengListAdapter adapterSheng;

    public SelectAddressDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_select_address);
        // Skips reading the asset again if the text is already held.
        if (listStr == null) {
            listStr = getJson(mContext, fileName);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getWindow().setGravity(Gravity.BOTTOM);
        // Height is 80% of the screen, truncated to int: a 2000 px screen gives 1600 px.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (Utils.getScreenHeight(mContext) * 0.8));

        // initView must run first, since initListener attaches to the views and adapter it
        // creates.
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
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        viewSheng.setLayoutManager(manager);
        viewSheng.setAdapter(adapterSheng);
        // Relies on listStr having been loaded earlier in onCreate.
        adapterSheng.setDataList(getDataSheng());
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
            public void onItemClick(AddressInfoBean bean, int pos) {
                if (selectPos == 1) {
                    selectPos = 2;
                    selSheng = bean.getName();
                    selShengId = bean.getId();
                    // getDataShi returns cityList itself, which the tvShi click later shows again.
                    adapterSheng.setDataList(getDataShi(bean.getId()));

                    selectSheng();

                } else if (selectPos == 2) {
                    selectPos = 3;
                    selShi = bean.getName();
                    selShiId = bean.getId();
                    // Both ids are joined with "&"; getDataQu splits on it, taking the first part
                    // as the province id and the second as the city id.
                    adapterSheng.setDataList(getDataQu(selShengId + "&" + selShiId));

                    selectShi();

                } else if (selectPos == 3) {
                    selQu = bean.getName();
                    selQuId = bean.getId();

                    // The hint row is hidden once a district is chosen, the last step.
                    llSelectHint.setVisibility(View.GONE);

                    tvQu.setText(bean.getName());
                }
            }
        });

        tvSheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are reset to empty so the commit checks fail until they are chosen again;
                // the id fields keep their old values.
                selSheng = "";
                selShi = "";
                selQu = "";

                selectPos = 1;

                // Hides the breadcrumb row, since nothing is selected at the province level.
                llSelectAddress.setVisibility(View.GONE);
                adapterSheng.setDataList(shengList);

                tvSelectAddress.setHint("请选择省份");
                llSelectHint.setVisibility(View.VISIBLE);
            }
        });

        tvShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the province and clears only the lower levels; selectSheng then redraws
                // the breadcrumb in its two-level state.
                selShi = "";
                selQu = "";

                selectSheng();

                selectPos = 2;
                // cityList still holds the cities loaded for selShengId by the last getDataShi
                // call.
                adapterSheng.setDataList(cityList);

                llSelectHint.setVisibility(View.VISIBLE);
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing and the dialog stays open.
                if (onCommitClick != null) {

                    // Checked from the top level down; the first empty level shows a toast and
                    // stops the commit.
                    if (TextUtils.isEmpty(selSheng)) {
                        Toast.makeText(getContext(), "请先选择省份", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(selShi)) {
                        Toast.makeText(getContext(), "请先选择城市", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(selQu)) {
                        Toast.makeText(getContext(), "请先选择区/县", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    onCommitClick.onItemClick(selSheng, selShi, selQu, selQuId);
                    dismiss();
                }
            }
        });
    }

    /**
     * Breadcrumb after a province is chosen: province label in black with its name, city label in
     * blue as the open step, and the district parts hidden.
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
     * Breadcrumb after a city is chosen: all three parts shown, the first two in black, and the
     * district label marked as the open step.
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

        // The city circle becomes a filled shape and the district circle gets the stroked shape,
        // moving the "current step" marker down one level.
        circleShi.setBackgroundResource(R.drawable.shape_blue_circle);
        circleQu.setBackgroundResource(R.drawable.shape_stroke_blue_circle);

        tvSelectAddress.setHint("请选择区/县");
    }

    /**
     * Builds one AddressInfoBean per top-level entry and adds the same object to both the returned
     * list and shengList; shengList is appended to, not cleared.
     */
    private List<AddressInfoBean> getDataSheng() {

        List<AddressInfoBean> shengData = new ArrayList<>();

        List<AddressBean> dataJson = GsonUtil.getInstance().fromJson(listStr, new TypeToken<List<AddressBean>>() {
        }.getType());

        for (AddressBean bean : dataJson) {
            AddressInfoBean infoBean = new AddressInfoBean(bean.getName(), bean.getId(), false);
            shengData.add(infoBean);
            shengList.add(infoBean);
        }

        return shengData;
    }

    /**
     * Scans provinces for the first whose id equals provinceId and copies its cities into
     * cityList; if no id matches, cityList comes back empty.
     */
    private List<AddressInfoBean> getDataShi(String provinceId) {

        cityList.clear();

        List<AddressBean> dataJson = GsonUtil.getInstance().fromJson(listStr, new TypeToken<List<AddressBean>>() {
        }.getType());

        for (AddressBean bean : dataJson) {
            if (!bean.getId().equals(provinceId)) {
                continue;
            }

            for (AddressBean.CityBean city : bean.getCityList()) {
                AddressInfoBean infoBean = new AddressInfoBean(city.getName(), city.getId(), false);
                cityList.add(infoBean);
            }

            // Stops after the first matching province, so a repeated id later in the data is never
            // read.
            break;
        }

        return cityList;
    }

    /**
     * Finds the province, then every city under it whose id matches, and collects their districts
     * into a fresh list; no match gives an empty list.
     */
    private List<AddressInfoBean> getDataQu(String ids) {

        List<AddressInfoBean> quData = new ArrayList<>();

        String[] split = ids.split("&");
        String provinceId = split[0];
        String cityId = split[1];

        List<AddressBean> dataJson = GsonUtil.getInstance().fromJson(listStr, new TypeToken<List<AddressBean>>() {
        }.getType());

        for (AddressBean bean : dataJson) {
            if (!bean.getId().equals(provinceId)) {
                continue;
            }

            for (AddressBean.CityBean city : bean.getCityList()) {
                if (!city.getId().equals(cityId)) {
                    continue;
                }

                // Under CityBean, getCityList yields CountryBean entries, which are the
                // district-level items.
                for (AddressBean.CityBean.CountryBean country : city.getCityList()) {
                    AddressInfoBean infoBean = new AddressInfoBean(country.getName(), country.getId(), false);
                    quData.add(infoBean);
                }
            }

            // The break follows the first matching province, while the city loop above runs to its
            // end, so each matching city adds its districts.
            break;
        }

        return quData;
    }


    /**
     * 读取assets下的文件
     */
    public String getJson(Context context, String fileName) {

        // readLine drops line terminators, so the lines are joined with no newlines between them;
        // JSON parses the same either way.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // try-with-resources closes the reader and the asset stream, even when reading fails.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            // On an IOException, whatever text was read before the failure is returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Must be set before the user commits; otherwise the commit button has no effect.
     */
    public void setOnCommitClick(OnCommitClick onCommitClick) {
        this.onCommitClick = onCommitClick;
    }

    public interface OnCommitClick {
        /**
         * Receives the province, city and district names plus the district id, after all three
         * levels are checked as non-empty.
         */
        void onItemClick(String sheng, String shi, String qu, String quId);
    }
}
