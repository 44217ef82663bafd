/*
 * Base record of per-stream video statistics: the owning user id, frame width and height, frame
 * rate, and transmit and receive quality labels. Every field has a getter, and every field except
 * uid also has a setter.
 */
package com.obrevia.chat.utils.stats;

public class StreamStats {

    private long uid;
    private int width;
    private int height;
    private int fps;
    /**
     * Quality values are kept as text labels, so numeric quality codes must be converted to
     * strings before they are set.
     */
    private String txQuality;
    private String rxQuality;

    public void setRxQuality(String rxQuality) {
        this.rxQuality = rxQuality;
    }

    public int getFps() {
        return fps;
    }

    public int getHeight() {
        return height;
    }

    public String getRxQuality() {
        return rxQuality;
    }

    public String getTxQuality() {
        return txQuality;
    }

    public int getWidth() {
        return width;
    }

    public long getUid() {
        return uid;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTxQuality(String txQuality) {
        this.txQuality = txQuality;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
