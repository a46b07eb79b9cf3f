package com.mitanor.sdk.info;

/**
 * The short text shown beside the floating ball.
 */
public class FloatBallInfo {
    private String text;

    public String getText() {
        return text;
    }
}
