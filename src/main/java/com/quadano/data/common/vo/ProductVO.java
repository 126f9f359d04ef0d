/*
 * A VIP product as parsed by Gson. The id and price feed the payment, and the checked flag is the
 * only field changed after parsing. Each ProductFeature says which FeatureEnum the product grants,
 * with an optional amount text and an optional length counted in an ExpireUnit.
 */
package com.quadano.data.common.vo;

import com.quadano.data.constants.FeatureEnum;

import java.math.BigDecimal;
import java.util.List;

/**
 * A VIP product. checked is the pay list's selection, never part of the JSON.
 */
public class ProductVO {
    private long id;
    private String name;
    /**
     * BigDecimal keeps the price exact; PayActivity sends it as toPlainString, so a price of 1E+2
     * goes out as "100".
     */
    private BigDecimal price;
    /**
     * Gson skips transient fields in both directions, so every parsed product starts unchecked
     * until PayActivity sets the flag.
     */
    private transient boolean checked;
    private List<ProductFeature> productFeatures;

    public long getId() {
        return id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<ProductFeature> getProductFeatures() {
        return productFeatures;
    }

    /** What a product grants: a feature, limited by an amount and/or a length of time. */
    public static class ProductFeature {
        private FeatureEnum feature;
        private boolean limitAmount;
        private String amountDesc;
        private boolean limitExpireTime;
        /**
         * A count of expireUnit, so 3 with MONTH stands for three months.
         */
        private int expireLength;
        private ExpireUnit expireUnit;

        public boolean isLimitAmount() {
            return limitAmount;
        }

        public String getAmountDesc() {
            return amountDesc;
        }

        public boolean isLimitExpireTime() {
            return limitExpireTime;
        }

        public int getExpireLength() {
            return expireLength;
        }

        public ExpireUnit getExpireUnit() {
            return expireUnit;
        }
    }

    public enum ExpireUnit {
        /**
         * desc is the display text of each unit.
         */
        DAY("天"), MONTH("月"), YEAR("年");

        private final String desc;

        ExpireUnit(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
