// Stand-in for the PlayHaven SDK's reward, as it travels in a Bundle.
package com.playhaven.android.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Reward implements Parcelable {
    private final String tag;
    private final int quantity;

    public Reward(String tag, int quantity) {
        this.tag = tag;
        this.quantity = quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(tag);
        out.writeInt(quantity);
    }

    public static final Creator<Reward> CREATOR = new Creator<Reward>() {
        public Reward createFromParcel(Parcel in) {
            return new Reward(in.readString(), in.readInt());
        }

        public Reward[] newArray(int size) {
            return new Reward[size];
        }
    };
}
