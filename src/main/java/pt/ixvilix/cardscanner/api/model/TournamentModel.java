/*
 * Tournament model with no extra behaviour: the constructors pass their input to
 * TournamentModelGenerated, and CREATOR maps unparcelling onto the Parcel constructor.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.TournamentModelGenerated;

public class TournamentModel extends TournamentModelGenerated  {
    public TournamentModel() { }

    /**
     * Android's Parcelable lookup requires the static field to be named CREATOR.
     */
    public static final Parcelable.Creator<TournamentModel> CREATOR = new Parcelable.Creator<TournamentModel>() {
        @Override
        public TournamentModel createFromParcel(Parcel parcel) {
            return new TournamentModel(parcel);
        }

        @Override
        public TournamentModel[] newArray(int i) {
            return new TournamentModel[i];
        }
    };

    /**
     * A JSONException from the superclass reaches the caller.
     */
    public TournamentModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public TournamentModel(Parcel parcel) {
        super(parcel);
    }
}
