package com.callavel.android.servicelayer.user;

import android.text.TextUtils;

import com.callavel.android.login.busevents.LoginChangedEvent;
import com.callavel.android.login.busevents.LoginFeedbackDialog;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.rest.volley.events.UnauthorizedResponseEvent;
import com.callavel.android.servicelayer.accommodation.AccommodationService;
import com.callavel.android.servicelayer.accommodation.events.AccommodationSyncEvent;
import com.callavel.android.servicelayer.dao.DaoSession;
import com.callavel.android.servicelayer.dao.User;
import com.callavel.android.servicelayer.dao.UserDao;
import com.callavel.android.servicelayer.db.DbManager;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.utils.TimeUtil;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Owns the app's one user: the stored row, its server uuid and web token, logins and the profile.
 * A new user is stored at once without uuid or token, so requests that need a token are held back
 * (as unauthorized) until the server's answer fills them in.
 */
@EBean(scope = EBean.Scope.Singleton)
public class UserService {

    @Bean
    DbManager dbManager;

    @Bean
    VolleyRequests volleyRequests;

    @Bean
    MixPanelService mixPanelService;

    @Bean
    AccommodationService accommodationService;

    private UserDao userDao;

    private User currentUser;

    @AfterInject
    public void init() {
        userDao = dbManager.getDaoSession().getUserDao();
        EventBus.getDefault().register(this);
    }

    /**
     * The stored user, or null before the first start has created one.
     */
    public User getCurrentUser() {
        if (currentUser == null) {
            currentUser = userDao.queryBuilder().limit(1).unique();
        }
        return currentUser;
    }

    public User getUser() {
        return getCurrentUser();
    }

    /**
     * Stores a new user without uuid and token and asks the server to create it; the answer
     * arrives as a WebTokenResponseModel.
     */
    public void createUser() {
        User user = new User();
        user.setCreated(TimeUtil.now());
        saveUser(user);
        volleyRequests.createAnonymousUser(new WebTokenPostModelForCreation(null, user.getDeviceToken()));
    }

    /**
     * Asks for a new web token of the stored user; a user whose creation never got an answer is
     * created at the server again.
     */
    public void refreshUser() {
        User user = getCurrentUser();
        WebTokenPostModelForCreation model = new WebTokenPostModelForCreation(user.getUuid(), user.getDeviceToken());
        if (user.getUuid() == null) {
            volleyRequests.createAnonymousUser(model);
        } else {
            volleyRequests.generateWebToken(model);
        }
    }

    public void saveUser(User user) {
        userDao.insertOrReplace(user);
        currentUser = user;
    }

    public String getUserUuid() {
        User user = getCurrentUser();
        return user != null ? user.getUuid() : null;
    }

    /**
     * The id the other services know the user by: the server uuid.
     */
    public String getUserId() {
        return getUserUuid();
    }

    public String getUserToken() {
        User user = getCurrentUser();
        return user != null ? user.getToken() : null;
    }

    public String getCustomerExternalId() {
        User user = getCurrentUser();
        return user != null ? user.getCustomerExternalId() : null;
    }

    public boolean hasAccommodation() {
        return accommodationService.findCurrentAccommodation() != null;
    }

    /**
     * A guest who logged in has an e-mail address; an anonymous user has none.
     */
    public boolean isLoggedIn() {
        User user = getCurrentUser();
        return user != null && !TextUtils.isEmpty(user.getEmail());
    }

    public void login(String email, String password) {
        volleyRequests.loginGuestUser(new WebTokenPostModelBase(email, password));
    }

    public void updateToken(String deviceToken) {
        User user = getCurrentUser();
        user.setDeviceToken(deviceToken);
        saveUser(user);
    }

    /**
     * Sends the stored user's data; the answer is a PostUserDataToWsResponse.
     */
    public void postUserData() {
        User user = getCurrentUser();
        volleyRequests.updateUser(new UserWsModel(user), user.getUuid());
    }

    /**
     * Forgets the entities the session holds in memory; the next reads come from the database.
     */
    public void clearCache() {
        dbManager.getDaoSession().clear();
        currentUser = null;
    }

    /**
     * Deletes the stored diary, chat, search history and stays. The user itself is kept.
     */
    public void clearData() {
        DaoSession session = dbManager.getDaoSession();
        session.getDiaryEntryDao().deleteAll();
        session.getMainCategoryDao().deleteAll();
        session.getOpenTimesDao().deleteAll();
        session.getChatMessageDao().deleteAll();
        session.getSearchQueryDao().deleteAll();
        session.getAccommodationDao().deleteAll();
        session.getChildrenDao().deleteAll();
    }

    /**
     * Answer to creation, token generation and logins. A token in it is stored with the uuid and,
     * after a login, the user's data. Logins (source "login" or a SocialLoginType) are then
     * reported to the login dialog, and a successful one to everybody as LoginChangedEvent.
     */
    @Subscribe
    public void receiveWebToken(WebTokenResponseModel response) {
        User user = getCurrentUser();
        // An answer that carries a token is a success; failures (posted by the request) have none.
        boolean success = !TextUtils.isEmpty(response.getToken());
        if (success && user != null) {
            boolean created = user.getUuid() == null;
            user.setToken(response.getToken());
            if (response.getUuid() != null) {
                user.setUuid(response.getUuid());
            }
            if (response.getUser() != null) {
                response.getUser().copyProfileTo(user);
            }
            saveUser(user);
            if (created) {
                mixPanelService.createUser();
            }
        }

        Object source = response.getSource();
        if ("login".equals(source) || source instanceof SocialLoginType) {
            SocialLoginType type = source instanceof SocialLoginType ? (SocialLoginType) source : null;
            LoginFeedbackDialog feedback = new LoginFeedbackDialog(success, type);
            // Without a return code no server answered: the dialog shows the connection message.
            feedback.setFeedbackGiven(!success && response.getReturnCode() == null);
            EventBus.getDefault().post(feedback);
            if (success) {
                EventBus.getDefault().post(new LoginChangedEvent(true));
                // The guest's next visit is imported with the new login.
                EventBus.getDefault().post(new AccommodationSyncEvent());
            }
        }
    }

    /**
     * A request was refused for want of a valid token: a new one is asked for, unless the user
     * is still being created.
     */
    @Subscribe
    public void receiveUnauthorized(UnauthorizedResponseEvent event) {
        if (getUserUuid() != null) {
            refreshUser();
        }
    }
}
