/*
 * Carries four strings of the update answer behind plain getters and setters. Both version values
 * stay as text and nothing here compares them, so deciding whether an update is needed is left to
 * the caller.
 */
package com.obrevia.chat.ui.entity;

/**
 * data of /api/versionUpdate/getVersionByChannel.
 */
public class UpdateVersionData {
    private String appUrl;
    private String content;
    private String latestVersion;
    private String miniVersion;

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getMiniVersion() {
        return miniVersion;
    }

    public void setMiniVersion(String miniVersion) {
        this.miniVersion = miniVersion;
    }
}
