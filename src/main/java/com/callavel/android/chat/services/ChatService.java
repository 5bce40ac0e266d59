/*
 * Coordinates chat between the screens, the local message store and the web service. Outgoing
 * messages are built into a web-service model and handed to VolleyRequests. Replies arrive as
 * EventBus events on the main thread; their handlers store messages through ChatDataBaseService
 * and post sticky ChatSentMessage, SyncMessageFinished and ChatUnreadMessages events for other
 * listeners. The message sync date in preferences is read when a sync starts, advanced by the sync
 * reply and reset by clearHistory. The two subscribers receive events only once registerEventBus
 * has run after injection.
 */
package com.callavel.android.chat.services;

import com.callavel.android.CallavelApp;
import com.callavel.android.R;
import com.callavel.android.chat.models.ChatMessageWsModel;
import com.callavel.android.chat.models.ChatSendNewMessageResponse;
import com.callavel.android.chat.models.ChatSentMessage;
import com.callavel.android.chat.models.ChatSyncWsResponse;
import com.callavel.android.chat.models.ChatUnreadMessages;
import com.callavel.android.chat.models.SyncMessageFinished;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.servicelayer.dao.ChatMessage;
import com.callavel.android.servicelayer.preferences.PreferencesService;
import com.callavel.android.servicelayer.user.UserService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EBean(scope = EBean.Scope.Singleton)
public class ChatService {

    @App
    CallavelApp app;
    @Bean
    ChatDataBaseService chatDataBaseService;
    @Bean
    VolleyRequests volleyRequests;
    @Bean
    PreferencesService preferencesService;
    @Bean
    UserService userService;

    /**
     * Each message gets a fresh lowercase random UUID, the current time as both creation and
     * change date, and the current user's uuid as sender.
     */
    private ChatMessageWsModel buildMessageModel(String destinationId,
                                                 String destinationName,
                                                 String destinationNumber,
                                                 String message, String orderNr) {

        ChatMessageWsModel chatMessage = new ChatMessageWsModel();

        chatMessage.setMessageUuid(UUID.randomUUID().toString().toLowerCase());
        chatMessage.setMessage(message);
        chatMessage.setCreationDate(new Date());
        chatMessage.setChangeDate(new Date());
        chatMessage.setSenderUuid(userService.getUserUuid());

        // An id equal to the settings_tenant string marks the message as DMO communication and
        // leaves the recipient unset; any other id becomes the recipient uuid. A null
        // destinationId throws here.
        if(destinationId.equals(app.getResources().getString(R.string.settings_tenant)))
            chatMessage.setDmoCommunication(true);
        else
            chatMessage.setRecipientUuid(destinationId);
        return chatMessage;
    }

    public void publishUnreadCount(){
        long unreadMessages = chatDataBaseService.countUnreadMessages();
        // Posted as sticky so a subscriber that registers later still receives the latest count.
        EventBus.getDefault().postSticky(new ChatUnreadMessages(unreadMessages));
    }

    /**
     * Returns the latest message for each distinct external user id the database service reports.
     */
    public ArrayList<ChatMessage> getMessages() {
        ArrayList<String> distinctUserIds = chatDataBaseService.getDistinctExternUserIds();
        return chatDataBaseService.getLatestMessages(distinctUserIds);
    }

    public ArrayList<ChatMessage> getMessagesForUser(String userId) {
        return chatDataBaseService.getMessagesForUser(userId);
    }

    /**
     * Called from ChatService_ once every field is injected, so the handlers below never run with
     * null services.
     */
    @AfterInject
    public void registerEventBus(){
        EventBus.getDefault().register(this);
    }

    public void clearHistory(){
        chatDataBaseService.deleteAllMessages();
        // Reset the sync date to 01/01/1900
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse("01/01/1900");
            preferencesService.setMessageSyncDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is stored locally here; a sent message is written to the database only in
     * receiveNewMessage when the response reports success.
     */
    public void sendMessage(String destinationId, String destinationName, String destinationNumber, String message, String orderNr) {
        ChatMessageWsModel chatMessageModel = buildMessageModel(destinationId, destinationName, destinationNumber, message, orderNr);
        volleyRequests.sendChatMessage(chatMessageModel, userService.getUserUuid());
    }

    public void markAsRead(String userId) {
        chatDataBaseService.markMessagesAsRead(userId);
        // The count is republished so listeners see the drop right after marking.
        publishUnreadCount();
    }

    /**
     * ChatService_ overrides this to run on a BackgroundExecutor thread.
     */
    @Background
    public void syncMessages(){

        Date lastSyncDate = preferencesService.getMessageSyncDate();

        // Request messages starting ten minutes before the last sync date
        Calendar cal = Calendar.getInstance();
        cal.setTime(lastSyncDate);
        // For example, a last sync date of 12:00 requests messages from 11:50.
        cal.add(Calendar.MINUTE, -10);

        volleyRequests.syncChatMessages(cal.getTime(), userService.getUserUuid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNewMessage(ChatSendNewMessageResponse response){
        if(response.isSuccess()) {
            chatDataBaseService.storeMessage((ChatMessageWsModel)response.getSource());
            EventBus.getDefault().postSticky(new ChatSentMessage(true,((ChatMessageWsModel)response.getSource()).getRecipientUuid()));
        } else {
            EventBus.getDefault().postSticky(new ChatSentMessage(false,((ChatMessageWsModel)response.getSource()).getRecipientUuid()));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void syncChatMessageResponse(ChatSyncWsResponse response){
        // The sync date advances only with a message list, so a failed sync is asked for again.
        if(response!=null && response.getMessages()!=null) {
            // The new sync date is the device's current time, not the date of any received
            // message.
            preferencesService.setMessageSyncDate(new Date());
            for(ChatMessageWsModel message : response.getMessages()) {
                chatDataBaseService.storeMessage(message);
            }
        }
        EventBus.getDefault().postSticky(new SyncMessageFinished());
        publishUnreadCount();
    }
}
