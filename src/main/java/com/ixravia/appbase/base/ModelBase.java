package com.ixravia.appbase.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the API models. A model is read from and written to JSON; it travels in a Parcel
 * as its JSON text, so the subclasses need to write nothing of their own.
 */
public abstract class ModelBase implements Parcelable {

    public ModelBase() {
        setDefaultValues();
    }

    public ModelBase(JSONObject json) throws JSONException {
        setDefaultValues();
        fromJson(json);
    }

    public ModelBase(Parcel in) {
        setDefaultValues();
        readFromParcel(in);
    }

    protected void setDefaultValues() {
    }

    public abstract void fromJson(JSONObject json) throws JSONException;

    public abstract JSONObject toJson() throws JSONException;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String json = null;
        try {
            json = toJson().toString();
        } catch (JSONException | RuntimeException e) {
            json = null;
        }
        dest.writeString(json);
    }

    public void readFromParcel(Parcel in) {
        String json = in.readString();
        if (json == null) {
            return;
        }
        try {
            fromJson(new JSONObject(json));
        } catch (JSONException | RuntimeException e) {
            // a model that cannot be read back keeps its default values
        }
    }
}
