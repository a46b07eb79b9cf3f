/*
 * A server notice with read-only id, title and content, filled in by Gson from the response.
 */
package com.mitanor.sdk.info;

public class NoticeInfo {
    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
