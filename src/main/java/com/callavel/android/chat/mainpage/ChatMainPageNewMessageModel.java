package com.callavel.android.chat.mainpage;

/**
 * Entry for starting a new conversation. ChatMainPageAdapter shows it as a new message row, and
 * ChatMainPageNewMessageItem opens the chat with the extern user it names.
 */
public class ChatMainPageNewMessageModel {

    private String externUserImage;

    private String externUserId;

    private String externUserName;

    private String title;

    private String subtitle;


    public ChatMainPageNewMessageModel(String externUserImage, String externUserId, String externUserName, String title, String subtitle) {
        this.externUserImage = externUserImage;
        this.externUserId = externUserId;
        this.externUserName = externUserName;
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getExternUserImage() {
        return externUserImage;
    }

    public String getExternUserId() {
        return externUserId;
    }

    public String getExternUserName() {
        return externUserName;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
