/*
 * Maps ChatSession objects to rows of the CONVERSATIONS table for greenDAO. Properties gives each
 * column an ordinal, and createTable lays the columns out in that same order. bindValues relies on
 * that order to bind at ordinal+1, and readEntity to read at offset+ordinal. The id is an
 * autoincrement key that is null before insert, and updateKeyAfterInsert writes the new row id
 * back. Booleans are stored as 0/1 integers.
 */
package com.obrevia.chat.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obrevia.chat.storage.ChatSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATIONS" (entity ChatSession), in greenDAO's generated form.
 */
public class ConversationsDao extends AbstractDao<ChatSession, Long> {

    public static final String TABLENAME = "CONVERSATIONS";

    /**
     * Properties of entity ChatSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key (fourth argument true) and of a boxed type, so it alone may
         * be null on the Java side. Primitive fields map to NOT NULL columns, String fields to
         * nullable ones.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PeerId = new Property(1, long.class, "peerId", false, "PEER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property LastContent = new Property(4, String.class, "lastContent", false, "LAST_CONTENT");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        public final static Property UnreadCount = new Property(6, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        public final static Property Flag = new Property(8, boolean.class, "flag", false, "FLAG");
        public final static Property Gift = new Property(9, boolean.class, "gift", false, "GIFT");
    }

    public ConversationsDao(DaoConfig config) {
        super(config);
    }

    public ConversationsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite fails if the table already exists;
        // DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATIONS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PEER_ID\" INTEGER NOT NULL ," + // 1: peerId
                "\"NAME\" TEXT," + // 2: name
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"LAST_CONTENT\" TEXT," + // 4: lastContent
                "\"TIME\" TEXT," + // 5: time
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 6: unreadCount
                "\"STATUS\" TEXT," + // 7: status
                "\"FLAG\" INTEGER NOT NULL ," + // 8: flag
                "\"GIFT\" INTEGER NOT NULL );"); // 9: gift
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatSession entity) {
        // Clearing comes first because a reused statement would otherwise keep the previous
        // entity's value wherever this one skips a bind, as for a null id or a null string.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next autoincrement key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getPeerId());
        bindString(stmt, 3, entity.getName());
        bindString(stmt, 4, entity.getAvatar());
        bindString(stmt, 5, entity.getLastContent());
        bindString(stmt, 6, entity.getTime());
        stmt.bindLong(7, entity.getUnreadCount());
        bindString(stmt, 8, entity.getStatus());
        // true is stored as 1 and false as 0; readEntity reads any nonzero value back as true.
        stmt.bindLong(9, entity.getFlag() ? 1L : 0L);
        stmt.bindLong(10, entity.getGift() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatSession entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Skipping the bind leaves the parameter NULL after clearBindings, which is how a null String
     * reaches the column.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatSession readEntity(Cursor cursor, int offset) {
        ChatSession entity = new ChatSession();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatSession entity, int offset) {
        // Columns are read by position, not by name, so the query's column order must match the
        // Properties ordinals. NOT NULL columns are read without an isNull check.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPeerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnreadCount(cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFlag(cursor.getShort(offset + 8) != 0);
        entity.setGift(cursor.getShort(offset + 9) != 0);
    }

    /**
     * rowId is SQLite's row id, which for an INTEGER PRIMARY KEY column equals _id, so the entity
     * holds its new key after insert.
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatSession entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatSession entity) {
        // Returns null for a null entity, whereas hasKey dereferences its argument directly.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatSession entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
