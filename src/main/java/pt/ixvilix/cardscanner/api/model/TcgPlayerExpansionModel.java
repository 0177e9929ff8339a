/*
 * TcgPlayer expansion model: the three constructors forward to TcgPlayerExpansionModelGenerated,
 * and CREATOR maps Parcel reads onto the Parcel constructor so expansions can be unparcelled.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.TcgPlayerExpansionModelGenerated;

public class TcgPlayerExpansionModel extends TcgPlayerExpansionModelGenerated  {
    /**
     * The empty constructor adds nothing, so fields keep whatever values the superclass sets.
     */
    public TcgPlayerExpansionModel() { }

    public static final Parcelable.Creator<TcgPlayerExpansionModel> CREATOR = new Parcelable.Creator<TcgPlayerExpansionModel>() {
        @Override
        public TcgPlayerExpansionModel createFromParcel(Parcel parcel) {
            return new TcgPlayerExpansionModel(parcel);
        }

        @Override
        public TcgPlayerExpansionModel[] newArray(int i) {
            return new TcgPlayerExpansionModel[i];
        }
    };

    public TcgPlayerExpansionModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    /**
     * The superclass defines the order in which fields are read from the parcel.
     */
    public TcgPlayerExpansionModel(Parcel parcel) {
        super(parcel);
    }
}
