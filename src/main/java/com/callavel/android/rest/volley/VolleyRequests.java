/*
 * Builds the URL, body and settings for each backend web-service call and hands the finished
 * request to the injected VolleyClient through enqueue, so every public method returns nothing and
 * no result comes back through the call. Each request gets one of two configs. The user-creation,
 * token and login calls use apiKeyConfig and pass true as the last factory argument, and all
 * others use jsonWebTokenConfig with false. The fourth factory argument is a caller-chosen tag:
 * null, a fixed string, an id or the request object itself. Several URLs include the user UUID,
 * read from userService at call time.
 */
package com.callavel.android.rest.volley;

import android.os.Handler;
import android.text.TextUtils;

import com.callavel.android.CallavelApp;
import com.callavel.android.R;
import com.callavel.android.carouselfacets.FacetCountWsResponseModel;
import com.callavel.android.categories.CategoryWsResponseModel;
import com.callavel.android.chat.models.ChatMessageWsModel;
import com.callavel.android.chat.models.ChatSendNewMessageResponse;
import com.callavel.android.chat.models.ChatSyncWsResponse;
import com.callavel.android.dashboard.DashboardRestRequest;
import com.callavel.android.diary.model.DiaryEntryWsUploadModel;
import com.callavel.android.diary.model.DiaryWsResponseModel;
import com.callavel.android.events.mainpage.WSEventsSearchResult;
import com.callavel.android.publictransport.Models.PublicTransportResponseModel;
import com.callavel.android.rating.QuickRatingWsPostModel;
import com.callavel.android.rating.QuickRatingWsResponseModel;
import com.callavel.android.rest.WsResponseModel;
import com.callavel.android.servicelayer.accommodation.RegistrationFormWSResponseModel;
import com.callavel.android.servicelayer.preferences.PreferencesService;
import com.callavel.android.servicelayer.user.PostUserDataToWsResponse;
import com.callavel.android.servicelayer.user.UserService;
import com.callavel.android.servicelayer.user.UserWsModel;
import com.callavel.android.servicelayer.user.WebTokenPostModelBase;
import com.callavel.android.servicelayer.user.WebTokenPostModelForCreation;
import com.callavel.android.servicelayer.user.WebTokenResponseModel;
import com.callavel.android.servicelayer.user.WebTokenSocialPostModelBase;
import com.callavel.android.snowreport.SnowReportAreaWsModel;
import com.callavel.android.stories.card.swiper.model.SwiperWsPostModel;
import com.callavel.android.stories.model.FilterKeyValue;
import com.callavel.android.stories.model.MapListQueryModel;
import com.callavel.android.stories.model.VirtualTopStoryQueryModel;
import com.callavel.android.stories.model.WSStoryResponseModel;
import com.callavel.android.stories.model.WSStorySearchResult;
import com.callavel.android.stories.service.StoryLoader;
import com.callavel.android.typeahead.TypeAheadRestRequest;
import com.callavel.android.typeahead.TypeAheadWsResponseModel;
import com.callavel.android.utils.TimeUtil;
import com.callavel.android.weather.WeatherResponseModel;
import com.callavel.android.weather.WeatherRestRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

/**
 * Creates Requests to all WebServices and calls VolleyClient for sending them
 */
@EBean(scope = EBean.Scope.Singleton)
public class VolleyRequests {

    /**
     * Application instance; only getEventsByFilter and getStories read it, for an integer resource
     * and a string resource. getDashboard uses its own local CallavelApp.getInstance() instead.
     */
    @App
    CallavelApp app;

    /**
     * Config used only by createAnonymousUser, generateWebToken, loginGuestUser and
     * loginGuestUserSocial.
     */
    @Bean
    VolleyConfigForApiKey apiKeyConfig;

    /**
     * Config used by every other request in this class.
     */
    @Bean
    VolleyConfigForJsonWebToken jsonWebTokenConfig;

