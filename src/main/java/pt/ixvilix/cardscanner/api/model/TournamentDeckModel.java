/*
 * Tournament deck model: the empty constructor gives deckGroups a new empty list, while JSON and
 * Parcel input go unchanged to TournamentDeckModelGenerated; CREATOR rebuilds decks from a Parcel.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.TournamentDeckModelGenerated;

public class TournamentDeckModel extends TournamentDeckModelGenerated  {
    /**
     * Starting with an empty mutable list lets a new deck receive groups without a null check, and
     * no list is shared between decks.
     */
    public TournamentDeckModel() { this.deckGroups = new ArrayList<>(); }

    public static final Parcelable.Creator<TournamentDeckModel> CREATOR = new Parcelable.Creator<TournamentDeckModel>() {
        @Override
        public TournamentDeckModel createFromParcel(Parcel parcel) {
            return new TournamentDeckModel(parcel);
        }

        @Override
        public TournamentDeckModel[] newArray(int i) {
            return new TournamentDeckModel[i];
        }
    };

    public TournamentDeckModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public TournamentDeckModel(Parcel parcel) {
        super(parcel);
    }
}
