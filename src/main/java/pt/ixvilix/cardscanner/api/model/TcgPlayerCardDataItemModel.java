/*
 * Represents one TcgPlayer card data item; all JSON parsing and Parcel reading happen in
 * TcgPlayerCardDataItemModelGenerated, and this class only exposes matching constructors and the
 * CREATOR used to unparcel it.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.TcgPlayerCardDataItemModelGenerated;

public class TcgPlayerCardDataItemModel extends TcgPlayerCardDataItemModelGenerated  {
    public TcgPlayerCardDataItemModel() { }

    public static final Parcelable.Creator<TcgPlayerCardDataItemModel> CREATOR = new Parcelable.Creator<TcgPlayerCardDataItemModel>() {
        @Override
        public TcgPlayerCardDataItemModel createFromParcel(Parcel parcel) {
            return new TcgPlayerCardDataItemModel(parcel);
        }

        // Called when a typed array is read; the parcel supplies the size i, and each slot starts
        // as null.
        @Override
        public TcgPlayerCardDataItemModel[] newArray(int i) {
            return new TcgPlayerCardDataItemModel[i];
        }
    };

    public TcgPlayerCardDataItemModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public TcgPlayerCardDataItemModel(Parcel parcel) {
        super(parcel);
    }
}