    /**
     * Every method ends by enqueueing its request here; getTypeAhead also asks it to cancel
     * requests first.
     */
    @Bean
    VolleyClient volleyClient;

    /**
     * Read only by syncDiary, for the date of the last diary sync.
     */
    @Bean
    PreferencesService preferencesService;

    /**
     * Supplies the UUID sent as useruuid in several URLs; it is read on each call, so the current
     * user at call time is used.
     */
    @Bean
    UserService userService;

    /**
     * Creates an anonymous user with empty profile data.
     * TODO What if this request fails? Handle this case.
     */
    public void createAnonymousUser(WebTokenPostModelForCreation model) {
        // The model is posted as the body, with WebTokenResponseModel as the response type and no
        // tag.
        String authServiceUrl = "/be_ms_user/" + "v02" + "/user/create_anonymous_user";

        BasicVolleyRequest request = BasicVolleyRequest.createPost(
                apiKeyConfig,
                authServiceUrl,
                model,
                WebTokenResponseModel.class,
                null,
                true);
        volleyClient.enqueue(request);
    }


    /**
     * syncs messages that are no older than the given date and are part of the given chat
     *
     * @param since     date from which on the messages should be fetched
     * @param communication_id id of the chat where messages should be fetched
     */
    public void syncChatMessages(Date since, String communication_id) {
        StringBuilder url = new StringBuilder();
        // For communication_id "42" the path is
        // /be_ms_communication/v1/communication/42/msg/receive/?since= followed by since in
        // TimeUtil's UTC format; neither value is URL-encoded here.
        url.append("/be_ms_communication/")
                .append("v1")
                .append("/communication/")
                .append(communication_id)
                .append("/msg/receive/")
                .append("?since=")
                .append(TimeUtil.formatUtcTimestamp(since));
        // A cache duration of 0 is passed, unlike the 1800 used for departures and snow data.
        BasicVolleyRequest request = BasicVolleyRequest.createWithCacheDuration(jsonWebTokenConfig,
                url.toString(),
                ChatSyncWsResponse.class,
                null,
                0,
                false);
        volleyClient.enqueue(request);
    }


    public void getNextVisit()
    {

        String webServiceName = "/be_ms_visit/";
        String webServiceMethod = "v02/connect-guest/visits/next";
        String webServiceParams = "?useruuid=" + userService.getUserUuid();

        // Yields /be_ms_visit/v02/connect-guest/visits/next?useruuid=<uuid>, with the response
        // typed as RegistrationFormWSResponseModel.
        String url = webServiceName + webServiceMethod + webServiceParams;
        BasicVolleyRequest request = BasicVolleyRequest.create(
                jsonWebTokenConfig,
                url,
                RegistrationFormWSResponseModel.class,
                null,
                false);
        volleyClient.enqueue(request);
    }

    public void getDepartures(String latitude, String longitude)
    {
        // Coordinates are inserted as the given strings, so "46.5" and "11.3" give
        // /be_ms_publictransport/v1/departures/?lat=46.5&long=11.3.
        String url = "/be_ms_publictransport/"
                + "v1/departures/"
                + "?lat=" + latitude
                + "&long=" + longitude;
        // Tagged "departures" and given a cache duration of 1800, the same value used by both snow
        // calls.
        BasicVolleyRequest request = BasicVolleyRequest.createWithCacheDuration(
                jsonWebTokenConfig,
                url,
                PublicTransportResponseModel.class,
                "departures",
                1800,
                false);
        volleyClient.enqueue(request);
    }

    /**
     * Generates a new web token to be used for registration and login
     */
    public void generateWebToken(WebTokenPostModelForCreation model) {
        // Same body type, response type and config as createAnonymousUser; only the path differs.
        String generateTokenServiceUrl = "/be_ms_user/" +
                "v02" +
                "/user/generate_web_token";

        BasicVolleyRequest request = BasicVolleyRequest.createPost(
                apiKeyConfig,
                generateTokenServiceUrl,
                model,
                WebTokenResponseModel.class,
                null,
                true);
        volleyClient.enqueue(request);
    }


