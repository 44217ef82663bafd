package com.obrevia.chat.ui.entity;

/**
 * EventBus payload: a greeting sent to an anchor, for the home screen to store.
 */
public class SaveHiEvent {
    private String content;
    private long peerId;
    private String name;
    private String url;

    public SaveHiEvent(String content, long peerId, String name, String url) {
        this.content = content;
        this.peerId = peerId;
        this.name = name;
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public long getPeerId() {
        return peerId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
