/*
 * Builds the list of price markets for the compiled flavor, one Settings object per market, with
 * TCGPlayer first wherever it appears. The choice depends on the compile-time BuildConfig.FLAVOR
 * string and, for mtg only, on a stored preference. A new list is built on every call, so callers
 * may change it freely.
 */
package pt.ixvilix.cardscanner.utils;

import android.content.Context;

import com.ixravia.appbase.helper.PreferencesHelper;

import java.util.ArrayList;

import pt.ixvilix.cardscanner.BuildConfig;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.model.Settings;

public class BuildUtils {

    /**
     * Builds the price market list, in display order. The switch key is the build flavor, so this
     * "buddyfight" build gives a single TCGPlayer entry.
     */
    public static ArrayList<Settings> getFlavorMarkets(Context context) {

        ArrayList<Settings> markets = new ArrayList<>();

        // build flavor
        switch (BuildConfig.FLAVOR) {
            // Only mtg can list more than two markets. The MKM and mint names come from string
            // resources, while TCGPlayer.com and MTG4All are fixed literals.
            case "mtg":
                markets.add(new Settings("TCGPlayer.com", "tcgplayer", 1));
                markets.add(new Settings(context.getString(R.string.mkm_name), "mkm", 1));
                markets.add(new Settings(context.getString(R.string.mint_name), "mint", 1));

                // MTG4All is added last, and only when the mtg4all_provider preference is stored
                // as true; when it is unset the default is false.
                if (PreferencesHelper.getPreferences(context, "mtg4all_provider", false))
                    markets.add(new Settings("MTG4All", "mtg4all", 1));
                break;
            // yugioh, forceofwill, pokemon, wow, dbs, dragoborne, finalfantasy and vanguard each
            // get TCGPlayer then MKM. buddyfight, dbz, weissschwarz, starwarsdestiny and ufs get
            // TCGPlayer only, the same as the default.
            case "yugioh":
                markets.add(new Settings("TCGPlayer.com", "tcgplayer", 1));
                markets.add(new Settings(context.getString(R.string.mkm_name), "mkm", 1));
                break;
            case "forceofwill":
                markets.add(new Settings("TCGPlayer.com", "tcgplayer", 1));
                markets.add(new Settings(context.getString(R.string.mkm_name), "mkm", 1));
                break;
            case "buddyfight":
                markets.add(new Settings("TCGPlayer.com", "tcgplayer", 1));
                break;
            case "dbz":
                markets.add(new Settings("TCGPlayer.com", "tcgplayer", 1));
                break;
            case "pokemon":
                markets.add(new Settings("TCGPlayer.com", "tcgplayer", 1));
                markets.add(new Settings(context.getString(R.string.mkm_name), "mkm", 1));
                break;
            case "weissschwarz":
                markets.add(new Settings("TCGPlayer.com", "tcgplayer", 1));
                break;
            case "starwarsdestiny":
                markets.add(new Settings("TCGPlayer.com", "tcgplayer", 1));
                break;
            case "wow":
                markets.add(new Settings("TCGPlayer.com", "tcgplayer", 1));
                markets.add(new Settings(context.getString(R.string.mkm_name), "mkm", 1));
                break;
            case "ufs":
                markets.add(new Settings("TCGPlayer.com", "tcgplayer", 1));
                break;
            case "dbs":
                markets.add(new Settings("TCGPlayer.com", "tcgplayer", 1));
                markets.add(new Settings(context.getString(R.string.mkm_name), "mkm", 1));
                break;
            case "dragoborne":
                markets.add(new Settings("TCGPlayer.com", "tcgplayer", 1));
                markets.add(new Settings(context.getString(R.string.mkm_name), "mkm", 1));
                break;
            // mlpony is the one flavor with no TCGPlayer entry; it gets MKM alone.
            case "mlpony":
                markets.add(new Settings(context.getString(R.string.mkm_name), "mkm", 1));
                break;
            case "finalfantasy":
                markets.add(new Settings("TCGPlayer.com", "tcgplayer", 1));
                markets.add(new Settings(context.getString(R.string.mkm_name), "mkm", 1));
                break;
            case "vanguard":
                markets.add(new Settings("TCGPlayer.com", "tcgplayer", 1));
                markets.add(new Settings(context.getString(R.string.mkm_name), "mkm", 1));
                break;
            // Any flavor not matched above gets TCGPlayer alone, so the returned list is never
            // empty.
            default:
                markets.add(new Settings("TCGPlayer.com", "tcgplayer", 1));
                break;
        }

        return markets;
    }
}