    public void getCategories() {
        String webServiceName = "/be_ms_stories/";
        String webServiceVersion = "v1";

        StringBuilder url = new StringBuilder();
        // Builds /be_ms_stories/v1/categories/ with no query string and no tag.
        url.append(webServiceName)
                .append(webServiceVersion)
                .append("/categories/");

        BasicVolleyRequest request = BasicVolleyRequest.create(
                jsonWebTokenConfig,
                url.toString(),
                CategoryWsResponseModel.class,
                null,
                false);
        volleyClient.enqueue(request);
    }

    /**
     * Requesting all information needed for initial dashboard show
     *
     * @param toSend
     */
    public void getDashboard(DashboardRestRequest toSend) {

        // The StoryLoader and the Handler are both fetched by class from the app instance.
        CallavelApp app = CallavelApp.getInstance();
        StoryLoader storyLoader = app.getKodeinInstance(StoryLoader.class);
        Handler handler = app.getKodeinInstance(Handler.class);

        // a dashboard delivered by the story loader is published directly, otherwise it is requested
        WsResponseModel dashboard = storyLoader.loadStory();
        if (dashboard != null) {
            // The loaded model is tagged with toSend, the same object the network branch passes as
            // the request's fourth argument, and is marked successful before it is published.
            dashboard.setSource(toSend);
            dashboard.setSuccess(true);
            // Handler.post runs the publish later on the handler's looper thread rather than
            // inside this call.
            handler.post(() -> {EventBus.getDefault().post(dashboard);});
        } else {
            String webServiceName = "/be_ms_horst/";
            String webServiceVersion = "v1";
            String webServiceMethod = "/horst/dashboard/";
            // Gives /be_ms_horst/v1/horst/dashboard/?origin=app&useruuid=<uuid>.
            String webServiceParams = "?origin=app&useruuid=" + userService.getUserUuid();

            String url = webServiceName + webServiceVersion + webServiceMethod + webServiceParams;
            BasicVolleyRequest request = BasicVolleyRequest.create(
                    jsonWebTokenConfig,
                    url,
                    WSStoryResponseModel.class,
                    toSend,
                    false);
            volleyClient.enqueue(request);
        }
    }


    /**
     * Requesting all events
     *
     * @param requestId
     */
    public void getEvents(String requestId) {
        StringBuilder url = new StringBuilder();
        url.append("/be_ms_stories/")
                .append("v1.1")
                .append("/stories");
        // Sends only rlim=0 and type=Event, with no other filter; the result is tagged with
        // requestId.
        url.append("?rlim=")
                .append("0")
                .append("&type=")
                .append("Event");

        BasicVolleyRequest request = BasicVolleyRequest.create(
                jsonWebTokenConfig,
                url.toString(),
                WSEventsSearchResult.class,
                requestId,
                false);
        volleyClient.enqueue(request);
    }

