/*
 * Wraps SalesCreditsModelGenerated with public empty, JSON and Parcel constructors, plus the
 * CREATOR that Android's unparcelling looks up by name.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.SalesCreditsModelGenerated;

public class SalesCreditsModel extends SalesCreditsModelGenerated  {
    public SalesCreditsModel() { }

    /**
     * createFromParcel only calls the Parcel constructor below, so any change to the read order
     * belongs in the superclass.
     */
    public static final Parcelable.Creator<SalesCreditsModel> CREATOR = new Parcelable.Creator<SalesCreditsModel>() {
        @Override
        public SalesCreditsModel createFromParcel(Parcel parcel) {
            return new SalesCreditsModel(parcel);
        }

        @Override
        public SalesCreditsModel[] newArray(int i) {
            return new SalesCreditsModel[i];
        }
    };

    /**
     * Throws JSONException whenever the superclass does.
     */
    public SalesCreditsModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public SalesCreditsModel(Parcel parcel) {
        super(parcel);
    }
}
