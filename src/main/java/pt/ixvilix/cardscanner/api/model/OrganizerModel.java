/*
 * Organizer model that exposes its generated superclass as a concrete type, built empty, from a
 * JSONObject, or from a Parcel.
 */
package pt.ixvilix.cardscanner.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.generated.OrganizerModelGenerated;

public class OrganizerModel extends OrganizerModelGenerated  {
    public OrganizerModel() { }

    /**
     * CREATOR lets Android turn a Parcel back into an OrganizerModel via the Parcel constructor.
     */
    public static final Parcelable.Creator<OrganizerModel> CREATOR = new Parcelable.Creator<OrganizerModel>() {
        @Override
        public OrganizerModel createFromParcel(Parcel parcel) {
            return new OrganizerModel(parcel);
        }

        @Override
        public OrganizerModel[] newArray(int i) {
            return new OrganizerModel[i];
        }
    };

    public OrganizerModel(JSONObject obj) throws JSONException {
        super(obj);
    }

    public OrganizerModel(Parcel parcel) {
        super(parcel);
    }
}
