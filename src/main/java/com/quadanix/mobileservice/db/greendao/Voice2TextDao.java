/*
 * Maps Voice2Text objects, a message id and its text, to the Voice2Text table. createTable and
 * dropTable are run by DaoMaster, bindValues writes the two columns into a statement, and
 * readEntity reads them back in the same order. messageId is NOT NULL UNIQUE, so it picks out a
 * row in the database even though the DAO declares no key and its key methods return null or
 * false.
 */
package com.quadanix.mobileservice.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.quadanix.mobileservice.bean.Voice2Text;

/** 
 * DAO for table "Voice2Text".
*/
public class Voice2TextDao extends AbstractDao<Voice2Text, Void> {

    public static final String TABLENAME = "Voice2Text";

    /**
     * Properties of entity Voice2Text.
    */
    public static class Properties {
        /**
         * Column names here are the field names as written, so SQL must use messageId and text,
         * not upper-case forms.
         */
        public final static Property MessageId = new Property(0, int.class, "messageId", false, "messageId");
        public final static Property Text = new Property(1, String.class, "text", false, "text");
    }


    public Voice2TextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The UNIQUE constraint makes a plain insert with an existing messageId fail, for example
        // inserting messageId 5 twice.
        db.execSQL("CREATE TABLE " + constraint + "\"Voice2Text\" (" + //
                "\"messageId\" INTEGER NOT NULL UNIQUE ," + // 0: messageId
                "\"text\" TEXT);"); // 1: text
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Voice2Text\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Voice2Text entity) {
        stmt.clearBindings();
        // The int is widened to long and always bound, matching NOT NULL. text stays NULL when
        // absent, which clearBindings ensures on a reused statement.
        stmt.bindLong(1, entity.getMessageId());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Voice2Text entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMessageId());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
    }

    @Override
    public Voice2Text readEntity(Cursor cursor, int offset) {
        // getInt reads messageId without an isNull check because the column cannot be NULL; offset
        // shifts both columns, so offset 3 reads columns 3 and 4.
        Voice2Text entity = new Voice2Text( //
            cursor.getInt(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // text
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Voice2Text entity, int offset) {
        entity.setMessageId(cursor.getInt(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }
    
    /**
     * No key, so the insert's row id is not written back to the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(Voice2Text entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public Void getKey(Voice2Text entity) {
        return null;
    }

    @Override
    public boolean hasKey(Voice2Text entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
