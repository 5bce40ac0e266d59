/*
 * A diary entry row with scalar fields and two to-many lists: main categories and opening times.
 * It is built from a Story or a DiaryEntryWsModel, or from a Parcel. Once __setDaoSession attaches
 * it, it can delete, refresh or update itself through its DiaryEntryDao. It can also load each
 * list lazily by its id, unless a constructor has already filled that list in memory. It
 * implements Parcelable so it can pass between Android components; the session is not written to
 * the parcel. Entries sort by their created date.
 */
package com.callavel.android.servicelayer.dao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.diary.model.DiaryEntryWsModel;
import com.callavel.android.stories.model.OpenTimesWsModel;
import com.callavel.android.stories.model.Story;
import com.callavel.android.utils.TimeUtil;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class DiaryEntry implements Parcelable, Comparable<DiaryEntry> {

    public static final String TAG = DiaryEntry.class.getSimpleName();

    /**
     * Row key. The relation queries in getMainCategoryList and getOpenTimesList select the related
     * rows by this value.
     */
    private Long id;
    private String uuid;
    private String storyId;
    private String storyType;
    private String imageUrl;
    private String title;
    private String subTitle;
    private String describeText;
    /**
     * The story's or appointment's date. This is separate from created, which is the only field
     * compareTo orders by.
     */
    private Date date;
    private Boolean completed;
    private Double recScore;
    private Integer recNum;
    private Double lat;
    private Double lon;
    private Boolean rated;
    private Boolean shown;
    private Boolean removed;
    private Date created;
    private Date lastModified;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DiaryEntryDao myDao;

    /**
     * Null means "not loaded yet", and the getters then query the database by id. The Story and
     * web-model constructors set both lists to non-null lists, so their getters return the
     * in-memory lists and never need a session.
     */
    private List<MainCategory> mainCategoryList;
    private List<OpenTimes> openTimesList;

    public DiaryEntry() {
    }

    public DiaryEntry(Long id) {
        this.id = id;
    }

    public DiaryEntry(Long id, String uuid, String storyId, String storyType, String imageUrl, String title, String subTitle, String describeText, Date date, Boolean completed, Double recScore, Integer recNum, Double lat, Double lon, Boolean rated, Boolean shown, Boolean removed, Date created, Date lastModified) {
        this.id = id;
        this.uuid = uuid;
        this.storyId = storyId;
        this.storyType = storyType;
        this.imageUrl = imageUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.describeText = describeText;
        this.date = date;
        this.completed = completed;
        this.recScore = recScore;
        this.recNum = recNum;
        this.lat = lat;
        this.lon = lon;
        this.rated = rated;
        this.shown = shown;
        this.removed = removed;
        this.created = created;
        this.lastModified = lastModified;
    }

    /**
     * Copies the story's fields. completed, rated, shown and removed start as false, and created
     * and lastModified are both set to the current time. id and uuid stay null. getStoryType()
     * must be non-null because toString is called on it.
     */
    public DiaryEntry(Story story) {
        this.storyId = story.getStoryId();
        this.storyType = story.getStoryType().toString();
        this.imageUrl = story.getImgUrl();
        this.title = story.getTitle();
        this.subTitle = story.getSubtitle();
        this.describeText = story.getDescribeText();
        this.date = story.getDate();
        this.completed = false;
        this.recScore = story.getRecScore();
        this.recNum = story.getRecNum();
        // lat and lon stay null when the text is null or empty. Otherwise "48.2" becomes 48.2, and
        // text that is not a number makes Double.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(story.getLatitude())) {
            this.lat = Double.valueOf(story.getLatitude());
        }
        if (!TextUtils.isEmpty(story.getLongitude())) {
            this.lon = Double.valueOf(story.getLongitude());
        }
        this.rated = false;
        this.shown = false;
        this.removed = false;
        this.created = TimeUtil.now();
        this.lastModified = TimeUtil.now();

        // Both lists are always created, even when the source has no categories or opening times.
        // An entry built here therefore returns an empty list rather than running a query.
        mainCategoryList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(story.getMainCategories())) {
            for (CategoryWsModel wsModel : story.getMainCategories()) {
                MainCategory mainCategory = new MainCategory(wsModel);
                mainCategoryList.add(mainCategory);
            }
        }

        openTimesList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(story.getOpeningTimes())) {
            for (OpenTimesWsModel wsModel : story.getOpeningTimes()) {
                OpenTimes openTime = new OpenTimes(wsModel);
                openTimesList.add(openTime);
            }
        }

    }

    /**
     * Unlike the Story constructor, date comes from the appointment, removed comes from the model,
     * and lastModified is rebuilt from the model's millisecond value; for example, 0 gives the
     * start of the epoch. created is still set to the current time.
     */
    public DiaryEntry(DiaryEntryWsModel wsModel) {
        this.storyId = wsModel.getStoryId();
        this.storyType = wsModel.getStoryType().toString();
        this.imageUrl = wsModel.getImgUrl();
        this.title = wsModel.getTitle();
        this.subTitle = wsModel.getSubtitle();
        this.describeText = wsModel.getDescribeText();
        this.date = wsModel.getAppointment();
        this.completed = false;
        this.recScore = wsModel.getRecScore();
        this.recNum = wsModel.getRecNum();
        if (!TextUtils.isEmpty(wsModel.getLatitude())) {
            this.lat = Double.valueOf(wsModel.getLatitude());
        }
        if (!TextUtils.isEmpty(wsModel.getLongitude())) {
            this.lon = Double.valueOf(wsModel.getLongitude());
        }
        this.rated = false;
        this.shown = false;
        this.removed = wsModel.isRemoved();
        this.created = TimeUtil.now();
        Date lastModified = new Date();
        lastModified.setTime(wsModel.getLastModified());
        this.lastModified = lastModified;

        mainCategoryList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(wsModel.getMainCategories())) {
            for (CategoryWsModel categoryWsModel : wsModel.getMainCategories()) {
                MainCategory mainCategory = new MainCategory(categoryWsModel);
                mainCategoryList.add(mainCategory);
            }
        }

        openTimesList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(wsModel.getOpeningTimes())) {
            for (OpenTimesWsModel wsModel1 : wsModel.getOpeningTimes()) {
                OpenTimes openTime = new OpenTimes(wsModel1);
                openTimesList.add(openTime);
            }
        }

    }

    /**
     * Sets only date. Both lists stay null, so reading them needs an attached session.
     */
    public DiaryEntry(Date date) {
        this.date = date;
    }

    /**
     * Caches the session's DiaryEntryDao together with the session. Passing null detaches the
     * entry, after which delete, refresh, update and any unloaded list getter throw DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDiaryEntryDao() : null;
    }

    /**
     * Deletes this entity's row through the attached DAO, and throws DaoException if no session is
     * attached.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public Boolean getCompleted() {
        return completed;
    }

    public Date getCreated() {
        return created;
    }

    public Date getDate() {
        return date;
    }

    public String getDescribeText() {
        return describeText;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<MainCategory> getMainCategoryList() {
        if (mainCategoryList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<MainCategory> mainCategoryListNew = daoSession.getMainCategoryDao()._queryDiaryEntry_MainCategoryList(id);
            synchronized (this) {
                if (mainCategoryList == null) {
                    mainCategoryList = mainCategoryListNew;
                }
            }
        }
        return mainCategoryList;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<OpenTimes> getOpenTimesList() {
        if (openTimesList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<OpenTimes> openTimesListNew = daoSession.getOpenTimesDao()._queryDiaryEntry_OpenTimesList(id);
            synchronized (this) {
                if (openTimesList == null) {
                    openTimesList = openTimesListNew;
                }
            }
        }
        return openTimesList;
    }

    public Boolean getRated() {
        return rated;
    }

    public Integer getRecNum() {
        return recNum;
    }

    public Double getRecScore() {
        return recScore;
    }

    public Boolean getRemoved() {
        return removed;
    }

    public Boolean getShown() {
        return shown;
    }

    public String getStoryId() {
        return storyId;
    }

    public String getStoryType() {
        return storyType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMainCategoryList() {
        mainCategoryList = null;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOpenTimesList() {
        openTimesList = null;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDescribeText(String describeText) {
        this.describeText = describeText;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setRated(Boolean rated) {
        this.rated = rated;
    }

    public void setRecNum(Integer recNum) {
        this.recNum = recNum;
    }

    public void setRecScore(Double recScore) {
        this.recScore = recScore;
    }

    public void setRemoved(Boolean removed) {
        this.removed = removed;
    }

    public void setShown(Boolean shown) {
        this.shown = shown;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setStoryType(String storyType) {
        this.storyType = storyType;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any change to one method
     * needs the same change to the other. daoSession and myDao are not in the parcel, so an
     * unparceled entry starts detached.
     */
    protected DiaryEntry(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        uuid = in.readString();
        storyId = in.readString();
        storyType = in.readString();
        imageUrl = in.readString();
        title = in.readString();
        subTitle = in.readString();
        describeText = in.readString();
        // A stored -1 marks a null date, matching the -1L that writeToParcel writes for null.
        long tmpDate = in.readLong();
        date = tmpDate == -1 ? null : new Date(tmpDate);
        completed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        recScore = (Double) in.readValue(Double.class.getClassLoader());
        recNum = (Integer) in.readValue(Integer.class.getClassLoader());
        lat = (Double) in.readValue(Double.class.getClassLoader());
        lon = (Double) in.readValue(Double.class.getClassLoader());
        rated = (Boolean) in.readValue(Boolean.class.getClassLoader());
        shown = (Boolean) in.readValue(Boolean.class.getClassLoader());
        removed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        long tmpCreated = in.readLong();
        created = tmpCreated == -1 ? null : new Date(tmpCreated);
        long tmpLastModified = in.readLong();
        lastModified = tmpLastModified == -1 ? null : new Date(tmpLastModified);
        // A list written as null comes back as null. Its getter would then query again, which
        // needs an attached session.
        mainCategoryList = in.createTypedArrayList(MainCategory.CREATOR);
        openTimesList = in.createTypedArrayList(OpenTimes.CREATOR);
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed fields so that a null value survives the round trip. A
        // bare writeLong or writeDouble cannot carry null.
        dest.writeValue(id);
        dest.writeString(uuid);
        dest.writeString(storyId);
        dest.writeString(storyType);
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(describeText);
        dest.writeLong(date != null ? date.getTime() : -1L);
        dest.writeValue(completed);
        dest.writeValue(recScore);
        dest.writeValue(recNum);
        dest.writeValue(lat);
        dest.writeValue(lon);
        dest.writeValue(rated);
        dest.writeValue(shown);
        dest.writeValue(removed);
        dest.writeLong(created != null ? created.getTime() : -1L);
        dest.writeLong(lastModified != null ? lastModified.getTime() : -1L);
        dest.writeTypedList(mainCategoryList);
        dest.writeTypedList(openTimesList);
    }

    /**
     * Android uses this creator to rebuild entries and arrays of entries from a Parcel.
     */
    public static final Parcelable.Creator<DiaryEntry> CREATOR = new Parcelable.Creator<DiaryEntry>() {
        public DiaryEntry createFromParcel(Parcel in) {
            return new DiaryEntry(in);
        }

        public DiaryEntry[] newArray(int size) {
            return new DiaryEntry[size];
        }
    };

    @Override
    public int compareTo(DiaryEntry another) {
        // A null created date sorts before any set date, and two null dates count as equal.
        // Otherwise the earlier-created entry sorts first, and equal times return 0.
        if (another.getCreated() == null || this.getCreated() == null) {
            return this.getCreated() == null ? (another.getCreated() == null ? 0 : -1) : 1;
        } else {
            // For example, created dates of 1000 ms and 2000 ms give a negative result, so a sort
            // places the 1000 ms entry first.
            return this.getCreated().compareTo(another.getCreated());
        }
    }
}
