/*
 * Sale data model over MTG4ALLSaleDataModelGenerated that adds only constructors and a CREATOR;
 * all reading from JSON or a Parcel happens in the superclass.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.MTG4ALLSaleDataModelGenerated;

public class MTG4ALLSaleDataModel extends MTG4ALLSaleDataModelGenerated  {
    public MTG4ALLSaleDataModel() { }

    /**
     * Android uses this field to unparcel MTG4ALLSaleDataModel objects; newArray creates a typed
     * array of the requested length.
     */
    public static final Parcelable.Creator<MTG4ALLSaleDataModel> CREATOR = new Parcelable.Creator<MTG4ALLSaleDataModel>() {
        @Override
        public MTG4ALLSaleDataModel createFromParcel(Parcel parcel) {
            return new MTG4ALLSaleDataModel(parcel);
        }

        @Override
        public MTG4ALLSaleDataModel[] newArray(int i) {
            return new MTG4ALLSaleDataModel[i];
        }
    };

    public MTG4ALLSaleDataModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public MTG4ALLSaleDataModel(Parcel parcel) {
        super(parcel);
    }
}
