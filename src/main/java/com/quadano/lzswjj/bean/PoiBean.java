/*
 * Parcelable place record passed between screens in intent extras. writeToParcel and the Parcel
 * constructor move the same six fields in the same order. CREATOR lets the framework rebuild the
 * object, for example in getParcelableExtra.
 */
package com.quadano.lzswjj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A place: name, city, address and position; world is true for a place found outside China. */
public class PoiBean implements Parcelable {
    private String name, city, address;
    private double latitude, longitude;
    private boolean world;

    public PoiBean() {
    }

    /**
     * Reads must follow the exact order of writeToParcel. A new field must be added at the same
     * position in both methods, or every later field is read from the wrong bytes.
     */
    protected PoiBean(Parcel in) {
        name = in.readString();
        city = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        // The boolean travels as one byte: 1 for true, 0 for false.
        world = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte((byte) (world ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object carries no file descriptors.
        return 0;
    }

    public static final Creator<PoiBean> CREATOR = new Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(Parcel in) {
            return new PoiBean(in);
        }

        @Override
        public PoiBean[] newArray(int size) {
            return new PoiBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isWorld() {
        return world;
    }

    public void setWorld(boolean world) {
        this.world = world;
    }
}
