/*
 * User claim model whose constructors forward to UserClaimModelGenerated; CREATOR lets Android
 * rebuild claims from a Parcel.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.UserClaimModelGenerated;

public class UserClaimModel extends UserClaimModelGenerated  {
    public UserClaimModel() { }

    public static final Parcelable.Creator<UserClaimModel> CREATOR = new Parcelable.Creator<UserClaimModel>() {
        @Override
        public UserClaimModel createFromParcel(Parcel parcel) {
            return new UserClaimModel(parcel);
        }

        // The array slots start null and are filled as each parcelled claim is read.
        @Override
        public UserClaimModel[] newArray(int i) {
            return new UserClaimModel[i];
        }
    };

    /**
     * Any JSONException from the superclass propagates to the caller.
     */
    public UserClaimModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public UserClaimModel(Parcel parcel) {
        super(parcel);
    }
}
