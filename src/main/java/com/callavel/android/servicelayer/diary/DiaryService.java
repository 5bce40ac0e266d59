/*
 * Keeps a local diary of saved stories in a greenDAO database and keeps it in step with a server.
 * Local edits (save, touch, remove) write through the DAOs, post a DiaryEntryChangeEvent and then
 * call uploadPendingEntries. That method sends every entry whose LastModified is after the stored
 * sync date to volleyRequests.syncDiary. The reply arrives on the EventBus as a
 * DiaryWsResponseModel, and continueSyncDiary merges it into the local rows and moves the sync
 * date forward. The DAO fields stay null until initDaos runs, so no query method works before it.
 */
package com.callavel.android.servicelayer.diary;

import com.callavel.android.CallavelApp;
import com.callavel.android.R;
import com.callavel.android.diary.model.DiaryEntryWsModel;
import com.callavel.android.diary.model.DiaryEntryWsUploadModel;
import com.callavel.android.diary.model.DiaryWsResponseModel;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.dao.DiaryEntryDao;
import com.callavel.android.servicelayer.dao.MainCategory;
import com.callavel.android.servicelayer.dao.MainCategoryDao;
import com.callavel.android.servicelayer.dao.OpenTimes;
import com.callavel.android.servicelayer.dao.OpenTimesDao;
import com.callavel.android.servicelayer.db.DbManager;
import com.callavel.android.servicelayer.diary.events.DiaryEntryChangeEvent;
import com.callavel.android.servicelayer.diary.events.DiarySyncEvent;
import com.callavel.android.servicelayer.preferences.PreferencesService;
import com.callavel.android.servicelayer.user.UserService;
import com.callavel.android.stories.model.Story;
import com.callavel.android.utils.TimeUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean(scope = EBean.Scope.Singleton)
public class DiaryService {
    /**
     * Source of the DaoSession from which initDaos takes all three DAOs.
     */
    @Bean
    public DbManager dbManager;

    /**
     * Set once in initDaos; every diary query and write here goes through it.
     */
    private DiaryEntryDao diaryEntryDao;
    private OpenTimesDao openTimesDao;
    private MainCategoryDao mainCategoryDao;

    /**
     * Removed entries are always excluded. With filterWeeks the result is limited to the planned
     * entries, those with a Date.
     */
    public ArrayList<DiaryEntry> getEntryDates(final boolean filterWeeks) {
        // Both branches sort by Date ascending; only the filtered branch adds the not-null
        // condition.
        QueryBuilder<DiaryEntry> builder = diaryEntryDao.queryBuilder();
        builder.where(DiaryEntryDao.Properties.Removed.eq(false));
        if(filterWeeks) {
            builder.orderAsc(DiaryEntryDao.Properties.Date);
            builder.where(DiaryEntryDao.Properties.Date.isNotNull());
        } else {
            builder.orderAsc(DiaryEntryDao.Properties.Date);
        }
        return new ArrayList<DiaryEntry>(builder.list());
    }

    /**
     * Returns removed entries too, newest Created first; continueSyncDiary matches remote stories
     * against this full list.
     */
    public ArrayList<DiaryEntry> getAllEntries() {
        QueryBuilder<DiaryEntry> builder = diaryEntryDao.queryBuilder();
        builder.orderDesc(DiaryEntryDao.Properties.Created);

        return new ArrayList<DiaryEntry>(builder.list());
    }

