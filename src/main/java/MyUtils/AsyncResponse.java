/*
 * Called with a finished task's result; BlureAsyncTask passes its Bitmap.
 */
package MyUtils;

public interface AsyncResponse {
    void processFinish(Object output);
}
