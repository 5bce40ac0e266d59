/*
 * Keeps the locally stored accommodations in step with registration forms and story responses that
 * arrive over EventBus. A RegistrationFormWSResponseModel event fills currentAccommodation from
 * the form's main person and accompanists, then asks VolleyRequests for the story tagged with
 * sourceName. When a WSStoryResponseModel with that tag arrives, its story is merged with
 * currentAccommodation and saved through the greenDAO DAOs. currentAccommodation is the state
 * shared between these two handlers, so the story response is expected after the form that
 * produced it. The DAOs and the EventBus registration are set up in initDaos, which has to run
 * before any other method.
 */
package com.callavel.android.servicelayer.accommodation;

import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.servicelayer.accommodation.events.AccommodationChangeEvent;
import com.callavel.android.servicelayer.accommodation.events.AccommodationSyncEvent;
import com.callavel.android.servicelayer.dao.Accommodation;
import com.callavel.android.servicelayer.dao.AccommodationDao;
import com.callavel.android.servicelayer.dao.Children;
import com.callavel.android.servicelayer.dao.ChildrenDao;
import com.callavel.android.servicelayer.db.DbManager;
import com.callavel.android.stories.model.Story;
import com.callavel.android.stories.model.WSStoryResponseModel;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One instance per app; AccommodationService_ builds it and calls initDaos after injecting
 * dbManager and volleyRequests.
 */
@EBean(scope = EBean.Scope.Singleton)
public class AccommodationService {

    @Bean
    public DbManager dbManager;

    @Bean
    VolleyRequests volleyRequests;

    private AccommodationDao accommodationDao;

    private ChildrenDao childrenDao;

    /**
     * Set by receiveMeldeschein and read by receiveStoryForAccommodation; it stays null until the
     * first registration form event arrives.
     */
    private Accommodation currentAccommodation;

    // Source tag that marks story responses requested for an accommodation
    private static String sourceName = "Accommodation";


    public AccommodationService() {
    }

    /**
     * Stores the accommodation first so its row id is known, then stamps that id on each child
     * before storing the child, so the children point to the saved row. insertOrReplace overwrites
     * a row whose key already exists, which is how a reused id updates a row instead of adding
     * another. The sticky change event lets subscribers that register later still receive the
     * latest change.
     */
    public long saveAccommodation(Accommodation accommodation) {
        long id = accommodationDao.insertOrReplace(accommodation);

        for (Children child : accommodation.getChildrenList()) {
            child.setAccommodationId(id);
            childrenDao.insertOrReplace(child);
        }

        EventBus.getDefault().postSticky(new AccommodationChangeEvent());

        return id;
    }

    public void deleteAll() {
        accommodationDao.deleteAll();
    }

    public Accommodation getCurrentAccommodation() {
        return currentAccommodation;
    }

    /**
     * Returns every accommodation not flagged removed, earliest departure first; an empty table
     * gives an empty list.
     */
    public ArrayList<Accommodation> findActiveAccommodations() {
        QueryBuilder<Accommodation> qb = accommodationDao.queryBuilder();

        qb.where(AccommodationDao.Properties.Removed.eq(false));
        qb.orderAsc(AccommodationDao.Properties.Departure);

        return new ArrayList<>(qb.list());
    }

    /**
     * Clearing the time fields turns now into midnight at the start of today, so a stay departing
     * later today still counts. At 15:30, today is 00:00 of the same day, and a departure at 10:00
     * that day passes the ge test. Of the matching rows, the one with the earliest departure is
     * returned, or null when none match.
     */
    public Accommodation findCurrentAccommodation() {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        Date today = now.getTime();

        QueryBuilder<Accommodation> qb = accommodationDao.queryBuilder();
        qb.where(AccommodationDao.Properties.Removed.eq(false),
                AccommodationDao.Properties.Departure.ge(today));

        qb.orderAsc(AccommodationDao.Properties.Departure);

        List<Accommodation> list = qb.list();

        if (!CollectionUtils.isEmpty(list)) {
            return list.get(0);
        }

        return null;
    }