    /**
     * Returns at most ten active entries: all undated ones first, then dated ones with the most
     * recently modified first. Example: 4 undated and 9 dated entries give the 4 undated plus the
     * 6 most recently modified dated ones.
     */
    public ArrayList<DiaryEntry> getRecentEntries() {
        QueryBuilder<DiaryEntry> builder = diaryEntryDao.queryBuilder();
        builder.where(DiaryEntryDao.Properties.Removed.eq(false));
        builder.where(DiaryEntryDao.Properties.Date.isNull());
        builder.orderDesc(DiaryEntryDao.Properties.Date);
        ArrayList<DiaryEntry> unscheduledEntries = new ArrayList<>(builder.list());

        QueryBuilder<DiaryEntry> builder2 = diaryEntryDao.queryBuilder();
        builder2.where(DiaryEntryDao.Properties.Removed.eq(false));
        builder2.where(DiaryEntryDao.Properties.Date.isNotNull());
        builder2.orderDesc(DiaryEntryDao.Properties.LastModified);
        ArrayList<DiaryEntry> scheduledEntries = new ArrayList<>(builder2.list());

        ArrayList<DiaryEntry> entries = new ArrayList<>();
        entries.addAll(unscheduledEntries);
        entries.addAll(scheduledEntries);
        int max = 10;
        int min = entries.size();
        // Caps the copy at ten: a list of 3 copies 3, a list of 25 copies 10.
        int total = (min < max) ? min : max;
        ArrayList<DiaryEntry> shortedEntries = new ArrayList<>();
        for(int i = 0; i < total; i++) {
            shortedEntries.add(entries.get(i));
        }
        return shortedEntries;
    }

    /**
     * Only active rows match, so a soft-removed entry for the same story id is ignored and
     * saveStory then inserts a fresh row.
     */
    public DiaryEntry findByStoryId(String storyId) {
        QueryBuilder<DiaryEntry> builder = diaryEntryDao.queryBuilder();
        builder.where(DiaryEntryDao.Properties.Removed.eq(false), DiaryEntryDao.Properties.StoryId.eq(storyId));

        List<DiaryEntry> entries = builder.list();
        if (entries == null || entries.isEmpty())
            return null;

        return entries.get(0);
    }

    public long countActiveEntries() {
        QueryBuilder<DiaryEntry> builder = diaryEntryDao.queryBuilder();
        builder.where(DiaryEntryDao.Properties.Removed.eq(false));
        return builder.count();
    }

    /**
     * Hard-deletes every diary row, removed or not, posts no event and starts no upload; child
     * rows are left alone.
     */
    public void clearEntries() {
        diaryEntryDao.deleteAll();
    }

    /**
     * Returns the id of the active entry for the story, or the id of a newly inserted one. In both
     * paths the OpenTimes and MainCategory children are pointed at that id and written with
     * insertOrReplace, so a child whose key already exists is replaced rather than duplicated.
     */
    public long saveStory(Story story) {
        long entryId = 0;

        DiaryEntry existingEntry = findByStoryId(story.getStoryId());
        if (existingEntry != null) {
            // The existing row is written back as loaded; its LastModified is not changed here.
            diaryEntryDao.update(existingEntry);
            entryId = existingEntry.getId();

            if (!CollectionUtils.isEmpty(existingEntry.getOpenTimesList())) {
                for (OpenTimes openTimes : existingEntry.getOpenTimesList()) {
                    openTimes.setDiaryEntryId(entryId);
                    openTimesDao.insertOrReplace(openTimes);
                }
            }
            // Unlike the OpenTimes list this loop has no empty check, so getMainCategoryList must
            // not return null.
            for (MainCategory mainCategory : existingEntry.getMainCategoryList()) {
                mainCategory.setDiaryEntryId(entryId);
                mainCategoryDao.insertOrReplace(mainCategory);
            }
        } else {
            DiaryEntry entry = new DiaryEntry(story);
            // insert returns the new row id that the child rows below are linked to.
            entryId = diaryEntryDao.insert(entry);

            if (!CollectionUtils.isEmpty(entry.getOpenTimesList())) {
                for (OpenTimes openTimes : entry.getOpenTimesList()) {
                    openTimes.setDiaryEntryId(entryId);
                    openTimesDao.insertOrReplace(openTimes);
                }
            }
            for (MainCategory mainCategory : entry.getMainCategoryList()) {
                mainCategory.setDiaryEntryId(entryId);
                mainCategoryDao.insertOrReplace(mainCategory);
            }
        }

        // Local changes post true; merges from the server post false.
        EventBus.getDefault().post(new DiaryEntryChangeEvent(true));
        uploadPendingEntries();

        return entryId;
    }

