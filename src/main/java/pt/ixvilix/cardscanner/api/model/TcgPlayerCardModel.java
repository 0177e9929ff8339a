/*
 * TcgPlayer card model whose state lives in TcgPlayerCardModelGenerated; it can be made empty,
 * parsed from a JSONObject, or restored from a Parcel via CREATOR.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.TcgPlayerCardModelGenerated;

public class TcgPlayerCardModel extends TcgPlayerCardModelGenerated  {
    public TcgPlayerCardModel() { }

    public static final Parcelable.Creator<TcgPlayerCardModel> CREATOR = new Parcelable.Creator<TcgPlayerCardModel>() {
        @Override
        public TcgPlayerCardModel createFromParcel(Parcel parcel) {
            return new TcgPlayerCardModel(parcel);
        }

        @Override
        public TcgPlayerCardModel[] newArray(int i) {
            return new TcgPlayerCardModel[i];
        }
    };

    public TcgPlayerCardModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    /**
     * The superclass reads the parcel, which must match what writeToParcel wrote, field for field.
     */
    public TcgPlayerCardModel(Parcel parcel) {
        super(parcel);
    }
}
