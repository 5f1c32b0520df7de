/*
 * Describes a downloadable resource bundle with its URL, md5, game id, engine, app and SDK
 * versions and an int status, and passes between Android components as a Parcelable. writeToParcel
 * writes the six strings and then the int, and the Parcel constructor reads them back in that
 * exact order, so the two must always change together. The only constructor is protected and takes
 * a Parcel, so outside code gets instances through CREATOR.
 */
package com.evdelix.core.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BundleEntity implements Parcelable {

	private String resource_url;
	private String md5;
	private String game_id;
	/**
	 * 版本
	 */
	private String engine_version;
	/**
	 * app版本号
	 */
	private String app_version;

	private String sdk_version;

	/**
	 * Written and read last in the parcel; it is 0 unless set.
	 */
	private int status;

	/**
	 * Fields are read in the order writeToParcel wrote them; since six of them are strings,
	 * swapping two readString calls would put one value into another field without any error.
	 */
	protected BundleEntity(Parcel in) {
		resource_url = in.readString();
		md5 = in.readString();
		game_id = in.readString();
		engine_version = in.readString();
		app_version = in.readString();
		sdk_version = in.readString();
		status = in.readInt();
	}

	/**
	 * Android finds this static field by the name CREATOR to rebuild instances from a Parcel.
	 */
	public static final Creator<BundleEntity> CREATOR = new Creator<BundleEntity>() {
		@Override
		public BundleEntity createFromParcel(Parcel in) {
			return new BundleEntity(in);
		}

		@Override
		public BundleEntity[] newArray(int size) {
			// Returns an array of the given size whose elements are all null.
			return new BundleEntity[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(resource_url);
		dest.writeString(md5);
		dest.writeString(game_id);
		dest.writeString(engine_version);
		dest.writeString(app_version);
		dest.writeString(sdk_version);
		dest.writeInt(status);
	}

	public String getResource_url() {
		return resource_url;
	}

	public void setResource_url(String resource_url) {
		this.resource_url = resource_url;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getEngine_version() {
		return engine_version;
	}

	public void setEngine_version(String engine_version) {
		this.engine_version = engine_version;
	}

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public String getSdk_version() {
		return sdk_version;
	}

	public void setSdk_version(String sdk_version) {
		this.sdk_version = sdk_version;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// status is left out of this text.
		return "BundleEntity{" + "resource_url='" + resource_url + '\'' + ", md5='" + md5 + '\'' + ", game_id='"
				+ game_id + '\'' + ", engine_version='" + engine_version + '\'' + ", app_version='" + app_version + '\''
				+ ", sdk_version='" + sdk_version + '\'' + '}';
	}
}
