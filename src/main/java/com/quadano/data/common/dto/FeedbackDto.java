/*
 * Request body holding one feedback text, built by FeedbackActivity.
 */
package com.quadano.data.common.dto;

public class FeedbackDto {
    private String content;

    public FeedbackDto(String content) {
        this.content = content;
    }
}
