/*
 * Gives a typed view of an SNSVideoGuestBroadcast Parse object, which links a broadcast to the
 * viewer taking part as a guest and holds its status and stream client id. It can be passed in a
 * Parcel only by object id. writeToParcel stores the id, and CREATOR rebuilds an empty Parse
 * object with that id, so field data does not travel through the Parcel.
 */
package io.wondrous.sns.api.parse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@SuppressWarnings("unused")
@ParseClassName("SNSVideoGuestBroadcast")
public class ParseSnsVideoGuestBroadcast extends BaseSnsObject implements Parcelable {
    public ParseSnsVideo getBroadcast() {
        return (ParseSnsVideo) requireParseObject("broadcast");
    }

    public ParseSnsVideoViewer getVideoViewer() {
        return (ParseSnsVideoViewer) requireParseObject("videoViewer");
    }

    public String getStatus() {
        return getSafeString("status");
    }

    public String getStreamClientId() {
        return requireString("streamClientId");
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getObjectId());
    }

    public static final Creator<ParseSnsVideoGuestBroadcast> CREATOR
            = new Creator<ParseSnsVideoGuestBroadcast>() {
        public ParseSnsVideoGuestBroadcast createFromParcel(Parcel in) {
            // createWithoutData gives an object holding only the id; its fields have to be fetched
            // again before the getters above return data.
            return ParseObject.createWithoutData(ParseSnsVideoGuestBroadcast.class, in.readString());
        }

        public ParseSnsVideoGuestBroadcast[] newArray(int size) {
            return new ParseSnsVideoGuestBroadcast[size];
        }
    };
}
