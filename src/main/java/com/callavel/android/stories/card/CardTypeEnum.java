/*
 * Lists the card kinds the stories screens know, each carrying an int value used when a card is
 * written to or read from a parcel. Values are built by type(), and typeForValue turns an int back
 * into a constant by scanning all of them.
 */
package com.callavel.android.stories.card;

public enum CardTypeEnum {
    //dashboard
    dashboardHeader(type(0)),
    tippSwiper(type(1)),
    nextDiary(type(2)),
    aroundMeMap(type(3)),
    aroundMeWeather(type(4)),
    myHotel(type(5)),
    offlineApp(type(6)),
    teaser1HE(type(7)),
    teaser2HE(type(8)),
    teaser3HE(type(9)),
    snowReport(type(10)),

    //accommodation
    accommodationHeader(type(11)),
    bookingInfo(type(12)),
    accommodationAction(type(13)),
    guestNews(type(14)),
    accommodationNews(type(15)),
    azInfo(type(16)),
    aboutAccommodation(type(17)),
    restaurant(type(18)),
    wellness(type(19)),
    guestEvents(type(20)),
    accommodationWizard(type(21)),

    //story cards
    storyHeader(type(22)),
    storyTitle(type(23)),
    storySubtitle(type(24)),
    storyText(type(25)),
    storyGallery(type(26)),
    storyVideo(type(27)),
    storyMap(type(28)),
    storyOpeningTimes(type(29)),
    storyPrices(type(30)),
    storyContact(type(31)),
    storyStories(type(32)),
    storyRecommendation(type(33)),
    storyPerson(type(34)),
    storyAudio(type(35)),
    storyWeather(type(36)),
    storyQuote(type(37)),
    storyTour(type(38)),
    storyMiniTable(type(39)),
    storyTableRow(type(40)),
    storyListItemText(type(41)),
    storyListHeaderU(type(42)),
    storyMoreCard(type(43)),
    storySpacer(type(44)),
    storyLink(type(45)),
    storyContentHeader(type(46)),
    storyHikingMap(type(47)),
    storyHikingElevationProfile(type(48)),

    //helper
    notSupported(type(49)),
    fakeCard(type(50)),

    UNKNOWN(type(51)),
    storyTables(type(52)),

    //events
    events(type(53)),

    dashHeader(type(54)),

    dashPersonalContent(type(55)),
    dashSwiper(type(56)),
    dashMap(type(57)),
    dashWeather(type(58)),
    dashEvents(type(59)),

    dashSnowReport(type(60)),

    dashAccommodation(type(61)),
    dashWaterReport(type(62)),
    storyWaterReport(type(63)),
    storyWaterReportDetail(type(64)),

    storyCopyright(type(65)),
    storyWebview(type(66)),
    dashTeaserSmall(type(67)),
    dashWebview(type(68)),

    bookingAction(type(69)),

    /**
     * These three jump to 500 to 502 before the offset, so their stored values are 506, 507 and
     * 508.
     */
    dashPurchaseCard(type(500)),
    storyPurchaseCard(type(501)),
    dashCommunicationConfig(type(502));


    /**
     * Stored value after the offset; the constants here all end up distinct, from 6 for
     * dashboardHeader up to 75 for bookingAction, then 506 to 508.
     */
    private final int value;

    CardTypeEnum(int value) {
        this.value = value;
    }

    // Card type values are shifted by a fixed offset of 6
    private static int type(int value) {
        return value + 6;
    }

    /**
     * Linear scan over values(); returns null, not UNKNOWN, for any int without a match, such as 0
     * to 5 or 76, and Card's parcel constructor then stores that null as its type.
     */
    public static CardTypeEnum typeForValue(int value) {
        for (CardTypeEnum type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

}
