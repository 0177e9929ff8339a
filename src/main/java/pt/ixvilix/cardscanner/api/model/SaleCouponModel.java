/*
 * Sale coupon model that adds no fields of its own: the three constructors pass their input to
 * SaleCouponModelGenerated, and CREATOR exposes the Parcel constructor to Android.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.SaleCouponModelGenerated;

public class SaleCouponModel extends SaleCouponModelGenerated  {
    public SaleCouponModel() { }

    public static final Parcelable.Creator<SaleCouponModel> CREATOR = new Parcelable.Creator<SaleCouponModel>() {
        @Override
        public SaleCouponModel createFromParcel(Parcel parcel) {
            return new SaleCouponModel(parcel);
        }

        @Override
        public SaleCouponModel[] newArray(int i) {
            // newArray yields i null slots that the parcel reader fills one by one.
            return new SaleCouponModel[i];
        }
    };

    public SaleCouponModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public SaleCouponModel(Parcel parcel) {
        super(parcel);
    }
}
