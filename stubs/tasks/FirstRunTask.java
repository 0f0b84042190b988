/*
 * Stand-in for the first-run report: the install-report service it would tell can't be had here,
 * so the task only logs the app name it was given.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class FirstRunTask extends AsyncTask<String, Void, Void> {
    public FirstRunTask(Context context) {
    }

    @Override
    protected Void doInBackground(String... appName) {
        Log.i("FirstRunTask", "First run of " + appName[0]);
        return null;
    }
}
