/*
 * Holds a set of search filters (gender, wants-to-meet, country or region, world flag, languages
 * and location) and converts it between three forms: the server's nested data map via create, a
 * flat parameter map via toParams, and an Android Parcel via writeToParcel and the Parcel
 * constructor. create and toParams use the same shape, with country or region nested under a
 * region map. The world flag is set by create when that map is absent and is never emitted by
 * toParams. The parcel writer and reader must handle the fields in the same order.
 */
package io.wondrous.sns.api.parse.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringDef;

import com.meetme.util.FollowState;
import com.meetme.util.android.Preconditions;

import com.meetme.util.android.input.TriStateConverter;

import io.wondrous.sns.api.parse.util.ParamsBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseSearchFilters implements Parcelable {

    /**
     * Keys of the filters map that create reads and toParams writes; country and regionName are
     * the keys inside the nested region map.
     */
    private static final String KEY_GENDER = "gender";
    private static final String KEY_WANTS_TO_MEET = "wantsToMeet";
    private static final String KEY_FILTERS = "filters";
    private static final String KEY_REGION = "region";
    private static final String LOCATION_COUNTRY = "country";
    private static final String LOCATION_REGION = "regionName";
    private static final String KEY_LANGUAGES = "language";
    private static final String KEY_LOCATION = "location";

    public static final String GENDER_ALL = "all";
    public static final String GENDER_MALE = "male";
    public static final String GENDER_FEMALE = "female";

    public static final String WANTS_TO_MEET_ANYONE = "any";
    public static final String WANTS_TO_MEET_MEN = "men";
    public static final String WANTS_TO_MEET_WOMEN = "women";
    public static final String WANTS_TO_MEET_BOTH = "both";

    /**
     * Source-only lint annotations that limit the gender and wantsToMeet fields, getters and
     * setters to the listed constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({GENDER_MALE, GENDER_FEMALE})
    public @interface Gender
    {
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({WANTS_TO_MEET_ANYONE, WANTS_TO_MEET_MEN, WANTS_TO_MEET_WOMEN, WANTS_TO_MEET_BOTH})
    public @interface WantsToMeet {}

    /**
     * Returns null unless data holds a Map under filters. Inside it, each top-level entry is
     * applied only when it has the expected runtime type, so a wrong-typed entry is skipped rather
     * than stored.
     */
    public static ParseSearchFilters create(Map<String, Object> data) {
        Object filters = data.get(KEY_FILTERS);
        if (filters instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) filters;

            ParseSearchFilters searchFilters = new ParseSearchFilters();
            Object gender = map.get(KEY_GENDER);
            Object wantsToMeet = map.get(KEY_WANTS_TO_MEET);
            Object region = map.get(KEY_REGION);
            Object language = map.get(KEY_LANGUAGES);
            Object location = map.get(KEY_LOCATION);

            if (gender instanceof String) {
                searchFilters.setGender((String) gender);
            }

            if (wantsToMeet instanceof String) {
                searchFilters.setWantsToMeet((String) wantsToMeet);
            }

            if (region instanceof Map) {
                Map<String, String> regionMap = (Map<String, String>) region;
                // Country wins when both keys exist: {country: US, regionName: X} sets only the
                // country. A region map with neither key sets nothing and leaves the world flag
                // false.
                if (regionMap.containsKey(LOCATION_COUNTRY)) {
                    searchFilters.setCountry(regionMap.get(LOCATION_COUNTRY));
                } else if (regionMap.containsKey(LOCATION_REGION)) {
                    searchFilters.setRegion(regionMap.get(LOCATION_REGION));
                }
            } else {
                // no region map given so it is a global search
                searchFilters.setWorld(true);
            }

            // The list is stored as given, without copying it or checking that its elements are
            // strings.
            if (language instanceof List) {
                searchFilters.setLanguages((List<String>) language);
            }

            // Only an android.location.Location instance is accepted here; a plain map of
            // coordinates is ignored.
            if (location instanceof Location) {
                searchFilters.setLocation((Location) location);
            }

            return searchFilters;
        }
        return null;
    }

    @Gender
    private String mGender;
    @WantsToMeet
    private String mWantsToMeet;
    private String mCountry;
    private String mRegion;
    /**
     * Set when create finds no region map; toParams does not emit it, and the parcel stores it as
     * one byte.
     */
    private boolean mIsWorld;
    private List<String> mLanguages;
    private Location mLocation;

    public ParseSearchFilters() {
        mGender = null;
        mWantsToMeet = null;
        mCountry = null;
        mRegion = null;
        mIsWorld = false;
        mLanguages = null;
        mLocation = null;
    }

    /**
     * Equality and hashCode both look only at gender, so two filters with the same gender but
     * different regions compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ParseSearchFilters that = (ParseSearchFilters) o;

        return Preconditions.equal(mGender, that.mGender);
    }

    public String getCountry() { return mCountry; }

    @Gender
    public String getGender() {
        return mGender;
    }

    public List<String> getLanguages() {
        return mLanguages;
    }

    public Location getLocation() {
        return mLocation;
    }

    public String getRegion() {
        return mRegion;
    }

    @WantsToMeet
    public String getWantsToMeet() {
        return mWantsToMeet;
    }

    @Override
    public int hashCode() {
        return Preconditions.hash(mGender);
    }

    public boolean isWorld() {
        return mIsWorld;
    }

    public void setCountry(String country) { mCountry = country; }

    public void setGender(@Gender String gender) {
        mGender = gender;
    }

    public void setLanguages(List<String> languages) {
        mLanguages = languages;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public void setWantsToMeet(@WantsToMeet String wantsToMeet) {
        mWantsToMeet = wantsToMeet;
    }

    public void setWorld(boolean world) {
        mIsWorld = world;
    }

    /**
     * Country and region each become a one-entry map under the region key, the same shape create
     * reads; if both are set, the region map is handed to the builder second.
     */
    public Map<String, Object> toParams() {
        ParamsBuilder builder = ParamsBuilder.newBuilder();
        builder.optional(KEY_GENDER, getGender());
        builder.optional(KEY_WANTS_TO_MEET, getWantsToMeet());
        if (mCountry != null) {
            Map<String, String> region = new HashMap<>();
            region.put(LOCATION_COUNTRY, mCountry);
            builder.optional(KEY_REGION, region);
        }
        if (mRegion != null) {
            Map<String, String> region = new HashMap<>();
            region.put(LOCATION_REGION, mRegion);
            builder.optional(KEY_REGION, region);
        }
        builder.optional(KEY_LANGUAGES, mLanguages);
        // Location is passed on only when set, and the world flag is not emitted, so a world
        // search reaches the parameters only as the absence of country and region.
        if (mLocation != null) {
            builder.optional(KEY_LOCATION, mLocation);
        }
        return builder.build();
    }

    @Override
    public String toString() {
        // Prints gender only, the same single field that equals uses.
        return "SearchFilters{" +
            "gender=" + mGender +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; reordering either side shifts every later value.
        dest.writeString(mGender);
        dest.writeString(mWantsToMeet);
        dest.writeString(mCountry);
        dest.writeString(mRegion);
        // The boolean is wrapped as a tri-state and stored as one byte; the reader converts that
        // byte back and keeps true only when the state is true.
        dest.writeByte(TriStateConverter.triStateToByte(FollowState.from(Boolean.valueOf(mIsWorld))));
        dest.writeStringList(mLanguages);
        // A null location is written as a null parcelable and read back as null.
        dest.writeParcelable(mLocation, 0);
    }

    protected ParseSearchFilters(Parcel in) {
        mGender = in.readString();
        mWantsToMeet = in.readString();
        mCountry = in.readString();
        mRegion = in.readString();
        mIsWorld = TriStateConverter.byteToTriState(in.readByte()).isTrue();
        // createStringArrayList mirrors writeStringList, so a null list written by writeToParcel
        // comes back as null.
        mLanguages = in.createStringArrayList();
        mLocation = in.readParcelable(Location.class.getClassLoader());
    }

    /**
     * Parcelable factory that rebuilds filters through the protected Parcel constructor.
     */
    public static final Creator<ParseSearchFilters> CREATOR = new Creator<ParseSearchFilters>() {
        @Override
        public ParseSearchFilters createFromParcel(Parcel source) {
            return new ParseSearchFilters(source);
        }

        @Override
        public ParseSearchFilters[] newArray(int size) {
            return new ParseSearchFilters[size];
        }
    };
}
