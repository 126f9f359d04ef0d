/*
 * Entry screen for street views: four source rows each launch VistaActivity with a type code, and
 * a two-column grid shows one page of spots loaded once during view setup. The request asks for
 * page 0 with an empty keyword and source, the same values VistaFragment sends for type 3, and
 * there is no refresh or paging. Tapping a spot goes through the same VIP check as VistaFragment
 * before it opens.
 */
package com.quadano.lzswjj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quadano.data.CacheUtils;
import com.quadano.data.DataResponse;
import com.quadano.data.PagedList;
import com.quadano.data.common.dto.SearchScenicSpotDto;
import com.quadano.data.common.vo.ScenicSpot;
import com.quadano.data.constants.FeatureEnum;
import com.quadano.lzswjj.activity.VistaActivity;
import com.quadano.lzswjj.adapter.VistaAdapter;
import com.quadano.lzswjj.base.BaseFragment;
import com.quadano.lzswjj.databinding.FragmentVistaListBinding;
import com.quadano.lzswjj.dialog.VipPayDialog;
import com.quadano.lzswjj.util.SpotNavigator;
import com.quadano.lzswjj.util.ToastUtil;
import com.quadano.lzswjj.network.ApiClient;
import com.quadano.lzswjj.network.ResponseCallback;
import com.yydd.wxdtgqmf.qjvr.R;

import java.util.Objects;

public class VistaListFragment extends BaseFragment<FragmentVistaListBinding> {
    private VistaAdapter adapter;

    private VipPayDialog vipPayDialog;

    @Override
    protected void initView() {
        initListener();
    }

    private void initListener() {
        binding.ivBack.setOnClickListener(this::onBackClick);

        // The integers match the type values VistaFragment branches on: 2 for this row, 0 for
        // llBaidu, 1 for llGoogle and 3 for llLocal.
        binding.llYun.setOnClickListener(this::onYunClick);
        binding.llBaidu.setOnClickListener(this::onBaiduClick);
        binding.llGoogle.setOnClickListener(this::onGoogleClick);
        binding.llLocal.setOnClickListener(this::onLocalClick);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new VistaAdapter(this::onSpotClick);
        binding.recyclerView.setAdapter(adapter);
        // If the page is missing or empty, the grid stays empty and a toast is shown.
        ApiClient.requestData(context, false, ApiClient.getApiService().getSearchScenicspots(
                new SearchScenicSpotDto(0, "", "", 0, 0, true, false, null)), new ResponseCallback<DataResponse<PagedList<ScenicSpot>>>() {
            @Override
            public void onSuccess(DataResponse<PagedList<ScenicSpot>> data) {
                // Any exception while reading or showing the response is printed rather than
                // thrown, leaving the grid as it was.
                try {
                    PagedList<ScenicSpot> response = data.getData();
                    if (response == null || response.getContent() == null || response.getContent().isEmpty()) {
                        ToastUtil.show("未获取到景点");
                        return;
                    }
                    adapter.setSpots(response.getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onBackClick(View view) {
        // requireNonNull throws if the fragment is no longer attached to an activity when the tap
        // arrives.
        Objects.requireNonNull(getActivity()).finish();
    }

    private void onYunClick(View view) {
        VistaActivity.startActivity(context, 2);
    }

    private void onBaiduClick(View view) {
        VistaActivity.startActivity(context, 0);
    }

    private void onGoogleClick(View view) {
        VistaActivity.startActivity(context, 1);
    }

    private void onLocalClick(View view) {
        VistaActivity.startActivity(context, 3);
    }

    private void onSpotClick(ScenicSpot spot) {
        if (spot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipPayDialog();
            return;
        }
        // Opens with type 0, whichever source row the grid's spots were requested like.
        SpotNavigator.open(context, 0, spot);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_vista_list;
    }

    private void showVipPayDialog() {
        // Same lazily built single dialog as in VistaFragment, kept once per fragment instance.
        if (vipPayDialog == null) {
            vipPayDialog = new VipPayDialog(context, 0);
        }
        if (!vipPayDialog.isShowing()) {
            vipPayDialog.show();
        }
    }
}
