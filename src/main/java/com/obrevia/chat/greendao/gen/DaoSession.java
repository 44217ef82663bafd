/*
 * Holds one ConversationsDao and one RecordNewDao bound to a single database and identity scope.
 * The constructor clones each config from DaoMaster's map, so the identity scope it sets up
 * belongs to this session only. It then registers each DAO under its entity class, so the
 * session's generic calls reach the right DAO.
 */
package com.obrevia.chat.greendao.gen;

import com.obrevia.chat.storage.ChatSession;
import com.obrevia.chat.storage.MessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session of the two DAOs, in greenDAO's generated form.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig conversationsDaoConfig;
    private final DaoConfig recordNewDaoConfig;

    private final ConversationsDao conversationsDao;
    private final RecordNewDao recordNewDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope separate from those of other sessions
        // built from the same map.
        conversationsDaoConfig = daoConfigMap.get(ConversationsDao.class).clone();
        conversationsDaoConfig.initIdentityScope(type);

        recordNewDaoConfig = daoConfigMap.get(RecordNewDao.class).clone();
        recordNewDaoConfig.initIdentityScope(type);

        conversationsDao = new ConversationsDao(conversationsDaoConfig, this);
        recordNewDao = new RecordNewDao(recordNewDaoConfig, this);

        registerDao(ChatSession.class, conversationsDao);
        registerDao(MessageEntity.class, recordNewDao);
    }

    public ConversationsDao getConversationsDao() {
        return conversationsDao;
    }

    public RecordNewDao getRecordNewDao() {
        return recordNewDao;
    }
}
