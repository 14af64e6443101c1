/*
 * Image record that can be passed between Android components as a Parcel. Its setters return the
 * same object so they can be chained. writeToParcel writes the date, id, mesh-type string and url,
 * and the Parcel constructor reads them back in that same order.
 */
package com.samsung.android.video360.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryImage implements Parcelable {
    private long dateTaken;
    private long id;
    private ScreenMeshType screenMeshType;
    private String url;

    public GalleryImage() {
        // FLAT is the default, so an image built without setScreenMeshType still has a mesh type
        // to write.
        screenMeshType = ScreenMeshType.FLAT;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public long getId() {
        return id;
    }

    public ScreenMeshType getScreenMeshType() {
        return screenMeshType;
    }

    public String getUrl() {
        return url;
    }

    public GalleryImage setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
        return this;
    }

    public GalleryImage setId(long id) {
        this.id = id;
        return this;
    }

    public GalleryImage setScreenMeshType(ScreenMeshType screenMeshType) {
        this.screenMeshType = screenMeshType;
        return this;
    }

    public GalleryImage setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        return "GalleryImage{" +
                "dateTaken=" + dateTaken +
                ", id=" + id +
                ", type=" + screenMeshType +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.dateTaken);
        dest.writeLong(this.id);
        // The mesh type goes out as its type string and comes back through
        // ScreenMeshType.getByValue. The read and write order here and in the Parcel constructor
        // must match.
        dest.writeString(this.screenMeshType.getType());
        dest.writeString(this.url);
    }

    protected GalleryImage(Parcel in) {
        this.dateTaken = in.readLong();
        this.id = in.readLong();
        this.screenMeshType = ScreenMeshType.getByValue(in.readString());
        this.url = in.readString();
    }

    /**
     * Android uses this to rebuild images from a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<GalleryImage> CREATOR = new Parcelable.Creator<GalleryImage>() {
        public GalleryImage createFromParcel(Parcel source) {
            return new GalleryImage(source);
        }

        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };
}
