/*
 * Holds a category id and display name. Moshi reads it through the @Json key names, toJsonObject
 * writes it back as a json-simple object, and it is passed between Android components as a
 * Parcelable. The parcel stores the id first and then the name; writeToParcel and the Parcel
 * constructor must keep that same order.
 */
package com.samsung.android.video360.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import org.json.simple.JSONObject;

/**
 * A category a video belongs to: its id and display name, as in the "categories" list of a video.
 */
public class CategoryItem implements Parcelable {
    /**
     * Moshi maps the JSON key "id" to this field despite the different field name.
     */
    @Json(name = "id")
    private String categoryId;
    @Json(name = "name")
    private String categoryName;

    public CategoryItem(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    /**
     * Reads in the same order writeToParcel writes, id first and then name; swapping either side
     * would exchange the two values.
     */
    protected CategoryItem(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Only the name can change after construction; the id has no setter.
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Same keys as JSONParseUtil.parseForCategoryList reads back.
     */
    public JSONObject toJsonObject() {
        // json-simple's JSONObject is a map; a null id or name is stored as a key with a null
        // value.
        JSONObject jo = new JSONObject();
        jo.put("id", categoryId);
        jo.put("name", categoryName);
        return jo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
    }

    /**
     * Parcelable needs this public static CREATOR field to rebuild instances and arrays from a
     * parcel.
     */
    public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(Parcel in) {
            return new CategoryItem(in);
        }

        @Override
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };
}
