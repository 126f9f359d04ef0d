package com.quadano.data.common.vo;

/**
 * A street view spot. poster is a path under the "mapvr_image_url_prefix" config; url is the
 * spot's page; source is baidu, google or 720yun.
 */
public class ScenicSpot {
    private long id;
    private String title;
    private String poster;
    private String url;
    private String source;
    private boolean vip;
    private boolean international;
    private long countryId;

    public String getTitle() {
        return title;
    }

    public String getPoster() {
        return poster;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVip() {
        return vip;
    }
}
