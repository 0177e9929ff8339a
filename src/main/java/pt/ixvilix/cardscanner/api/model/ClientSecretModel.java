/*
 * Client secret model with no fields of its own: the empty, JSONObject and Parcel constructors
 * forward to the generated superclass.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.ClientSecretModelGenerated;

public class ClientSecretModel extends ClientSecretModelGenerated  {
    public ClientSecretModel() { }

    /**
     * Needed for Parcelable: Android calls createFromParcel to rebuild instances and newArray to
     * size arrays.
     */
    public static final Parcelable.Creator<ClientSecretModel> CREATOR = new Parcelable.Creator<ClientSecretModel>() {
        @Override
        public ClientSecretModel createFromParcel(Parcel parcel) {
            return new ClientSecretModel(parcel);
        }

        @Override
        public ClientSecretModel[] newArray(int i) {
            return new ClientSecretModel[i];
        }
    };

    public ClientSecretModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public ClientSecretModel(Parcel parcel) {
        super(parcel);
    }
}
