/*
 * A thin concrete model over ProviderInfoModelGenerated that adds no fields or logic of its own.
 * Each constructor forwards straight to the generated base, and CREATOR lets Android rebuild
 * instances from a Parcel through the Parcel constructor.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.ProviderInfoModelGenerated;

public class ProviderInfoModel extends ProviderInfoModelGenerated  {
    public ProviderInfoModel() { }

    /**
     * Android's Parcelable contract needs this public static CREATOR. createFromParcel routes to
     * the Parcel constructor, and newArray returns an array of i empty slots.
     */
    public static final Parcelable.Creator<ProviderInfoModel> CREATOR = new Parcelable.Creator<ProviderInfoModel>() {
        @Override
        public ProviderInfoModel createFromParcel(Parcel parcel) {
            return new ProviderInfoModel(parcel);
        }

        @Override
        public ProviderInfoModel[] newArray(int i) {
            return new ProviderInfoModel[i];
        }
    };

    public ProviderInfoModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public ProviderInfoModel(Parcel parcel) {
        super(parcel);
    }
}
