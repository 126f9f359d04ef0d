package com.quadano.data;

/**
 * Body of the calls that send nothing but the token header.
 */
public class BaseDto {
}
