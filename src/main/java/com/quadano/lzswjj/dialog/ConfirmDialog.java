package com.quadano.lzswjj.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Title, message, a confirm button and, when its text is set, a negative button. The Builder's last
 * call (build, show or setCancelable, all the same) shows the dialog.
 */
public class ConfirmDialog {
    private final Dialog dialog;

    private ConfirmDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** Button callbacks; both do nothing by default. */
    public static class ConfirmCallback {
        public void onConfirm() {
        }

        public void onCancel() {
        }
    }

    /** The same callback under the name HomeFragment uses. */
    public static class ConfirmListener extends ConfirmCallback {
    }

    public static class Builder {
        private final Context context;
        private final String title, message, confirmText;
        private String cancelText;
        private ConfirmCallback callback = new ConfirmCallback();

        public Builder(Context context, String title, String message, String confirmText) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.confirmText = confirmText;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setNegativeText(String text) {
            return setCancelText(text);
        }

        public Builder setCallback(ConfirmCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setConfirmCallback(ConfirmCallback callback) {
            return setCallback(callback);
        }

        public Builder setListener(ConfirmListener listener) {
            return setCallback(listener);
        }

        /** Builds and shows the dialog. */
        public ConfirmDialog build(boolean cancelable) {
            AlertDialog.Builder b = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(confirmText, (d, which) -> callback.onConfirm());
            if (cancelText != null) {
                b.setNegativeButton(cancelText, (d, which) -> callback.onCancel());
            }
            return new ConfirmDialog(b.show());
        }

        public ConfirmDialog show(boolean cancelable) {
            return build(cancelable);
        }

        public ConfirmDialog setCancelable(boolean cancelable) {
            return build(cancelable);
        }
    }
}
