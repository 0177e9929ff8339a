/*
 * Holds one sale credits purchase history entry; SaleCreditsPurchaseHistoryModelGenerated builds
 * it from JSON or a Parcel, while this class supplies the public constructors and the CREATOR that
 * Android needs to unparcel it.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.SaleCreditsPurchaseHistoryModelGenerated;

public class SaleCreditsPurchaseHistoryModel extends SaleCreditsPurchaseHistoryModelGenerated  {
    public SaleCreditsPurchaseHistoryModel() { }

    /**
     * Without this exact public static final field, reading this type from a Parcel fails at
     * runtime.
     */
    public static final Parcelable.Creator<SaleCreditsPurchaseHistoryModel> CREATOR = new Parcelable.Creator<SaleCreditsPurchaseHistoryModel>() {
        @Override
        public SaleCreditsPurchaseHistoryModel createFromParcel(Parcel parcel) {
            return new SaleCreditsPurchaseHistoryModel(parcel);
        }

        @Override
        public SaleCreditsPurchaseHistoryModel[] newArray(int i) {
            return new SaleCreditsPurchaseHistoryModel[i];
        }
    };

    /**
     * A JSONException from parsing obj is not caught here.
     */
    public SaleCreditsPurchaseHistoryModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public SaleCreditsPurchaseHistoryModel(Parcel parcel) {
        super(parcel);
    }
}
