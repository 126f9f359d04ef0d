/*
 * Inflates the map type layout with no title bar and wires its three option views by array index,
 * so the array order fixes the type codes. setSelectedType marks one option, and each click
 * reports its index to the listener and then dismisses the dialog.
 */
package com.quadano.lzswjj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.quadano.lzswjj.databinding.DialogMapTypeBinding;
import com.yydd.wxdtgqmf.qjvr.R;

/** Picks the map type: 0 平面, 1 3D, 2 卫星. The current type is marked; a pick is reported and closes the dialog. */
public class MapTypeDialog extends Dialog {
    public interface OnMapTypeListener {
        void onMapType(int type);
    }

    private final View[] options;
    private OnMapTypeListener listener;

    public MapTypeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogMapTypeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_map_type, null, false);
        setContentView(binding.getRoot());
        // The index in this array is the type code sent to the listener and matched by
        // setSelectedType. Reordering the array changes which view means which code.
        options = new View[]{binding.typeNormal, binding.type3d, binding.typeSatellite};
        for (int i = 0; i < options.length; i++) {
            // Copies the loop index into an effectively final local so the lambda can capture it.
            int type = i;
            options[i].setOnClickListener(v -> {
                if (listener != null) {
                    listener.onMapType(type);
                }
                // The dialog is dismissed even when no listener is set.
                dismiss();
            });
        }
    }

    public void setSelectedType(int type) {
        for (int i = 0; i < options.length; i++) {
            // Any type outside 0..2 leaves all three options unselected.
            options[i].setSelected(i == type);
        }
    }

    public void setOnMapTypeListener(OnMapTypeListener listener) {
        this.listener = listener;
    }
}
