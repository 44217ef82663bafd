/*
 * Maps MessageEntity objects to rows of the RECORD_NEW table for greenDAO. Every field is a boxed
 * type and every column besides the key is nullable. bindValues therefore binds a value only when
 * the field is non-null, and readEntity checks isNull for every column, so Java nulls and SQL
 * NULLs stay in step. Bind index is ordinal+1 and cursor index is offset+ordinal. Booleans are
 * stored as 0/1 integers.
 */
package com.obrevia.chat.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obrevia.chat.storage.MessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECORD_NEW" (entity MessageEntity), in greenDAO's generated form.
 */
public class RecordNewDao extends AbstractDao<MessageEntity, Long> {

    public static final String TABLENAME = "RECORD_NEW";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * All properties here are boxed (Long, Boolean, String), and no column besides _id carries
         * a constraint.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property AnchorId = new Property(2, Long.class, "anchorId", false, "ANCHOR_ID");
        public final static Property SenderId = new Property(3, Long.class, "senderId", false, "SENDER_ID");
        public final static Property UserId = new Property(4, Long.class, "userId", false, "USER_ID");
        public final static Property Time = new Property(5, Long.class, "time", false, "TIME");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property RecordId = new Property(8, Long.class, "recordId", false, "RECORD_ID");
        public final static Property Deleted = new Property(9, Boolean.class, "deleted", false, "DELETED");
        public final static Property Read = new Property(10, Boolean.class, "read", false, "READ");
        public final static Property Status = new Property(11, String.class, "status", false, "STATUS");
    }

    public RecordNewDao(DaoConfig config) {
        super(config);
    }

    public RecordNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals, because bindValues and readEntity
        // address columns only by position. Adding a column in the middle means renumbering all
        // three places.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_NEW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"ANCHOR_ID\" INTEGER," + // 2: anchorId
                "\"SENDER_ID\" INTEGER," + // 3: senderId
                "\"USER_ID\" INTEGER," + // 4: userId
                "\"TIME\" INTEGER," + // 5: time
                "\"TYPE\" TEXT," + // 6: type
                "\"AVATAR\" TEXT," + // 7: avatar
                "\"RECORD_ID\" INTEGER," + // 8: recordId
                "\"DELETED\" INTEGER," + // 9: deleted
                "\"READ\" INTEGER," + // 10: read
                "\"STATUS\" TEXT);"); // 11: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_NEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        // Any parameter here may be skipped, so without clearing, a reused statement would keep
        // the previous message's values in every field that is now null.
        stmt.clearBindings();
        // A null id leaves _id NULL, so SQLite assigns the next autoincrement value.
        bindLong(stmt, 1, entity.getId());
        bindString(stmt, 2, entity.getContent());
        bindLong(stmt, 3, entity.getAnchorId());
        bindLong(stmt, 4, entity.getSenderId());
        bindLong(stmt, 5, entity.getUserId());
        bindLong(stmt, 6, entity.getTime());
        bindString(stmt, 7, entity.getType());
        bindString(stmt, 8, entity.getAvatar());
        bindLong(stmt, 9, entity.getRecordId());
        Boolean deleted = entity.getDeleted();
        // A null Boolean stays NULL in the column, distinct from false (0), and readEntity returns
        // it as null again.
        if (deleted != null) {
            stmt.bindLong(10, deleted ? 1L : 0L);
        }
        Boolean read = entity.getRead();
        if (read != null) {
            stmt.bindLong(11, read ? 1L : 0L);
        }
        bindString(stmt, 12, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * The Long is unboxed only after the null check, so a null field does not throw here.
     */
    private static void bindLong(DatabaseStatement stmt, int index, Long value) {
        if (value != null) {
            stmt.bindLong(index, value);
        }
    }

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
    public MessageEntity readEntity(Cursor cursor, int offset) {
        MessageEntity entity = new MessageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // Each read checks isNull first, because what getLong or getShort return for a NULL column
        // is up to the cursor implementation. Without the check, a missing value could come back
        // as 0 or false.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnchorId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSenderId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRecordId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // Any nonzero short reads as true. For example, a stored 1 gives true, 0 gives false and
        // NULL gives null.
        entity.setDeleted(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setRead(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // rowId equals _id for this INTEGER PRIMARY KEY column, so the entity holds its new key
        // after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MessageEntity entity) {
        // An entity with no id counts as not yet stored, which greenDAO's save uses to choose
        // between insert and update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
