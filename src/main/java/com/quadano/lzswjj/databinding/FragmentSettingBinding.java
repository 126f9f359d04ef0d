/*
 * Caches the setting fragment's views: the head ImageView, the user name TextView, and plain View
 * references for the explain icon and seven rows. Each is found once by id in the inflated root.
 */
package com.quadano.lzswjj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yydd.wxdtgqmf.qjvr.R;

public abstract class FragmentSettingBinding extends ViewDataBinding {
    public final ImageView ivHead;
    public final TextView tvUserName;
    public final View llUserAgreement;
    public final View llPrivacy;
    public final View llFeedback;
    public final View ivExplain;
    public final View llAbout;
    public final View llShare;
    public final View llExit;
    public final View llDeleteAccount;
    /**
     * Only ivHead and tvUserName are typed beyond View, so they alone allow image or text calls
     * without a cast. Any id not in the layout leaves its field null.
     */
    protected FragmentSettingBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivHead = root.findViewById(R.id.ivHead);
        tvUserName = root.findViewById(R.id.tvUserName);
        llUserAgreement = root.findViewById(R.id.llUserAgreement);
        llPrivacy = root.findViewById(R.id.llPrivacy);
        llFeedback = root.findViewById(R.id.llFeedback);
        ivExplain = root.findViewById(R.id.ivExplain);
        llAbout = root.findViewById(R.id.llAbout);
        llShare = root.findViewById(R.id.llShare);
        llExit = root.findViewById(R.id.llExit);
        llDeleteAccount = root.findViewById(R.id.llDeleteAccount);
    }
}
