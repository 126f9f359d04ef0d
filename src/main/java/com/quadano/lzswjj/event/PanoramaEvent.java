/*
 * Message event adding nothing to BaseMessageEvent's success, result and response fields.
 */
package com.quadano.lzswjj.event;

public class PanoramaEvent extends BaseMessageEvent {
}
