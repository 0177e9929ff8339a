/*
 * Makes the generated API resource model usable as a concrete class. It can be built empty, from a
 * JSONObject (which may throw JSONException), or from a Parcel, with all field handling left to
 * the generated superclass.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.ApiResourceModelGenerated;

public class ApiResourceModel extends ApiResourceModelGenerated  {
    public ApiResourceModel() { }

    /**
     * Android finds this static field by name when unparceling.
     */
    public static final Parcelable.Creator<ApiResourceModel> CREATOR = new Parcelable.Creator<ApiResourceModel>() {
        @Override
        public ApiResourceModel createFromParcel(Parcel parcel) {
            return new ApiResourceModel(parcel);
        }

        @Override
        public ApiResourceModel[] newArray(int i) {
            return new ApiResourceModel[i];
        }
    };

    public ApiResourceModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public ApiResourceModel(Parcel parcel) {
        super(parcel);
    }
}
