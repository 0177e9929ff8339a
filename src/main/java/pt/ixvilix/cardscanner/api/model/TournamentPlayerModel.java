/*
 * Tournament player model that delegates all state handling to TournamentPlayerModelGenerated; its
 * constructors cover empty, JSON and Parcel sources, and CREATOR uses the Parcel constructor.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.TournamentPlayerModelGenerated;

public class TournamentPlayerModel extends TournamentPlayerModelGenerated  {
    public TournamentPlayerModel() { }

    /**
     * This must remain a public static final CREATOR, or unparcelling this type fails at runtime.
     */
    public static final Parcelable.Creator<TournamentPlayerModel> CREATOR = new Parcelable.Creator<TournamentPlayerModel>() {
        @Override
        public TournamentPlayerModel createFromParcel(Parcel parcel) {
            return new TournamentPlayerModel(parcel);
        }

        @Override
        public TournamentPlayerModel[] newArray(int i) {
            return new TournamentPlayerModel[i];
        }
    };

    /**
     * Parsing errors pass through as JSONException.
     */
    public TournamentPlayerModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public TournamentPlayerModel(Parcel parcel) {
        super(parcel);
    }
}
