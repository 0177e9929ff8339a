/*
 * Keeps track of which store is selected, stores per-store URL strings in preferences, and hands
 * an expansion file to native code. setup stores the context, saves the stored store again (or
 * "tcgplayer" if none is stored), then checks for bigar.bigar under the app's save directory. The
 * context is static and shared by all methods, so setup or setContext must run before
 * getStoreInUse or the one-argument setStoreInUse. STORE_IN_USE and TSCG_BLOB are public static
 * fields that are refreshed on every store change.
 */
package pt.ixvilix.cardscanner.helpers;

import android.content.Context;
import android.os.Environment;

import com.ixravia.appbase.helper.PreferencesHelper;

import java.io.File;

import pt.ixvilix.cardscanner.OpencvNativeClass;
import pt.ixvilix.cardscanner.R;

/**
 * AssetsLoader file is an helper class that is used to
 * load assets (files) need by the OpenCV
 * Helper class: singleton
 */
public class AssetsLoader {


    private static Context mContext;
    /**
     * Both fields are written only by the setStoreInUse overloads and stay null until one of them
     * runs.
     */
    public static String STORE_IN_USE, TSCG_BLOB;

    /* *************
        Singleton
    ***************/
    private static AssetsLoader instance = null;

    public static AssetsLoader getInstance() {
        if (instance == null) {
            instance = new AssetsLoader();
        }
        return instance;
    }

    // set up all needed flags and load the expansion file
    public boolean setup(Context context) {
        // set up context
        setContext(context);

        //setup store in use
        setStoreInUse(getStoreInUse());

        // Load the expansion file
        return loadBigArExpansionFile();
    }

    public void setContext(Context context) {
        mContext = context;
    }


    // tries to load the expansion file
    // returns false if it does not exist or is empty
    private boolean loadBigArExpansionFile() {
        // File.length() returns 0 for a file that does not exist, so this single check rejects
        // both a missing file and an empty one.
        File f = new File(getSaveFilePath(mContext) + "bigar.bigar");
        if (!(f.length() > 0))
            return false;
        else {
            // Returns true once the path has been handed to native code, whatever that call does.
            OpencvNativeClass.nativeExpansionFileManager(f.getAbsolutePath());
            return true;
        }
    }



    public String getStoreInUse() {
        // Falls back to "tcgplayer" when no store has been saved yet.
        return PreferencesHelper.getPreferences(mContext, "storeInUse", "tcgplayer");
    }

    public void setStoreInUse(String storeInUse) {
        PreferencesHelper.setPreferences(mContext, "storeInUse", storeInUse);
        STORE_IN_USE = storeInUse;

        // The store is saved and STORE_IN_USE is set before the two URL preferences are derived
        // from it.
        configTscgBlob(STORE_IN_USE);
        configGraphBlob(STORE_IN_USE);
    }

    public void setStoreInUse(String storeInUse, Context context) {
        // Also replaces the shared context, so this overload works even when setup has not run.
        mContext = context;

        PreferencesHelper.setPreferences(context, "storeInUse", storeInUse);
        STORE_IN_USE = storeInUse;

        configTscgBlob(STORE_IN_USE);
        configGraphBlob(STORE_IN_USE);
    }

    private void configTscgBlob(String storeInUse) {
        // Any value other than "mkm", "mint" or "mtg4all" gets the TCGPLAYER URL. A null store
        // throws at equals.
        if (storeInUse.equals("mkm")) {
            PreferencesHelper.setPreferences(mContext, "tscgBLOB",
                    mContext.getString(R.string.TSCG_MKM_BLOB_URL));

            TSCG_BLOB = mContext.getString(R.string.TSCG_MKM_BLOB_URL);
        } else if (storeInUse.equals("mint")) {
            PreferencesHelper.setPreferences(mContext, "tscgBLOB",
                    mContext.getString(R.string.TSCG_MINT_BLOB_URL));

            TSCG_BLOB = mContext.getString(R.string.TSCG_MINT_BLOB_URL);
        } else if (storeInUse.equals("mtg4all")) {
            PreferencesHelper.setPreferences(mContext, "tscgBLOB",
                    mContext.getString(R.string.TSCG_MTG4ALL_BLOB_URL));

            TSCG_BLOB = mContext.getString(R.string.TSCG_MTG4ALL_BLOB_URL);
        } else {
            PreferencesHelper.setPreferences(mContext, "tscgBLOB",
                    mContext.getString(R.string.TSCG_TCGPLAYER_BLOB_URL));

            TSCG_BLOB = mContext.getString(R.string.TSCG_TCGPLAYER_BLOB_URL);
        }
    }

    private void configGraphBlob(String storeInUse) {
        // Same store-to-URL mapping as configTscgBlob, but only the preference is written and no
        // static field is kept.
        if (storeInUse.equals("mkm")) {
            PreferencesHelper.setPreferences(mContext, "graphBLOB",
                    mContext.getString(R.string.TSCG_MKM_GRAPH_URL));
        } else if (storeInUse.equals("mint")) {
            PreferencesHelper.setPreferences(mContext, "graphBLOB",
                    mContext.getString(R.string.TSCG_MINT_GRAPH_URL));
        } else if (storeInUse.equals("mtg4all")) {
            PreferencesHelper.setPreferences(mContext, "graphBLOB",
                    mContext.getString(R.string.TSCG_MTG4ALL_GRAPH_URL));
        } else {
            PreferencesHelper.setPreferences(mContext, "graphBLOB",
                    mContext.getString(R.string.TSCG_TCGPLAYER_GRAPH_URL));
        }
    }

    public void changeStore() {
        // Only reloads the expansion file for the current path and ignores whether it loaded.
        loadBigArExpansionFile();
    }


    // gets the filePath where the app is saving it's files
    public static String getSaveFilePath(Context context) {

        String state = Environment.getExternalStorageState();
        File saveFile;
        // Uses the app-specific external directory when storage is mounted, otherwise internal
        // storage. The null check falls back to internal storage because getExternalFilesDir can
        // return null.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            saveFile = context.getExternalFilesDir(null);
        } else {
            saveFile = context.getFilesDir();
        }
        if (saveFile == null) {
            saveFile = context.getFilesDir().getAbsoluteFile();
        }

        // The trailing separator lets callers append a bare file name, as loadBigArExpansionFile
        // does with "bigar.bigar".
        String filePath = saveFile.toString() + File.separator;

        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        return filePath;
    }
}
