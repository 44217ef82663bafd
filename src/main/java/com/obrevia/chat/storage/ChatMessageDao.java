/*
 * Stores chat message rows in the recordnew.db SQLite file through greenDAO, with one shared
 * instance per process. getInstance builds that instance once with double-checked locking. The
 * constructor opens a writable database, then builds a DaoMaster and a session, and takes the
 * generated RecordNewDao that every query and write below goes through. A message belongs to a
 * chat through its anchorId column, and both the listing and the chat-wide delete filter on that
 * column.
 */
package com.obrevia.chat.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obrevia.chat.greendao.gen.DaoMaster;
import com.obrevia.chat.greendao.gen.DaoSession;
import com.obrevia.chat.greendao.gen.RecordNewDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class ChatMessageDao {
    /**
     * volatile, so a thread that skips the lock in getInstance still sees a fully built instance.
     */
    private static volatile ChatMessageDao instance;
    private Context context;
    private DaoMaster.DevOpenHelper helper;
    private DaoMaster master;
    private DaoSession session;
    private RecordNewDao messageDao;


    public ChatMessageDao(Context context){
        this.context = context;
        helper = new DaoMaster.DevOpenHelper(context, "recordnew.db", null);
        master = new DaoMaster(getDatabase());
        session = master.newSession();
        messageDao = session.getRecordNewDao();
    }

    /**
     * Only the first caller's context is used; once the instance exists, the context passed by
     * later calls is ignored.
     */
    public static ChatMessageDao getInstance(Context context){
        if(instance == null){
            synchronized (ChatMessageDao.class){
                if (instance == null){
                    instance = new ChatMessageDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * When the constructor calls this, helper is already set, so the null branch is not taken
     * there; getWritableDatabase opens the file or creates it.
     */
    private SQLiteDatabase getDatabase(){
        if(helper == null){
            helper = new DaoMaster.DevOpenHelper(context, "recordnew.db", null);
        }
        return helper.getWritableDatabase();
    }

    /**
     * The messages of the chat with this peer. Returns an empty list when the chat has no rows.
     */
    public List<MessageEntity> listByPeerId(Long peerId) {
        QueryBuilder<MessageEntity> qBuilder = messageDao.queryBuilder();
        qBuilder.where(RecordNewDao.Properties.AnchorId.eq(peerId));
        return qBuilder.list();
    }

    public void deleteById(Long id) {
        QueryBuilder<MessageEntity> qBuilder = messageDao.queryBuilder();
       // Deletes in SQL without clearing the session's entity cache, so an entity loaded earlier
       // can still come back from that cache.
       qBuilder.where(RecordNewDao.Properties.Id.eq(id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteByChatId(Long chatId) {
        QueryBuilder<MessageEntity> qBuilder = messageDao.queryBuilder();
        // Uses the same anchorId column as listByPeerId, so a chat id here is the peer id used
        // there.
        qBuilder.where(RecordNewDao.Properties.AnchorId.eq(chatId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteByRecordId(Long recordId) {
        QueryBuilder<MessageEntity> qBuilder = messageDao.queryBuilder();
        qBuilder.where(RecordNewDao.Properties.RecordId.eq(recordId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public long insertMessage(MessageEntity record){
        return messageDao.insert(record);
    }

    /**
     * Returns null when no row matches. unique() throws a DaoException if two rows share the
     * recordId.
     */
    public MessageEntity findByRecordId(Long recordId) {
        QueryBuilder<MessageEntity> qBuilder = messageDao.queryBuilder();
        qBuilder.where(RecordNewDao.Properties.RecordId.eq(recordId));
        return qBuilder.unique();
    }

    public void updateMessage(MessageEntity record){

        QueryBuilder<MessageEntity> qBuilder = messageDao.queryBuilder();
        // Looks the row up by primary key first, so update runs only when the row exists; an
        // unknown id makes the call do nothing, without an error.
        MessageEntity u = qBuilder.where(RecordNewDao.Properties.Id.eq(record.getId())).build().unique();
        if(u!=null){
            messageDao.update(record);
        }
    }

}
