/*
 * Concrete sale data model over MKMSaleDataModelGenerated. It can be created empty, parsed from a
 * JSONObject (which may throw JSONException), or restored from a Parcel.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.MKMSaleDataModelGenerated;

public class MKMSaleDataModel extends MKMSaleDataModelGenerated  {
    public MKMSaleDataModel() { }

    /**
     * The Parcelable CREATOR, which builds new instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<MKMSaleDataModel> CREATOR = new Parcelable.Creator<MKMSaleDataModel>() {
        @Override
        public MKMSaleDataModel createFromParcel(Parcel parcel) {
            return new MKMSaleDataModel(parcel);
        }

        @Override
        public MKMSaleDataModel[] newArray(int i) {
            return new MKMSaleDataModel[i];
        }
    };

    public MKMSaleDataModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public MKMSaleDataModel(Parcel parcel) {
        super(parcel);
    }
}
