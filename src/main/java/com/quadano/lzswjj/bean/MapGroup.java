/*
 * Gson model for the map catalogue: a group holds subgroups, each subgroup holds MapListBean
 * entries, and Gson fills every field by its name in the JSON. Each bean turns its stored paths
 * into full URLs using a base URL. That base comes from the api.base.url system property, with a
 * built-in default. Each bean also maps itself to a file under the app's files directory, and the
 * file's presence marks the map as downloaded.
 */
package com.quadano.lzswjj.bean;

import android.net.Uri;

import com.quadano.lzswjj.base.BaseApplication;

import java.io.File;
import java.util.List;

/** A group of maps from chinaMap.txt (e.g. 全国, 分省), split into subgroups. */
public class MapGroup {
    private String id;
    private String groupName;
    private List<MapSubGroup> subGroupList;

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<MapSubGroup> getSubGroupList() {
        return subGroupList;
    }

    /** One titled row of maps in the grid. */
    public static class MapSubGroup {
        private String id;
        private String groupName;
        private List<MapListBean> mapList;

        public String getId() {
            return id;
        }

        public String getGroupName() {
            return groupName;
        }

        public List<MapListBean> getMapList() {
            return mapList;
        }

        /**
         * One downloadable map (image, or a PDF guide when its download path ends in .pdf). The
         * group fields are filled in by MapAdapter and travel with the bean's JSON.
         */
        public static class MapListBean {
            private String title;
            private String summary;
            private String updateDate;
            private double price;
            private String downloadUrl;
            private long size;
            private String webUrl;
            private boolean chinaZQ;
            private boolean buy;
            private String groupName;
            private String parentId;
            private String parentGroupName;
            private String groupId;
            private int orderInGroup;
            private int mapType;

            /**
             * The property is read on every call, so a value set at runtime applies to every URL
             * built afterwards.
             */
            private static String baseUrl() {
                return System.getProperty("api.base.url", "https://api.service.example");
            }

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public double getPrice() {
                return price;
            }

            /** A path starting with "/" is on the backend; anything else is returned as is. */
            public String getDownloadUrl() {
                // downloadUrl must be set, or this throws a NullPointerException. For example,
                // "/a/b.png" becomes the base URL followed by "/a/b.png", while a value starting
                // with "https" is returned unchanged.
                return downloadUrl.startsWith("/") ? baseUrl() + downloadUrl : downloadUrl;
            }

            public long getSize() {
                return size;
            }

            public String getWebUrl() {
                return webUrl;
            }

            public boolean isChinaZQ() {
                return chinaZQ;
            }

            public boolean isBuy() {
                return buy;
            }

            public boolean isPdf() {
                // The check ignores case, so "guide.PDF" counts as a PDF. It also needs a non-null
                // downloadUrl.
                return downloadUrl.toLowerCase().endsWith(".pdf");
            }

            public String getThumbnailUrl(String groupId, String groupName) {
                // Uses the group id and name passed in, not the bean's own fields. The group name
                // and title are percent-encoded so that spaces and non-ASCII characters become
                // valid path text; for example, a title "a b" becomes "a%20b".
                return baseUrl() + "/xly/files/thumb/" + groupId + "/" + Uri.encode(groupName) + "/" + Uri.encode(title) + ".png";
            }

            /** The downloaded copy, in the app's own storage (its folder is created here). */
            public File getLocalStorageFile() {
                File dir = new File(BaseApplication.getContext().getFilesDir(), "maps");
                // mkdirs runs on every call and its result is ignored; nothing changes when the
                // folder already exists.
                dir.mkdirs();
                // The name uses groupId, which only setGroupId fills, so it must be set first or
                // the name starts with "null_". For example, group "g1" with title "Hubei" gives
                // "g1_Hubei.png". Two beans with the same group id and title share one file.
                return new File(dir, groupId + "_" + title + (isPdf() ? ".pdf" : ".png"));
            }

            public boolean isDownloaded() {
                // Only the file's existence is checked, not its size or contents.
                return getLocalStorageFile().exists();
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setParentGroupName(String parentGroupName) {
                this.parentGroupName = parentGroupName;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public void setOrderInGroup(int orderInGroup) {
                this.orderInGroup = orderInGroup;
            }

            public void setMapType(int mapType) {
                this.mapType = mapType;
            }
        }
    }
}
