/*
 * Maps a sale record between org.json objects and Java fields: two long ids, two int ids, a
 * condition string and five boolean flags. fromJson copies each present key through its setter and
 * leaves absent keys at their earlier values, such as the NM condition and false flags that
 * setDefaultValues assigns. toJson writes every field unconditionally. The static helpers convert
 * lists of MKMSaleDataModel in order, and parcel handling is passed straight to ModelBase.
 */
package pt.ixvilix.cardscanner.api.model.generated;

import android.os.Parcel;

import com.ixravia.appbase.base.ModelBase;
import com.ixravia.appbase.helper.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.api.model.MKMSaleDataModel;

public abstract class MKMSaleDataModelGenerated extends ModelBase {

    /**
     * Key strings are case-sensitive on both read and write, so fK_Sale_Id and the rest must match
     * the payload's spelling exactly.
     */
    protected static final String JSON_F_K__SALE__ID = "fK_Sale_Id";
    protected static final String JSON_F_K__USER__ID = "fK_User_Id";
    protected static final String JSON_LANGUAGE_ID = "languageId";
    protected static final String JSON_CONDITION = "condition";
    protected static final String JSON_IS_FOIL = "isFoil";
    protected static final String JSON_IS_ALTERED = "isAltered";
    protected static final String JSON_IS_SIGNED = "isSigned";
    protected static final String JSON_IS_PLAYSET = "isPlayset";
    protected static final String JSON_IS_FIRST_ED = "isFirstEd";
    protected static final String JSON_PROVIDER_CARD_ID = "providerCardId";
    protected static final String JSON_ID = "id";

    /**
     * Numeric fields start at 0 and condition at null until defaults or parsed values replace
     * them. languageId and providerCardId are int, so fromJson uses parseInt for them and
     * parseLong for the two long ids.
     */
    protected long fK_Sale_Id;
    protected int languageId;
    protected String condition;
    protected boolean isFoil;
    protected boolean isAltered;
    protected boolean isSigned;
    protected boolean isPlayset;
    protected boolean isFirstEd;
    protected int providerCardId;
    protected long id;


    public MKMSaleDataModelGenerated() {
        super();
    }

