package com.quadano.data.constants;

/**
 * Server configs read as numbers or flags; each lives under its lower-case name.
 */
public enum SysConfigEnum {
    MAPVR_CHINA_ID, NEED_PAY
}
