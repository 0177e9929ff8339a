/*
 * Concrete API scope model whose constructors each defer to the generated superclass: empty, from
 * a JSONObject that may throw JSONException, or read back from a Parcel.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.ApiScopeModelGenerated;

public class ApiScopeModel extends ApiScopeModelGenerated  {
    public ApiScopeModel() { }

    /**
     * Static CREATOR required for unparceling; it calls the Parcel constructor and sizes typed
     * arrays.
     */
    public static final Parcelable.Creator<ApiScopeModel> CREATOR = new Parcelable.Creator<ApiScopeModel>() {
        @Override
        public ApiScopeModel createFromParcel(Parcel parcel) {
            return new ApiScopeModel(parcel);
        }

        @Override
        public ApiScopeModel[] newArray(int i) {
            return new ApiScopeModel[i];
        }
    };

    public ApiScopeModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public ApiScopeModel(Parcel parcel) {
        super(parcel);
    }
}
