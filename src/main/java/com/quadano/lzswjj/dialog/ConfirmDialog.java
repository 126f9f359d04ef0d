/*
 * A Builder holds the texts and a ConfirmCallback, and its show() assembles an AlertDialog, shows
 * it, and wraps the shown instance in a ConfirmDialog. Callers reach that dialog through
 * getDialog, for example to dismiss it later.
 */
package com.quadano.lzswjj.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Title, message, a confirm button and, when its text is set, a negative button; Builder.show builds
 * and shows it.
 */
public class ConfirmDialog {
    /**
     * This is the dialog Builder.show has already shown. The constructor is private, so a
     * ConfirmDialog only ever wraps a shown dialog.
     */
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

    public static class Builder {
        private final Context context;
        private final String title, message, confirmText;
        private String negativeText;
        /**
         * Defaults to the no-op callback, so the buttons work without a call to setCallback.
         */
        private ConfirmCallback callback = new ConfirmCallback();

        public Builder(Context context, String title, String message, String confirmText) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.confirmText = confirmText;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setCallback(ConfirmCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Builds and shows the dialog. */
        public ConfirmDialog show(boolean cancelable) {
            AlertDialog.Builder b = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(confirmText, (d, which) -> callback.onConfirm());
            // Without negative text only the confirm button exists. No cancel listener is set
            // either, so backing out of a cancelable dialog does not call onCancel.
            if (negativeText != null) {
                b.setNegativeButton(negativeText, (d, which) -> callback.onCancel());
            }
            // AlertDialog.Builder.show creates and shows the dialog in one step and returns it.
            return new ConfirmDialog(b.show());
        }
    }
}
