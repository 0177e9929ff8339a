/*
 * Tournament deck card group model whose empty constructor starts with a non-null cards list,
 * while the JSON and Parcel constructors leave cards to TournamentDeckCardGroupModelGenerated;
 * CREATOR lets Android unparcel it.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.TournamentDeckCardGroupModelGenerated;

public class TournamentDeckCardGroupModel extends TournamentDeckCardGroupModelGenerated  {
    /**
     * A fresh ArrayList lets callers add cards right away without a null check, and each instance
     * gets its own list.
     */
    public TournamentDeckCardGroupModel() { this.cards = new ArrayList<>(); }

    public static final Parcelable.Creator<TournamentDeckCardGroupModel> CREATOR = new Parcelable.Creator<TournamentDeckCardGroupModel>() {
        @Override
        public TournamentDeckCardGroupModel createFromParcel(Parcel parcel) {
            return new TournamentDeckCardGroupModel(parcel);
        }

        @Override
        public TournamentDeckCardGroupModel[] newArray(int i) {
            return new TournamentDeckCardGroupModel[i];
        }
    };

    public TournamentDeckCardGroupModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public TournamentDeckCardGroupModel(Parcel parcel) {
        super(parcel);
    }
}
