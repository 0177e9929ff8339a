/*
 * Holds a coupon's fields and converts it to and from org.json objects. fromJson copies in only
 * the keys that are present and builds a nested ProviderModel for the provider key. toJson writes
 * the fields back, carrying the ActiveStatus enum as its int code. Static helpers map lists to a
 * JSONArray and back one element at a time, creating CouponModel instances. Parcel handling is
 * left entirely to ModelBase.
 */
package pt.ixvilix.cardscanner.apibilling.model.generated;

import android.os.Parcel;

import com.ixravia.appbase.base.ModelBase;
import com.ixravia.appbase.enumeration.ActiveStatus;
import com.ixravia.appbase.helper.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.apibilling.model.CouponModel;
import pt.ixvilix.cardscanner.apibilling.model.ProviderModel;

/**
 * API model to manage coupons
 */
public abstract class CouponModelGenerated extends ModelBase {

    /**
     * fromJson and toJson share these wire keys, so changing one renames that field for both
     * reading and writing.
     */
    protected static final String JSON_PROVIDER = "provider";
    protected static final String JSON_F_K__PROVIDER__ID = "fK_Provider_Id";
    protected static final String JSON_CREDITS = "credits";
    protected static final String JSON_COUPON_CODE = "couponCode";
    protected static final String JSON_REDEEMED = "redeemed";
    protected static final String JSON_ID = "id";
    protected static final String JSON_ACTIVE_STATUS = "activeStatus";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_VERSION = "version";

    /**
     * fromJson sets this only when the provider key is present. Nothing here keeps it in step with
     * fK_Provider_Id, which is read and written as a separate key.
     */
    protected ProviderModel provider;
    protected long fK_Provider_Id;
    protected int credits;
    protected String couponCode;
    protected boolean redeemed;
    protected long id;
    protected ActiveStatus activeStatus;
    protected String friendlyId;
    protected String version;

    public CouponModelGenerated() {
    }

    public CouponModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public CouponModelGenerated(Parcel parcel) {
        super(parcel);
    }

    /**
     * Runs the base defaults first, then sets credits to 0, redeemed to false and activeStatus to
     * Inactive. A non-null activeStatus matters because toJson dereferences it.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
        setCredits(0);
        setRedeemed(false);
        setActiveStatus(ActiveStatus.Inactive);
    }

    public ProviderModel getProvider() {
        return provider;
    }

    public void setProvider(ProviderModel provider) {
        this.provider = provider;
    }

    public long getFK_Provider_Id() {
        return fK_Provider_Id;
    }

    public void setFK_Provider_Id(long fK_Provider_Id) {
        this.fK_Provider_Id = fK_Provider_Id;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public boolean getRedeemed() {
        return redeemed;
    }

    public void setRedeemed(boolean redeemed) {
        this.redeemed = redeemed;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ActiveStatus getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(ActiveStatus activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getFriendlyId() {
        return friendlyId;
    }

    public void setFriendlyId(String friendlyId) {
        this.friendlyId = friendlyId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Each key is read only if present. An absent key leaves the field's current value as it is
     * rather than resetting it, so calling this on a filled model merges the JSON into it.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException {
        if (JsonHelper.hasKey(json, JSON_PROVIDER)) {
            // The nested object goes through ProviderModel's JSON constructor. getJSONObject
            // throws JSONException if the value is not a JSON object.
            setProvider(new ProviderModel(json.getJSONObject(JSON_PROVIDER)));
        }
        if (JsonHelper.hasKey(json, JSON_F_K__PROVIDER__ID)) {
            setFK_Provider_Id(JsonHelper.parseLong(json, JSON_F_K__PROVIDER__ID));
        }
        if (JsonHelper.hasKey(json, JSON_CREDITS)) {
            setCredits(JsonHelper.parseInt(json, JSON_CREDITS));
        }
        if (JsonHelper.hasKey(json, JSON_COUPON_CODE)) {
            setCouponCode(JsonHelper.parseString(json, JSON_COUPON_CODE));
        }
        if (JsonHelper.hasKey(json, JSON_REDEEMED)) {
            setRedeemed(JsonHelper.parseBoolean(json, JSON_REDEEMED));
        }
        if (JsonHelper.hasKey(json, JSON_ID)) {
            setId(JsonHelper.parseLong(json, JSON_ID));
        }
        if (JsonHelper.hasKey(json, JSON_ACTIVE_STATUS)) {
            // The wire carries an integer code that ActiveStatus.fromValue turns into the enum.
            // toJson writes it back through getIntValue.
            setActiveStatus(ActiveStatus.fromValue(JsonHelper.parseInt(json, JSON_ACTIVE_STATUS)));
        }
        if (JsonHelper.hasKey(json, JSON_FRIENDLY_ID)) {
            setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
        }
        if (JsonHelper.hasKey(json, JSON_VERSION)) {
            setVersion(JsonHelper.parseString(json, JSON_VERSION));
        }
    }

    /**
     * activeStatus must be non-null here, because it is dereferenced without a check. A coupon
     * with no provider is serialized without that key.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (provider != null) {
            json.put(JSON_PROVIDER, provider.toJson());
        }
        // Unlike provider and friendlyId, these keys are written on every call, whatever their
        // values are.
        json.put(JSON_F_K__PROVIDER__ID, JsonHelper.format(fK_Provider_Id));
        json.put(JSON_CREDITS, JsonHelper.format(credits));
        json.put(JSON_COUPON_CODE, JsonHelper.format(couponCode));
        json.put(JSON_REDEEMED, JsonHelper.format(redeemed));
        json.put(JSON_ID, JsonHelper.format(id));
        json.put(JSON_ACTIVE_STATUS, JsonHelper.format(activeStatus.getIntValue()));
        // A null friendlyId leaves the key out. Reading that JSON with fromJson therefore keeps
        // whatever friendlyId the receiving model already holds.
        if (friendlyId != null) {
            json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        }
        // Version is written without a null check, so how a null version appears depends on
        // JsonHelper.format.
        json.put(JSON_VERSION, JsonHelper.format(version));
        return json;
    }

    /**
     * Serializes in list order, one object per element, through each element's own toJson. An
     * empty list gives an empty array.
     */
    public static JSONArray toJsonArray(List<CouponModel> values) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            jsonArray.put(values.get(i).toJson());
        }
        return jsonArray;
    }

    /**
     * Builds one CouponModel per array slot, in order. Each slot must hold a JSON object or
     * getJSONObject throws, and the partly built list is then lost with the exception.
     */
    public static List<CouponModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<CouponModel> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(new CouponModel(jsonArray.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Adds nothing to the base write, so ModelBase alone decides what reaches the Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Defers to the base just as writeToParcel does, so reads and writes come from the same code.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

}
