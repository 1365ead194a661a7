package com.norbetra.mzplussdk;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a ChannelData back in the order writeToParcel wrote it: code, then name. */
class ChannelCreator implements Parcelable.Creator<ChannelData> {
	@Override
	public ChannelData createFromParcel(Parcel source) {
		ChannelData data = new ChannelData();
		data.code = source.readString();
		data.name = source.readString();
		return data;
	}

	@Override
	public ChannelData[] newArray(int size) {
		return new ChannelData[size];
	}
}
