/*
 * Wraps SaleCreditsModelGenerated so sale credit data can be created empty, parsed from a
 * JSONObject, or restored from a Parcel through CREATOR.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.SaleCreditsModelGenerated;

public class SaleCreditsModel extends SaleCreditsModelGenerated  {
    public SaleCreditsModel() { }

    public static final Parcelable.Creator<SaleCreditsModel> CREATOR = new Parcelable.Creator<SaleCreditsModel>() {
        @Override
        public SaleCreditsModel createFromParcel(Parcel parcel) {
            return new SaleCreditsModel(parcel);
        }

        @Override
        public SaleCreditsModel[] newArray(int i) {
            return new SaleCreditsModel[i];
        }
    };

    public SaleCreditsModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    /**
     * Fields are read by the superclass, so the parcel must come from the matching write in the
     * same field order.
     */
    public SaleCreditsModel(Parcel parcel) {
        super(parcel);
    }
}
