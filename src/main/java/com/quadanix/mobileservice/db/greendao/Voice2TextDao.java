package com.quadanix.mobileservice.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadanix.mobileservice.bean.Voice2Text;

/** 
 * DAO for table "Voice2Text".
*/
public class Voice2TextDao extends org.greenrobot.greendao.a_2<Voice2Text, Void> {

    public static final String TABLENAME = "Voice2Text";

    /**
     * Properties of entity Voice2Text.
    */
    public static class Properties {
        /**
         * Column names here are the camelCase property names, unlike the upper-case names in
         * PersonInfo. These strings must match createTable exactly.
         */
        public final static org.greenrobot.greendao.f MessageId = new org.greenrobot.greendao.f(0, int.class, "messageId", false, "messageId");
        public final static org.greenrobot.greendao.f Text = new org.greenrobot.greendao.f(1, String.class, "text", false, "text");
    }


    public Voice2TextDao(org.greenrobot.greendao.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because messageId is UNIQUE, inserting a second row with an existing messageId fails
        // with a constraint error instead of adding a duplicate.
        db.a("CREATE TABLE " + constraint + "\"Voice2Text\" (" + //
                "\"messageId\" INTEGER NOT NULL UNIQUE ," + // 0: messageId
                "\"text\" TEXT);"); // 1: text
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Voice2Text\"";
        db.a(sql);
    }

    @Override
    protected final void a(SQLiteStatement stmt, Voice2Text entity) {
        stmt.clearBindings();
        // The int id is widened to long for binding and read back with getInt. It is always bound
        // because the column is NOT NULL.
        stmt.bindLong(1, entity.getMessageId());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
    }

    @Override
    protected final void a(org.greenrobot.greendao.a.c_2 stmt, Voice2Text entity) {
        stmt.a();
        stmt.a(1, entity.getMessageId());
 
        String text = entity.getText();
        if (text != null) {
            stmt.a(2, text);
        }
    }

    @Override
    public Voice2Text a(Cursor cursor, int offset) {
        Voice2Text entity = new Voice2Text( //
            cursor.getInt(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // text
        );
        return entity;
    }
    
    @Override
    protected final Void a(Voice2Text entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void b(Cursor cursor, int offset) {
        return null;
    }
    
}
