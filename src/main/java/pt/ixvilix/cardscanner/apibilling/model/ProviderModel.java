/*
 * Concrete provider type that coupons nest and that the provider list helpers create. Its
 * constructors hand an empty state, a JSON object or a Parcel to ProviderModelGenerated, and
 * CREATOR lets Android rebuild providers from a Parcel.
 */
package pt.ixvilix.cardscanner.apibilling.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.apibilling.model.generated.ProviderModelGenerated;

/**
 * API model to manage Providers
 */
public class ProviderModel extends ProviderModelGenerated {

    public ProviderModel() {
    }

    public ProviderModel(JSONObject json) throws JSONException {
        super(json);
    }

    public ProviderModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Android requires a public static field named CREATOR to unparcel this type. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<ProviderModel> CREATOR = new Parcelable.Creator<ProviderModel>() {
        public ProviderModel createFromParcel(Parcel in) {
            return new ProviderModel(in);
        }

        public ProviderModel[] newArray(int size) {
            return new ProviderModel[size];
        }
    };

}
