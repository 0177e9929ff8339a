/*
 * Carries user provider link data by delegating empty, JSON and Parcel construction to
 * UserProviderLinkDataModelGenerated, with CREATOR wiring Android unparcelling to the Parcel
 * constructor.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.UserProviderLinkDataModelGenerated;

public class UserProviderLinkDataModel extends UserProviderLinkDataModelGenerated {
    public UserProviderLinkDataModel() { }

    public static final Parcelable.Creator<UserProviderLinkDataModel> CREATOR = new Parcelable.Creator<UserProviderLinkDataModel>() {
        @Override
        public UserProviderLinkDataModel createFromParcel(Parcel parcel) {
            return new UserProviderLinkDataModel(parcel);
        }

        // Returns i null slots for the parcel reader to fill.
        @Override
        public UserProviderLinkDataModel[] newArray(int i) {
            return new UserProviderLinkDataModel[i];
        }
    };

    /**
     * Throws whatever JSONException the superclass raises while reading obj.
     */
    public UserProviderLinkDataModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public UserProviderLinkDataModel(Parcel parcel) {
        super(parcel);
    }
}
