/*
 * Parcelable model of a weather webservice response: a Weather with an icon code, temperature,
 * unit, nearest City and a list of Days, each Day holding its own Hours, plus a text description.
 * isOutdated decides whether the cached response needs refreshing, based on its age and on whether
 * the first forecast hour still matches the current hour. Every class writes its fields to a
 * Parcel and reads them back in its Parcel constructor in exactly the same order; changing one
 * side without the other corrupts every later field.
 */
package com.callavel.android.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavel.android.rest.WsResponseModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeatherResponseModel extends WsResponseModel implements Parcelable {
    private Weather weather;
    private String description;

    public WeatherResponseModel() { }

    public String getDescription() {
        return this.description;
    }

    public Weather getWeather() {
        return this.weather;
    }

    /**
     * Returns true when the response is more than 30 minutes old. It also returns true when the
     * first hour of the first day no longer equals the current hour of day and the response is
     * more than 5 minutes old. Example: a response 10 minutes old whose first hour is 14, checked
     * at 15:02, is outdated; the same response at 3 minutes old is not. A missing weather, day
     * list or hour list counts as fresh until the 30-minute limit passes.
     */
    public boolean isOutdated() {
        // getResponseTime is compared with currentTimeMillis, so it must be in epoch milliseconds.
        long elapsed = System.currentTimeMillis() - this.getResponseTime();
        // Strict comparison: a response exactly 1,800,000 ms old is not outdated by this check.
        boolean dataOutdated = elapsed > (30 * 60 * 1000); // 30 minutes in milliseconds
        if (dataOutdated) {
            return true;
        }
        if (null == this.weather) {
            return false;
        }
        List<WeatherResponseModel.Day> days = this.weather.getNextDays();
        if (null == days || days.isEmpty()) {
            return false;
        }
        List<WeatherResponseModel.Hour> hours = days.get(0).getNextHours();
        if (null == hours || hours.isEmpty()) {
            return false;
        }
        // If a new hour has passed then we want to update
        if (hours.get(0).getHour() != Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            // Hour values are compared with HOUR_OF_DAY, so they are 0 to 23 in the device time
            // zone. The 300,000 ms floor keeps a just-fetched response from counting as stale
            // right after the hour turns.
            return elapsed > (5 * 60 * 1000); // 5 minutes in milliseconds
        }
        return false;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    /**
     * The response format from the webservice
     */
    public static class Weather implements Parcelable {
        private String picto;
        private int temp;
        private City nearestCity;
        private List<Day> nextDays;
        private String tempUnit;

        public Weather() { }

        public City getNearestCity() {
            return nearestCity;
        }

        public List<Day> getNextDays() {
            return nextDays;
        }

        public String getPicto() {
            return picto;
        }

        public int getTemp() {
            return temp;
        }

        public String getTempUnit() {
            return tempUnit;
        }

        public void setNearestCity(City nearestCity) {
            this.nearestCity = nearestCity;
        }

        public void setNextDays(List<Day> nextDays) {
            this.nextDays = nextDays;
        }

        public void setPicto(String picto) {
            this.picto = picto;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public void setTempUnit(String tempUnit) {
            this.tempUnit = tempUnit;
        }

        /**
         * Zero because no file descriptors are written; the same holds for every describeContents
         * here.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.picto);
            dest.writeInt(this.temp);
            // writeParcelable also handles null, so a missing city is written and read back as
            // null.
            dest.writeParcelable(this.nearestCity, flags);
            // A null list is written as length -1, which createTypedArrayList reads back as null.
            dest.writeTypedList(this.nextDays);
            dest.writeString(this.tempUnit);
        }

        protected Weather(Parcel in) {
            this.picto = in.readString();
            this.temp = in.readInt();
            // City's class loader lets the Parcel instantiate City from the class name it
            // recorded.
            this.nearestCity = in.readParcelable(City.class.getClassLoader());
            this.nextDays = in.createTypedArrayList(Day.CREATOR);
            this.tempUnit = in.readString();
        }

        /**
         * The Parcelable contract requires this static field; WeatherResponseModel's
         * readParcelable uses it to rebuild the nested Weather.
         */
        public static final Creator<Weather> CREATOR = new Creator<Weather>() {
            @Override
            public Weather createFromParcel(Parcel source) {
                return new Weather(source);
            }

            @Override
            public Weather[] newArray(int size) {
                return new Weather[size];
            }
        };
    }

    /**
     * The response format from the webservice
     */
    public static class Day implements Parcelable {
        private List<Hour> nextHours;
        private String picto;
        /**
         * Kept as strings exactly as received; this model does no numeric parsing of precipitation
         * or water temperature.
         */
        private String precipitationProbability;
        private int temp;
        private int minTemp;
        private int maxTemp;
        private String waterTemp;
        private Date date;

        public Day() { }

        public Date getDate() {
            return date;
        }

        public int getMaxTemp() {
            return maxTemp;
        }

        public int getMinTemp() {
            return minTemp;
        }

        public List<Hour> getNextHours() {
            return nextHours;
        }

        public String getPicto() {
            return picto;
        }

        public String getPrecipitationProbability() {
            return precipitationProbability;
        }

        public int getTemp() {
            return temp;
        }

        public String getWaterTemp() {
            return waterTemp;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public void setMaxTemp(int maxTemp) {
            this.maxTemp = maxTemp;
        }

        public void setMinTemp(int minTemp) {
            this.minTemp = minTemp;
        }

        public void setNextHours(List<Hour> nextHours) {
            this.nextHours = nextHours;
        }

        public void setPicto(String picto) {
            this.picto = picto;
        }

        public void setPrecipitationProbability(String precipitationProbability) {
            this.precipitationProbability = precipitationProbability;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public void setWaterTemp(String waterTemp) {
            this.waterTemp = waterTemp;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Hours are written first, so the Parcel constructor must read them first too.
            dest.writeTypedList(this.nextHours);
            dest.writeString(this.picto);
            dest.writeString(this.precipitationProbability);
            dest.writeInt(this.temp);
            dest.writeInt(this.minTemp);
            dest.writeInt(this.maxTemp);
            dest.writeString(this.waterTemp);
            // The Date is flattened to epoch milliseconds, with -1 standing for null; a Date whose
            // time is exactly -1 therefore reads back as null.
            dest.writeLong(this.date != null ? this.date.getTime() : -1);
        }

        protected Day(Parcel in) {
            this.nextHours = in.createTypedArrayList(Hour.CREATOR);
            this.picto = in.readString();
            this.precipitationProbability = in.readString();
            this.temp = in.readInt();
            this.minTemp = in.readInt();
            this.maxTemp = in.readInt();
            this.waterTemp = in.readString();
            long tmpDate = in.readLong();
            this.date = tmpDate == -1 ? null : new Date(tmpDate);
        }

        public static final Creator<Day> CREATOR = new Creator<Day>() {
            @Override
            public Day createFromParcel(Parcel source) {
                return new Day(source);
            }

            @Override
            public Day[] newArray(int size) {
                return new Day[size];
            }
        };
    }


    /**
     * The response format from the webservice
     */
    public static class Hour implements Parcelable {
        /**
         * Hour of day for this forecast slot; isOutdated compares the first one with the device's
         * HOUR_OF_DAY.
         */
        private int hour;
        private String picto;
        private int temp;

        public Hour() {
        }

        public int getHour() {
            return hour;
        }

        public String getPicto() {
            return picto;
        }

        public int getTemp() {
            return temp;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setPicto(String picto) {
            this.picto = picto;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.hour);
            dest.writeString(this.picto);
            dest.writeInt(this.temp);
        }

        protected Hour(Parcel in) {
            this.hour = in.readInt();
            this.picto = in.readString();
            this.temp = in.readInt();
        }

        public static final Creator<Hour> CREATOR = new Creator<Hour>() {
            @Override
            public Hour createFromParcel(Parcel source) {
                return new Hour(source);
            }

            @Override
            public Hour[] newArray(int size) {
                return new Hour[size];
            }
        };
    }

    /**
     * The response format from the webservice
     */
    public static class City implements Parcelable {
        private String name;

        public City() {
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
        }

        protected City(Parcel in) {
            this.name = in.readString();
        }

        public static final Creator<City> CREATOR = new Creator<City>() {
            @Override
            public City createFromParcel(Parcel source) {
                return new City(source);
            }

            @Override
            public City[] newArray(int size) {
                return new City[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class fields go first, and the Parcel constructor calls super(in) first to read
        // them in the same order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.weather, flags);
        dest.writeString(this.description);
    }

    protected WeatherResponseModel(Parcel in) {
        super(in);
        // Reads the nested Weather written by writeParcelable, which may be null.
        this.weather = in.readParcelable(Weather.class.getClassLoader());
        this.description = in.readString();
    }

    /**
     * Rebuilds a whole response from a Parcel through the protected constructor; newArray only
     * allocates an empty array.
     */
    public static final Creator<WeatherResponseModel> CREATOR = new Creator<WeatherResponseModel>() {
        @Override
        public WeatherResponseModel createFromParcel(Parcel source) {
            return new WeatherResponseModel(source);
        }

        @Override
        public WeatherResponseModel[] newArray(int size) {
            return new WeatherResponseModel[size];
        }
    };
}
