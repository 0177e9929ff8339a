/*
 * Builds sale billing movement records as an empty instance, from a JSONObject, or from a Parcel,
 * handing all field work to SaleBillingMovementModelGenerated.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.SaleBillingMovementModelGenerated;

public class SaleBillingMovementModel extends SaleBillingMovementModelGenerated  {
    public SaleBillingMovementModel() { }

    /**
     * Android calls this static CREATOR to rebuild instances when unparcelling, so it must stay
     * public static final and named CREATOR.
     */
    public static final Parcelable.Creator<SaleBillingMovementModel> CREATOR = new Parcelable.Creator<SaleBillingMovementModel>() {
        @Override
        public SaleBillingMovementModel createFromParcel(Parcel parcel) {
            return new SaleBillingMovementModel(parcel);
        }

        @Override
        public SaleBillingMovementModel[] newArray(int i) {
            return new SaleBillingMovementModel[i];
        }
    };

    /**
     * A JSONException from the superclass passes straight to the caller.
     */
    public SaleBillingMovementModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public SaleBillingMovementModel(Parcel parcel) {
        super(parcel);
    }
}
