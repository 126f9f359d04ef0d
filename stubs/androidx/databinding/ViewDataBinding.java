/* Stand-in for the data-binding runtime's ViewDataBinding (no data-binding compiler runs in this Maven build). */
package androidx.databinding;

import android.view.View;

/** Base of the binding classes: holds the layout's root view. */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(DataBindingComponent component, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
