package io.agora.rtm;

/**
 * Stand-in for Agora RTM's RtmMessage: a text message made by RtmClient.createMessage().
 */
public class RtmMessage {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
