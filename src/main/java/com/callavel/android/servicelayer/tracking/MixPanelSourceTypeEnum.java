/*
 * Values whose text forms the second segment of event names in trackEvent and the subject of its
 * Crashlytics start log line.
 */
package com.callavel.android.servicelayer.tracking;

public enum MixPanelSourceTypeEnum {

    // The SourceType reflects the screen or process of an event

    // Application SourceTypes
    app("Application"),
    session("Session"),
    hamburger("Hamburger"),

    // Dashboard SourceTypes
    dashboard("Dashboard"),
    weather("Weather"),
    weatherDetail("WeatherDetail"),
    weatherPagination("WeatherPagination"),

    // Search SourceTypes
    search("Search"),
    searchTypeAhead("SearchTypeAhead"),
    searchCategory("SearchCategory"),
    searchFilter("SearchFilter"),
    searchList("SearchList"),
    searchDynamicFilter("SearchDynamicFilter"),

    // Map SourceTypes
    map("Map"),
    mapList("MapList"),
    mapOverlay("MapOverlay"),

    // Config SourceTypes
    config("Config"),
    /**
     * Text need not repeat the constant name: configPushEnable yields "PushEnable", so a tap here
     * tracks as "TAP_PushEnable".
     */
    configPushEnable("PushEnable"),
    configLocationEnable("LocationEnable"),

    // Story SourceTypes
    story("Story"),
    virtualStory("VirtualStory"),
    storySnowReport("StorySnowReport"),

    // Diary SourceTypes
    diary("Diary"),
    /**
     * diaryShortcut's text is "DiaryCalendarShortcut", which differs from its constant name.
     */
    diaryShortcut("DiaryCalendarShortcut"),
    diaryCalendar("DiaryCalendar"),
    diaryTime("DiaryTime"),
    diarySelectDate("DiarySelectDate"),
    diaryRemoveDate("DiaryRemoveDate"),
    diarySwitchMap("DiarySwitchMap"),
    diarySwitchList("DiarySwitchList"),

    // Accommodation SourceTypes
    accommodation("Accommodation"),
    /**
     * The text of these constants is longer than the name, e.g. accWizardPeople becomes
     * "AccommodationWizardPeople".
     */
    accStory("AccommodationStory"),
    accAbout("AccommodationAbout"),
    accWizardSummary("AccommodationWizardSummary"),
    accWizardSearch("AccommodationWizardSearch"),
    accWizardPeriod("AccommodationWizardPeriod"),
    accWizardCalendar("AccommodationWizardCalendar"),
    accWizardPeople("AccommodationWizardPeople"),

    // GuestEvents SourceTypes
    guestEvents("GuestEvents"),
    guestEventsDetail("GuestEventsDetail"),

    // Wellness SourceTypes
    wellness("Wellness"),
    wellnessDetail("WellnessDetail"),

    // Message SourceTypes
    message("Message"),
    messageAsk("MessageAsk"),
    messageChat("MessageChat"),
    messageDetail("MessageDetail"),

    // Profile SourceTypes
    profile("Profile"),

    // Swipe SourceTypes
    swipe("Swipe"),

    // Event SourceTypes
    eventsOpenCalendar("EventsOpenCalendar"),
    eventsOpenFilter("EventsOpenFilter"),

    imageGallery("ImageGallery"),
    quickRating("QuickRating"),

    // Events SourceTypes
    eventsCalendar("EventsCalendar"),

    // Login Authentification SourceTypes
    login_question("LoginQuestion"),
    /**
     * Underscored names map to camel-case text, e.g. login_qr_code gives "LoginQRCode".
     */
    login_select_method("LoginSelectMethod"),
    login_email("LoginEmail"),
    login_not_registered("LoginNotRegistered"),
    login_qr_code("LoginQRCode"),

    // Login SourceType
    login("Login"),

    // Events SourceType
    events("Events"),
    eventsFilter("EventsFilter"),

    //PublicTransport SourceType
    publictransport("PublicTransport"),

    /**
     * The semicolon after this last constant ends the list before the text field.
     */
    logout("Logout");

    private final String text;

    private MixPanelSourceTypeEnum(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Returns the text rather than the constant name; a start event with story logs "Story
        // started." to Crashlytics.
        return text;
    }
}
