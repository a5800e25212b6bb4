/*
 * Maps PlanModel objects to rows of the PLAN_MODEL SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable define the schema, bindValues writes an entity's fields into statement
 * parameters 1 to 18, and readEntity reads them back from cursor columns offset+0 to offset+17.
 * readKey, getKey, hasKey and updateKeyAfterInsert handle the Long _id primary key. The ordinal of
 * each Properties entry, its place in the CREATE TABLE text, its bind position (ordinal + 1) and
 * its cursor offset must all stay aligned, so adding or moving a column means changing all four
 * together. _queryDayModel_Plans lists the plans of one DAY_ID through a lazily built query shared
 * across threads.
 */
package com.drasato.planapp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drasato.planapp.base.model.PlanModel;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "PLAN_MODEL".
*/
public class PlanModelDao extends AbstractDao<PlanModel, Long> {

    public static final String TABLENAME = "PLAN_MODEL";

    /**
     * Properties of entity PlanModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and maps to the "_id" column; every later
         * ordinal is also the column's position in createTable and its cursor offset in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DayId = new Property(1, Long.class, "dayId", false, "DAY_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property StartYear = new Property(3, int.class, "startYear", false, "START_YEAR");
        public final static Property StartMonth = new Property(4, int.class, "startMonth", false, "START_MONTH");
        public final static Property StartDay = new Property(5, int.class, "startDay", false, "START_DAY");
        public final static Property EndYear = new Property(6, int.class, "endYear", false, "END_YEAR");
        public final static Property EndMonth = new Property(7, int.class, "endMonth", false, "END_MONTH");
        public final static Property EndDay = new Property(8, int.class, "endDay", false, "END_DAY");
        public final static Property StartWeek = new Property(9, int.class, "startWeek", false, "START_WEEK");
        public final static Property EndWeek = new Property(10, int.class, "endWeek", false, "END_WEEK");
        /**
         * SQLite has no boolean type, so this is stored as INTEGER: bindValues writes 1 or 0, and
         * readEntity treats any nonzero value as true.
         */
        public final static Property IsRepeat = new Property(11, boolean.class, "isRepeat", false, "IS_REPEAT");
        public final static Property RepeatWeeks = new Property(12, int.class, "repeatWeeks", false, "REPEAT_WEEKS");
        public final static Property RepeatDays = new Property(13, int.class, "repeatDays", false, "REPEAT_DAYS");
        public final static Property RemindHour = new Property(14, int.class, "remindHour", false, "REMIND_HOUR");
        public final static Property RemindMinute = new Property(15, int.class, "remindMinute", false, "REMIND_MINUTE");
        /**
         * Declared as long and read with getLong, so values wider than 32 bits are kept whole.
         */
        public final static Property SystemTime = new Property(16, long.class, "systemTime", false, "SYSTEM_TIME");
        public final static Property Tip = new Property(17, String.class, "tip", false, "TIP");
    }

    /**
     * Built once, on first use, by _queryDayModel_Plans and then reused; it is guarded by a lock
     * on this DAO.
     */
    private Query<PlanModel> dayModel_PlansQuery;

    public PlanModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but it also hands the session to the base class.
     */
    public PlanModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table, instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, DAY_ID, CONTENT and TIP may be NULL; every other column is NOT NULL because
        // its entity field is a primitive that cannot hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DAY_ID\" INTEGER," + // 1: dayId
                "\"CONTENT\" TEXT," + // 2: content
                "\"START_YEAR\" INTEGER NOT NULL ," + // 3: startYear
                "\"START_MONTH\" INTEGER NOT NULL ," + // 4: startMonth
                "\"START_DAY\" INTEGER NOT NULL ," + // 5: startDay
                "\"END_YEAR\" INTEGER NOT NULL ," + // 6: endYear
                "\"END_MONTH\" INTEGER NOT NULL ," + // 7: endMonth
                "\"END_DAY\" INTEGER NOT NULL ," + // 8: endDay
                "\"START_WEEK\" INTEGER NOT NULL ," + // 9: startWeek
                "\"END_WEEK\" INTEGER NOT NULL ," + // 10: endWeek
                "\"IS_REPEAT\" INTEGER NOT NULL ," + // 11: isRepeat
                "\"REPEAT_WEEKS\" INTEGER NOT NULL ," + // 12: repeatWeeks
                "\"REPEAT_DAYS\" INTEGER NOT NULL ," + // 13: repeatDays
                "\"REMIND_HOUR\" INTEGER NOT NULL ," + // 14: remindHour
                "\"REMIND_MINUTE\" INTEGER NOT NULL ," + // 15: remindMinute
                "\"SYSTEM_TIME\" INTEGER NOT NULL ," + // 16: systemTime
                "\"TIP\" TEXT);"); // 17: tip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanModel entity) {
        // Clearing first means a parameter skipped below for a null field is bound as NULL, not as
        // a value left over from an earlier use of the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL, so on insert SQLite picks a new _id through
        // AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long dayId = entity.getDayId();
        if (dayId != null) {
            stmt.bindLong(2, dayId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        // SQL parameters count from 1, so each position is the property ordinal plus one;
        // startYear, for example, has ordinal 3 and binds at 4.
        stmt.bindLong(4, entity.getStartYear());
        stmt.bindLong(5, entity.getStartMonth());
        stmt.bindLong(6, entity.getStartDay());
        stmt.bindLong(7, entity.getEndYear());
        stmt.bindLong(8, entity.getEndMonth());
        stmt.bindLong(9, entity.getEndDay());
        stmt.bindLong(10, entity.getStartWeek());
        stmt.bindLong(11, entity.getEndWeek());
        // Written as 1 or 0 to match the INTEGER IS_REPEAT column.
        stmt.bindLong(12, entity.getIsRepeat() ? 1L: 0L);
        stmt.bindLong(13, entity.getRepeatWeeks());
        stmt.bindLong(14, entity.getRepeatDays());
        stmt.bindLong(15, entity.getRemindHour());
        stmt.bindLong(16, entity.getRemindMinute());
        stmt.bindLong(17, entity.getSystemTime());
 
        String tip = entity.getTip();
        if (tip != null) {
            stmt.bindString(18, tip);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanModel entity) {
        // Repeats the DatabaseStatement overload above for Android's own SQLiteStatement, so any
        // column change has to be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long dayId = entity.getDayId();
        if (dayId != null) {
            stmt.bindLong(2, dayId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getStartYear());
        stmt.bindLong(5, entity.getStartMonth());
        stmt.bindLong(6, entity.getStartDay());
        stmt.bindLong(7, entity.getEndYear());
        stmt.bindLong(8, entity.getEndMonth());
        stmt.bindLong(9, entity.getEndDay());
        stmt.bindLong(10, entity.getStartWeek());
        stmt.bindLong(11, entity.getEndWeek());
        stmt.bindLong(12, entity.getIsRepeat() ? 1L: 0L);
        stmt.bindLong(13, entity.getRepeatWeeks());
        stmt.bindLong(14, entity.getRepeatDays());
        stmt.bindLong(15, entity.getRemindHour());
        stmt.bindLong(16, entity.getRemindMinute());
        stmt.bindLong(17, entity.getSystemTime());
 
        String tip = entity.getTip();
        if (tip != null) {
            stmt.bindString(18, tip);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset; a NULL _id
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlanModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the PlanModel constructor's parameter order; offset lets the entity's
        // columns begin partway into a wider row.
        PlanModel entity = new PlanModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dayId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getInt(offset + 3), // startYear
            cursor.getInt(offset + 4), // startMonth
            cursor.getInt(offset + 5), // startDay
            cursor.getInt(offset + 6), // endYear
            cursor.getInt(offset + 7), // endMonth
            cursor.getInt(offset + 8), // endDay
            cursor.getInt(offset + 9), // startWeek
            cursor.getInt(offset + 10), // endWeek
            cursor.getShort(offset + 11) != 0, // isRepeat
            cursor.getInt(offset + 12), // repeatWeeks
            cursor.getInt(offset + 13), // repeatDays
            cursor.getInt(offset + 14), // remindHour
            cursor.getInt(offset + 15), // remindMinute
            cursor.getLong(offset + 16), // systemTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // tip
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlanModel entity, int offset) {
        // Refreshes an existing object in place, using the same column-to-field mapping as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDayId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartYear(cursor.getInt(offset + 3));
        entity.setStartMonth(cursor.getInt(offset + 4));
        entity.setStartDay(cursor.getInt(offset + 5));
        entity.setEndYear(cursor.getInt(offset + 6));
        entity.setEndMonth(cursor.getInt(offset + 7));
        entity.setEndDay(cursor.getInt(offset + 8));
        entity.setStartWeek(cursor.getInt(offset + 9));
        entity.setEndWeek(cursor.getInt(offset + 10));
        entity.setIsRepeat(cursor.getShort(offset + 11) != 0);
        entity.setRepeatWeeks(cursor.getInt(offset + 12));
        entity.setRepeatDays(cursor.getInt(offset + 13));
        entity.setRemindHour(cursor.getInt(offset + 14));
        entity.setRemindMinute(cursor.getInt(offset + 15));
        entity.setSystemTime(cursor.getLong(offset + 16));
        entity.setTip(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlanModel entity, long rowId) {
        // Copies the SQLite row id into the entity; for an INTEGER PRIMARY KEY column the row id
        // is the _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlanModel entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PlanModel entity) {
        // The entity must not be null here, because getId is called on it directly.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update the rows of entities that already exist.
        return true;
    }
    
    /** Internal query to resolve the "plans" to-many relationship of DayModel. */
    public List<PlanModel> _queryDayModel_Plans(Long dayId) {
        // The lock makes sure only one thread builds the shared query; eq(null) puts in parameter
        // 0 as a placeholder that each call fills in later.
        synchronized (this) {
            if (dayModel_PlansQuery == null) {
                QueryBuilder<PlanModel> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DayId.eq(null));
                dayModel_PlansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // cannot collide with another thread. A null dayId matches no rows, since SQL's = never
        // matches NULL.
        Query<PlanModel> query = dayModel_PlansQuery.forCurrentThread();
        query.setParameter(0, dayId);
        // For example, dayId 20181011 returns every PlanModel whose DAY_ID column equals 20181011.
        return query.list();
    }

}