    /**
     * Stamps the current time so the next upload sees the entry as pending.
     */
    public void updateLastModified(DiaryEntry entry) {
        entry.setLastModified(TimeUtil.now());
        diaryEntryDao.update(entry);
        EventBus.getDefault().post(new DiaryEntryChangeEvent(true));
        uploadPendingEntries();
    }

    /**
     * Soft-removes the first active entry with this story id. The event and upload run even when
     * nothing matched; when a row did match, they run a second time inside removeEntry.
     */
    public void removeEntryByStoryId(String storyId) {
        QueryBuilder<DiaryEntry> builder = diaryEntryDao.queryBuilder();
        builder.where(DiaryEntryDao.Properties.Removed.eq(false),
                DiaryEntryDao.Properties.StoryId.eq(storyId));
        List<DiaryEntry> list = builder.list();

        if (!CollectionUtils.isEmpty(list)) {
            removeEntry(list.get(0));
        }
        EventBus.getDefault().post(new DiaryEntryChangeEvent(true));
        uploadPendingEntries();
    }

    /**
     * Soft delete: the row stays with Removed true and a new LastModified, so
     * getEntriesModifiedSinceSync returns it and the removal reaches the server.
     */
    public void removeEntry(DiaryEntry entry) {
        entry.setRemoved(true);
        entry.setLastModified(TimeUtil.now());
        diaryEntryDao.update(entry);
        EventBus.getDefault().post(new DiaryEntryChangeEvent(true));
        uploadPendingEntries();
    }

    /*- Sync Diary ------------------------------------------------------------------------------*/
    @App
    CallavelApp app;

    @Bean
    PreferencesService preferencesService;

    @Bean
    UserService userService;

    @Bean
    VolleyRequests volleyRequests;

    /**
     * Runs after injection; it fills the DAO fields and registers with the EventBus so that
     * DiarySyncEvent and DiaryWsResponseModel posts reach this singleton.
     */
    @AfterInject
    public void initDaos() {
        diaryEntryDao = dbManager.getDaoSession().getDiaryEntryDao();
        openTimesDao = dbManager.getDaoSession().getOpenTimesDao();
        mainCategoryDao = dbManager.getDaoSession().getMainCategoryDao();
        EventBus.getDefault().register(this);
    }

    /**
     * Pending means LastModified strictly after the stored sync date, removed entries included; an
     * entry stamped exactly at the sync date is not pending.
     */
    public List<DiaryEntry> getEntriesModifiedSinceSync() {
        Date syncDate = preferencesService.getDiarySyncDate();

        QueryBuilder<DiaryEntry> builder = diaryEntryDao.queryBuilder();
        builder.where(DiaryEntryDao.Properties.LastModified.gt(syncDate));
        return builder.list();
    }

    /**
     * Written at the start of each upload and read when the response is merged; volatile so the
     * value written on the background upload thread is visible to the thread handling the
     * response.
     */
    private volatile Date uploadStartDate;

    /**
     * Any DiarySyncEvent posted on the bus starts an upload.
     */
    @Subscribe()
    public void entryNeedsSync(DiarySyncEvent event) {
        uploadPendingEntries();
    }

