package pt.ixvilix.cardscanner.asynctask;

import android.os.AsyncTask;

/**
 * Runs a listener's work in the background and hands the result back on the main thread.
 */
public class DoWorkAsync extends AsyncTask<String, Void, String> {

    private final AsyncTaskListener<String> listener;

    public DoWorkAsync(AsyncTaskListener<String> listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        listener.doInBackground();
        return params.length > 0 ? params[0] : null;
    }

    @Override
    protected void onPostExecute(String data) {
        listener.onPostExecute(data);
    }
}
