/*
 * Holds one DayModelDao and one PlanModelDao that share a single Database. Each DAO is built from
 * its own clone of the master's config, with the identity scope the caller chose. clear() empties
 * both identity caches together.
 */
package com.drasato.planapp.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.drasato.planapp.base.model.DayModel;
import com.drasato.planapp.base.model.PlanModel;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dayModelDaoConfig;
    private final DaoConfig planModelDaoConfig;

    private final DayModelDao dayModelDao;
    private final PlanModelDao planModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // initIdentityScope is called on the clone and not on the map's entry, so each session's
        // choice of scope stays with that session.
        dayModelDaoConfig = daoConfigMap.get(DayModelDao.class).clone();
        dayModelDaoConfig.initIdentityScope(type);

        planModelDaoConfig = daoConfigMap.get(PlanModelDao.class).clone();
        planModelDaoConfig.initIdentityScope(type);

        dayModelDao = new DayModelDao(dayModelDaoConfig, this);
        planModelDao = new PlanModelDao(planModelDaoConfig, this);

        // Registering by entity class lets the inherited session methods, such as insert or load
        // on an entity, find the matching DAO.
        registerDao(DayModel.class, dayModelDao);
        registerDao(PlanModel.class, planModelDao);
    }
    
    /**
     * Only the in-memory identity caches are emptied; the database rows are left as they are.
     */
    public void clear() {
        dayModelDaoConfig.clearIdentityScope();
        planModelDaoConfig.clearIdentityScope();
    }

    public DayModelDao getDayModelDao() {
        return dayModelDao;
    }

    public PlanModelDao getPlanModelDao() {
        return planModelDao;
    }

}
