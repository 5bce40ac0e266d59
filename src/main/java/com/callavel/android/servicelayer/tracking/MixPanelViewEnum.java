/*
 * Optional view ids; when one is passed, trackEvent appends its text as the third segment of the
 * event name.
 */
package com.callavel.android.servicelayer.tracking;

public enum MixPanelViewEnum {

    // The ViewID denotes sub-screens or interaction elements on a screen, such as cards on the dashboard

    backBtn("BackButton"),
    /**
     * Example: tap, story and favoriteBtn track as "TAP_Story_FavoriteButton".
     */
    favoriteBtn("FavoriteButton"),
    shareBtn("ShareButton"),
    deleteBtn("DeleteButton"),
    questionBtn("QuestionButton"),
    laterBtn("LaterButton"),
    allowBtn("AllowButton"),

    searchCell("SearchCell"),

    categoryCell("CategoryCell"),
    planBtn("PlanButton"),
    editBtn("EditButton"),

    rateBtn("RateButton"),
    okBtn("OkButton"),
    likeBtn("LikeButton"),
    nextBtn("NextButton"),
    sortListBtn("SortListButton"),
    checkInBtn("CheckInButton"),

    // Map ViewIds
    satelliteViewButton("SatelliteViewButton"),
    groundViewButton("GroundViewButton"),

    // Settings ViewIds
    imprintBtn("ImprintButton"),
    privacyPolicyBtn("PrivacyPolicyButton"),
    termsOfServiceBtn("TermsOfServiceButton"),

    checkInBg("CheckInBg"),

    // Dashboard ViewIds
    dashHeaderCard("DashHeaderCard"),
    /**
     * Dashboard card ids keep the Dash prefix in their text, so tapping the map card on the
     * dashboard tracks as "TAP_Dashboard_DashMapCard".
     */
    dashMapCard("DashMapCard"),
    dashSnowReportCard("DashSnowReportCard"),
    dashSwiperCard("DashSwiperCard"),
    dashEventsCard("DashEventsCard"),
    dashAccommodationCard("DashAccommodationCard"),
    dashTeaserSmallCard("DashTeaserSmallCard"),
    dashTeaserBigCard("DashTeaserBigCard"),
    dashPersonalContentCard("DashPersonalContentCard"),
    dashDiaryCard("DashDiaryCard"),
    dashWeatherCard("DashWeatherCard"),
    dashAppTeaserCard("DashAppTeaserCard"),
    dashWaterReportCard("DashWaterReportCard"),

    // Story ViewIds
    storyContactCard("StoryContactCard"),
    storyGalleryCard("StoryGalleryCard"),
    storyHeaderCard("StoryHeaderCard"),
    storyLinkCard("StoryLinkCard"),
    storyWebviewCard("StoryWebviewCard"),
    storyMapCard("storyMapCard"),
    storyOpeningTimesCard("StoryOpeningTimesCard"),
    storyWeatherCard("StoryWeatherCard"),
    /**
     * The semicolon after this last constant closes the list before the text field.
     */
    storyWaterReportCard("StoryWaterReportCard");

    private final String text;

    private MixPanelViewEnum(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Returns the text, not the constant name, so renaming a constant leaves event names
        // unchanged while editing its text changes them.
        return text;
    }
}
