/*
 * Lists purchasable products with single selection. Selection lives both in the selected field and
 * in each ProductVO's checked flag. A click clears every flag, marks the tapped product, reports
 * it to the listener and redraws all rows. Binding formats the price, builds the feature text and
 * colours the row from the checked flag.
 */
package com.quadano.lzswjj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadano.data.Linq;
import com.quadano.data.common.vo.ProductVO;
import com.yydd.wxdtgqmf.qjvr.R;

import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OnProductSelectListener listener;
    private ProductVO selected;
    private List<ProductVO> products;

    public PayAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only resets the flags; the selected field is reassigned by onClick right after.
     */
    private void clearChecked() {
        if (this.products != null) {
            for (ProductVO p : this.products) {
                p.setChecked(false);
            }
        }
    }

    /**
     * Produces one line per feature, joined with newlines. A feature adds its amount description
     * if amount-limited, then its length and unit description if time-limited, with no separator;
     * a feature with neither gives an empty line. Example: expire length 3 with unit description
     * "months" gives "3months".
     */
    private String describeFeatures(ProductVO product) {
        return Linq.of(product.getProductFeatures())
                .map(f -> {
                    StringBuilder description = new StringBuilder();
                    if (f.isLimitAmount()) {
                        description.append(f.getAmountDesc());
                    }
                    if (f.isLimitExpireTime()) {
                        description.append(f.getExpireLength() + f.getExpireUnit().getDesc());
                    }
                    return (f.isLimitAmount() || f.isLimitExpireTime()) ? description.toString() : "";
                })
                .join("\n");
    }

    @Override
    public int getItemCount() {
        return this.products == null ? 0 : this.products.size();
    }

    public ProductVO getSelected() {
        return this.selected;
    }

    /**
     * Only stores the reference. It neither sets the product's checked flag nor refreshes, and
     * rows are highlighted by isChecked, not by this field.
     */
    public PayAdapter setSelected(ProductVO selected) {
        this.selected = selected;
        return this;
    }

    /**
     * Replaces the list and redraws; checked flags already on the new products are kept as given.
     */
    public PayAdapter setProducts(List<ProductVO> products) {
        this.products = products;
        notifyDataSetChanged();
        return this;
    }

    public PayAdapter setOnProductSelectListener(OnProductSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ProductVO product = products.get(position);
        // stripTrailingZeros drops trailing decimal zeros, so a price of 12.50 shows as 12.5.
        viewHolder.priceView.setText(String.valueOf(product.getPrice().stripTrailingZeros()));
        viewHolder.featuresView.setText(describeFeatures(product));
        viewHolder.wrapperView.setBackgroundResource(product.isChecked() ? R.drawable.pay_item_check : R.drawable.pay_item_details);
        viewHolder.markerView.setVisibility(product.isChecked()? View.VISIBLE : View.GONE);
        viewHolder.priceView.setTextColor(Color.parseColor(product.isChecked() ? "#E65100" : "#333333"));
        viewHolder.unitView.setTextColor(Color.parseColor(product.isChecked() ? "#E65100" : "#333333"));
        viewHolder.featuresView.setTextColor(Color.parseColor(product.isChecked() ? "#E65100" : "#666666"));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pay, parent, false);
        return new ViewHolder(itemView);
    }

    public interface OnProductSelectListener {
        void onProductSelected(ProductVO product);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        
        private View wrapperView;
        private TextView featuresView;
        private TextView priceView;
        private TextView unitView;
        private View markerView;

        public ViewHolder(View itemView) {
            super(itemView);
            unitView = itemView.findViewById(R.id.tvUnit);
            wrapperView = itemView.findViewById(R.id.ll_product_wrapper);
            featuresView = itemView.findViewById(R.id.tv_product_features);
            priceView = itemView.findViewById(R.id.tv_current_price);
            markerView = itemView.findViewById(R.id.ivMarker);
            // Attaches this holder as the click handler only if the row has none yet.
            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // A negative position means the row is not currently bound to an adapter position, so
            // the click is ignored.
            if (getAdapterPosition() < 0) return;
            clearChecked();
            selected = products.get(getAdapterPosition());
            selected.setChecked(true);
            if (listener != null) {
                listener.onProductSelected(selected);
            }
            // A full refresh is needed because the previously checked row changes appearance too.
            notifyDataSetChanged();
        }
    }
}
