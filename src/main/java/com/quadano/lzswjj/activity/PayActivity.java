/*
 * Payment screen. initView sets up the list and requests the products through
 * ApiClient.requestData. On success, a non-empty list gets its first product flagged checked and
 * set as the adapter's selection before the list is handed over. pay takes the adapter's
 * selection, stops with a toast when there is none, and passes the product's id and price as
 * strings to BillingClient.pay. The billing callback toasts the message and posts a
 * PayResultEvent.
 */
package com.quadano.lzswjj.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quadano.billing.BillingClient;
import com.quadano.data.BaseDto;
import com.quadano.data.DataResponse;
import com.quadano.data.common.vo.ProductVO;
import com.quadano.data.event.PayResultEvent;
import com.quadano.lzswjj.adapter.PayAdapter;
import com.quadano.lzswjj.base.BaseActivity;
import com.quadano.lzswjj.databinding.ActivityPayBinding;
import com.quadano.lzswjj.network.ApiClient;
import com.quadano.lzswjj.network.ResponseCallback;
import com.quadano.lzswjj.util.ToastUtil;
import com.yydd.wxdtgqmf.qjvr.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * VIP products from the backend; the first is selected. Paying hands the selected product to the
 * billing client, whose result is toasted and posted as PayResultEvent.
 */
public class PayActivity extends BaseActivity<ActivityPayBinding> {
    private final PayAdapter adapter = new PayAdapter(this);

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        viewBinding.ivBack.setOnClickListener(v -> finish());
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        viewBinding.btnPay.setOnClickListener(v -> pay());
        ApiClient.requestData(this, true, ApiClient.getApiService().products(new BaseDto()),
                new ResponseCallback<DataResponse<List<ProductVO>>>() {
                    @Override
                    public void onSuccess(DataResponse<List<ProductVO>> result) {
                        List<ProductVO> products = result.getData();
                        if (products != null && !products.isEmpty()) {
                            // The flag and the adapter's selection are set together, so the first
                            // row starts chosen without a tap.
                            products.get(0).setChecked(true);
                            adapter.setSelected(products.get(0));
                        }
                        // A null or empty list is passed on as received.
                        adapter.setProducts(products);
                    }
                });
    }

    private void pay() {
        ProductVO product = adapter.getSelected();
        if (product == null) {
            ToastUtil.show("请选择商品");
            return;
        }
        // The id goes as a decimal string; toPlainString avoids exponent notation, so 1E+2 is sent
        // as "100".
        BillingClient.pay(this, String.valueOf(product.getId()), product.getPrice().toPlainString(), (paid, message) -> {
            ToastUtil.show(message);
            // Posted for every result, paid or not; the paid flag tells them apart.
            EventBus.getDefault().post(new PayResultEvent(paid, message));
        });
    }
}
