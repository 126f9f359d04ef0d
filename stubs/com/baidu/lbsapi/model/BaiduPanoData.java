/* Stand-in for the Baidu panorama SDK's BaiduPanoData: the answer of PanoramaRequest for one place. */
package com.baidu.lbsapi.model;

public class BaiduPanoData {
    private final String pid;

    /** pid is null when the place has no street view. */
    public BaiduPanoData(String pid) {
        this.pid = pid;
    }

    public boolean hasStreetPano() {
        return pid != null;
    }

    public String getPid() {
        return pid;
    }

    @Override
    public String toString() {
        return "BaiduPanoData{pid=" + pid + "}";
    }
}
