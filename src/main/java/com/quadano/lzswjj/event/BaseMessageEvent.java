/*
 * Common payload for message events: a success flag, a result string and a DataResponse.
 */
package com.quadano.lzswjj.event;

import com.quadano.data.DataResponse;

public class BaseMessageEvent {
    public boolean success;
    public String result;
    public DataResponse response;
}
