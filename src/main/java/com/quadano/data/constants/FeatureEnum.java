package com.quadano.data.constants;

/**
 * Paid features a user can hold.
 */
public enum FeatureEnum {
    MAP_VR
}
