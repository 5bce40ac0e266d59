/*
 * Holds one content card that Gson builds from JSON and that Android can pass between components
 * as a Parcelable. A card has a type tag, an id string, an image string and a long set of nullable
 * payload fields of different model types, which Gson fills from JSON keys named after the fields
 * or given by @SerializedName. writeToParcel and the protected constructor are a matched pair: the
 * writer emits two strings, then every payload field in a fixed order, then the type as an int,
 * and the constructor reads that same sequence back. CREATOR routes Android's unmarshalling into
 * that constructor, while the getters and setters only read and replace fields, with no checks.
 */
package com.callavel.android.stories.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.stories.card.accommodation.about.AccAboutModel;
import com.callavel.android.stories.card.accommodation.action.AccActionModel;
import com.callavel.android.stories.card.accommodation.azinfo.model.AccAzInfoModel;
import com.callavel.android.stories.card.accommodation.bookinginfo.BookingInfoModel;
import com.callavel.android.stories.card.accommodation.guestevents.model.GuestEventsModel;
import com.callavel.android.stories.card.accommodation.header.AccHeaderModel;
import com.callavel.android.stories.card.accommodation.myaccommodation.MyAccommodationModel;
import com.callavel.android.stories.card.accommodation.news.AccNewsModel;
import com.callavel.android.stories.card.accommodation.restaurantlink.RestaurantLinkModel;
import com.callavel.android.stories.card.accommodation.wellness.model.WellnessModel;
import com.callavel.android.stories.card.bookingaction.BookingActionModel;
import com.callavel.android.stories.card.copyrightcard.CopyrightCardModel;
import com.callavel.android.stories.card.dashteasersmall.DashTeaserSmallCardModel;
import com.callavel.android.stories.card.dashwaterreport.DashWaterReportCardModel;
import com.callavel.android.stories.card.events.EventsCardModel;
import com.callavel.android.stories.card.gallery.StoryGalleryModel;
import com.callavel.android.stories.card.horstdashboard.HorstDashboardAccommodation;
import com.callavel.android.stories.card.horstdashboard.HorstDashboardEvents;
import com.callavel.android.stories.card.horstdashboard.HorstDashboardHeaderModel;
import com.callavel.android.stories.card.horstdashboard.HorstDashboardMap;
import com.callavel.android.stories.card.horstdashboard.HorstDashboardSnowReport;
import com.callavel.android.stories.card.horstdashboard.HorstDashboardSwiper;
import com.callavel.android.stories.card.horstdashboard.HorstDashboardWeather;
import com.callavel.android.stories.card.listitemtext.StoryListItemTextModel;
import com.callavel.android.stories.card.nextdiary.NextDiaryModel;
import com.callavel.android.stories.card.personalcontent.HorstDashboardPersonalContent;
import com.callavel.android.stories.card.snowreport.SnowReportCardModel;
import com.callavel.android.stories.card.storycontact.StoryContactModel;
import com.callavel.android.stories.card.storycontentheader.StoryContentHeaderModel;
import com.callavel.android.stories.card.storyheader.StoryHeaderModel;
import com.callavel.android.stories.card.storyhikingelevation.StoryHikingModel;
import com.callavel.android.stories.card.storylink.StoryLinkModel;
import com.callavel.android.stories.card.storylistheaderu.StoryListHeaderUModel;
import com.callavel.android.stories.card.storyminitable.StoryMiniTableModel;
import com.callavel.android.stories.card.storymorecard.StoryMoreCardModel;
import com.callavel.android.stories.card.storyopeningtimes.StoryOpeningTimesModel;
import com.callavel.android.stories.card.storyspacer.StorySpacerModel;
import com.callavel.android.stories.card.storysubtitle.StorySubtitleModel;
import com.callavel.android.stories.card.storytablecard.StoryTableCardModel;
import com.callavel.android.stories.card.storytablerow.StoryTableRowModel;
import com.callavel.android.stories.card.storytext.StoryTextModel;
import com.callavel.android.stories.card.storytitle.StoryTitleModel;
import com.callavel.android.stories.card.storytourcard.StoryTourModel;
import com.callavel.android.stories.card.storywaterreport.StoryWaterReportModel;
import com.callavel.android.stories.card.storywaterreportdetail.StoryDetailWaterReportModel;
import com.callavel.android.stories.card.storyweather.StoryWeather;
import com.callavel.android.stories.card.webview.WebviewCardModel;
import com.google.gson.annotations.SerializedName;

