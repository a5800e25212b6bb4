/*
 * Maps DayModel objects to the DAY_MODEL table and back. Four columns, in the order _id, YEAR,
 * MONTH and DAY, are used the same way in the CREATE TABLE, the bind methods (1-based) and the
 * cursor reads (offset + 0 to 3), so all of them must change together. The insert path binds the
 * entity, lets SQLite assign the row id when dayId is null, and then writes that id back into the
 * entity through updateKeyAfterInsert. attachEntity hands the DaoSession to each entity the DAO
 * manages.
 */
package com.drasato.planapp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drasato.planapp.base.model.DayModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DAY_MODEL".
*/
public class DayModelDao extends AbstractDao<DayModel, Long> {

    public static final String TABLENAME = "DAY_MODEL";

    /**
     * Properties of entity DayModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 3 are the column offsets used by readKey and readEntity; the primary
         * key column is named _id, not DAY_ID.
         */
        public final static Property DayId = new Property(0, Long.class, "dayId", true, "_id");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
    }

    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null, so
     * attachEntity then passes null to the entity.
     */
    private DaoSession daoSession;


    public DayModelDao(DaoConfig config) {
        super(config);
    }
    
    public DayModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid and fills it in when an
        // insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DAY_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dayId
                "\"YEAR\" INTEGER NOT NULL ," + // 1: year
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"DAY\" INTEGER NOT NULL );"); // 3: day
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAY_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DayModel entity) {
        // A statement can be reused for many entities, and clearing first keeps a previous
        // entity's id from staying bound at position 1 when this entity's dayId is null.
        stmt.clearBindings();
 
        Long dayId = entity.getDayId();
        // A null dayId leaves column 1 unbound, so the insert gets a new row id; a set dayId
        // writes to that row.
        if (dayId != null) {
            stmt.bindLong(1, dayId);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DayModel entity) {
        // Same bindings as the DatabaseStatement overload, for the plain Android statement type;
        // the two must bind the same columns in the same order.
        stmt.clearBindings();
 
        Long dayId = entity.getDayId();
        if (dayId != null) {
            stmt.bindLong(1, dayId);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
    }

    /** @inheritdoc */
    @Override
    protected final void attachEntity(DayModel entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so a query that joins
        // in other columns still reads the key at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DayModel readEntity(Cursor cursor, int offset) {
        // Argument order follows the columns: dayId (nullable), year, month, day. A null INTEGER
        // in YEAR, MONTH or DAY cannot occur because of the NOT NULL constraints.
        DayModel entity = new DayModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dayId
            cursor.getInt(offset + 1), // year
            cursor.getInt(offset + 2), // month
            cursor.getInt(offset + 3) // day
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DayModel entity, int offset) {
        // Refreshes an existing object in place from the same four columns instead of building a
        // new one.
        entity.setDayId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DayModel entity, long rowId) {
        // Copies SQLite's assigned row id into the entity, so after insert a DayModel that began
        // with a null dayId carries its key, and hasKey then returns true.
        entity.setDayId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DayModel entity) {
        // A null entity gives a null key, whereas hasKey expects a non-null entity.
        if(entity != null) {
            return entity.getDayId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DayModel entity) {
        return entity.getDayId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
