/*
 * Maps PersonInfo objects to the PersonInfo table, which has eleven nullable text columns and two
 * NOT NULL integer columns holding booleans. createTable and dropTable are the static DDL run by
 * DaoMaster. The two bindValues overloads write an entity into an insert or update statement. The
 * two readEntity overloads read a cursor row back, one into a new object and one into an existing
 * one, and all four depend on the same fixed column order. The table has no primary key, so the
 * key methods return null or false.
 */
package com.quadanix.mobileservice.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.quadanix.mobileservice.http.rsp.PersonInfo;

/** 
 * DAO for table "PersonInfo".
*/
public class PersonInfoDao extends AbstractDao<PersonInfo, Void> {

    /**
     * Matches the quoted table name used in the DDL strings below.
     */
    public static final String TABLENAME = "PersonInfo";

    /**
     * Properties of entity PersonInfo.
    */
    public static class Properties {
        /**
         * The ordinals 0 to 12 follow the column order in createTable, the offsets read in
         * readEntity(Cursor, int) and, plus one, the bind indices. Keep all of them in step when adding or
         * reordering a field.
         */
        public final static Property Device = new Property(0, String.class, "device", false, "DEVICE");
        public final static Property HealthdataThreshold = new Property(1, String.class, "healthdataThreshold", false, "HEALTHDATA_THRESHOLD");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Owner = new Property(3, String.class, "owner", false, "OWNER");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Sex = new Property(5, String.class, "sex", false, "SEX");
        public final static Property BirthDay = new Property(6, String.class, "birthDay", false, "BIRTH_DAY");
        /**
         * The two boolean properties map to INTEGER NOT NULL columns holding 1 or 0, never NULL.
         */
        public final static Property Married = new Property(7, boolean.class, "married", false, "MARRIED");
        public final static Property HeadImg = new Property(8, String.class, "headImg", false, "HEAD_IMG");
        public final static Property OperationPwd = new Property(9, String.class, "operationPwd", false, "OPERATION_PWD");
        public final static Property RongToken = new Property(10, String.class, "rongToken", false, "RONG_TOKEN");
        public final static Property IsFriend = new Property(11, boolean.class, "isFriend", false, "IS_FRIEND");
        /**
         * ID is an ordinary nullable text column, not a key; the DAO's key type is Void.
         */
        public final static Property Id = new Property(12, String.class, "id", false, "ID");
    }


    public PersonInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a table that already exists; with
        // false it fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PersonInfo\" (" + //
                "\"DEVICE\" TEXT," + // 0: device
                "\"HEALTHDATA_THRESHOLD\" TEXT," + // 1: healthdataThreshold
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"OWNER\" TEXT," + // 3: owner
                "\"NAME\" TEXT," + // 4: name
                "\"SEX\" TEXT," + // 5: sex
                "\"BIRTH_DAY\" TEXT," + // 6: birthDay
                "\"MARRIED\" INTEGER NOT NULL ," + // 7: married
                "\"HEAD_IMG\" TEXT," + // 8: headImg
                "\"OPERATION_PWD\" TEXT," + // 9: operationPwd
                "\"RONG_TOKEN\" TEXT," + // 10: rongToken
                "\"IS_FRIEND\" INTEGER NOT NULL ," + // 11: isFriend
                "\"ID\" TEXT);"); // 12: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets the drop succeed when the table is absent; without it a missing table
        // makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PersonInfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PersonInfo entity) {
        // Clearing first matters because the statement is reused: a null field is skipped below,
        // so without this it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        String device = entity.getDevice();
        if (device != null) {
            // Bind indices are 1-based, one more than the Property ordinal: device, ordinal 0,
            // goes to index 1, and id, ordinal 12, goes to index 13.
            stmt.bindString(1, device);
        }
 
        String healthdataThreshold = entity.getHealthdataThreshold();
        if (healthdataThreshold != null) {
            stmt.bindString(2, healthdataThreshold);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(4, owner);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(7, birthDay);
        }
        // Booleans are stored as 1 or 0, so married true binds 1L; both boolean columns are always
        // bound since they are NOT NULL.
        stmt.bindLong(8, entity.getMarried() ? 1L: 0L);
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(9, headImg);
        }
 
        String operationPwd = entity.getOperationPwd();
        if (operationPwd != null) {
            stmt.bindString(10, operationPwd);
        }
 
        String rongToken = entity.getRongToken();
        if (rongToken != null) {
            stmt.bindString(11, rongToken);
        }
        // isFriend, ordinal 11, binds at index 12 the same way as married.
        stmt.bindLong(12, entity.getIsFriend() ? 1L: 0L);
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(13, id);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PersonInfo entity) {
        // Same binding as the SQLiteStatement overload but through greenDAO's Database
        // abstraction; any column change must be made in both.
        stmt.clearBindings();
 
        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(1, device);
        }
 
        String healthdataThreshold = entity.getHealthdataThreshold();
        if (healthdataThreshold != null) {
            stmt.bindString(2, healthdataThreshold);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(4, owner);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(7, birthDay);
        }
        stmt.bindLong(8, entity.getMarried() ? 1L: 0L);
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(9, headImg);
        }
 
        String operationPwd = entity.getOperationPwd();
        if (operationPwd != null) {
            stmt.bindString(10, operationPwd);
        }
 
        String rongToken = entity.getRongToken();
        if (rongToken != null) {
            stmt.bindString(11, rongToken);
        }
        stmt.bindLong(12, entity.getIsFriend() ? 1L: 0L);
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(13, id);
        }
    }

    @Override
    public PersonInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so with offset 0 DEVICE
        // is column 0 and ID column 12. Each text column checks isNull so a NULL cell gives a null
        // field. married and isFriend use getShort with no null check, since their columns are NOT
        // NULL, and any nonzero value reads as true.
        PersonInfo entity = new PersonInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // device
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // healthdataThreshold
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobile
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // owner
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // birthDay
            cursor.getShort(offset + 7) != 0, // married
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // headImg
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // operationPwd
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // rongToken
            cursor.getShort(offset + 11) != 0, // isFriend
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PersonInfo entity, int offset) {
        // Refills an existing instance setter by setter, using the same offsets and conversions as
        // the constructor form above.
        entity.setDevice(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHealthdataThreshold(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOwner(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirthDay(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // No isNull check here because the column is NOT NULL; 1 reads back as true, 0 as false.
        entity.setMarried(cursor.getShort(offset + 7) != 0);
        entity.setHeadImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOperationPwd(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRongToken(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsFriend(cursor.getShort(offset + 11) != 0);
        entity.setId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }
    
    /**
     * With a Void key there is nowhere to store the row id SQLite returns from an insert, so it is
     * dropped.
     */
    @Override
    protected final Void updateKeyAfterInsert(PersonInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * No column is read as a key, so the key read from any row is null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public Void getKey(PersonInfo entity) {
        return null;
    }

    /**
     * Reports every PersonInfo as having no key, matching the null from getKey.
     */
    @Override
    public boolean hasKey(PersonInfo entity) {
        return false;
    }

    /**
     * Returns true to mark that entities can be refilled in place, which the three-argument
     * readEntity supports.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
