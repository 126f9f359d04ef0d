package com.quadano.lzswjj.util;

import com.quadano.data.common.vo.ScenicSpot;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SpotListUtils {

    /**
     * Drops, in place, every spot whose url an earlier spot already has, keeping the order. Pages
     * are merged as they arrive, so a spot that shifts between pages would otherwise show twice.
     */
    public static void process(List<ScenicSpot> spots) {
        if (spots == null) {
            return;
        }
        Set<String> urls = new HashSet<>();
        for (Iterator<ScenicSpot> it = spots.iterator(); it.hasNext(); ) {
            if (!urls.add(it.next().getUrl())) {
                it.remove();
            }
        }
    }
}
