/*
 * Tournament user model built empty, from a JSONObject, or from a Parcel; each path ends in a
 * TournamentUserModelGenerated constructor, and CREATOR exposes the Parcel path.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.TournamentUserModelGenerated;

public class TournamentUserModel extends TournamentUserModelGenerated  {
    public TournamentUserModel() { }

    public static final Parcelable.Creator<TournamentUserModel> CREATOR = new Parcelable.Creator<TournamentUserModel>() {
        @Override
        public TournamentUserModel createFromParcel(Parcel parcel) {
            return new TournamentUserModel(parcel);
        }

        @Override
        public TournamentUserModel[] newArray(int i) {
            return new TournamentUserModel[i];
        }
    };

    public TournamentUserModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    /**
     * The parcel must be positioned at this object's data, because the superclass reads from its
     * current position.
     */
    public TournamentUserModel(Parcel parcel) {
        super(parcel);
    }
}
