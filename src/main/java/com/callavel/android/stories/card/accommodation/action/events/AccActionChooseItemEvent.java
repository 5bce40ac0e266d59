/*
 * Posted on the EventBus by AccActionItemLayout and read by AccActionLayout subscribers, which
 * match the item against their own list and switch on the action type. It can also go into a
 * Parcel: first the type as its ordinal, or -1 for null, then the item.
 */
package com.callavel.android.stories.card.accommodation.action.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.stories.card.accommodation.action.item.AccActionItemModel;

/**
 * Posted when an action item is tapped; carries the tapped item and its kind of action, not which
 * story.
 */
@SuppressWarnings("WeakerAccess")
public class AccActionChooseItemEvent implements Parcelable {

    private AccActionItemModel.AccActionTypeEnum actionType;
    private AccActionItemModel item;

    public AccActionChooseItemEvent(AccActionItemModel item) {
        this.item = item;
        // The type is copied at construction, so a later setActionType on the item does not change
        // it. A null item throws NullPointerException here.
        this.actionType = item.getActionType();
    }

    public AccActionItemModel getItem() {
        return item;
    }

    public AccActionItemModel.AccActionTypeEnum getActionType() {
        return actionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the ordinal, so reordering the enum constants changes what parcelled values mean;
        // for example, address is written as 1.
        dest.writeInt(this.actionType == null ? -1 : this.actionType.ordinal());
        dest.writeParcelable(this.item, flags);
    }

    protected AccActionChooseItemEvent(Parcel in) {
        int tmpActionType = in.readInt();
        // -1 reads back as null; any other value indexes values().
        this.actionType = tmpActionType == -1 ? null : AccActionItemModel.AccActionTypeEnum.values()[tmpActionType];
        // The class loader of AccActionItemModel lets readParcelable find that class's CREATOR.
        this.item = in.readParcelable(AccActionItemModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<AccActionChooseItemEvent> CREATOR = new Parcelable.Creator<AccActionChooseItemEvent>() {
        @Override
        public AccActionChooseItemEvent createFromParcel(Parcel source) {
            return new AccActionChooseItemEvent(source);
        }

        @Override
        public AccActionChooseItemEvent[] newArray(int size) {
            return new AccActionChooseItemEvent[size];
        }
    };
}
