/*
 * Provides an abstract BaseAdapter base that holds a context and a mutable item list. It offers
 * helpers to append, refill or swap the list, plus a per-row cache for view lookups. Subclasses
 * supply getView. getCount and getItem treat a null list as empty.
 */
package com.quadano.lzswjj.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;
    private List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected static class ViewHolderCache {

        /**
         * Stores a SparseArray keyed by view id as the row view's tag; the first lookup of an id
         * searches the tree and later ones hit the cache. Row views using this helper must not
         * carry any other tag, since the cast would fail.
         */
        public static <T extends View> T findViewCached(View view, int id) {
            SparseArray<View> viewCache = (SparseArray<View>) view.getTag();
            if (viewCache == null) {
                viewCache = new SparseArray<>();
                view.setTag(viewCache);
            }
            T wanted = (T) viewCache.get(id);
            if (wanted == null) {
                wanted = view.findViewById(id);
                viewCache.put(id, wanted);
            }
            return wanted;
        }
    }

    /**
     * Appends into the current list in place, so a list given to the constructor is itself
     * modified; a null current list adopts the argument. Nothing here notifies the view, so
     * callers must call notifyDataSetChanged.
     */
    public void addItems(List<T> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Keeps the same list object by clearing and refilling it. A null argument leaves the list
     * empty rather than null.
     */
    public void setItems(List<T> items) {
        if (null == this.items) {
            this.items = items;
        } else {
            this.items.clear();
            if (null != items) {
                this.items.addAll(items);
            }
        }
    }

    /**
     * With replace true, the given list object itself becomes the backing list; with false, its
     * elements are copied through setItems.
     */
    public void replaceItems(List<T> items, boolean replace) {
        if (!replace) {
            setItems(items);
        } else {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids shift when items are inserted or removed.
        return i;
    }
}
