/*
 * Venue model with no logic of its own: the constructors hand their input to VenueModelGenerated,
 * and CREATOR lets Android rebuild venues from a Parcel.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.VenueModelGenerated;

public class VenueModel extends VenueModelGenerated  {
    public VenueModel() { }

    public static final Parcelable.Creator<VenueModel> CREATOR = new Parcelable.Creator<VenueModel>() {
        @Override
        public VenueModel createFromParcel(Parcel parcel) {
            return new VenueModel(parcel);
        }

        @Override
        public VenueModel[] newArray(int i) {
            return new VenueModel[i];
        }
    };

    public VenueModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    /**
     * The superclass sets the read order, which must match the write side.
     */
    public VenueModel(Parcel parcel) {
        super(parcel);
    }
}
