package pt.ixvilix.cardscanner.asynctask;

/**
 * The work a DoWorkAsync runs: doInBackground off the main thread, the others on it.
 */
public interface AsyncTaskListener<T> {

    void onPreExecute();

    void doInBackground();

    void onPostExecute(T data);
}
