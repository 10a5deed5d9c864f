/*
 * Start screen with two buttons, one titled with the law and one with the regulation, each with
 * its own click listener. onCreate runs AppInitializer and MobileAds, then sizes the buttons from
 * the screen metrics according to orientation and requests a banner ad.
 */
package pe.evbelor.leyosce;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class ActivityMain extends AppCompatActivity
{
    // Converts a dp value to pixels for the device's screen density.
    private static float dpToPx(final float dp, final Context context) {
        // densityDpi / 160 is the number of pixels per dp, so at 320 dpi 50 dp becomes 100 px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160.0f);
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_main);
        this.setSupportActionBar(this.findViewById(R.id.toolbar));
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setIcon(R.mipmap.ic_launcher);
            this.getSupportActionBar().setTitle(R.string.app_title);
            this.getSupportActionBar().setSubtitle(R.string.app_title1);
        }
        AppInitializer.initialize(this);
        // MobileAds is initialized with the app_unit_id string before the banner's loadAd call at
        // the end of this method.
        MobileAds.initialize(this, this.getResources().getString(R.string.app_unit_id));
        final Button btnLey = this.findViewById(R.id.btnLey);
        final Button btnReglam = this.findViewById(R.id.btnReglam);
        btnLey.setText(this.getResources().getString(R.string.title_ley));
        btnReglam.setText(this.getResources().getString(R.string.title_reglamento));
        btnLey.setOnClickListener(new MainLeyTypeOneListener(this));
        btnReglam.setOnClickListener(new MainLeyTypeTwoListener(this));
        final int orientation = this.getResources().getConfiguration().orientation;
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        // The metrics fill in the physical width and height in pixels and the density factor used
        // below.
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int widthPixels = displayMetrics.widthPixels;
        final int heightPixels = displayMetrics.heightPixels;
        final float density = displayMetrics.density;
        // Pixels divided by density give dp, so 1920 px at density 3 is 640 dp.
        final float heightDp = heightPixels / density;
        // Heights are a quarter or half of the screen height, widths two fifths of its width,
        // converted back to px; 640 dp at 480 dpi gives quarterHeight = 160 dp = 480 px.
        final int quarterHeight = (int)dpToPx(heightDp / 4.0f, this);
        final int halfHeight = (int)dpToPx(heightDp / 2.0f, this);
        // For the width, 1080 px at density 3 is 360 dp, two fifths of that is 144 dp, and dpToPx
        // at 480 dpi turns it into 432 px.
        final int twoFifthsWidth = (int)dpToPx(widthPixels / density * 2.0f / 5.0f, this);
        // The cast requires layout_main's parent to be a CoordinatorLayout; any other parent
        // throws ClassCastException.
        final ViewGroup.MarginLayoutParams mainParams = (CoordinatorLayout.LayoutParams)this.findViewById(R.id.layout_main).getLayoutParams();
        final RelativeLayout.LayoutParams leyParams = (RelativeLayout.LayoutParams)btnLey.getLayoutParams();
        final RelativeLayout.LayoutParams reglamParams = (RelativeLayout.LayoutParams)btnReglam.getLayoutParams();
        // Any orientation other than portrait or landscape keeps the sizes from the layout.
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                leyParams.height = quarterHeight;
                reglamParams.height = quarterHeight;
                break;
            }
            case Configuration.ORIENTATION_LANDSCAPE: {
                // Landscape: place both buttons side by side below the toolbar
                mainParams.topMargin = 0;
                leyParams.height = halfHeight;
                leyParams.width = twoFifthsWidth;
                reglamParams.height = halfHeight;
                reglamParams.width = twoFifthsWidth;
                // btnLey sits right of btnReglam, under the toolbar.
                leyParams.addRule(RelativeLayout.RIGHT_OF, R.id.btnReglam);
                leyParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
                break;
            }
        }
        // The changed params are set back on both buttons so that they are laid out again with the
        // new sizes and rules.
        btnLey.setLayoutParams(leyParams);
        btnReglam.setLayoutParams(reglamParams);
        ((AdView)this.findViewById(R.id.adViewMain)).loadAd(new AdRequest.Builder().build());
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Nothing is inflated here, so this screen adds no options items of its own.
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }
}
