/*
 * Wraps a collection for chained calls. map copies the converted items into a new ArrayList and
 * wraps that. join hands the items to TextUtils.join, which writes each item's toString between
 * separators.
 */
package com.quadano.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A small chain over a collection (null counts as empty).
 */
public class Linq<T> {
    private final Collection<T> items;

    private Linq(Collection<T> items) {
        // A null source becomes an empty list, so map gives an empty Linq and join gives "".
        this.items = items == null ? Collections.emptyList() : items;
    }

    public static <T> Linq<T> of(Collection<T> items) {
        return new Linq<>(items);
    }

    public <R> Linq<R> map(Function<? super T, ? extends R> function) {
        List<R> result = new ArrayList<>();
        for (T item : items) {
            result.add(function.apply(item));
        }
        return new Linq<>(result);
    }

    public String join(String separator) {
        return TextUtils.join(separator, items);
    }

    /** java.util.function.Function needs API 24; minSdk is 21. */
    public interface Function<T, R> {
        R apply(T t);
    }
}
