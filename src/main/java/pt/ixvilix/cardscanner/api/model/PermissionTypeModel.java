/*
 * Permission type model. Each constructor calls straight into the generated superclass, and the
 * JSONObject one lets JSONException propagate.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.PermissionTypeModelGenerated;

public class PermissionTypeModel extends PermissionTypeModelGenerated  {
    public PermissionTypeModel() { }

    /**
     * Android requires this static CREATOR to unparcel the type; it delegates to the Parcel
     * constructor and sizes typed arrays.
     */
    public static final Parcelable.Creator<PermissionTypeModel> CREATOR = new Parcelable.Creator<PermissionTypeModel>() {
        @Override
        public PermissionTypeModel createFromParcel(Parcel parcel) {
            return new PermissionTypeModel(parcel);
        }

        @Override
        public PermissionTypeModel[] newArray(int i) {
            return new PermissionTypeModel[i];
        }
    };

    public PermissionTypeModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public PermissionTypeModel(Parcel parcel) {
        super(parcel);
    }
}
