/* Stand-in for the Baidu panorama SDK's MKGeneralListener: told the result of BMapManager.init. */
package com.baidu.lbsapi;

public interface MKGeneralListener {
    /** 0 means the SDK may be used. */
    void onGetPermissionState(int error);
}
