/*
 * Parcelable price-graph record holding a date string, integer prices and string column labels.
 * writeToParcel and the Parcel constructor must handle the fields in the same order (date, prices,
 * columnPrices) because a parcel is read back by position. CREATOR sends unparceling through that
 * constructor.
 */
package pt.ixvilix.cardscanner.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GraphData implements Parcelable {

    private String date;
    private List<Integer> prices;
    private List<String> columnPrices;

    /**
     * All three fields stay null until the setters run.
     */
    public GraphData() {

    }

    public List<String> getColumnPrices() {
        return columnPrices;
    }

    public void setColumnPrices(List<String> prices) {
        this.columnPrices = prices;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Integer> getPrices() {
        return prices;
    }

    public void setPrices(List<Integer> prices) {
        this.prices = prices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeList(this.prices);
        dest.writeStringList(this.columnPrices);
    }

    protected GraphData(Parcel in) {
        this.date = in.readString();
        // readList fills a list that already exists, so the list is created first. The Integer
        // class loader is then passed for reading the elements.
        this.prices = new ArrayList<>();
        in.readList(this.prices, Integer.class.getClassLoader());
        // Pairs with writeStringList and yields a new ArrayList.
        this.columnPrices = in.createStringArrayList();
    }

    public static final Parcelable.Creator<GraphData> CREATOR = new Parcelable.Creator<GraphData>() {
        @Override
        public GraphData createFromParcel(Parcel source) {
            return new GraphData(source);
        }

        @Override
        public GraphData[] newArray(int size) {
            return new GraphData[size];
        }
    };
}
