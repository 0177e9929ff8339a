/*
 * A concrete model over RoleModelGenerated with no members beyond constructors that delegate to
 * the generated base. CREATOR exposes the Parcel constructor to Android.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.RoleModelGenerated;

public class RoleModel extends RoleModelGenerated  {
    public RoleModel() { }

    /**
     * This is the Parcelable factory Android needs. Each element it creates comes from the Parcel
     * constructor below, and newArray only sizes the array.
     */
    public static final Parcelable.Creator<RoleModel> CREATOR = new Parcelable.Creator<RoleModel>() {
        @Override
        public RoleModel createFromParcel(Parcel parcel) {
            return new RoleModel(parcel);
        }

        @Override
        public RoleModel[] newArray(int i) {
            return new RoleModel[i];
        }
    };

    public RoleModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public RoleModel(Parcel parcel) {
        super(parcel);
    }
}