    /**
     * The start time is recorded before pending entries are read. An edit made after that moment
     * gets a later LastModified, so it is still pending once the sync date is set to this start
     * time. syncDiary is called even when the list is empty.
     */
    @Background
    public void uploadPendingEntries() {
        List<DiaryEntryWsUploadModel> entries = new ArrayList<>();
        uploadStartDate = new Date();
        List<DiaryEntry> pendingEntries = getEntriesModifiedSinceSync();
        if (pendingEntries != null && !pendingEntries.isEmpty()) {
            String userId = userService.getUserId();
            // Each upload model carries the user id and the tenant string from resources.
            String appName = app.getResources().getString(R.string.settings_tenant);
            for (DiaryEntry entry : pendingEntries) {
                DiaryEntryWsUploadModel model = new DiaryEntryWsUploadModel(entry, userId, appName);
                entries.add(model);
            }
        }
        volleyRequests.syncDiary(entries);
    }

    @Subscribe(sticky = false)
    public void continueSyncDiary(DiaryWsResponseModel response) {
        ArrayList<DiaryEntryWsModel> arrayList = new ArrayList<>();

        // A null anywhere along the response chain leaves the list empty; nothing is merged, but
        // the sync date below still advances.
        if (response != null && response.getResult() != null && response.getResult().getStories() != null) {
            List<DiaryEntryWsModel> stories = response.getResult().getStories();
            if (!CollectionUtils.isEmpty(stories)) {
                arrayList.addAll(stories);
            }
        }

        boolean postChange = false;

        // Matching uses all local rows, removed ones included, and compares story ids
        // case-insensitively.
        List<DiaryEntry> localEntries = getAllEntries();
        for (DiaryEntryWsModel entryWsModel : arrayList) {
            boolean foundLocalId = false;
            for (DiaryEntry localEntry : localEntries) {
                if (entryWsModel.getStoryId().equalsIgnoreCase(localEntry.getStoryId())) {
                    foundLocalId = true;
                    if (entryWsModel.isRemoved()) {
                        // A remote removal hard-deletes the local row; this alone does not set
                        // postChange.
                        diaryEntryDao.delete(localEntry);
                    } else {
                        Date externalDate = new Date(entryWsModel.getLastModified());
                        Date localDate = localEntry.getLastModified();

                        // Only a strictly newer remote time wins, with getLastModified read as
                        // epoch milliseconds. Example: a remote stamp 1000 ms after the local one
                        // copies the completed flag, removed flag, time and appointment; an equal
                        // stamp leaves the row unchanged. After an update the inner loop stops.
                        if (externalDate.after(localDate)) {
                            localEntry.setCompleted(entryWsModel.isCompleted());
                            localEntry.setRemoved(entryWsModel.isRemoved());
                            localEntry.setLastModified(externalDate);
                            localEntry.setDate(entryWsModel.getAppointment());
                            diaryEntryDao.update(localEntry);
                            postChange = true;
                            break;
                        }
                    }
                }
            }
            // A remote story with no local row is inserted and marked shown, and its child rows
            // are linked to the new id; a story the server marks removed is skipped.
            if (!foundLocalId && !entryWsModel.isRemoved()) {
                DiaryEntry entry = new DiaryEntry(entryWsModel);
                entry.setShown(true);

                Long entryId = diaryEntryDao.insert(entry);

                if (!CollectionUtils.isEmpty(entry.getOpenTimesList())) {
                    for (OpenTimes openTimes : entry.getOpenTimesList()) {
                        openTimes.setDiaryEntryId(entryId);
                        openTimesDao.insertOrReplace(openTimes);
                    }
                }
                for (MainCategory mainCategory : entry.getMainCategoryList()) {
                    mainCategory.setDiaryEntryId(entryId);
                    mainCategoryDao.insertOrReplace(mainCategory);
                }
                postChange = true;
            }
        }
        // Uses the device time at which the last upload started. Entries edited before that upload
        // are no longer considered pending.
        Date syncDate = uploadStartDate;
        // Falls back to the current time when this process has not yet started an upload.
        preferencesService.setDiarySyncDate(syncDate != null ? syncDate : new Date());
        // The event is posted only when rows were updated or inserted.
        if (postChange) {
            EventBus.getDefault().post(new DiaryEntryChangeEvent(false));
        }
    }
}
