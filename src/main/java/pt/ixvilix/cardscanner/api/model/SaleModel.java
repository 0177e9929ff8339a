/*
 * Sale model shell: the constructors forward to SaleModelGenerated, and CREATOR lets Android turn
 * a Parcel back into a SaleModel.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.SaleModelGenerated;

public class SaleModel extends SaleModelGenerated  {
    public SaleModel() { }

    public static final Parcelable.Creator<SaleModel> CREATOR = new Parcelable.Creator<SaleModel>() {
        @Override
        public SaleModel createFromParcel(Parcel parcel) {
            return new SaleModel(parcel);
        }

        @Override
        public SaleModel[] newArray(int i) {
            // Returns an array of i nulls, not i empty sales.
            return new SaleModel[i];
        }
    };

    /**
     * Parsing errors from the superclass reach the caller as JSONException.
     */
    public SaleModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public SaleModel(Parcel parcel) {
        super(parcel);
    }
}
