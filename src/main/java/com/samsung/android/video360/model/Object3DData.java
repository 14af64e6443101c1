/*
 * A Parcelable value holder for one 3D video's metadata. It is built either through chained
 * setters or, by newInstance, from a Video2, and it is flattened into and rebuilt from a Parcel so
 * it can pass between Android components. Every field starts with a default value, so a partly
 * filled instance still reads back without extra checks.
 */
package com.samsung.android.video360.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Object3DData implements Parcelable {
    /**
     * Default id, so an instance that never gets setId reports this marker rather than null.
     */
    public static final String INVALID_OBJECT_ID = "InvalidObjectId";

    private String id = INVALID_OBJECT_ID;
    private String title = "";
    private String format = "";
    private float duration = 0.0f;
    /**
     * Unlike the other strings, permission, author and authorId default to null, so readers must
     * handle null for these three.
     */
    private String permission = null;
    private long size = 0;
    private String localUri = "";
    private String author = null;
    private String authorId = null;
    private boolean isSideloaded = false;
    private String streamingUrl = "";

    public Object3DData() {

    }

    /**
     * Returns null for a null video2. Otherwise it copies the fields listed in the chain.
     * isSideloaded is not copied and keeps its false default, and the download size passes through
     * a cast to long.
     */
    public static Object3DData newInstance(Video2 video2) {
        Object3DData object3DData = null;
        if (video2 != null) {
            // Each setter returns this, which lets the whole copy be one expression.
            object3DData = new Object3DData()
                .setId(video2.getId())
                .setTitle(video2.getName())
                .setFormat(video2.getFormat3D())
                .setDuration(video2.getDuration())
                .setPermission(video2.getPermission())
                .setSize((long) video2.getDownloadSizeBytes())
                .setLocalUri(video2.getLocalUri())
                .setAuthor(video2.getAuthor())
                .setAuthorId(video2.getAuthorId())
                .setStreamingUrl(video2.getStreamingUrl());
        }
        return object3DData;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public float getDuration() {
        return duration;
    }

    public String getFormat() {
        return format;
    }

    public String getId() {
        return id;
    }

    public boolean getIsSideloaded() {
        return isSideloaded;
    }

    public String getLocalUri() {
        return localUri;
    }

    public String getPermission() {
        return permission;
    }

    public long getSize() {
        return size;
    }

    public String getStreamingUrl() {
        return streamingUrl;
    }

    public String getTitle() {
        return title;
    }

    public Object3DData setAuthor(String author) {
        this.author = author;
        return this;
    }

    public Object3DData setAuthorId(String authorId) {
        this.authorId = authorId;
        return this;
    }

    public Object3DData setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public Object3DData setFormat(String format) {
        this.format = format;
        return this;
    }

    public Object3DData setId(String id) {
        this.id = id;
        return this;
    }

    public Object3DData setIsSideloaded(boolean isSideloaded) {
        this.isSideloaded = isSideloaded;
        return this;
    }

    public Object3DData setLocalUri(String localUri) {
        this.localUri = localUri;
        return this;
    }

    public Object3DData setPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public Object3DData setSize(long size) {
        this.size = size;
        return this;
    }

    public Object3DData setStreamingUrl(String streamingUrl) {
        this.streamingUrl = streamingUrl;
        return this;
    }

    public Object3DData setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // The write order is a contract with the Parcel constructor below. A field added here must
        // be read at the same position there, or every later value is read into the wrong field.
        out.writeString(id);
        out.writeString(title);
        out.writeString(format);
        out.writeFloat(duration);
        out.writeString(permission);
        out.writeLong(size);
        out.writeString(localUri);
        out.writeString(author);
        out.writeString(authorId);
        // The boolean travels as an int, and the reader treats only 1 as true.
        out.writeInt(isSideloaded ? 1 : 0);
        out.writeString(streamingUrl);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. For example, swapping the title and format
     * reads would silently exchange their values.
     */
    protected Object3DData(Parcel in) {
        id = in.readString();
        title = in.readString();
        format = in.readString();
        duration = in.readFloat();
        permission = in.readString();
        size = in.readLong();
        localUri = in.readString();
        author = in.readString();
        authorId = in.readString();
        isSideloaded = (in.readInt() == 1);
        streamingUrl = in.readString();
    }

    /**
     * The Parcelable framework uses this to rebuild instances, and newArray to allocate typed
     * arrays of them.
     */
    public static final Creator<Object3DData> CREATOR = new Creator<Object3DData>() {
        @Override
        public Object3DData createFromParcel(Parcel in) {
            return new Object3DData(in);
        }

        @Override
        public Object3DData[] newArray(int size) {
            return new Object3DData[size];
        }
    };
}
