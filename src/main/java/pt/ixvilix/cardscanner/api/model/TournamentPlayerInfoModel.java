/*
 * Wraps TournamentPlayerInfoModelGenerated for tournament player info, offering empty, JSON and
 * Parcel construction and the CREATOR that Android needs to restore it from a Parcel.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.TournamentPlayerInfoModelGenerated;

public class TournamentPlayerInfoModel extends TournamentPlayerInfoModelGenerated  {
    public TournamentPlayerInfoModel() { }

    public static final Parcelable.Creator<TournamentPlayerInfoModel> CREATOR = new Parcelable.Creator<TournamentPlayerInfoModel>() {
        @Override
        public TournamentPlayerInfoModel createFromParcel(Parcel parcel) {
            return new TournamentPlayerInfoModel(parcel);
        }

        // newArray gives i null entries for typed-array reads.
        @Override
        public TournamentPlayerInfoModel[] newArray(int i) {
            return new TournamentPlayerInfoModel[i];
        }
    };

    public TournamentPlayerInfoModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    /**
     * The superclass reads the fields, in the same order the matching write used.
     */
    public TournamentPlayerInfoModel(Parcel parcel) {
        super(parcel);
    }
}
