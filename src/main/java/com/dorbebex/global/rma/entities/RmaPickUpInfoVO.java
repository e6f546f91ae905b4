/*
 * Collects the pickup details of an RMA: a pickup number, a status, a time, a nested address
 * object and a list of operation-log entries. It carries them through Android parcels and
 * streaming JSON. Strings are handled directly. The address and the log list are handed to Gson
 * adapters for JSON and to Parcelable or list support for parcels. writeToParcel and the parcel
 * constructor keep one order that must stay matched. JSON reads map field indices to the five
 * fields and skip every other index.
 */
package com.dorbebex.global.rma.entities;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.shop.JsonWriteable;
import app.shop.FieldIndexReader;
import app.shop.GsonAdapterHelper;
import app.shop.ListTypeToken;

/**
 * rma取件信息
 */
public class RmaPickUpInfoVO implements android.os.Parcelable {

	/**
	 * Returns the pickup number as text; it has no comment of its own.
	 */
	public String getPickUpNo() {
		return pickUpNo;
	}

	public void setPickUpNo(String pickUpNo) {
		this.pickUpNo = pickUpNo;
	}

	/**
	 * 取件状态
	 */
	public String getPickUpStatus() {
		return pickUpStatus;
	}

	public void setPickUpStatus(String pickUpStatus) {
		this.pickUpStatus = pickUpStatus;
	}

	/**
	 * 取件地址
	 */
	public RmaAppAddress getPickUpAddress() {
		return pickUpAddress;
	}

	public void setPickUpAddress(RmaAppAddress pickUpAddress) {
		this.pickUpAddress = pickUpAddress;
	}

	/**
	 * 取件时间
	 */
	public String getPickupTime() {
		return pickupTime;
	}

	public void setPickupTime(String pickupTime) {
		this.pickupTime = pickupTime;
	}

	/**
	 * 取件操作日志
	 */
	public List<RmaPickUpOptLogInfo> getPickUpOptLog() {
		return pickUpOptLog;
	}

	public void setPickUpOptLog(List<RmaPickUpOptLogInfo> pickUpOptLog) {
		this.pickUpOptLog = pickUpOptLog;
	}

	/**
	 * Stored and sent as text throughout.
	 */
	private String pickUpNo;

	/**
	 * 取件状态
	 */
	private String pickUpStatus;

	/**
	 * 取件地址
	 */
	private RmaAppAddress pickUpAddress;

	/**
	 * 取件时间
	 */
	private String pickupTime;

	/**
	 * 取件操作日志
	 */
	private List<RmaPickUpOptLogInfo> pickUpOptLog;


	/**
	 * Returns 0, so no special parcel contents are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeString(this.pickUpNo);
		dest.writeString(this.pickUpStatus);
		// The address goes in as a nested Parcelable in third position, between the status and the
		// time.
		dest.writeParcelable(this.pickUpAddress, flags);
		dest.writeString(this.pickupTime);
		// The list is written last, with no length check here.
		dest.writeList(this.pickUpOptLog);
	}

	public RmaPickUpInfoVO() {
	}

	/**
	 * The reads follow the write order: pickUpNo, pickUpStatus, pickUpAddress, pickupTime, then
	 * the list.
	 */
	protected RmaPickUpInfoVO(android.os.Parcel in) {
		this.pickUpNo = in.readString();
		this.pickUpStatus = in.readString();
		this.pickUpAddress = in.readParcelable(RmaAppAddress.class.getClassLoader());
		this.pickupTime = in.readString();
		// After unparcelling, the field always holds a fresh ArrayList, which readList then fills
		// using the log class's loader.
		this.pickUpOptLog = new ArrayList<RmaPickUpOptLogInfo>();
		in.readList(this.pickUpOptLog, RmaPickUpOptLogInfo.class.getClassLoader());
	}

	public static final Parcelable.Creator<RmaPickUpInfoVO> CREATOR = new Parcelable.Creator<RmaPickUpInfoVO>() {
		@Override
		public RmaPickUpInfoVO createFromParcel(android.os.Parcel source) {
			return new RmaPickUpInfoVO(source);
		}

		@Override
		public RmaPickUpInfoVO[] newArray(int size) {
			return new RmaPickUpInfoVO[size];
		}
	};