/**
 * The type tag and the payload fields are independent of each other. Nothing in this class checks
 * that the payload matching cardType is set, or that the others are empty, so any getter may
 * return null whatever the type says.
 */
public class CJsonCard implements Parcelable {
    /**
     * Gson fills cardType from the JSON key "type", not "cardType". In the parcel the same value
     * travels as CardTypeEnum's integer value, not as a name, so the JSON and parcel encodings of
     * the type are different.
     */
    @SerializedName("type")
    private CardTypeEnum cardType;
    /**
     * Written first into the parcel and read first in the constructor. No format or presence check
     * is made, so it may be null after parsing.
     */
    private String uuid;
    /**
     * Second string in the parcel, right after uuid. Like uuid it is passed through unchanged and
     * may be null.
     */
    private String image;

    private StoryHeaderModel storyHeader;
    private StorySubtitleModel storySubtitle;
    private StoryTextModel storyText;
    private StoryTitleModel storyTitle;
    private StoryContentHeaderModel storyContentHeader;
    // map
    private StoryHikingModel storyHikingMap;
    /**
     * storyHikingMap, this field and storyHikingElevationProfile all share the StoryHikingModel
     * type. They are told apart only by their JSON key and their position in the parcel, so a
     * swapped position in writeToParcel or the constructor would not fail to compile or crash; it
     * would put data in the wrong field.
     */
    private StoryHikingModel storyMap;
    // elevation profile
    private StoryHikingModel storyHikingElevationProfile;
    private StoryGalleryModel storyGallery;
    private StoryTourModel storyTour;
    private StoryListItemTextModel storyListItemText;
    private StoryContactModel storyContact;
    private BookingActionModel bookingAction;
    private StoryOpeningTimesModel storyOpeningTimes;
    private StoryLinkModel storyLink;
    private StoryMiniTableModel storyMiniTable;
    private StoryListHeaderUModel storyListHeaderU;
    private StoryTableRowModel storyTableRow;
    private StoryMoreCardModel storyMoreCard;
    private SnowReportCardModel snowReport;
    private StoryWeather storyWeather;
    private StoryTableCardModel storyTables;
    private StorySpacerModel storySpacer;
    private StoryWaterReportModel storyWaterReport;
    private StoryDetailWaterReportModel storyWaterReportDetail;
    private CopyrightCardModel storyCopyright;
    private WebviewCardModel storyWebview;

    /**
     * Same type as storyWebview. The two are kept apart only by JSON key and by their adjacent
     * positions in the parcel sequence.
     */
    private WebviewCardModel dashWebview;
    private NextDiaryModel nextDiary;

    /**
     * JSON key "myHotel" fills myAccommodation. The parcel does not use JSON keys at all, only
     * position, so this name matters for parsing alone.
     */
    @SerializedName("myHotel")
    private MyAccommodationModel myAccommodation;

    /**
     * Filled from the JSON key "events". It sits between myAccommodation and dashHeader in the
     * parcel sequence.
     */
    private EventsCardModel events;

    /**
     * Payloads prefixed dash are filled from JSON keys with the same prefix. Each is written and
     * read in the order declared here, from dashHeader through dashAccommodation, then
     * dashWaterReport and dashTeaserSmall.
     */
    private HorstDashboardHeaderModel dashHeader;
    private HorstDashboardPersonalContent dashPersonalContent;
    private HorstDashboardSwiper dashSwiper;
    private HorstDashboardMap dashMap;
    private HorstDashboardWeather dashWeather;
    private HorstDashboardEvents dashEvents;
    private HorstDashboardSnowReport dashSnowReport;
    private HorstDashboardAccommodation dashAccommodation;
    private DashWaterReportCardModel dashWaterReport;
    private DashTeaserSmallCardModel dashTeaserSmall;

