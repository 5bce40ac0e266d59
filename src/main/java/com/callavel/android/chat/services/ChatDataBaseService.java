package com.callavel.android.chat.services;

import android.database.Cursor;

import com.callavel.android.CallavelApp;
import com.callavel.android.R;
import com.callavel.android.chat.models.ChatMessageWsModel;
import com.callavel.android.servicelayer.dao.ChatMessage;
import com.callavel.android.servicelayer.dao.ChatMessageDao;
import com.callavel.android.servicelayer.db.DbManager;
import com.callavel.android.servicelayer.user.UserService;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Single application-wide instance, so every caller shares the same chatMessageDao.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ChatDataBaseService {

    @RootContext
    CallavelApp app;
    @Bean
    public DbManager dbManager;
    @Bean
    UserService userService;

    public ChatMessageDao chatMessageDao;

    /**
     * Sets identity, author and conversation fields only; text, removed flag and change date come
     * from updateMessage, which also persists.
     */
    private ChatMessage buildMessage(ChatMessageWsModel wsModel){
        ChatMessage chatMessage = new ChatMessage();

        String dmo = app.getResources().getString(R.string.settings_tenant);
        chatMessage.setCreated(wsModel.getCreationDate());
        chatMessage.setMessageUuid(wsModel.getMessageUuid());
        // Starts unread even for the app user's own messages; countUnreadMessages skips those by
        // their author flag.
        chatMessage.setReadByRecipient(false);
        chatMessage.setOrderNr(wsModel.getOrderNr());
        chatMessage.setExternUserName(wsModel.getExternUserName());

        // A DMO message is filed under the tenant id, and the model's extern user name is replaced
        // by the destination name.
        if(wsModel.isDmoCommunication()) {
            chatMessage.setExternUserName(app.getResources().getString(R.string.destination_name));
            chatMessage.setExternUserId(dmo);
        }

        // A null sender counts as not from the app user, so the tenant id becomes the author.
        if(wsModel.getSenderUuid()!=null && wsModel.getSenderUuid().equals(userService.getUserUuid())) {
            chatMessage.setIsAppUserAuthor(true);
            chatMessage.setAuthorUuid(userService.getUserUuid());
        } else {
            chatMessage.setAuthorUuid(dmo);
            chatMessage.setIsAppUserAuthor(false);
        }
        // Any other message is filed under the other party of the conversation.
        if (!wsModel.isDmoCommunication()) {
            chatMessage.setExternUserId(chatMessage.getIsAppUserAuthor() ? wsModel.getRecipientUuid() : wsModel.getSenderUuid());
        }
        return chatMessage;
    }

    /**
     * insertOrReplace lets the same path store a new row or overwrite an existing one.
     */
    private void updateMessage(ChatMessage message, ChatMessageWsModel wsModel){
        message.setMessage(wsModel.getMessage());
        message.setRemoved(wsModel.isRemoved());
        message.setLastChange(wsModel.getChangeDate());
        chatMessageDao.insertOrReplace(message);
    }

    public ArrayList<String> getDistinctExternUserIds() {
        ArrayList<String> ret = new ArrayList<>();
        // Reads only column 0; an empty table gives an empty list.
        String query = "SELECT DISTINCT " + ChatMessageDao.Properties.ExternUserId.columnName + " " +
                "FROM CHAT_MESSAGE " + "ORDER BY " + ChatMessageDao.Properties.Created.columnName + " DESC";
        Cursor c = chatMessageDao.getDatabase().rawQuery(query, null);
        if (c.moveToFirst()) {
            do {
                ret.add(c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
        return ret;
    }

    /**
     * Runs one query per id and returns at most one message per id, in input order; ids without
     * rows are skipped and null input gives an empty list.
     */
    public ArrayList<ChatMessage> getLatestMessages(ArrayList<String> externUserIds) {
        ArrayList<ChatMessage> ret = new ArrayList<>();

        if (externUserIds != null) {

            for (String externUserId : externUserIds) {
                QueryBuilder<ChatMessage> queryBuilder = chatMessageDao.queryBuilder();
                queryBuilder.where(ChatMessageDao.Properties.ExternUserId.eq(externUserId));
                queryBuilder.orderDesc(ChatMessageDao.Properties.Created);
                queryBuilder.limit(1);
                List<ChatMessage> list = queryBuilder.list();
                if(!list.isEmpty()) ret.add(list.get(0));
            }
        }

        return ret;
    }

    public ArrayList<ChatMessage> getMessagesForUser(String userId) {
        ArrayList<ChatMessage> ret = new ArrayList<>();
        final QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        qb.where(ChatMessageDao.Properties.ExternUserId.eq(userId));
        // Oldest first.
        qb.orderAsc(ChatMessageDao.Properties.Created);
        ret.addAll(qb.list());
        return ret;
    }

    /**
     * The two where calls are combined with AND, so only unread messages from others are counted.
     */
    public long countUnreadMessages() {
        final QueryBuilder<ChatMessage> qb = chatMessageDao.queryBuilder();
        qb.where(ChatMessageDao.Properties.ReadByRecipient.eq(false));
        qb.where(ChatMessageDao.Properties.IsAppUserAuthor.eq(false));
        return qb.count();
    }

    /**
     * Runs after injection, so dbManager is already set; chatMessageDao is null before this.
     */
    @AfterInject
    public void initDatabase() {
        chatMessageDao = dbManager.getDaoSession().getChatMessageDao();
    }

    public void deleteAllMessages() {
        chatMessageDao.deleteAll();
    }

    public void markMessagesAsRead(String userId) {
        QueryBuilder<ChatMessage> queryBuilder = chatMessageDao.queryBuilder();
        queryBuilder.where(ChatMessageDao.Properties.ExternUserId.eq(userId));
        queryBuilder.where(ChatMessageDao.Properties.ReadByRecipient.eq(false));
        List<ChatMessage> list = queryBuilder.list();
        if(list!=null) {
            for(ChatMessage message : list) {
                message.setReadByRecipient(true);
                chatMessageDao.update(message);
            }
        }
    }

    /**
     * MessageUuid identifies a message, so a repeated sync updates the row instead of adding a
     * duplicate.
     */
    public void storeMessage(ChatMessageWsModel wsModel) {
        QueryBuilder<ChatMessage> queryBuilder = chatMessageDao.queryBuilder();
        queryBuilder.where(ChatMessageDao.Properties.MessageUuid.eq(wsModel.getMessageUuid()));
        queryBuilder.limit(1);
        List<ChatMessage> list = queryBuilder.list();
        if(list!=null && !list.isEmpty()) {
            ChatMessage message = list.get(0);
            // Only overwrite the stored message when the incoming one is newer
            if(message.getLastChange().before(wsModel.getChangeDate())) {
                updateMessage(message,wsModel);
            }
        } else {
            ChatMessage message = buildMessage(wsModel);
            updateMessage(message,wsModel);
        }
    }
}