    /**
     * getEventsByFilter
     * requests the list of events matching the filter query parameters
     *
     * @param query
     * @param requestId
     */
    public void getEventsByFilter(MapListQueryModel query, String requestId) {

        StringBuilder url = new StringBuilder();
        url.append("/be_ms_stories/")
                .append("v1.1")
                .append("/stories");

        // Each filter pair is URL-encoded and appended as &key=value, and a "?" is added only
        // while no pair has been appended yet. For example, filters (c, Bar) and (d, 1) give
        // /stories?&c=Bar&d=1.
        ArrayList<FilterKeyValue> myFilterList = query.getFilter();
        String keyUrl, valueUrl;
        Boolean isFirst = false;
        for (FilterKeyValue keyValue : myFilterList) {
            if (isFirst == false) {
                url.append("?");
            }

            try {
                keyUrl = URLEncoder.encode(keyValue.getKey(), "utf-8");
                valueUrl = URLEncoder.encode(keyValue.getValue(), "utf-8");

                url.append("&").append(keyUrl).append("=").append(valueUrl);
                isFirst = true;
            } catch (UnsupportedEncodingException e) {
                // A pair whose encoding throws is not appended.
                e.printStackTrace();
            }
        }
        // With an empty filter list the loop adds nothing, so this supplies the "?" before the
        // fixed parameters, giving /stories?&mini=false&rlim=800...
        if (isFirst == false) {
            url.append("?");
        }

        // Unlike getEvents, this asks for full results (mini=false) and up to rlim=800 Events.
        // openingTimes2ReturnInDays comes from the integer resource event_max_days_in_future.
        url.append("&mini=false")
                .append("&rlim=800")
                .append("&type=")
                .append("Event")
                .append("&openingTimes2ReturnInDays=")
                .append(app.getResources().getInteger(R.integer.event_max_days_in_future));

        BasicVolleyRequest request = BasicVolleyRequest.create(
                jsonWebTokenConfig,
                url.toString(),
                WSEventsSearchResult.class,
                requestId,
                false);
        volleyClient.enqueue(request);
    }

