/*
 * Shows a paged log filtered by a type string, with pull-down to reload and pull-up to load more.
 * The starting type comes from the fragment arguments under "type". Tapping tvType fetches the
 * available types and shows them in a dialog. A choice stores the new type, shows its description
 * and calls autoFresh. pageNo and type are the shared state read by getPointChangeLog each time it
 * builds a request, and its response handler uses pageNo to choose between replacing and
 * appending.
 */
package com.quatevex.tutuai.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseFragment;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.PointChangLogReq;
import com.quatevex.tutuai.http.response.ChangelogTypeInfo;
import com.quatevex.tutuai.http.response.PointChangeInfo;
import com.quatevex.tutuai.ui.recyclerAdapter.PointChangeListAdapter;
import com.quatevex.tutuai.ui.widget.SelectChangeTypeDialog;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

public class ZhangBianFragment extends BaseFragment {
    private int pageNo=1;
    private int pageSize=10;
    /**
     * The filter sent with every request. It starts empty, takes the argument value in initView,
     * and then takes each dialog choice.
     */
    private String type="";
    private LinearLayout llEmpty;
    private RecyclerView recyclerView;
    private PointChangeListAdapter listAdapter;
    @Override
    protected int initLayout() {
        return R.layout.fragment_zhangbian;
    }

    @Override
    protected void initView(View view) {
        tvEmpty = view.findViewById(R.id.tvEmpty);
        llEmpty = view.findViewById(R.id.llEmpty);
        springView = view.findViewById(R.id.springView);
        recyclerView = view.findViewById(R.id.recyclerView);
        //设置header和footer
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        listAdapter = new PointChangeListAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, recyclerView, false);
        // This reassignment replaces the llEmpty found in the fragment layout. From here on the
        // response handler toggles the empty view owned by the adapter.
        llEmpty = v.findViewById(R.id.llEmpty);
        listAdapter.setEmptyView(v);
        recyclerView.setAdapter(listAdapter);
        // The starting filter is read from the arguments under "type".
        type = getArguments().getString("type");
        view.findViewById(R.id.tvType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType();
            }
        });
        initListener();
        autoFresh();
    }

    private void selectType() {
        // The type list is fetched again on every tap. The dialog is shown first and then given
        // the list and the current type.
        RetrofitUtils.getApiUrl().getChangelogTypeList().compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<ChangelogTypeInfo>>(getActivity()) {
                    @Override
                    public void onSuccess(List<ChangelogTypeInfo> list) {
                        SelectChangeTypeDialog dialog = new SelectChangeTypeDialog(getContext(), R.style.MyDialog);
                        dialog.show();
                        dialog.setListData(list, type);
                        dialog.setOnItemClickListener(new SelectChangeTypeDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(ChangelogTypeInfo info) {
                                // type is updated before autoFresh, so any request built
                                // afterwards carries the new filter.
                                type = info.getType();
                                setText(R.id.tvType, info.getDesc());
                                autoFresh();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        toast(msg);
                    }
                });
    }

    private void initListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts from page one, so the reply replaces the list instead of
                // being appended.
                pageNo=1;
                getPointChangeLog();
            }

            @Override
            public void onLoadmore() {
                pageNo++;
                getPointChangeLog();
            }
        });
    }

    private void getPointChangeLog() {
        PointChangLogReq reqBean=new PointChangLogReq();
        reqBean.setPageNo(pageNo);
        reqBean.setPageSize(pageSize);
        // type is read when the request is built, so a page loaded after a filter change uses the
        // new filter.
        reqBean.setType(type);
        RetrofitUtils.getApiUrl().getPointChangLog(reqBean).compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<PointChangeInfo>>(getActivity()) {
                    @Override
                    public void onSuccess(List<PointChangeInfo> response) {
                        springView.onFinishFreshAndLoad();
                        // Only the first page decides the empty state. A non-empty first page
                        // replaces the data and hides the empty view, while an empty one clears
                        // the adapter and shows it.
                        if (pageNo == 1) {
                            if (response.size() > 0) {
                                listAdapter.setDataList(response);
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                listAdapter.clear();
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            listAdapter.addAll(response);
                        }
                        // A short reply disables load-more. For example, with pageSize 10, a reply
                        // of 4 entries turns the footer off, and a reply of 10 turns it back on.
                        if (response.size() < pageSize) {
                            springView.setEnableFooter(false);
                        } else {
                            springView.setEnableFooter(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        springView.onFinishFreshAndLoad();
                        // Undoes the increment from onLoadmore so the failed page is requested
                        // again. Page one is never rolled back.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        toast(msg);
                    }
                });
    }
}
