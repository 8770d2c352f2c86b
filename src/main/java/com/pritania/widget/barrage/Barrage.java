package com.pritania.widget.barrage;

/**
 * One barrage (danmu) line: HTML text, e.g. with a font colour tag, and the sender's avatar url.
 */
public class Barrage {
    private final String content;
    private final String avatar;

    public Barrage(String content, String avatar) {
        this.content = content;
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }
}
