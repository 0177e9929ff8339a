/*
 * Concrete coupon type that the coupon list helpers create. Its three constructors pass an empty
 * state, a JSON object or a Parcel straight to CouponModelGenerated, and CREATOR lets Android
 * rebuild coupons from a Parcel.
 */
package pt.ixvilix.cardscanner.apibilling.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.apibilling.model.generated.CouponModelGenerated;

/**
 * API model to manage coupons
 */
public class CouponModel extends CouponModelGenerated {

    public CouponModel() {
    }

    public CouponModel(JSONObject json) throws JSONException {
        super(json);
    }

    public CouponModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Android requires a public static field named CREATOR to unparcel this type. It routes each
     * Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<CouponModel> CREATOR = new Parcelable.Creator<CouponModel>() {
        public CouponModel createFromParcel(Parcel in) {
            return new CouponModel(in);
        }

        public CouponModel[] newArray(int size) {
            return new CouponModel[size];
        }
    };

}