    /**
     * Payloads from here to wellness form the last block written to the parcel before cardType, in
     * this declared order.
     */
    private AccHeaderModel accommodationHeader;
    private AccActionModel accommodationAction;
    /**
     * JSON key "aboutAccommodation" fills this field, so the getter and setter names do not match
     * the JSON key.
     */
    @SerializedName("aboutAccommodation")
    private AccAboutModel accommodationAbout;
    /**
     * JSON key "azInfo" fills this field.
     */
    @SerializedName("azInfo")
    private AccAzInfoModel accommodationAzInfo;
    private BookingInfoModel bookingInfo;
    private GuestEventsModel guestEvents;
    private AccNewsModel accommodationNews;
    /**
     * JSON key "restaurant" fills restaurantLink.
     */
    @SerializedName("restaurant")
    private RestaurantLinkModel restaurantLink;
    private WellnessModel wellness;

    /**
     * Leaves every field null. Gson can create the object through this constructor and then set
     * fields reflectively, so any field whose key is missing from the JSON stays null.
     */
    public CJsonCard() {
    }

    /**
     * Each getter returns the stored reference itself, not a copy. Changing the returned model
     * changes this card, including what a later writeToParcel emits.
     */
    public AccAboutModel getAccommodationAbout() {
        return accommodationAbout;
    }

    public AccActionModel getAccommodationAction() {
        return accommodationAction;
    }

    public AccAzInfoModel getAccommodationAzInfo() {
        return accommodationAzInfo;
    }

    public AccHeaderModel getAccommodationHeader() {
        return accommodationHeader;
    }

    public AccNewsModel getAccommodationNews() {
        return accommodationNews;
    }

    public BookingActionModel getBookingAction() {
        return bookingAction;
    }

    public BookingInfoModel getBookingInfo() {
        return bookingInfo;
    }

    /**
     * Null when the JSON had no "type" value. After a parcel round trip the result comes from
     * CardTypeEnum.typeForValue applied to the int that was written.
     */
    public CardTypeEnum getCardType() {
        return cardType;
    }

    public HorstDashboardAccommodation getDashAccommodation() {
        return dashAccommodation;
    }

    public HorstDashboardEvents getDashEvents() {
        return dashEvents;
    }

    public HorstDashboardHeaderModel getDashHeader() {
        return dashHeader;
    }

    public HorstDashboardMap getDashMap() {
        return dashMap;
    }

    public HorstDashboardPersonalContent getDashPersonalContent() {
        return dashPersonalContent;
    }

    public HorstDashboardSnowReport getDashSnowReport() {
        return dashSnowReport;
    }

    public HorstDashboardSwiper getDashSwiper() {
        return dashSwiper;
    }

    public DashTeaserSmallCardModel getDashTeaserSmall() {
        return dashTeaserSmall;
    }

    public DashWaterReportCardModel getDashWaterReport() {
        return dashWaterReport;
    }

    public HorstDashboardWeather getDashWeather() {
        return dashWeather;
    }

    /**
     * Returns the dashboard webview payload. getStoryWebview returns a separate field of the same
     * type.
     */
    public WebviewCardModel getDashWebview() {
        return dashWebview;
    }

    public EventsCardModel getEvents() {
        return events;
    }

    public GuestEventsModel getGuestEvents() {
        return guestEvents;
    }

    /**
     * Returns the raw string exactly as parsed or set. No transformation or default value is
     * applied.
     */
    public String getImage() {
        return image;
    }

    public MyAccommodationModel getMyAccommodation() {
        return myAccommodation;
    }

    public NextDiaryModel getNextDiary() {
        return nextDiary;
    }

    public RestaurantLinkModel getRestaurantLink() {
        return restaurantLink;
    }

    public SnowReportCardModel getSnowReport() {
        return snowReport;
    }

    public StoryContactModel getStoryContact() {
        return storyContact;
    }

