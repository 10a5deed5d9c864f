/*
 * Shows the splash layout and schedules SplashTimerTask on a java.util.Timer to run once after
 * SPLASH_DELAY milliseconds, which is two seconds.
 */
package pe.evbelor.leyosce;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;

/**
 * The launcher: shows the splash, then SplashTimerTask opens ActivityMain.
 */
public class SplashScreenActivity extends AppCompatActivity {
    static final long SPLASH_DELAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Timer().schedule(new SplashTimerTask(this), SPLASH_DELAY);
    }
}