    /**
     * Picks the earliest-departing non-removed accommodation for the story id, or null if there is
     * none.
     */
    public Accommodation findAccommodationByStoryId(String storyId) {
        QueryBuilder<Accommodation> qb = accommodationDao.queryBuilder();

        qb.where(AccommodationDao.Properties.Removed.eq(false),
                AccommodationDao.Properties.StoryId.eq(storyId));

        qb.orderAsc(AccommodationDao.Properties.Departure);

        List<Accommodation> list = qb.list();

        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }

        return null;
    }

    /**
     * Runs once dbManager is injected; until it has run, the DAO fields are null and no events are
     * delivered to this service.
     */
    @AfterInject
    public void initDaos() {
        accommodationDao = dbManager.getDaoSession().getAccommodationDao();
        childrenDao = dbManager.getDaoSession().getChildrenDao();

        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void receiveMeldeschein(RegistrationFormWSResponseModel registrationFormWSResponseModel) {

        // A new, empty accommodation replaces the previous one on every form event, even when the
        // form carries no result or no accommodation.
        currentAccommodation = new Accommodation();

        if (registrationFormWSResponseModel.getResult() != null) {

            RegistrationWSForm registrationWSForm = registrationFormWSResponseModel.getResult();

            if (registrationWSForm.getAccommodation() != null) {

                currentAccommodation.setUuid(registrationWSForm.getMainPersonStay().getAccommodationUuid());

                currentAccommodation.setArrival(registrationWSForm.getMainPersonStay().getDoa());
                currentAccommodation.setDeparture(registrationWSForm.getMainPersonStay().getDod());

                // The main person counts as the first adult. Each accompanist whose age category
                // equals "Erwachsener", ignoring case, adds one adult, and every other accompanist
                // adds a child with age 0. Two accompanists, one of them "Erwachsener" and one of
                // another category, give adults 2 and one child.
                int adults = 1;
                ArrayList<Children> childrenList = new ArrayList<>();

                if (registrationWSForm.getAccompanists() != null) {
                    for (StayWS stayWS : registrationWSForm.getAccompanists()) {
                        if (stayWS.getAgeCategory().equalsIgnoreCase("Erwachsener")) {
                            adults++;
                        } else {
                            Children child = new Children();
                            child.setAge(0);

                            childrenList.add(child);
                        }
                    }
                }

                currentAccommodation.setAdults(adults);
                currentAccommodation.setChildrenList(childrenList);

                // Reuse the id of a stored accommodation with the same uuid
                QueryBuilder<Accommodation> qb = accommodationDao.queryBuilder();
                qb.where(AccommodationDao.Properties.Uuid.eq(currentAccommodation.getUuid()));

                Accommodation accommodation = qb.unique();

                if(accommodation != null) {
                    currentAccommodation.setId(accommodation.getId());
                }

                // The request carries sourceName, so receiveStoryForAccommodation can tell the
                // reply apart from other story responses.
                volleyRequests.getStoryDetail(null, currentAccommodation.getUuid(), sourceName);
            }
        }
    }

    @Subscribe
    public void receiveStoryForAccommodation(WSStoryResponseModel responseModel) {
        // Only responses tagged with sourceName are handled; a response missing its story or its
        // source is ignored.
        if (responseModel.getStory() != null && responseModel.getSource() != null) {
            if (responseModel.getSource().equals(sourceName)) {
                Story story = responseModel.getStory();

                Accommodation accommodation = new Accommodation(story);

                // Dates, adult count and children come from the registration form, and the rest
                // from the story. When the stored id is set, saveAccommodation replaces the
                // existing row.
                if (currentAccommodation != null) {
                    if (currentAccommodation.getId() != null) {
                        accommodation.setId(currentAccommodation.getId());
                    }

                    if (currentAccommodation.getUuid() != null) {
                        accommodation.setUuid(currentAccommodation.getUuid());
                    }

                    accommodation.setDeparture(currentAccommodation.getDeparture());
                    accommodation.setArrival(currentAccommodation.getArrival());
                    accommodation.setAdults(currentAccommodation.getAdults());
                    accommodation.getChildrenList().addAll(currentAccommodation.getChildrenList());
                }

                saveAccommodation(accommodation);
            }
        }
    }

    @Subscribe
    public void syncAccommodation(AccommodationSyncEvent syncEvent) {
        // Delegates the sync to VolleyRequests.getNextVisit; nothing is stored here.
        volleyRequests.getNextVisit();
    }

}
