/*
 * Message event carrying a list of PoiBean results; setList returns the event itself so it can be
 * chained right after construction.
 */
package com.quadano.lzswjj.event;

import com.quadano.lzswjj.bean.PoiBean;

import java.util.List;

/**
 * 百度地图poi搜索结果
 */
public class SearchBaiduPoiEvent extends BaseMessageEvent {
    private List<PoiBean>  list;

    public List<PoiBean> getList() {
        return list;
    }

    public SearchBaiduPoiEvent setList(List<PoiBean> list) {
        this.list = list;
        return this;
    }
}
