/*
 * A single tournament deck card; TournamentDeckCardModelGenerated does the parsing and parcel
 * reading, and this class offers the constructors plus the CREATOR used for unparcelling.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.TournamentDeckCardModelGenerated;

public class TournamentDeckCardModel extends TournamentDeckCardModelGenerated  {
    public TournamentDeckCardModel() { }

    public static final Parcelable.Creator<TournamentDeckCardModel> CREATOR = new Parcelable.Creator<TournamentDeckCardModel>() {
        @Override
        public TournamentDeckCardModel createFromParcel(Parcel parcel) {
            return new TournamentDeckCardModel(parcel);
        }

        // Returns i null slots sized for a typed-array read.
        @Override
        public TournamentDeckCardModel[] newArray(int i) {
            return new TournamentDeckCardModel[i];
        }
    };

    /**
     * Any JSONException from the superclass propagates to the caller.
     */
    public TournamentDeckCardModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public TournamentDeckCardModel(Parcel parcel) {
        super(parcel);
    }
}