    public MKMSaleDataModelGenerated(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public MKMSaleDataModelGenerated(Parcel in) {
        super(in);
    }

    /**
     * Runs the base defaults first, then sets condition to NM and all five flags to false.
     * fK_Sale_Id, languageId, providerCardId and id are left at 0.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
        this.setCondition("NM");
        this.setIsFoil(false);
        this.setIsAltered(false);
        this.setIsSigned(false);
        this.setIsPlayset(false);
        this.setIsFirstEd(false);
    }

    /**
     * Retrieve the <b>FK_Sale_Id</b>.
     *
     * @return the <b>FK_Sale_Id</b>.
     */
    public long getFK_Sale_Id() {
        return fK_Sale_Id;
    }

    /**
     * Set the <b>FK_Sale_Id</b>.
     *
     * @param fK_Sale_Id : the new <b>FK_Sale_Id</b>.
     */
    public void setFK_Sale_Id(long fK_Sale_Id) {
        this.fK_Sale_Id = fK_Sale_Id;
    }

    /**
     * Retrieve the <b>LanguageId</b>.
     *
     * @return the <b>LanguageId</b>.
     */
    public int getLanguageId() {
        return languageId;
    }

    /**
     * Set the <b>LanguageId</b>.
     *
     * @param languageId : the new <b>LanguageId</b>.
     */
    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    /**
     * Retrieve the <b>Condition</b>.
     *
     * @return the <b>Condition</b>.
     */
    public String getCondition() {
        return condition;
    }

    /**
     * Set the <b>Condition</b>.
     *
     * @param condition : the new <b>Condition</b>.
     */
    public void setCondition(String condition) {
        // Stores the string as given; nothing here limits it to a particular set of condition
        // codes.
        this.condition = condition;
    }

    /**
     * Retrieve the <b>IsFoil</b>.
     *
     * @return the <b>IsFoil</b>.
     */
    public boolean getIsFoil() {
        return isFoil;
    }

    /**
     * Set the <b>IsFoil</b>.
     *
     * @param isFoil : the new <b>IsFoil</b>.
     */
    public void setIsFoil(boolean isFoil) {
        this.isFoil = isFoil;
    }

    /**
     * Retrieve the <b>IsAltered</b>.
     *
     * @return the <b>IsAltered</b>.
     */
    public boolean getIsAltered() {
        return isAltered;
    }

    /**
     * Set the <b>IsAltered</b>.
     *
     * @param isAltered : the new <b>IsAltered</b>.
     */
    public void setIsAltered(boolean isAltered) {
        this.isAltered = isAltered;
    }

    /**
     * Retrieve the <b>IsSigned</b>.
     *
     * @return the <b>IsSigned</b>.
     */
    public boolean getIsSigned() {
        return isSigned;
    }

    /**
     * Set the <b>IsSigned</b>.
     *
     * @param isSigned : the new <b>IsSigned</b>.
     */
    public void setIsSigned(boolean isSigned) {
        this.isSigned = isSigned;
    }

    /**
     * Retrieve the <b>IsPlayset</b>.
     *
     * @return the <b>IsPlayset</b>.
     */
    public boolean getIsPlayset() {
        return isPlayset;
    }

    /**
     * Set the <b>IsPlayset</b>.
     *
     * @param isPlayset : the new <b>IsPlayset</b>.
     */
    public void setIsPlayset(boolean isPlayset) {
        this.isPlayset = isPlayset;
    }

    /**
     * Retrieve the <b>IsFirstEd</b>.
     *
     * @return the <b>IsFirstEd</b>.
     */
    public boolean getIsFirstEd() {
        return isFirstEd;
    }

    /**
     * Set the <b>IsFirstEd</b>.
     *
     * @param isFirstEd : the new <b>IsFirstEd</b>.
     */
    public void setIsFirstEd(boolean isFirstEd) {
        this.isFirstEd = isFirstEd;
    }

    /**
     * Retrieve the <b>ProviderCardId</b>.
     *
     * @return the <b>ProviderCardId</b>.
     */
    public int getProviderCardId() {
        return providerCardId;
    }

    /**
     * Set the <b>ProviderCardId</b>.
     *
     * @param providerCardId : the new <b>ProviderCardId</b>.
     */
    public void setProviderCardId(int providerCardId) {
        this.providerCardId = providerCardId;
    }

    /**
     * Retrieve the <b>Id</b>.
     *
     * @return the <b>Id</b>.
     */
    public long getId() {
        return id;
    }

    /**
     * Set the <b>Id</b>.
     *
     * @param id : the new <b>Id</b>.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Reads the keys in field order, each one only when hasKey reports it. On an object that
     * already has its defaults, {"condition":"EX","isFoil":true} makes condition EX and isFoil
     * true, while the other four flags stay false and all ids stay 0. A JSONException from one key
     * leaves earlier fields already updated and later ones unchanged.
     */
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {

        if (JsonHelper.hasKey(jsonObject, JSON_F_K__SALE__ID)) {
            this.setFK_Sale_Id(JsonHelper.parseLong(jsonObject, JSON_F_K__SALE__ID));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_LANGUAGE_ID)) {
            this.setLanguageId(JsonHelper.parseInt(jsonObject, JSON_LANGUAGE_ID));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_CONDITION)) {
            this.setCondition(JsonHelper.parseString(jsonObject, JSON_CONDITION));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_IS_FOIL)) {
            this.setIsFoil(JsonHelper.parseBoolean(jsonObject, JSON_IS_FOIL));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_IS_ALTERED)) {
            this.setIsAltered(JsonHelper.parseBoolean(jsonObject, JSON_IS_ALTERED));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_IS_SIGNED)) {
            this.setIsSigned(JsonHelper.parseBoolean(jsonObject, JSON_IS_SIGNED));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_IS_PLAYSET)) {
            this.setIsPlayset(JsonHelper.parseBoolean(jsonObject, JSON_IS_PLAYSET));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_IS_FIRST_ED)) {
            this.setIsFirstEd(JsonHelper.parseBoolean(jsonObject, JSON_IS_FIRST_ED));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_PROVIDER_CARD_ID)) {
            this.setProviderCardId(JsonHelper.parseInt(jsonObject, JSON_PROVIDER_CARD_ID));
        }
        if (JsonHelper.hasKey(jsonObject, JSON_ID)) {
            this.setId(JsonHelper.parseLong(jsonObject, JSON_ID));
        }
    }

    /**
     * Writes all ten fields on every call, and unlike fromJson, no key is skipped. After
     * setDefaultValues alone, the output therefore holds condition NM, every flag false and every
     * id 0.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(JSON_F_K__SALE__ID, JsonHelper.format(this.fK_Sale_Id));
        jsonObject.put(JSON_LANGUAGE_ID, JsonHelper.format(this.languageId));
        // Unlike the boolean and numeric fields, condition can be null, yet it is still passed
        // through JsonHelper.format rather than skipped.
        jsonObject.put(JSON_CONDITION, JsonHelper.format(this.condition));
        jsonObject.put(JSON_IS_FOIL, JsonHelper.format(this.isFoil));
        jsonObject.put(JSON_IS_ALTERED, JsonHelper.format(this.isAltered));
        jsonObject.put(JSON_IS_SIGNED, JsonHelper.format(this.isSigned));
        jsonObject.put(JSON_IS_PLAYSET, JsonHelper.format(this.isPlayset));
        jsonObject.put(JSON_IS_FIRST_ED, JsonHelper.format(this.isFirstEd));
        jsonObject.put(JSON_PROVIDER_CARD_ID, JsonHelper.format(this.providerCardId));
        jsonObject.put(JSON_ID, JsonHelper.format(this.id));
        return jsonObject;
    }

    /**
     * Serializes each MKMSaleDataModel with its own toJson in list order. An empty list yields an
     * empty array, and a null list throws NullPointerException.
     */
    public static JSONArray toJsonArray(List<MKMSaleDataModel> items) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            jsonArray.put(items.get(i).toJson());
        }
        return jsonArray;
    }

    /**
     * Creates one MKMSaleDataModel per element through its JSONObject constructor. A non-object
     * element makes getJSONObject throw JSONException, so the whole call fails instead of
     * returning a partial list.
     */
    public static List<MKMSaleDataModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<MKMSaleDataModel> items = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element gets a freshly constructed model, so the returned entries are separate
            // objects.
            MKMSaleDataModel item = new MKMSaleDataModel(jsonArray.getJSONObject(i));
            items.add(item);
        }
        return items;
    }

    /**
     * Delegates to ModelBase with no extra values, and readFromParcel below likewise only
     * delegates, so both sides handle the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }
}
