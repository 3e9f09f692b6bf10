/*
 * Mutable holder for the eight money figures and two month labels of a prepayment result, filled
 * through setters and passed between screens as a Parcelable. The doubles travel as one array with
 * the two strings after it, and the reader takes them back in exactly that order.
 */
package com.ralbemex.data;

import android.os.Parcel;
import android.os.Parcelable;

/** The figures of one prepayment calculation, as the result screen shows them. */
public class HousePrepayResultData implements Parcelable {
	/**
	 * Each double stays 0 and each string null until its setter runs, and those defaults are what
	 * gets written if a setter is skipped.
	 */
	private double havePaySum, havePayInterest, monthPerpay, oldMonthReduce, nextNeedPay,
			newMonthReduce, needOncePay, interest;
	private String oldMonthDay, newMonthDay;

	public HousePrepayResultData() {
	}

	public double getHavePaySum() { return havePaySum; }
	public void setHavePaySum(double v) { havePaySum = v; }
	public double getHavePayInterest() { return havePayInterest; }
	public void setHavePayInterest(double v) { havePayInterest = v; }
	public double getMonthPerpay() { return monthPerpay; }
	public void setMonthPerpay(double v) { monthPerpay = v; }
	public double getOldMonthReduce() { return oldMonthReduce; }
	public void setOldMonthReduce(double v) { oldMonthReduce = v; }
	public double getNextNeedPay() { return nextNeedPay; }
	public void setNextNeedPay(double v) { nextNeedPay = v; }
	public double getNewMonthReduce() { return newMonthReduce; }
	public void setNewMonthReduce(double v) { newMonthReduce = v; }
	public double getNeedOncePay() { return needOncePay; }
	public void setNeedOncePay(double v) { needOncePay = v; }
	public double getInterest() { return interest; }
	public void setInterest(double v) { interest = v; }
	public String getOldMonthDay() { return oldMonthDay; }
	public void setOldMonthDay(String v) { oldMonthDay = v; }
	public String getNewMonthDay() { return newMonthDay; }
	public void setNewMonthDay(String v) { newMonthDay = v; }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The array's order is the contract with createFromParcel: a field added here must be read
		// at the same index there, or every later value shifts.
		dest.writeDoubleArray(new double[] { havePaySum, havePayInterest, monthPerpay,
				oldMonthReduce, nextNeedPay, newMonthReduce, needOncePay, interest });
		// Parcel.writeString accepts null, so unset labels arrive as null on the other side.
		dest.writeString(oldMonthDay);
		dest.writeString(newMonthDay);
	}

	public static final Creator<HousePrepayResultData> CREATOR = new Creator<HousePrepayResultData>() {
		@Override
		public HousePrepayResultData createFromParcel(Parcel in) {
			HousePrepayResultData data = new HousePrepayResultData();
			// createDoubleArray reads the length written ahead of the array, so v holds the eight
			// entries in the order writeDoubleArray stored them.
			double[] v = in.createDoubleArray();
			data.havePaySum = v[0];
			data.havePayInterest = v[1];
			data.monthPerpay = v[2];
			data.oldMonthReduce = v[3];
			data.nextNeedPay = v[4];
			data.newMonthReduce = v[5];
			data.needOncePay = v[6];
			data.interest = v[7];
			data.oldMonthDay = in.readString();
			data.newMonthDay = in.readString();
			return data;
		}

		@Override
		public HousePrepayResultData[] newArray(int size) {
			return new HousePrepayResultData[size];
		}
	};
}
