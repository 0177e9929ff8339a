/*
 * A concrete model over RolePermissionModelGenerated whose constructors all pass straight through
 * to the generated base. CREATOR plugs the Parcel constructor into Android's Parcelable machinery,
 * so instances can travel in Intents and Bundles.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.RolePermissionModelGenerated;

public class RolePermissionModel extends RolePermissionModelGenerated  {
    public RolePermissionModel() { }

    /**
     * Android must find a public static CREATOR on the concrete class; createFromParcel returns a
     * new RolePermissionModel built from the parcel.
     */
    public static final Parcelable.Creator<RolePermissionModel> CREATOR = new Parcelable.Creator<RolePermissionModel>() {
        @Override
        public RolePermissionModel createFromParcel(Parcel parcel) {
            return new RolePermissionModel(parcel);
        }

        @Override
        public RolePermissionModel[] newArray(int i) {
            return new RolePermissionModel[i];
        }
    };

    public RolePermissionModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public RolePermissionModel(Parcel parcel) {
        super(parcel);
    }
}
