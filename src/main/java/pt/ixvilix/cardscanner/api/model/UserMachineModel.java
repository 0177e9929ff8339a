/*
 * User machine model: UserMachineModelGenerated holds and reads the fields, and this class adds
 * the public constructors and the CREATOR used to restore it from a Parcel.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.UserMachineModelGenerated;

public class UserMachineModel extends UserMachineModelGenerated  {
    public UserMachineModel() { }

    public static final Parcelable.Creator<UserMachineModel> CREATOR = new Parcelable.Creator<UserMachineModel>() {
        @Override
        public UserMachineModel createFromParcel(Parcel parcel) {
            return new UserMachineModel(parcel);
        }

        @Override
        public UserMachineModel[] newArray(int i) {
            return new UserMachineModel[i];
        }
    };

    public UserMachineModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    /**
     * The superclass reads fields in the order the matching write used, so both must change
     * together.
     */
    public UserMachineModel(Parcel parcel) {
        super(parcel);
    }
}
