/*
 * Run by a java.util.Timer, it starts ActivityMain from the stored splash activity and then
 * finishes that activity, so Back does not return to the splash.
 */
package pe.evbelor.leyosce;

import android.content.Intent;

import java.util.TimerTask;

// Opens the main screen once the splash delay has elapsed.
class SplashTimerTask extends TimerTask
{
    final SplashScreenActivity activity;
    
    SplashTimerTask(final SplashScreenActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        final Intent intent = new Intent().setClass(this.activity, ActivityMain.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
