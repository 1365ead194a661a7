/*
 * A parcelable frame with an id, a type that defaults to "magazine", a title and a list of items.
 * writeToParcel writes them in that order, the items as a typed list, for FrameDataCreator to read
 * back.
 */
package com.norbetra.mzplussdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FrameData implements Parcelable {
	public String frameId = "";
	public String type = "magazine";
	public String title = "";
	
	public ArrayList items = new ArrayList();

	public static final Parcelable.Creator CREATOR = new FrameDataCreator();
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(frameId);
		dest.writeString(type);
		dest.writeString(title);
		dest.writeTypedList(items);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
