/*
 * Empty marker object; placing one in the row list produces an explanation row.
 */
package com.callavel.android.chat.mainpage;

public class ChatMainPageExplainItemModel {


    public ChatMainPageExplainItemModel() {

    }
}
