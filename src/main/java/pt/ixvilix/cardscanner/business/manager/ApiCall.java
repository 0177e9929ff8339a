package pt.ixvilix.cardscanner.business.manager;

import android.os.Handler;
import android.os.Looper;

import com.ixravia.appbase.api.APIResponseWrapper;

import org.json.JSONException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pt.ixvilix.cardscanner.CardScannerApplication;
import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.listener.TournamentListener;
import pt.ixvilix.cardscanner.utils.Network;

/**
 * Runs a blocking API call off the main thread and reports back on the main thread: the result,
 * or one of the error texts of Constants (or the server's message).
 */
class ApiCall {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    interface Work {
        Object call() throws IOException, JSONException, ApiError;
    }

    /** A failed call with the text to hand on to the listener. */
    static class ApiError extends Exception {
        ApiError(String message) {
            super(message);
        }
    }

    @SuppressWarnings("unchecked")
    static void run(final TournamentListener listener, final Work work) {
        if (!Network.isConnected(CardScannerApplication.getAppContext())) {
            MAIN.post(() -> listener.onError(Constants.NETWORK_ERROR));
            return;
        }
        EXECUTOR.execute(() -> {
            Object result;
            boolean ok = false;
            try {
                result = work.call();
                ok = true;
            } catch (IOException e) {
                result = Constants.NETWORK_ERROR;
            } catch (JSONException e) {
                result = Constants.JSON_ERROR;
            } catch (ApiError e) {
                result = e.getMessage();
            } catch (RuntimeException e) {
                result = Constants.GENERAL_ERROR;
            }
            final Object delivered = result;
            final boolean success = ok;
            MAIN.post(() -> {
                if (success) {
                    listener.onFinished(delivered);
                } else {
                    listener.onError(delivered);
                }
            });
        });
    }

    /**
     * The response's data when the call succeeded; else the server's message or the general error.
     */
    static Object data(APIResponseWrapper response) throws ApiError {
        if (response == null) {
            throw new ApiError(Constants.GENERAL_ERROR);
        }
        int code = response.getHttpCode();
        if (code != 0 && (code < 200 || code >= 300)) {
            throw new ApiError(response.getMessage() != null ? response.getMessage() : Constants.GENERAL_ERROR);
        }
        return response.getData();
    }

    static String setting(int resourceId) {
        return CardScannerApplication.getAppContext().getString(resourceId);
    }
}
