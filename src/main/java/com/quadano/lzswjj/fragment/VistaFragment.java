/*
 * Shows a two-column grid of scenic spots for one source, fetched page by page from the search API
 * with pull-to-refresh and load-more. The source comes from the "type" argument, plus an optional
 * country id for type 1, which setupList reads once. loadData turns that source into a
 * SearchScenicSpotDto for the current page. The shared page counter and loading flag tie the steps
 * together: loadData sets loading, and SpotListCallback clears it, replaces or appends the list,
 * and advances page only when results arrived. Tapping a spot either opens it through
 * SpotNavigator or, for a locked VIP spot, shows one reused pay dialog.
 */
package com.quadano.lzswjj.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadano.data.CacheUtils;
import com.quadano.data.DataResponse;
import com.quadano.data.PagedList;
import com.quadano.data.common.dto.SearchScenicSpotDto;
import com.quadano.data.common.vo.ScenicSpot;
import com.quadano.data.constants.FeatureEnum;
import com.quadano.data.constants.SysConfigEnum;
import com.quadano.lzswjj.adapter.VistaAdapter;
import com.quadano.lzswjj.base.BaseFragment;
import com.quadano.lzswjj.databinding.FragmentVistaBinding;
import com.quadano.lzswjj.dialog.VipPayDialog;
import com.quadano.lzswjj.util.SpotListUtils;
import com.quadano.lzswjj.util.SpotNavigator;
import com.quadano.lzswjj.util.ToastUtil;
import com.quadano.lzswjj.network.ApiClient;
import com.quadano.lzswjj.network.ResponseCallback;
import com.yydd.wxdtgqmf.qjvr.R;

import java.util.List;

/**
 * 街景页面（百度/谷歌/720云）
 */
public class VistaFragment extends BaseFragment<FragmentVistaBinding> implements VistaAdapter.OnSpotClickListener {
    /**
     * Index of the next page to request; 0 means the next response replaces the list, and anything
     * higher means it is appended.
     */
    private int page = 0;

    private SmartRefreshLayout refreshLayout;
    private VistaAdapter adapter;
    /**
     * Sent as the search text with every request; when it is empty, an empty first page shows the
     * no-data toast rather than the no-match one.
     */
    private String keyword = "";
    /**
     * Set before each request and cleared when it finishes. While true, loadData returns without
     * sending another request.
     */
    private boolean loading;
    private int type; // 0：百度 1：谷歌
    /**
     * Zero means no country filter; only newInstanceByCountry supplies another value.
     */
    private long countryId;
    private VipPayDialog vipPayDialog;

