package com.quadano.data;

import java.util.List;

/**
 * One page of a search: page is zero-based; a page past the last has empty content.
 */
public class PagedList<T> {
    private List<T> content;
    private int page;
    private int totalPages;

    public List<T> getContent() {
        return content;
    }
}