	public final void writeJsonFields(Gson _gson, JsonWriter _jsonWriter, JsonWriteable _adapterContext)
			throws IOException {
		_jsonWriter.beginObject();
		if ((Object) this != pickUpNo) {
			_adapterContext.writeHeader(_jsonWriter, 243);
			_jsonWriter.value(pickUpNo);
		}
		if ((Object) this != pickUpStatus) {
			_adapterContext.writeHeader(_jsonWriter, 361);
			_jsonWriter.value(pickUpStatus);
		}
		if ((Object) this != pickUpAddress) {
			_adapterContext.writeHeader(_jsonWriter, 321);
			// The nested address is written by an adapter that GsonAdapterHelper picks from the
			// class and the current value.
			GsonAdapterHelper.adapterForClass(_gson, com.dorbebex.global.rma.entities.RmaAppAddress.class, pickUpAddress).write(_jsonWriter, pickUpAddress);
		}
		if ((Object) this != pickupTime) {
			_adapterContext.writeHeader(_jsonWriter, 167);
			_jsonWriter.value(pickupTime);
		}
		if (this != pickUpOptLog) {
			_adapterContext.writeHeader(_jsonWriter, 996);
			// The list is written with an adapter chosen from a ListTypeToken and the current list
			// value.
			GsonAdapterHelper.adapterForType(_gson, new ListTypeToken(), pickUpOptLog).write(_jsonWriter, pickUpOptLog);
		}
		_jsonWriter.endObject();
	}

	public final void readJsonFields(Gson _gson, JsonReader _jsonReader,
			FieldIndexReader _fieldFilter) throws IOException {
		_jsonReader.beginObject();
		while (_jsonReader.hasNext()) {
			int _fieldIndex = _fieldFilter.nextFieldIndex(_jsonReader);
			while (true) {
				// The token is peeked before dispatch so each case can consume a null and clear
				// its field.
				final boolean _fieldHasValue = _jsonReader.peek() != com.google.gson.stream.JsonToken.NULL;
				switch (_fieldIndex) {
					case 921 /*pickUpStatus*/: {
						if (_fieldHasValue) {
							// Text and numeric tokens are read as strings, and booleans become
							// "true" or "false".
							pickUpStatus = _jsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ?
									_jsonReader.nextString() :
									Boolean.toString(_jsonReader.nextBoolean());
						} else {
							pickUpStatus = null;
							_jsonReader.nextNull();
						}
						break;
					}
					case 1118 /*pickUpNo*/: {
						if (_fieldHasValue) {
							pickUpNo = _jsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ?
									_jsonReader.nextString() :
									Boolean.toString(_jsonReader.nextBoolean());
						} else {
							pickUpNo = null;
							_jsonReader.nextNull();
						}
						break;
					}
					case 458 /*pickUpOptLog*/: {
						if (_fieldHasValue) {
							// A new ListTypeToken is created on each read to ask Gson for the list
							// adapter; a JSON null stores null instead.
							pickUpOptLog = _gson.getAdapter(new ListTypeToken()).read(_jsonReader);
						} else {
							pickUpOptLog = null;
							_jsonReader.nextNull();
						}
						break;
					}
					case 1256 /*pickupTime*/: {
						if (_fieldHasValue) {
							pickupTime = _jsonReader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ?
									_jsonReader.nextString() :
									Boolean.toString(_jsonReader.nextBoolean());
						} else {
							pickupTime = null;
							_jsonReader.nextNull();
						}
						break;
					}
					case 1095 /*pickUpAddress*/: {
						if (_fieldHasValue) {
							// The nested address is parsed by Gson's adapter for RmaAppAddress.
							pickUpAddress = _gson.getAdapter(com.dorbebex.global.rma.entities.RmaAppAddress.class).read(_jsonReader);
						} else {
							pickUpAddress = null;
							_jsonReader.nextNull();
						}
						break;
					}

					// An index of 979 and any unmatched index have their values skipped, so
					// unknown fields are ignored.
					case 979:
						_jsonReader.skipValue();
						break;
					default:
						_jsonReader.skipValue();
						break;
				}
				break;
			}
		}
		_jsonReader.endObject();
	}
}
