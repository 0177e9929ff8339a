/*
 * A concrete model over ProviderModelGenerated that only forwards its empty, JSON and Parcel
 * constructors to the generated base. CREATOR lets Android rebuild ProviderModel instances from a
 * Parcel.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.ProviderModelGenerated;

public class ProviderModel extends ProviderModelGenerated  {
    public ProviderModel() { }

    /**
     * Android looks up this public static field by name when it unparcels a ProviderModel. Without
     * it, reading one back from a Bundle or Intent fails.
     */
    public static final Parcelable.Creator<ProviderModel> CREATOR = new Parcelable.Creator<ProviderModel>() {
        @Override
        public ProviderModel createFromParcel(Parcel parcel) {
            return new ProviderModel(parcel);
        }

        @Override
        public ProviderModel[] newArray(int i) {
            return new ProviderModel[i];
        }
    };

    public ProviderModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public ProviderModel(Parcel parcel) {
        super(parcel);
    }
}
