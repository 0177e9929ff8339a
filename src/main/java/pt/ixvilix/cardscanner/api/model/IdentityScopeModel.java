/*
 * Identity scope model that wraps its generated superclass in a concrete, parcelable type.
 * Construction from a JSONObject may throw JSONException.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.IdentityScopeModelGenerated;

public class IdentityScopeModel extends IdentityScopeModelGenerated  {
    public IdentityScopeModel() { }

    /**
     * Android looks up this CREATOR to unparcel the type, going through the Parcel constructor.
     */
    public static final Parcelable.Creator<IdentityScopeModel> CREATOR = new Parcelable.Creator<IdentityScopeModel>() {
        @Override
        public IdentityScopeModel createFromParcel(Parcel parcel) {
            return new IdentityScopeModel(parcel);
        }

        @Override
        public IdentityScopeModel[] newArray(int i) {
            return new IdentityScopeModel[i];
        }
    };

    public IdentityScopeModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public IdentityScopeModel(Parcel parcel) {
        super(parcel);
    }
}
