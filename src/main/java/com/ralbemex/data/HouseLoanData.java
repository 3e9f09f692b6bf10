/*
 * Immutable carrier of one house-loan request between screens: five values set once in the
 * constructor, read through getters, and flattened into a Parcel and back. writeToParcel and
 * CREATOR must keep the same order (sdValue, sdLilv, gjjValue, gjjLilv, stage), since a Parcel
 * holds values by position and not by name.
 */
package com.ralbemex.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A house loan: commercial (SD) and housing-fund (GJJ) amounts in yuan, monthly rates as fractions, the term in months. */
public class HouseLoanData implements Parcelable {
	private final double sdValue, sdLilv, gjjValue, gjjLilv;
	private final int stage;

	public HouseLoanData(double sdValue, double sdLilv, double gjjValue, double gjjLilv, int stage) {
		this.sdValue = sdValue;
		this.sdLilv = sdLilv;
		this.gjjValue = gjjValue;
		this.gjjLilv = gjjLilv;
		this.stage = stage;
	}

	public double getSDValue() {
		return sdValue;
	}

	public double getSDLilv() {
		return sdLilv;
	}

	public double getGJJValue() {
		return gjjValue;
	}

	public double getGJJLilv() {
		return gjjLilv;
	}

	public int getStage() {
		return stage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(sdValue);
		dest.writeDouble(sdLilv);
		dest.writeDouble(gjjValue);
		dest.writeDouble(gjjLilv);
		dest.writeInt(stage);
	}

	public static final Creator<HouseLoanData> CREATOR = new Creator<HouseLoanData>() {
		@Override
		public HouseLoanData createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the four double reads land in the
			// constructor's parameters in the order they were written.
			return new HouseLoanData(in.readDouble(), in.readDouble(), in.readDouble(),
					in.readDouble(), in.readInt());
		}

		@Override
		public HouseLoanData[] newArray(int size) {
			return new HouseLoanData[size];
		}
	};
}
