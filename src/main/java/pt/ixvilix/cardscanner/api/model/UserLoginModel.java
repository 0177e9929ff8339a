/*
 * User login model that adds no fields, with empty, JSON and Parcel constructors that call
 * UserLoginModelGenerated and a CREATOR for Android unparcelling.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.UserLoginModelGenerated;

public class UserLoginModel extends UserLoginModelGenerated  {
    public UserLoginModel() { }

    /**
     * createFromParcel builds a new UserLoginModel on each call through the Parcel constructor.
     */
    public static final Parcelable.Creator<UserLoginModel> CREATOR = new Parcelable.Creator<UserLoginModel>() {
        @Override
        public UserLoginModel createFromParcel(Parcel parcel) {
            return new UserLoginModel(parcel);
        }

        @Override
        public UserLoginModel[] newArray(int i) {
            return new UserLoginModel[i];
        }
    };

    /**
     * A JSONException is not handled here.
     */
    public UserLoginModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public UserLoginModel(Parcel parcel) {
        super(parcel);
    }
}
