/*
 * Claim type model that only adds constructors and a Parcelable CREATOR to its generated
 * superclass; reading from JSON or a Parcel happens in the superclass constructors.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.ClaimTypeModelGenerated;

public class ClaimTypeModel extends ClaimTypeModelGenerated  {
    public ClaimTypeModel() { }

    /**
     * Android reads this field to rebuild ClaimTypeModel instances from a Parcel.
     */
    public static final Parcelable.Creator<ClaimTypeModel> CREATOR = new Parcelable.Creator<ClaimTypeModel>() {
        @Override
        public ClaimTypeModel createFromParcel(Parcel parcel) {
            return new ClaimTypeModel(parcel);
        }

        @Override
        public ClaimTypeModel[] newArray(int i) {
            return new ClaimTypeModel[i];
        }
    };

    public ClaimTypeModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public ClaimTypeModel(Parcel parcel) {
        super(parcel);
    }
}
