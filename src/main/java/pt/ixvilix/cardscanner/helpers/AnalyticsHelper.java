/*
 * Sends app events to Firebase Analytics and to Fabric's Answers, each event going only to the
 * backends that initializeWith turned on. A lazily created single instance holds the context,
 * while the on/off flags and the FirebaseAnalytics handle are static, so every event method reads
 * the same shared state. initializeWith must run before any event is reported. Until then both
 * flags are false and every event method does nothing. Timing values are turned into coarse
 * interval labels by two private bucketing methods before they are sent, so dashboards see ranges
 * rather than raw milliseconds.
 */
package pt.ixvilix.cardscanner.helpers;

import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixravia.appbase.helper.DeviceHelper;

import io.fabric.sdk.android.Fabric;

/**
 * AnalyticsHelper class is responsible for Handling
 * any kind of analytics that need to be send
 * this class is an Helper Singleton
 * <p>
 * HOW TO USE:
 * 1. You need to do a initializeWith(context) function in the start of the app
 * this is most useful in android's onCreate() function of what ever class that extendes Application
 * 2. you can call any other function in any class, but context cannot be null
 */
public class AnalyticsHelper {

    // Context
    private Context context = null;
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static AnalyticsHelper instance = null;

    // use firebase?
    private static boolean usingFirebase = false;
    /**
     * Assigned only in startAnalytics, just before usingFirebase becomes true, so every use
     * guarded by that flag finds it set.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    // use fabric
    private static boolean usingFabric = false;


    /**
     * Private so that instances come only from getInstance.
     */
    private AnalyticsHelper() {
    }


    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }

        return instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * The context is stored first because startAnalytics passes it to
     * FirebaseAnalytics.getInstance and Fabric.with. Passing false for a backend leaves its flag
     * as it was, so a backend turned on by an earlier call stays on.
     */
    public void initializeWith(Context context, boolean usingFirebase, boolean usingFabric) {
        setContext(context);
        startAnalytics(usingFirebase, usingFabric);
    }

    /**
     * The static flags are only ever set to true here, never back to false.
     */
    private void startAnalytics(boolean usingFirebase, boolean usingFabric) {
        if (usingFirebase) {
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            AnalyticsHelper.usingFirebase = true;
        }

        if (usingFabric) {
            Fabric.with(context, new Crashlytics());
            Fabric.with(context, new Answers());
            AnalyticsHelper.usingFabric = true;
        }
    }

    /**
     * call when the store in use is set
     *
     */
    public void setStoreInUse(String storeInUse) {
        if (usingFirebase) {
            // Stored as the Firebase user property "StoreInUse" rather than as an event, so it
            // stays with the user instead of being logged once.
            mFirebaseAnalytics.setUserProperty("StoreInUse", storeInUse);
        }
    }

    public void scannedCardError(int cardId) {
        if (usingFabric) {
            // The id is concatenated with an empty string because this attribute is sent as text.
            Answers.getInstance().logCustom(new CustomEvent("Card error")
                    .putCustomAttribute("Card Id", "" + cardId));
        }
    }

    /**
     * We call this function everytime a card is found
     */
    public void scannedCard(String cardName) {
        // Logged to both backends: Firebase as a SELECT_CONTENT event with content type
        // "SCANNED_CARD", and Answers as "Card scan".
        if (usingFirebase) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "SCANNED_CARD");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, cardName);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }

        if (usingFabric) {
            Answers.getInstance().logCustom(new CustomEvent("Card scan")
                    .putCustomAttribute("Card Name", cardName));
        }
    }

    public void databaseError() {
        if (usingFabric) {
            Answers.getInstance().logCustom(new CustomEvent("Database Error"));
        }
    }

    public void databaseCorruption(String databaseName) {
        if (usingFabric) {
            Answers.getInstance().logCustom(new CustomEvent("Database Corruption")
                    .putCustomAttribute("Database", databaseName));
        }
    }

    public void databaseSqliteException() {
        if (usingFabric) {
            Answers.getInstance().logCustom(new CustomEvent("Database Exception"));
        }
    }

    public void scanTime(long engineScanTime, long cameraOpenedScanTime, String detectionType) {
        if (usingFirebase) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Since Camera Open Time (s)");
            // Firebase gets only the bucket for time since the camera opened. For example, 1500 ms
            // is sent as "1 - 2".
            bundle.putString(FirebaseAnalytics.Param.QUANTITY, "" + calculateScanTimeInterval(cameraOpenedScanTime));
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }

        if (usingFabric) {
            // Answers gets both buckets plus the detection type. For example, 120 ms engine time
            // and 2500 ms since the camera opened give "0.1 - 0.15" and "2 - 3".
            Answers.getInstance().logCustom(new CustomEvent("Scan time")
                    .putCustomAttribute("Engine Time (s)", calculateEngineTimeInterval(engineScanTime))
                    .putCustomAttribute("Since Camera Open Time (s)", calculateScanTimeInterval(cameraOpenedScanTime))
                    .putCustomAttribute("Detection Type", detectionType));
        }
    }

    public void detectionType(String detection) {

        if (usingFabric) {
            Answers.getInstance().logCustom(new CustomEvent("Detection Type")
                    .putCustomAttribute("Detection Type", detection));
        }
    }

    public void userOpinion(String userAnswer) {
        if (usingFabric) {
            Answers.getInstance().logCustom(new CustomEvent("Scan accuracy")
                    .putCustomAttribute("User answer", userAnswer));
        }
    }

    /**
     * Call when user switches between compatibility
     * Mode switches
     */
    public void switchCompatibilityMode(String status, String offReason) {
        if (usingFabric) {
            // Device maker and model are joined by one space into a single attribute, with the OS
            // version sent as a separate attribute.
            Answers.getInstance().logCustom(new CustomEvent("Compatibility Mode")
                    .putCustomAttribute("Status", status)
                    .putCustomAttribute("OFF Reason", offReason)
                    .putCustomAttribute("Device", DeviceHelper.getDeviceMaker() + " " + DeviceHelper.getDeviceModel())
                    .putCustomAttribute("Device OS", DeviceHelper.getPlatformVersion()));
        }
    }

    public void cardSearch() {
        if (usingFabric) {
            Answers.getInstance().logCustom(new CustomEvent("Card Search"));
        }
    }

    public void downloadMissingFiles() {
        if (usingFabric) {
            Answers.getInstance().logCustom(new CustomEvent("Download Missing Files"));
        }
    }

    public void cameraError(String errorMessage) {
        if (usingFabric) {
            Answers.getInstance().logCustom(new CustomEvent("Camera error")
                    .putCustomAttribute("error", errorMessage));
        }
    }


    public void imageProcessingError(String errorMessage) {
        if (usingFabric) {
            Answers.getInstance().logCustom(new CustomEvent("Image process async error")
                    .putCustomAttribute("error", errorMessage));
        }
    }

    public void askFor3gError() {
        if (usingFabric) {
            Answers.getInstance().logCustom(new CustomEvent("Ask for 3G error"));
        }
    }

    public void markedAsRepresentation() {
        if (usingFabric) {
            Answers.getInstance().logCustom(new CustomEvent("Added representation card"));
        }
    }

    public void exportedDeck(String exportType) {
        if (usingFabric) {
            Answers.getInstance().logCustom(new CustomEvent("Exported deck")
            .putCustomAttribute("export type", exportType));
        }
    }

    public void renderScriptError(int A_m, int A_k, int B_n, int matALength, String filePath, long fileLength, String fileAbsolutePath) {
        if (usingFabric) {
            // The int and long values are sent as numeric attributes, and the paths as text.
            Answers.getInstance().logCustom(new CustomEvent("Renderscript error")
                    .putCustomAttribute("A_m", A_m)
                    .putCustomAttribute("A_k", A_k)
                    .putCustomAttribute("B_n", B_n)
                    .putCustomAttribute("matA.length", matALength)
                    .putCustomAttribute("filePath", filePath)
                    .putCustomAttribute("fileLenght", fileLength)
                    .putCustomAttribute("fileAbsolutePath", fileAbsolutePath)

            );
        }
    }

    public void unsatisfiedLinkError(String message) {
        if (usingFabric) {
            Answers.getInstance().logCustom(new CustomEvent("UnsatisfiedLinkError")
            .putCustomAttribute("message", message));
        }
    }

    public void logInAppPurchase(String message) {
        if (usingFabric) {
            // Every purchase is logged as successful, with the message used as the item id.
            Answers.getInstance().logPurchase(new PurchaseEvent().putItemId(message).putSuccess(true));
        }
    }

        /* *******************************
             AUXILIARY FUNCTIONS
         **********************************/

    private String calculateEngineTimeInterval(long input) {
        String value = "";

        // Millisecond bands whose labels are the bounds divided by 1000. Exactly 50 matches this
        // first branch, so the ">= 50" in the next branch never adds a case. For example, 120
        // gives "0.1 - 0.15". Negative input falls through to "> 0.25".
        if (input >= 0 && input <= 50) {
            value = "0 - 0.05";
        } else if (input >= 50 && input <= 100) {
            value = "0.05 - 0.1";
        } else if (input > 100 && input <= 150) {
            value = "0.1 - 0.15";
        } else if (input > 150 && input <= 200) {
            value = "0.15 - 0.2";
        } else if (input > 200 && input <= 250) {
            value = "0.2 - 0.25";
        } else {
            value = "> 0.25";
        }

        return value;
    }

    /**
     * time in milliseconds
     */
    private String calculateScanTimeInterval(long input) {
        String value = "";

        // Same banding in milliseconds with labels in seconds: 0 to 500 gives "0 - 0.5", and 3200
        // gives "3 - 4". Anything above 5000, or negative, gives "> 5".
        if (input >= 0 && input <= 500) {
            value = "0 - 0.5";
        } else if (input >= 500 && input <= 1000) {
            value = "0.5 - 1";
        } else if (input > 1000 && input <= 2000) {
            value = "1 - 2";
        } else if (input > 2000 && input <= 3000) {
            value = "2 - 3";
        } else if (input > 3000 && input <= 4000) {
            value = "3 - 4";
        } else if (input > 4000 && input <= 5000) {
            value = "4 - 5";
        } else {
            value = "> 5";
        }

        return value;
    }

}