    /**
     * getFacetCounts
     * requests the facets along with their "value counts" matching against the user's profile query facet, eg. Diva:true
     *
     * @param userProfileQuery (Diva:true)
     */
    public void getFacetCounts(String userProfileQuery) {
        String webServiceName = "/be_ms_stories/";
        String webServiceVersion = "v1";

        String url;
        try {
            // The whole userProfileQuery is encoded as one value, so "Diva:true" becomes
            // c=Diva%3Atrue.
            url = webServiceName + webServiceVersion + "/facets/?c="
                    + URLEncoder.encode(userProfileQuery, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = null;
        }

        BasicVolleyRequest request = BasicVolleyRequest.create(
                jsonWebTokenConfig,
                url,
                FacetCountWsResponseModel.class,
                null,
                false);
        volleyClient.enqueue(request);
    }

    /**
     * getStories
     * requests the stories matching the filter of the query
     *
     * @param query
     */
    public void getStories(MapListQueryModel query, Object requestSource) {
        String webServiceName = "/be_ms_stories/";
        String webServiceVersion = "v1.1";


        StringBuilder url = new StringBuilder(webServiceName + webServiceVersion + "/stories");

        // Builds the query string the same way as getEventsByFilter. It also records whether any
        // key equals "c", ignoring case, and whether that key's value equals the category_card
        // string resource.
        ArrayList<FilterKeyValue> myFilterList = query.getFilter();
        String keyUrl, valueUrl;
        Boolean isFirst = false;
        boolean categorySearch = false;
        boolean cardSearch = false;
        for (FilterKeyValue keyValue : myFilterList) {
            if (isFirst == false) {
                url.append("?");
            }

            try {
                keyUrl = URLEncoder.encode(keyValue.getKey(), "utf-8");
                valueUrl = URLEncoder.encode(keyValue.getValue(), "utf-8");

                // The flags are set from the raw key and value; the encoded forms are used only in
                // the URL.
                if (keyValue.getKey().equalsIgnoreCase("c")) {
                    categorySearch = true;
                    if (app.getString(R.string.category_card).equals(keyValue.getValue())) {
                        cardSearch = true;
                    }
                }

                url.append("&").append(keyUrl).append("=").append(valueUrl);
                isFirst = true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (isFirst == false) {
            url.append("?");
        }

        // unless cards are searched, events are excluded;
        // without a category filter, accommodations and dashboards are excluded as well
        if (!cardSearch) {
            // With filter c=Hotels the URL ends &excludedTypes=Event&mini=true. With no c filter
            // it ends &excludedTypes=Event:Accommodation:Dashboard&mini=true. With c equal to the
            // card category, no excludedTypes is added.
            url.append("&excludedTypes=").append("Event")
                    .append(categorySearch ? "" : ":Accommodation:Dashboard");
        }

        url.append("&mini=true");

        // The caller's requestSource, of any type, is the tag.
        BasicVolleyRequest request = BasicVolleyRequest.create(
                jsonWebTokenConfig,
                url.toString(),
                WSStorySearchResult.class,
                requestSource,
                false);

        volleyClient.enqueue(request);
    }

    /**
     * getVirtualTopstory
     * requests a virtual topstory for the query parameters
     *
     * @param query
     * @param requestId
     */
    public void getVirtualTopStory(VirtualTopStoryQueryModel query, String requestId) {

        // Sets free-text search on the caller's own query object before posting it as the body, so
        // the change remains on that object after the call.
        query.setFreeTextSearch(true);

        StringBuilder url = new StringBuilder();
        url.append("/be_ms_stories/")
                .append("v1.1")
                .append("/virtual_top_story");

        BasicVolleyRequest request = BasicVolleyRequest.createPost(
                jsonWebTokenConfig,
                url.toString(),
                query,
                WSStoryResponseModel.class,
                requestId,
                false);
        volleyClient.enqueue(request);
    }


    public void getSnowReportAreas(List<String> areaIds) {
        String webServiceName = "/be_ms_weather/";
        String webServiceVersion = "v1";
        String webServiceMethod = "snowreports";
        // The list ["a","b"] gives ?areaids=a,b; an empty list gives ?areaids= with no value.
        String webServiceParams = "?areaids=" + TextUtils.join(",", areaIds);

        String url = webServiceName + webServiceVersion + "/" + webServiceMethod + webServiceParams;
        // Has no tag but gets a cache duration of 1800.
        BasicVolleyRequest request = BasicVolleyRequest.createWithCacheDuration(
                jsonWebTokenConfig,
                url,
                SnowReportAreaWsModel.class,
                null,
                1800,
                false);
        volleyClient.enqueue(request);
    }

    /**
     * Requesting Snow report weather stories(upsell)
     */
    public void getSnowReport() {
        String webServiceName = "/be_ms_stories/";
        String webServiceVersion = "v1";
        String webServiceMethod = "/snowreport/";

        String url = webServiceName + webServiceVersion + webServiceMethod;
        // Tagged "snowReport" and given a cache duration of 1800.
        BasicVolleyRequest request = BasicVolleyRequest.createWithCacheDuration(
                jsonWebTokenConfig,
                url,
                WSStoryResponseModel.class,
                "snowReport",
                1800,
                false);
        volleyClient.enqueue(request);
    }

    /**
     * Requesting the detail of a story, by accommodation id if given, else by item id
     */
    public void getStoryDetail(String itemId, String accommodationId, String requestId) {
        String webServiceName = "/be_ms_stories/";
        String webServiceVersion = "v1";
        String webServiceMethod = "/story_detail/";

        String url = webServiceName + webServiceVersion + webServiceMethod;
        // accommodationId wins whenever it is non-null, even if itemId is also given. For example,
        // accommodationId "7" gives /be_ms_stories/v1/story_detail/?&accommodationId=7, and itemId
        // is not sent.
        if (accommodationId != null) {
            url += "?&accommodationId=" + accommodationId;
        } else {
            url += "?id=" + itemId;
        }

        BasicVolleyRequest request = BasicVolleyRequest.create(
                jsonWebTokenConfig,
                url,
                WSStoryResponseModel.class,
                requestId,
                false);

        volleyClient.enqueue(request);

    }

    public void getWeather(WeatherRestRequest toSend) {
        // Passes false, so this request keeps its default caching.
        getWeatherWithCacheFlag(toSend, false);
    }

    public void getWeatherWithCacheFlag(WeatherRestRequest toSend, boolean disableCache) {
        // Only lat, long and the next-days resolution vary; inclNextCity=true, imperial=false and
        // resToday=1h are fixed. A resolution of 3 yields &resNextDays=3h.
        String url = "/be_ms_weather/"
                + "v1/weather"
                + "?lat=" + toSend.getLat()
                + "&long=" + toSend.getLng()
                + "&inclNextCity=true"
                + "&imperial=false"
                + "&resToday=1h"
                + "&resNextDays="
                + toSend.getResolutionNextDays() + "h";

        BasicVolleyRequest request = BasicVolleyRequest.create(
                jsonWebTokenConfig,
                url,
                WeatherResponseModel.class,
                toSend,
                false);

        // Volley's setShouldCache(false) is applied only when disableCache is true, after the
        // request is built and before it is queued.
        if (disableCache) {
            request.setShouldCache(false);
        }

        volleyClient.enqueue(request);
    }


    /**
     * logs the guest user in in order to get a new JsonWebToken
     * TODO What if this request fails? Handle this case.
     */
    public void loginGuestUser(WebTokenPostModelBase model) {
        String webServiceName = "/be_ms_user/";
        String webServiceVersion = "v02";
        // Unlike createAnonymousUser and generateWebToken, this adds the current user UUID as a
        // query parameter; the request is tagged "login".
        String webServiceParams = "?useruuid=" + userService.getUserUuid();
        String webServiceMethod = "/user/login_connect_guest_user";

        StringBuilder url = new StringBuilder();
        url.append(webServiceName).append(webServiceVersion).append(webServiceMethod).append(webServiceParams);
        BasicVolleyRequest request = BasicVolleyRequest.createPost(
                apiKeyConfig,
                url.toString(),
                model,
                WebTokenResponseModel.class,
                "login",
                true);
        volleyClient.enqueue(request);
    }


    /**
     * logs the guest user in via a social login in order to get a new JsonWebToken
     * TODO What if this request fails? Handle this case.
     */
    public void loginGuestUserSocial(WebTokenSocialPostModelBase model) {
        String webServiceName = "/be_ms_user/";
        String webServiceVersion = "v02";
        String webServiceParams = "?useruuid=" + userService.getUserUuid();
        String webServiceMethod = "/user/login_connect_guest_user_social";
        StringBuilder url = new StringBuilder();
        url.append(webServiceName).append(webServiceVersion).append(webServiceMethod).append(webServiceParams);
        // The tag is the model's login type rather than a fixed string, so each social login
        // variant travels with its request.
        BasicVolleyRequest request = BasicVolleyRequest.createPost(
                apiKeyConfig,
                url.toString(),
                model,
                WebTokenResponseModel.class,
                model.getLoginType(),
                true);
        volleyClient.enqueue(request);
    }

    /**
     * Requesting typeAhead data
     *
     * @param toSend
     */
    public void getTypeAhead(TypeAheadRestRequest toSend) {

        String parameter;
        try {
            parameter = URLEncoder.encode(toSend.getQuery(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If encoding fails, the raw query text is appended unencoded.
            parameter = toSend.getQuery();
        }
        String webServiceName = "/be_ms_stories/";
        String webServiceVersion = "v1";
        String webServiceMethod = "ta/";
        // glim=30 is fixed here; the query text is appended URL-encoded.
        String webServiceParams = "?g=true&glim=30&s=" + parameter;

        String url = webServiceName + webServiceVersion + "/" + webServiceMethod + webServiceParams;

        // Cancellation keyed by TypeAheadWsResponseModel is requested before the new request is
        // enqueued, so the new request is not among those targeted.
        volleyClient.cancelRequests(TypeAheadWsResponseModel.class);
        BasicVolleyRequest request = BasicVolleyRequest.create(
                jsonWebTokenConfig,
                url,
                TypeAheadWsResponseModel.class,
                toSend,
                false);

        volleyClient.enqueue(request);
    }


    /**
     * syncs local DiaryEntries to the diary database (POST is used within this request)
     *
     * @param upstream A list of local DiaryEntries
     */
    public void syncDiary(List<DiaryEntryWsUploadModel> upstream) {
        String webServiceName = "/be_ms_user/";
        String webServiceVersion = "v02";
        String webServiceMethod = "syncdiary/";
        String userUUID = userService.getUserUuid();
        // The stored diary sync date is formatted as UTC by TimeUtil. Together with the UUID it
        // gives ?useruuid=<uuid>&latestSync=<timestamp>.
        String latestSync = TimeUtil.formatUtcTimestamp(preferencesService.getDiarySyncDate());
        String webServiceParams = "?useruuid=" + userUUID + "&latestSync=" + latestSync;

        StringBuilder url = new StringBuilder();
        url.append(webServiceName).append(webServiceVersion).append("/").append(webServiceMethod).append(webServiceParams);
        // The whole upstream list is the POST body, and the request has no tag.
        BasicVolleyRequest volleyRequest = BasicVolleyRequest.createPost(
                jsonWebTokenConfig,
                url.toString(),
                upstream,
                DiaryWsResponseModel.class,
                null,
                false);
        volleyClient.enqueue(volleyRequest);
    }

    /**
     * Sends new chat message to webservice
     *
     * @param message
     */
    public void sendChatMessage(ChatMessageWsModel message, String communication_id) {
        StringBuilder url = new StringBuilder();
        url.append("/be_ms_communication/")
                .append("v1")
                .append("/communication/")
                .append(communication_id)
                .append("/msg/dmo/");
        // The message object is both the POST body and the tag.
        BasicVolleyRequest chatSendNewMessageRequest = BasicVolleyRequest.createPost(
                jsonWebTokenConfig,
                url.toString(),
                message,
                ChatSendNewMessageResponse.class,
                message,
                false);
        volleyClient.enqueue(chatSendNewMessageRequest);
    }

    /**
     * Posts a quick rating for item <id> with the corresponding data
     *
     * @param rating
     */
    public void createQuickRating(QuickRatingWsPostModel rating, String item_id) {
        StringBuilder url = new StringBuilder();
        // Gives /ratings/v02/item/<item_id>/create?useruuid=<uuid>; unlike every other path here,
        // it has no be_ms_ prefix.
        url.append("/ratings/")
                .append("v02")
                .append("/item/")
                .append(item_id)
                .append("/create")
                .append("?useruuid=")
                .append(userService.getUserUuid());
        BasicVolleyRequest quickRatingRequest = BasicVolleyRequest.createPost(
                jsonWebTokenConfig,
                url.toString(),
                rating,
                QuickRatingWsResponseModel.class,
                null,
                false);
        volleyClient.enqueue(quickRatingRequest);
    }

    /**
     * Posts a new swipe card clicked to the webservice
     *
     * @param swipe
     */
    public void insertSwipe(SwiperWsPostModel swipe) {
        StringBuilder url = new StringBuilder();
        // The UUID comes from the swipe model rather than from userService.
        url.append("/be_ms_user/")
                .append("v02")
                .append("/insertswipe?useruuid=")
                .append(swipe.getUserUUID());
        // The swipe itself is the tag, and the response type is the base WsResponseModel.
        BasicVolleyRequest pushSwipeCardRequest = BasicVolleyRequest.createPost(
                jsonWebTokenConfig,
                url.toString(),
                Arrays.asList(swipe), // the model is sent wrapped in a list
                WsResponseModel.class,
                swipe,
                false);
        volleyClient.enqueue(pushSwipeCardRequest);
    }

    /**
     * Pushes changed changes in the app to the WebService by updating the user with the corresponding userUuid
     * @param user
     * @param userUuid
     */
    public void updateUser(UserWsModel user, String userUuid) {
        StringBuilder url = new StringBuilder();
        url.append("/be_ms_user/")
                .append("v02")
                .append("/user?useruuid=")
                .append(userUuid);


        // The only PUT in this class; userUuid comes from the caller rather than from userService.
        BasicVolleyRequest volleyRequest = BasicVolleyRequest.createPut(
                jsonWebTokenConfig,
                url.toString(),
                user,
                PostUserDataToWsResponse.class,
                null,
                false);
        volleyClient.enqueue(volleyRequest);
    }
}