    public StoryContentHeaderModel getStoryContentHeader() {
        return storyContentHeader;
    }

    public CopyrightCardModel getStoryCopyright() {
        return storyCopyright;
    }

    public StoryGalleryModel getStoryGallery() {
        return storyGallery;
    }

    public StoryHeaderModel getStoryHeader() {
        return storyHeader;
    }

    /**
     * Returns the elevation-profile field. getStoryHikingMap and getStoryMap return the other two
     * StoryHikingModel fields, and the three never replace one another.
     */
    public StoryHikingModel getStoryHikingElevationProfile() {
        return storyHikingElevationProfile;
    }

    public StoryHikingModel getStoryHikingMap() {
        return storyHikingMap;
    }

    public StoryLinkModel getStoryLink() {
        return storyLink;
    }

    public StoryListHeaderUModel getStoryListHeaderU() {
        return storyListHeaderU;
    }

    public StoryListItemTextModel getStoryListItemText() {
        return storyListItemText;
    }

    /**
     * Filled from the JSON key "storyMap", distinct from "storyHikingMap" even though both hold a
     * StoryHikingModel.
     */
    public StoryHikingModel getStoryMap() {
        return storyMap;
    }

    public StoryMiniTableModel getStoryMiniTable() {
        return storyMiniTable;
    }

    public StoryMoreCardModel getStoryMoreCard() {
        return storyMoreCard;
    }

    public StoryOpeningTimesModel getStoryOpeningTimes() {
        return storyOpeningTimes;
    }

    public StorySpacerModel getStorySpacer() {
        return storySpacer;
    }

    public StorySubtitleModel getStorySubtitle() {
        return storySubtitle;
    }

    public StoryTableRowModel getStoryTableRow() {
        return storyTableRow;
    }

    public StoryTableCardModel getStoryTables() {
        return storyTables;
    }

    public StoryTextModel getStoryText() {
        return storyText;
    }

    public StoryTitleModel getStoryTitle() {
        return storyTitle;
    }

    public StoryTourModel getStoryTour() {
        return storyTour;
    }

    public StoryWaterReportModel getStoryWaterReport() {
        return storyWaterReport;
    }

    public StoryDetailWaterReportModel getStoryWaterReportDetail() {
        return storyWaterReportDetail;
    }

    public StoryWeather getStoryWeather() {
        return storyWeather;
    }

    public WebviewCardModel getStoryWebview() {
        return storyWebview;
    }

    /**
     * May be null; nothing here generates an id when the JSON had none.
     */
    public String getUuid() {
        return uuid;
    }

    public WellnessModel getWellness() {
        return wellness;
    }

    /**
     * Each setter stores the given reference as it is, with no null check and no copy. Passing
     * null empties the field, and writeToParcel then writes it as null.
     */
    public void setAccommodationAbout(AccAboutModel accommodationAbout) {
        this.accommodationAbout = accommodationAbout;
    }

    public void setAccommodationAction(AccActionModel accommodationAction) {
        this.accommodationAction = accommodationAction;
    }

    public void setAccommodationAzInfo(AccAzInfoModel accommodationAzInfo) {
        this.accommodationAzInfo = accommodationAzInfo;
    }

    public void setAccommodationHeader(AccHeaderModel accommodationHeader) {
        this.accommodationHeader = accommodationHeader;
    }

    public void setAccommodationNews(AccNewsModel accommodationNews) {
        this.accommodationNews = accommodationNews;
    }

    public void setBookingAction(BookingActionModel bookingAction) {
        this.bookingAction = bookingAction;
    }

    public void setBookingInfo(BookingInfoModel bookingInfo) {
        this.bookingInfo = bookingInfo;
    }

    /**
     * Passing null makes writeToParcel store -1 for the type instead of calling getValue.
     */
    public void setCardType(CardTypeEnum cardType) {
        this.cardType = cardType;
    }

    public void setDashAccommodation(HorstDashboardAccommodation dashAccommodation) {
        this.dashAccommodation = dashAccommodation;
    }

    public void setDashEvents(HorstDashboardEvents dashEvents) {
        this.dashEvents = dashEvents;
    }

