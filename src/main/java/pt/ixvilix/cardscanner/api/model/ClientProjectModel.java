/*
 * Client project model. The generated superclass does all parsing, while this class supplies an
 * empty constructor, JSON and Parcel constructors, and the CREATOR Android needs.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.ClientProjectModelGenerated;

public class ClientProjectModel extends ClientProjectModelGenerated  {
    public ClientProjectModel() { }

    public static final Parcelable.Creator<ClientProjectModel> CREATOR = new Parcelable.Creator<ClientProjectModel>() {
        @Override
        public ClientProjectModel createFromParcel(Parcel parcel) {
            return new ClientProjectModel(parcel);
        }

        @Override
        public ClientProjectModel[] newArray(int i) {
            return new ClientProjectModel[i];
        }
    };

    /**
     * Any JSONException from parsing in the superclass reaches the caller unchanged.
     */
    public ClientProjectModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public ClientProjectModel(Parcel parcel) {
        super(parcel);
    }
}
