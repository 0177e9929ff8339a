/*
 * Redirect-URI model for a client. Every constructor hands off to the generated superclass, so
 * this class adds only the concrete type and its CREATOR.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.ClientRedirectUriModelGenerated;

public class ClientRedirectUriModel extends ClientRedirectUriModelGenerated  {
    public ClientRedirectUriModel() { }

    /**
     * Unparceling goes through here to the Parcel constructor, yielding a ClientRedirectUriModel
     * rather than its base type.
     */
    public static final Parcelable.Creator<ClientRedirectUriModel> CREATOR = new Parcelable.Creator<ClientRedirectUriModel>() {
        @Override
        public ClientRedirectUriModel createFromParcel(Parcel parcel) {
            return new ClientRedirectUriModel(parcel);
        }

        @Override
        public ClientRedirectUriModel[] newArray(int i) {
            return new ClientRedirectUriModel[i];
        }
    };

    public ClientRedirectUriModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public ClientRedirectUriModel(Parcel parcel) {
        super(parcel);
    }
}
