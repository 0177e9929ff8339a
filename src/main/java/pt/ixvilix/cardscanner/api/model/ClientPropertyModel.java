/*
 * Client property model built empty, from JSON or from a Parcel, each by calling the matching
 * generated superclass constructor.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.ClientPropertyModelGenerated;

public class ClientPropertyModel extends ClientPropertyModelGenerated  {
    public ClientPropertyModel() { }

    /**
     * CREATOR is what Android uses to unparcel this type. newArray returns an array of nulls of
     * the given length.
     */
    public static final Parcelable.Creator<ClientPropertyModel> CREATOR = new Parcelable.Creator<ClientPropertyModel>() {
        @Override
        public ClientPropertyModel createFromParcel(Parcel parcel) {
            return new ClientPropertyModel(parcel);
        }

        @Override
        public ClientPropertyModel[] newArray(int i) {
            return new ClientPropertyModel[i];
        }
    };

    public ClientPropertyModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public ClientPropertyModel(Parcel parcel) {
        super(parcel);
    }
}
