/*
 * Holds one stay's data and loads its children lazily from the DAO session. The full constructor
 * and the setters fill the fields, and __setDaoSession attaches a session and its
 * AccommodationDao. getChildrenList needs that session only while the list is null. The
 * no-argument and Story constructors start with an empty list, so their children live only in that
 * list. The id-based constructors leave it null so that it is queried on first access, and
 * resetChildrenList forces the next query.
 */
package com.callavel.android.servicelayer.dao;

import android.text.TextUtils;

import com.callavel.android.stories.model.Story;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A stay at an accommodation (row of ACCOMMODATION) with its children as a to-many relation.
 */
public class Accommodation {

    private Long id;
    private String uuid;
    private String storyId;
    private String title;
    private String address;
    private String imageUrl;
    private Double lat;
    private Double lon;
    private Date arrival;
    private Date departure;
    /**
     * Primitive, so a stay built from a Story has 0 adults until it is set.
     */
    private int adults;
    /**
     * The Story constructor sets false; the other constructors leave null unless given.
     */
    private Boolean removed;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AccommodationDao myDao;

    /**
     * Null means not loaded yet, which makes getChildrenList query the session by id.
     */
    private List<Children> childrenList;

    public Accommodation() {
        // A new stay has no children yet; the list takes them before it is saved.
        childrenList = new ArrayList<>();
    }

    public Accommodation(Long id) {
        this.id = id;
    }

    public Accommodation(Long id, String uuid, String storyId, String title, String address, String imageUrl, Double lat, Double lon, Date arrival, Date departure, int adults, Boolean removed) {
        this.id = id;
        this.uuid = uuid;
        this.storyId = storyId;
        this.title = title;
        this.address = address;
        this.imageUrl = imageUrl;
        this.lat = lat;
        this.lon = lon;
        this.arrival = arrival;
        this.departure = departure;
        this.adults = adults;
        this.removed = removed;
    }

    /**
     * Unsaved stay built from the accommodation's story; dates and adults come from the
     * registration form.
     */
    public Accommodation(Story story) {
        this.storyId = story.getStoryId();
        this.title = story.getTitle();
        this.address = story.getAddress();
        this.imageUrl = story.getImgUrl();
        // TextUtils.isEmpty covers null and "", which leave lat null; a non-numeric text such as
        // "n/a" makes Double.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(story.getLatitude())) {
            this.lat = Double.valueOf(story.getLatitude());
        }
        if (!TextUtils.isEmpty(story.getLongitude())) {
            this.lon = Double.valueOf(story.getLongitude());
        }
        this.removed = false;
        this.childrenList = new ArrayList<>();
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the entity counts as detached.
        myDao = daoSession != null ? daoSession.getAccommodationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Date getArrival() {
        return arrival;
    }

    public void setArrival(Date arrival) {
        this.arrival = arrival;
    }

    public Date getDeparture() {
        return departure;
    }

    public void setDeparture(Date departure) {
        this.departure = departure;
    }

    public int getAdults() {
        return adults;
    }

    public void setAdults(int adults) {
        this.adults = adults;
    }

    public Boolean getRemoved() {
        return removed;
    }

    public void setRemoved(Boolean removed) {
        this.removed = removed;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<Children> getChildrenList() {
        // Checked without the lock first so loaded lists return cheaply; a detached entity with no
        // list fails here instead of querying.
        if (childrenList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query; the recheck below
            // keeps whichever result was stored first.
            List<Children> childrenListNew = daoSession.getChildrenDao()._queryAccommodation_ChildrenList(id);
            synchronized (this) {
                if (childrenList == null) {
                    childrenList = childrenListNew;
                }
            }
        }
        return childrenList;
    }

    /**
     * Passing null has the same effect as resetChildrenList: the next get queries again.
     */
    public void setChildrenList(List<Children> childrenList) {
        this.childrenList = childrenList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChildrenList() {
        // Synchronized on this, like the assignment in getChildrenList, so a reset cannot
        // interleave with a concurrent store.
        childrenList = null;
    }
}