    public void setDashHeader(HorstDashboardHeaderModel dashHeader) {
        this.dashHeader = dashHeader;
    }

    public void setDashMap(HorstDashboardMap dashMap) {
        this.dashMap = dashMap;
    }

    public void setDashPersonalContent(HorstDashboardPersonalContent dashPersonalContent) {
        this.dashPersonalContent = dashPersonalContent;
    }

    public void setDashSnowReport(HorstDashboardSnowReport dashSnowReport) {
        this.dashSnowReport = dashSnowReport;
    }

    public void setDashSwiper(HorstDashboardSwiper dashSwiper) {
        this.dashSwiper = dashSwiper;
    }

    public void setDashTeaserSmall(DashTeaserSmallCardModel dashTeaserSmall) {
        this.dashTeaserSmall = dashTeaserSmall;
    }

    public void setDashWaterReport(DashWaterReportCardModel dashWaterReport) {
        this.dashWaterReport = dashWaterReport;
    }

    public void setDashWeather(HorstDashboardWeather dashWeather) {
        this.dashWeather = dashWeather;
    }

    public void setDashWebview(WebviewCardModel dashWebview) {
        this.dashWebview = dashWebview;
    }

    public void setEvents(EventsCardModel events) {
        this.events = events;
    }

    public void setGuestEvents(GuestEventsModel guestEvents) {
        this.guestEvents = guestEvents;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMyAccommodation(MyAccommodationModel myAccommodation) {
        this.myAccommodation = myAccommodation;
    }

    public void setNextDiary(NextDiaryModel nextDiary) {
        this.nextDiary = nextDiary;
    }

    public void setRestaurantLink(RestaurantLinkModel restaurantLink) {
        this.restaurantLink = restaurantLink;
    }

    public void setSnowReport(SnowReportCardModel snowReport) {
        this.snowReport = snowReport;
    }

    public void setStoryContact(StoryContactModel storyContact) {
        this.storyContact = storyContact;
    }

    public void setStoryContentHeader(StoryContentHeaderModel storyContentHeader) {
        this.storyContentHeader = storyContentHeader;
    }

    public void setStoryCopyright(CopyrightCardModel storyCopyright) {
        this.storyCopyright = storyCopyright;
    }

    public void setStoryGallery(StoryGalleryModel storyGallery) {
        this.storyGallery = storyGallery;
    }

    public void setStoryHeader(StoryHeaderModel storyHeader) {
        this.storyHeader = storyHeader;
    }

    /**
     * Sets only the elevation-profile field. It shares its type with setStoryHikingMap and
     * setStoryMap, so the compiler does not catch a call to the wrong one.
     */
    public void setStoryHikingElevationProfile(StoryHikingModel storyHikingElevationProfile) {
        this.storyHikingElevationProfile = storyHikingElevationProfile;
    }

    public void setStoryHikingMap(StoryHikingModel storyHikingMap) {
        this.storyHikingMap = storyHikingMap;
    }

    public void setStoryLink(StoryLinkModel storyLink) {
        this.storyLink = storyLink;
    }

    public void setStoryListHeaderU(StoryListHeaderUModel storyListHeaderU) {
        this.storyListHeaderU = storyListHeaderU;
    }

    public void setStoryListItemText(StoryListItemTextModel storyListItemText) {
        this.storyListItemText = storyListItemText;
    }

    /**
     * Fills the storyMap field, read back by getStoryMap.
     */
    public void setStoryMap(StoryHikingModel storyMap) {
        this.storyMap = storyMap;
    }

    public void setStoryMiniTable(StoryMiniTableModel storyMiniTable) {
        this.storyMiniTable = storyMiniTable;
    }

    public void setStoryMoreCard(StoryMoreCardModel storyMoreCard) {
        this.storyMoreCard = storyMoreCard;
    }

    public void setStoryOpeningTimes(StoryOpeningTimesModel storyOpeningTimes) {
        this.storyOpeningTimes = storyOpeningTimes;
    }

    public void setStorySpacer(StorySpacerModel storySpacer) {
        this.storySpacer = storySpacer;
    }

    public void setStorySubtitle(StorySubtitleModel storySubtitle) {
        this.storySubtitle = storySubtitle;
    }

    public void setStoryTableRow(StoryTableRowModel storyTableRow) {
        this.storyTableRow = storyTableRow;
    }

    public void setStoryTables(StoryTableCardModel storyTables) {
        this.storyTables = storyTables;
    }

    public void setStoryText(StoryTextModel storyText) {
        this.storyText = storyText;
    }

    public void setStoryTitle(StoryTitleModel storyTitle) {
        this.storyTitle = storyTitle;
    }

    public void setStoryTour(StoryTourModel storyTour) {
        this.storyTour = storyTour;
    }

    public void setStoryWaterReport(StoryWaterReportModel storyWaterReport) {
        this.storyWaterReport = storyWaterReport;
    }

    public void setStoryWaterReportDetail(StoryDetailWaterReportModel storyWaterReportDetail) {
        this.storyWaterReportDetail = storyWaterReportDetail;
    }

    public void setStoryWeather(StoryWeather storyWeather) {
        this.storyWeather = storyWeather;
    }

    public void setStoryWebview(WebviewCardModel storyWebview) {
        this.storyWebview = storyWebview;
    }

    /**
     * Stores the id without checking it.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWellness(WellnessModel wellness) {
        this.wellness = wellness;
    }

    /**
     * Returns 0, declaring that the parcel holds no special objects such as file descriptors. The
     * nested payloads' own describeContents results are not combined into it.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a fixed sequence: uuid, image, each payload field, then cardType. The Parcel carries
     * no field names, so the constructor can rebuild the card only by reading the same types in
     * the same order. Adding, removing or moving a line here without the matching change there
     * shifts every later read onto the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings come first and are read back with readString in the same order, uuid then image.
        dest.writeString(this.uuid);
        dest.writeString(this.image);
        // writeParcelable records each payload's class and then its own data, and flags passes on
        // to the nested object unchanged. A null field is written as a null marker, which
        // readParcelable turns back into null.
        dest.writeParcelable(this.storyHeader, flags);
        dest.writeParcelable(this.storySubtitle, flags);
        dest.writeParcelable(this.storyText, flags);
        dest.writeParcelable(this.storyTitle, flags);
        dest.writeParcelable(this.storyContentHeader, flags);
        // The three StoryHikingModel fields go in this order: hiking map, map, elevation profile.
        // The constructor must read them back in the same order to keep each in its own field.
        dest.writeParcelable(this.storyHikingMap, flags);
        dest.writeParcelable(this.storyMap, flags);
        dest.writeParcelable(this.storyHikingElevationProfile, flags);
        dest.writeParcelable(this.storyGallery, flags);
        dest.writeParcelable(this.storyTour, flags);
        dest.writeParcelable(this.storyListItemText, flags);
        dest.writeParcelable(this.storyContact, flags);
        dest.writeParcelable(this.bookingAction, flags);
        dest.writeParcelable(this.storyOpeningTimes, flags);
        dest.writeParcelable(this.storyLink, flags);
        dest.writeParcelable(this.storyMiniTable, flags);
        dest.writeParcelable(this.storyListHeaderU, flags);
        dest.writeParcelable(this.storyTableRow, flags);
        dest.writeParcelable(this.storyMoreCard, flags);
        dest.writeParcelable(this.snowReport, flags);
        dest.writeParcelable(this.storyWeather, flags);
        dest.writeParcelable(this.storyTables, flags);
        dest.writeParcelable(this.storySpacer, flags);
        dest.writeParcelable(this.storyWaterReport, flags);
        dest.writeParcelable(this.storyWaterReportDetail, flags);
        dest.writeParcelable(this.storyCopyright, flags);
        // storyWebview goes before dashWebview. Both are WebviewCardModel, so only this order
        // keeps them apart on the way back.
        dest.writeParcelable(this.storyWebview, flags);
        dest.writeParcelable(this.dashWebview, flags);
        dest.writeParcelable(this.nextDiary, flags);
        // myAccommodation is written at this position whatever its JSON key was.
        dest.writeParcelable(this.myAccommodation, flags);
        dest.writeParcelable(this.events, flags);
        dest.writeParcelable(this.dashHeader, flags);
        dest.writeParcelable(this.dashPersonalContent, flags);
        dest.writeParcelable(this.dashSwiper, flags);
        dest.writeParcelable(this.dashMap, flags);
        dest.writeParcelable(this.dashWeather, flags);
        dest.writeParcelable(this.dashEvents, flags);
        dest.writeParcelable(this.dashSnowReport, flags);
        dest.writeParcelable(this.dashAccommodation, flags);
        dest.writeParcelable(this.dashWaterReport, flags);
        dest.writeParcelable(this.dashTeaserSmall, flags);
        dest.writeParcelable(this.accommodationHeader, flags);
        dest.writeParcelable(this.accommodationAction, flags);
        dest.writeParcelable(this.accommodationAbout, flags);
        dest.writeParcelable(this.accommodationAzInfo, flags);
        dest.writeParcelable(this.bookingInfo, flags);
        dest.writeParcelable(this.guestEvents, flags);
        dest.writeParcelable(this.accommodationNews, flags);
        dest.writeParcelable(this.restaurantLink, flags);
        // wellness is the last payload written. Only the cardType int follows it.
        dest.writeParcelable(this.wellness, flags);
        // cardType is the last value written (-1 for none). A new field should be appended after
        // it here and after its read in the constructor, keeping the two sequences the same.
        dest.writeInt(this.cardType == null ? -1 : this.cardType.getValue());
    }

    /**
     * Reads back the sequence that writeToParcel wrote. Each read must match the writer's type and
     * position: readString for the first two values, readParcelable for each payload, readInt
     * last. Used by CREATOR, and protected so code outside this package builds cards through
     * CREATOR instead.
     */
    protected CJsonCard(Parcel in) {
        // Reads uuid then image, mirroring the first two writes.
        this.uuid = in.readString();
        this.image = in.readString();
        // Each readParcelable gets the class loader of the expected model class. Android needs
        // that loader to find the concrete class named in the parcel and its CREATOR.
        this.storyHeader = in.readParcelable(StoryHeaderModel.class.getClassLoader());
        this.storySubtitle = in.readParcelable(StorySubtitleModel.class.getClassLoader());
        this.storyText = in.readParcelable(StoryTextModel.class.getClassLoader());
        this.storyTitle = in.readParcelable(StoryTitleModel.class.getClassLoader());
        this.storyContentHeader = in.readParcelable(StoryContentHeaderModel.class.getClassLoader());
        // These three reads fill storyHikingMap, storyMap and storyHikingElevationProfile in the
        // writer's order. All use the same class loader, so only position decides which field gets
        // which value.
        this.storyHikingMap = in.readParcelable(StoryHikingModel.class.getClassLoader());
        this.storyMap = in.readParcelable(StoryHikingModel.class.getClassLoader());
        this.storyHikingElevationProfile = in.readParcelable(StoryHikingModel.class.getClassLoader());
        this.storyGallery = in.readParcelable(StoryGalleryModel.class.getClassLoader());
        this.storyTour = in.readParcelable(StoryTourModel.class.getClassLoader());
        this.storyListItemText = in.readParcelable(StoryListItemTextModel.class.getClassLoader());
        this.storyContact = in.readParcelable(StoryContactModel.class.getClassLoader());
        this.bookingAction = in.readParcelable(BookingActionModel.class.getClassLoader());
        this.storyOpeningTimes = in.readParcelable(StoryOpeningTimesModel.class.getClassLoader());
        this.storyLink = in.readParcelable(StoryLinkModel.class.getClassLoader());
        this.storyMiniTable = in.readParcelable(StoryMiniTableModel.class.getClassLoader());
        this.storyListHeaderU = in.readParcelable(StoryListHeaderUModel.class.getClassLoader());
        this.storyTableRow = in.readParcelable(StoryTableRowModel.class.getClassLoader());
        this.storyMoreCard = in.readParcelable(StoryMoreCardModel.class.getClassLoader());
        this.snowReport = in.readParcelable(SnowReportCardModel.class.getClassLoader());
        this.storyWeather = in.readParcelable(StoryWeather.class.getClassLoader());
        this.storyTables = in.readParcelable(StoryTableCardModel.class.getClassLoader());
        this.storySpacer = in.readParcelable(StorySpacerModel.class.getClassLoader());
        this.storyWaterReport = in.readParcelable(StoryWaterReportModel.class.getClassLoader());
        this.storyWaterReportDetail = in.readParcelable(StoryDetailWaterReportModel.class.getClassLoader());
        this.storyCopyright = in.readParcelable(CopyrightCardModel.class.getClassLoader());
        // storyWebview is read before dashWebview, matching the writer.
        this.storyWebview = in.readParcelable(WebviewCardModel.class.getClassLoader());
        this.dashWebview = in.readParcelable(WebviewCardModel.class.getClassLoader());
        this.nextDiary = in.readParcelable(NextDiaryModel.class.getClassLoader());
        this.myAccommodation = in.readParcelable(MyAccommodationModel.class.getClassLoader());
        this.events = in.readParcelable(EventsCardModel.class.getClassLoader());
        this.dashHeader = in.readParcelable(HorstDashboardHeaderModel.class.getClassLoader());
        this.dashPersonalContent = in.readParcelable(HorstDashboardPersonalContent.class.getClassLoader());
        this.dashSwiper = in.readParcelable(HorstDashboardSwiper.class.getClassLoader());
        this.dashMap = in.readParcelable(HorstDashboardMap.class.getClassLoader());
        this.dashWeather = in.readParcelable(HorstDashboardWeather.class.getClassLoader());
        this.dashEvents = in.readParcelable(HorstDashboardEvents.class.getClassLoader());
        this.dashSnowReport = in.readParcelable(HorstDashboardSnowReport.class.getClassLoader());
        this.dashAccommodation = in.readParcelable(HorstDashboardAccommodation.class.getClassLoader());
        this.dashWaterReport = in.readParcelable(DashWaterReportCardModel.class.getClassLoader());
        this.dashTeaserSmall = in.readParcelable(DashTeaserSmallCardModel.class.getClassLoader());
        this.accommodationHeader = in.readParcelable(AccHeaderModel.class.getClassLoader());
        this.accommodationAction = in.readParcelable(AccActionModel.class.getClassLoader());
        this.accommodationAbout = in.readParcelable(AccAboutModel.class.getClassLoader());
        this.accommodationAzInfo = in.readParcelable(AccAzInfoModel.class.getClassLoader());
        this.bookingInfo = in.readParcelable(BookingInfoModel.class.getClassLoader());
        this.guestEvents = in.readParcelable(GuestEventsModel.class.getClassLoader());
        this.accommodationNews = in.readParcelable(AccNewsModel.class.getClassLoader());
        this.restaurantLink = in.readParcelable(RestaurantLinkModel.class.getClassLoader());
        // Last payload read. What follows in the parcel is the cardType int.
        this.wellness = in.readParcelable(WellnessModel.class.getClassLoader());
        // cardType is the final value read. Reading past it would consume data that does not
        // belong to this card.
        this.cardType = CardTypeEnum.typeForValue(in.readInt());
    }

    /**
     * Android finds this public static field by the name CREATOR when it unmarshals a CJsonCard,
     * for example one read from an Intent extra or from a list of Parcelables.
     */
    public static final Creator<CJsonCard> CREATOR = new Creator<CJsonCard>() {
        @Override
        public CJsonCard createFromParcel(Parcel source) {
            // Builds the card by reading the parcel through the protected constructor, starting at
            // the parcel's current position.
            return new CJsonCard(source);
        }

        @Override
        public CJsonCard[] newArray(int size) {
            // Allocates an array of the requested size with every element null, as the Parcelable
            // contract expects for typed arrays.
            return new CJsonCard[size];
        }
    };
}
