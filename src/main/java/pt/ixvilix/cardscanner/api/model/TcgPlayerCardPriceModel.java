/*
 * Carries TcgPlayer card price data with no logic of its own, passing JSON and Parcel input
 * straight to TcgPlayerCardPriceModelGenerated and registering CREATOR for Android unparcelling.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.TcgPlayerCardPriceModelGenerated;

public class TcgPlayerCardPriceModel extends TcgPlayerCardPriceModelGenerated  {
    public TcgPlayerCardPriceModel() { }

    /**
     * Each call to createFromParcel yields a fresh instance, and the anonymous creator keeps no
     * state.
     */
    public static final Parcelable.Creator<TcgPlayerCardPriceModel> CREATOR = new Parcelable.Creator<TcgPlayerCardPriceModel>() {
        @Override
        public TcgPlayerCardPriceModel createFromParcel(Parcel parcel) {
            return new TcgPlayerCardPriceModel(parcel);
        }

        @Override
        public TcgPlayerCardPriceModel[] newArray(int i) {
            return new TcgPlayerCardPriceModel[i];
        }
    };

    /**
     * Any JSONException is left for the caller to handle.
     */
    public TcgPlayerCardPriceModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public TcgPlayerCardPriceModel(Parcel parcel) {
        super(parcel);
    }
}
