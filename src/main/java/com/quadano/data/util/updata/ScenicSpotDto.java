/*
 * Carries one scenic spot record: title, description, URL and main poster strings, an
 * international flag, an OpenTypeEnum open type, a tags string, a user-upload flag and a list of
 * extra posters.
 */
package com.quadano.data.util.updata;

import com.quadano.data.common.vo.OpenTypeEnum;

import java.util.List;

public class ScenicSpotDto {
    private String title;
    private String description;
    private String url;
    private String poster;
    private boolean international;
    private OpenTypeEnum openType;
    private String tags;
    private boolean userUpload;
    private List<ScenicSpotPosterDto> posters;

    /**
     * Stores each argument as passed, with no null checks, so the posters field refers to the
     * caller's own list.
     */
    public ScenicSpotDto(String title, String description, String url, String poster, boolean international, OpenTypeEnum openType, String tags, boolean userUpload, List<ScenicSpotPosterDto> posters) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.poster = poster;
        this.international = international;
        this.openType = openType;
        this.tags = tags;
        this.userUpload = userUpload;
        this.posters = posters;
    }
}