    /**
     * Values go through the arguments bundle, which the system keeps across fragment recreation,
     * and setupList reads them back.
     */
    public static VistaFragment newInstance(int type) {
        VistaFragment fragment = new VistaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Always uses type 1, since only that branch of loadData reads countryId.
     */
    public static VistaFragment newInstanceByCountry(long countryId) {
        VistaFragment fragment = new VistaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putLong("countryId", countryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        setupList();
    }

    private void setupList() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, type and countryId keep their defaults of 0, so the fragment
            // behaves as type 0.
            type = arguments.getInt("type");
            countryId = arguments.getLong("countryId", 0);
        }

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current page index, which already points one past the last
                // loaded page.
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh during a load-more is dropped, so that load's page is not taken as page 0.
                if (loading) {
                    refreshLayout.finishRefresh();
                    return;
                }
                page = 0;
                loadData();
            }
        });

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new VistaAdapter(this);
        recyclerView.setAdapter(adapter);

        // The first request goes out at once with page 0.
        loadData();
    }

    private void loadData() {
        if (loading) {
            return;
        }
        // Set before the request is built, so a refresh or load-more arriving in the meantime
        // returns at the check above.
        loading = true;

        // type: 0 百度 1 谷歌 2 720云
        if (type == 0) {
            ApiClient.requestData(context, true, ApiClient.getApiService().getSearchScenicspots(
                    new SearchScenicSpotDto(page, keyword, "baidu", 0, 0, false, false, null)), new SpotListCallback());
        } else if (type == 1) {
            if (countryId != 0) {
                // Example: with MAPVR_CHINA_ID configured as 7, countryId 7 gives false and
                // countryId 12 gives true. With no country the flag is sent as true; type 2 sends
                // null in this position, and types 0 and 3 send false.
                boolean freeLimit = countryId != CacheUtils.getConfigInt(SysConfigEnum.MAPVR_CHINA_ID);
                ApiClient.requestData(context, true, ApiClient.getApiService().getSearchScenicspots(
                        new SearchScenicSpotDto(page, keyword, "google", countryId, 0, false, freeLimit, null)), new SpotListCallback());
            } else {
                ApiClient.requestData(context, true, ApiClient.getApiService().getSearchScenicspots(
                        new SearchScenicSpotDto(page, keyword, "google", 0, 0, false, true, null)), new SpotListCallback());
            }
        } else if (type == 2) {
            ApiClient.requestData(context, true, ApiClient.getApiService().getSearchScenicspots(
                    new SearchScenicSpotDto(page, keyword, "720yun", 0, 0, false, null, null)), new SpotListCallback());
        } else if (type == 3) {
            // Type 3 sends an empty source name and is the only type whose sixth argument is true.
            ApiClient.requestData(context, true, ApiClient.getApiService().getSearchScenicspots(
                    new SearchScenicSpotDto(page, keyword, "", 0, 0, true, false, null)), new SpotListCallback());
        }
    }

    class SpotListCallback extends ResponseCallback<DataResponse<PagedList<ScenicSpot>>> {
        @Override
        public void onSuccess(DataResponse<PagedList<ScenicSpot>> data) {
            // Cleared first so the guard is released even when the result is empty and the method
            // returns early.
            loading = false;
            PagedList<ScenicSpot> response = data.getData();
            if (response == null || response.getContent() == null || response.getContent().isEmpty()) {
                handleEmptyResult();
                return;
            }
            List<ScenicSpot> spots = response.getContent();
            // A first page replaces whatever is shown, which is how a refresh discards old
            // results.
            if (page == 0) {
                SpotListUtils.process(spots);
                adapter.setSpots(spots);
                refreshLayout.finishRefresh();
            } else {
                // Later pages are appended to the adapter's current list, and the whole combined
                // list goes through SpotListUtils.process again, not just the new items.
                List<ScenicSpot> lastSpots = adapter.getSpots();
                lastSpots.addAll(spots);
                SpotListUtils.process(lastSpots);
                adapter.setSpots(lastSpots);
                refreshLayout.finishLoadMore();
            }
            // Advanced only after a non-empty page; an empty page leaves it unchanged, so the next
            // load-more asks for the same page.
            page++;
        }

        @Override
        public void onFinish() {
            // Also clears loading, so the guard is released whichever of the two callbacks the
            // base class calls, and stops the indicator that page points to.
            super.onFinish();
            loading = false;
            if (page == 0) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    private void handleEmptyResult() {
        if (page == 0) {
            // A null list empties the grid when the first page comes back empty.
            adapter.setSpots(null);
            if (TextUtils.isEmpty(keyword)) {
                ToastUtil.show("没有相关街景数据");
            } else {
                ToastUtil.show("没有搜索到街景");
            }
        } else {
            ToastUtil.show("没有更多街景数据");
        }
        // Both indicators are stopped because either a refresh or a load-more may have produced
        // this empty result.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_vista;
    }

    @Override
    public void onSpotClick(ScenicSpot spot) {
        // Blocked only when all three hold: the spot is marked VIP, payment is required, and
        // MAP_VR is not yet usable. Any other spot opens with this fragment's type.
        if (spot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipPayDialog();
            return;
        }
        SpotNavigator.open(context, type, spot);
    }

    private void showVipPayDialog() {
        // Created once and reused; the isShowing check keeps repeated taps from showing it again
        // while it is open.
        if (vipPayDialog == null) {
            vipPayDialog = new VipPayDialog(context, 0);
        }
        if (!vipPayDialog.isShowing()) {
            vipPayDialog.show();
        }
    }
}
