/*
 * Keeps conversation-list entries in their own conversations.db file, with a separate singleton,
 * helper and greenDAO session built in the same way as for messages. Entries are found and deleted
 * by the peerId column. An update first checks that the primary key exists.
 */
package com.obrevia.chat.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obrevia.chat.greendao.gen.ConversationsDao;
import com.obrevia.chat.greendao.gen.DaoMaster;
import com.obrevia.chat.greendao.gen.DaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class ChatSessionDao {
    /**
     * Filled once by getInstance under a double-checked lock; after that, the context passed by
     * later callers is ignored.
     */
    private static volatile ChatSessionDao instance;
    private Context context;
    private DaoMaster.DevOpenHelper helper;
    private DaoMaster master;
    private DaoSession session;
    private ConversationsDao conversationsDao;


    public ChatSessionDao(Context context){
        this.context = context;

        helper = new DaoMaster.DevOpenHelper(context, "conversations.db", null);
        master = new DaoMaster(getDatabase());
        session = master.newSession();
        conversationsDao = session.getConversationsDao();
    }

    public static ChatSessionDao getInstance(Context context){
        if(instance == null){
            synchronized (ChatSessionDao.class){
                if (instance == null){
                    instance = new ChatSessionDao(context);
                }
            }
        }
        return instance;
    }
    private SQLiteDatabase getDatabase(){
        if(helper == null){
            helper = new DaoMaster.DevOpenHelper(context, "conversations.db", null);
        }
        return helper.getWritableDatabase();
    }


    /**
     * Removes every entry whose peerId matches, however many there are, and leaves cached entities
     * in the session.
     */
    public void deleteByFriendId(Long friendid) {
        QueryBuilder<ChatSession> qBuilder = conversationsDao.queryBuilder();
        qBuilder.where(ConversationsDao.Properties.PeerId.eq(friendid))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


    /**
     * Returns the row id that greenDAO assigns to the inserted entry.
     */
    public long insertSession(ChatSession conversation){
        return conversationsDao.insert(conversation);

    }

    /**
     * Returns every matching entry as a list, which is empty when none match.
     */
    public List<ChatSession> listByPeerId(Long peerId) {
        QueryBuilder<ChatSession> qBuilder = conversationsDao.queryBuilder();
        qBuilder.where(ConversationsDao.Properties.PeerId.eq(peerId));

        return qBuilder.list();
    }

    /**
     * Unfiltered, with no orderBy, so rows come back in whatever order SQLite returns them; any
     * sorting by pin state or time happens outside this class.
     */
    public List<ChatSession> listAll(){
        QueryBuilder<ChatSession> qBuilder = conversationsDao.queryBuilder();
        return qBuilder.list();
    }

    public void updateSession(ChatSession conversation){

        QueryBuilder<ChatSession> qBuilder = conversationsDao.queryBuilder();
        // Confirms that the primary key exists before update, so an entry that was never inserted
        // is skipped without an error.
        ChatSession u = qBuilder.where(ConversationsDao.Properties.Id.eq(conversation.getId())).build().unique();
        if(u!=null){
            conversationsDao.update(conversation);
        }
    }
}
