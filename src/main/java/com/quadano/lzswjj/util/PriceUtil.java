package com.quadano.lzswjj.util;

import android.content.Context;

import com.yydd.wxdtgqmf.qjvr.R;

public class PriceUtil {
    /** The free text for 0 or less, else the price in yuan, e.g. "¥6". */
    public static CharSequence format(Context context, int price) {
        return price <= 0 ? context.getString(R.string.free) : "¥" + price;
    }
}
