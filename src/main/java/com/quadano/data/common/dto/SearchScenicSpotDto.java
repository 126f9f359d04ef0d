package com.quadano.data.common.dto;

import com.quadano.data.common.vo.OpenTypeEnum;

/**
 * Scenic spot search. page is zero-based; an empty source or keyword and a zero id mean "any";
 * domestic keeps only spots in the home country; freeLimit TRUE keeps only non-VIP spots.
 */
public class SearchScenicSpotDto {
    private int page;
    private String keyword;
    private String source;
    private long countryId;
    private long tagId;
    private boolean domestic;
    private Boolean freeLimit;
    private OpenTypeEnum openType;

    public SearchScenicSpotDto(int page, String keyword, String source, long countryId, long tagId,
                               boolean domestic, Boolean freeLimit, OpenTypeEnum openType) {
        this.page = page;
        this.keyword = keyword;
        this.source = source;
        this.countryId = countryId;
        this.tagId = tagId;
        this.domestic = domestic;
        this.freeLimit = freeLimit;
        this.openType = openType;
    }
}
