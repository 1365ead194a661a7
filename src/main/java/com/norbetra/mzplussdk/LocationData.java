/*
 * A parcelable location with a code, a name and a list of items. They are written in that order,
 * the items as a typed list, for LocationDataCreator to read back.
 */
package com.norbetra.mzplussdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LocationData implements Parcelable {
	public String code = "";
	public String name = "";
	public ArrayList items = new ArrayList();
	
	public static final Parcelable.Creator CREATOR = new LocationDataCreator();
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(name);
		dest.writeTypedList(items);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
