/*
 * Concrete secret model over its generated base. Instances come empty, from a JSONObject (any
 * JSONException propagates to the caller), or from a Parcel.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.ApiSecretModelGenerated;

public class ApiSecretModel extends ApiSecretModelGenerated  {
    public ApiSecretModel() { }

    /**
     * Lets Android recreate instances from a Parcel through the Parcel constructor below.
     */
    public static final Parcelable.Creator<ApiSecretModel> CREATOR = new Parcelable.Creator<ApiSecretModel>() {
        @Override
        public ApiSecretModel createFromParcel(Parcel parcel) {
            return new ApiSecretModel(parcel);
        }

        @Override
        public ApiSecretModel[] newArray(int i) {
            return new ApiSecretModel[i];
        }
    };

    public ApiSecretModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public ApiSecretModel(Parcel parcel) {
        super(parcel);
    }
}
