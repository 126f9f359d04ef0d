package com.quadano.lzswjj.bean;

import java.util.List;

/** Root of the chinaMap.txt asset: the map groups, read with Gson. */
public class MapData {
    private List<MapGroup> groupList;

    public List<MapGroup> getGroupList() {
        return groupList;
    }
}
