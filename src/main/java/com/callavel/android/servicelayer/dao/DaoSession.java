/*
 * Builds one database session over a SQLiteDatabase that owns one DAO for each of eight entity
 * types. The constructor copies each shared DaoConfig, gives the copy an identity scope of the
 * requested type, builds the DAO on that copy with this session, and registers the DAO under its
 * entity class. Callers then reach the DAOs through the getters, and entities such as DiaryEntry
 * keep a reference to the session to load their related rows. clear() empties the entity caches
 * that all these DAOs share through their configs.
 */
package com.callavel.android.servicelayer.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs. Each one holds the identity scope its DAO caches
     * entities in, and clear() empties those scopes.
     */
    private final DaoConfig mainCategoryDaoConfig;
    private final DaoConfig openTimesDaoConfig;
    private final DaoConfig childrenDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig diaryEntryDaoConfig;
    private final DaoConfig searchQueryDaoConfig;
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig accommodationDaoConfig;

    private final MainCategoryDao mainCategoryDao;
    private final OpenTimesDao openTimesDao;
    private final ChildrenDao childrenDao;
    private final UserDao userDao;
    private final DiaryEntryDao diaryEntryDao;
    private final SearchQueryDao searchQueryDao;
    private final ChatMessageDao chatMessageDao;
    private final AccommodationDao accommodationDao;

    /**
     * Each of the eight DAO classes must have an entry in daoConfigMap; a missing one makes get
     * return null, and the clone call then throws NullPointerException. The entries are cloned
     * rather than used directly, so initIdentityScope gives this session its own cache and leaves
     * the shared configs unchanged for other sessions that clone them.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        mainCategoryDaoConfig = daoConfigMap.get(MainCategoryDao.class).clone();
        mainCategoryDaoConfig.initIdentityScope(type);

        openTimesDaoConfig = daoConfigMap.get(OpenTimesDao.class).clone();
        openTimesDaoConfig.initIdentityScope(type);

        childrenDaoConfig = daoConfigMap.get(ChildrenDao.class).clone();
        childrenDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        diaryEntryDaoConfig = daoConfigMap.get(DiaryEntryDao.class).clone();
        diaryEntryDaoConfig.initIdentityScope(type);

        searchQueryDaoConfig = daoConfigMap.get(SearchQueryDao.class).clone();
        searchQueryDaoConfig.initIdentityScope(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        accommodationDaoConfig = daoConfigMap.get(AccommodationDao.class).clone();
        accommodationDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // receives its config and this session when it is constructed.
        mainCategoryDao = new MainCategoryDao(mainCategoryDaoConfig, this);
        openTimesDao = new OpenTimesDao(openTimesDaoConfig, this);
        childrenDao = new ChildrenDao(childrenDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        diaryEntryDao = new DiaryEntryDao(diaryEntryDaoConfig, this);
        searchQueryDao = new SearchQueryDao(searchQueryDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        accommodationDao = new AccommodationDao(accommodationDaoConfig, this);

        // Registration maps each entity class to its DAO, so the session's generic methods such as
        // insert or load can find the right DAO from an entity object alone.
        registerDao(MainCategory.class, mainCategoryDao);
        registerDao(OpenTimes.class, openTimesDao);
        registerDao(Children.class, childrenDao);
        registerDao(User.class, userDao);
        registerDao(DiaryEntry.class, diaryEntryDao);
        registerDao(SearchQuery.class, searchQueryDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(Accommodation.class, accommodationDao);
    }

    /**
     * Drops the cached entity instances of every DAO in this session without touching the
     * database. Later loads build fresh objects from the rows.
     */
    public void clear() {
        mainCategoryDaoConfig.getIdentityScope().clear();
        openTimesDaoConfig.getIdentityScope().clear();
        childrenDaoConfig.getIdentityScope().clear();
        userDaoConfig.getIdentityScope().clear();
        diaryEntryDaoConfig.getIdentityScope().clear();
        searchQueryDaoConfig.getIdentityScope().clear();
        chatMessageDaoConfig.getIdentityScope().clear();
        accommodationDaoConfig.getIdentityScope().clear();
    }

    public MainCategoryDao getMainCategoryDao() {
        return mainCategoryDao;
    }

    public OpenTimesDao getOpenTimesDao() {
        return openTimesDao;
    }

    public ChildrenDao getChildrenDao() {
        return childrenDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public DiaryEntryDao getDiaryEntryDao() {
        return diaryEntryDao;
    }

    public SearchQueryDao getSearchQueryDao() {
        return searchQueryDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public AccommodationDao getAccommodationDao() {
        return accommodationDao;
    }
}
