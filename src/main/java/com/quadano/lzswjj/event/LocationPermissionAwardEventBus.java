package com.quadano.lzswjj.event;

/**
 * 获得定位权限
 */
public class LocationPermissionAwardEventBus {

}
