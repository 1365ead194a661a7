/*
 * A parcelable pair of strings, code and name, written to the parcel in that order so that CREATOR
 * can rebuild it.
 */
package com.norbetra.mzplussdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelData implements Parcelable {
	public String code = "";
	public String name = "";

	public static final Parcelable.Creator CREATOR = new ChannelCreator();
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(name);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
