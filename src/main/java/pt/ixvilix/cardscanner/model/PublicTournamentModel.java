/*
 * Built from one JSON object of the tournaments list and passed between screens as a Parcelable.
 * Missing coordinates become 0 and a missing distance becomes -1, which PublicTournamentDetail
 * treats as unknown. The Parcel constructor and writeToParcel share one field order: five strings,
 * then three doubles.
 */
package pt.ixvilix.cardscanner.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A public tournament as the tournaments endpoint lists it. The start date is
 * "yyyy-MM-dd'T'HH:mm:ss"; the distance (in metres) is given when the list was filtered by it.
 */
public class PublicTournamentModel implements Parcelable {

    private String name;
    private String startDate;
    private String gameFormat;
    private String venue;
    private String address;
    private double latitude;
    private double longitude;
    private double distance;

    public PublicTournamentModel(JSONObject json) {
        name = json.optString("name");
        startDate = json.optString("startDate");
        gameFormat = json.optString("gameFormat");
        venue = json.optString("venue");
        address = json.optString("address");
        // A missing coordinate becomes 0, so it cannot be told apart from a real 0.
        latitude = json.optDouble("latitude", 0);
        longitude = json.optDouble("longitude", 0);
        // -1 marks a missing distance. The detail screen shows only values of 0 or more, so a real
        // distance of 0 is still shown.
        distance = json.optDouble("distance", -1);
    }

    /**
     * Reads in writeToParcel's order; a new field must be added at the same place in both.
     */
    protected PublicTournamentModel(Parcel in) {
        name = in.readString();
        startDate = in.readString();
        gameFormat = in.readString();
        venue = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        distance = in.readDouble();
    }

    public static final Creator<PublicTournamentModel> CREATOR = new Creator<PublicTournamentModel>() {
        @Override
        public PublicTournamentModel createFromParcel(Parcel in) {
            return new PublicTournamentModel(in);
        }

        @Override
        public PublicTournamentModel[] newArray(int size) {
            return new PublicTournamentModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getGameFormat() {
        return gameFormat;
    }

    public String getVenue() {
        return venue;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(startDate);
        dest.writeString(gameFormat);
        dest.writeString(venue);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(distance);
    }
}
