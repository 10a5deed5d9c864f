package pe.evbelor.leyosce;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class ActivityMain extends AppCompatActivity
{
    // Converts a dp value to pixels for the device's screen density.
    private static float dpToPx(final float n, final Context context) {
        // densityDpi / 160 is pixels per dp; at 480 dpi, 10 dp gives 30 px.
        return n * (context.getResources().getDisplayMetrics().densityDpi / 160.0f);
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_main);
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setIcon(R.mipmap.ic_launcher);
            this.getSupportActionBar().setTitle(R.string.app_title);
            this.getSupportActionBar().setSubtitle(R.string.app_title1);
        }
        AppInitializer.initialize(this);
        MobileAds.initialize(this, this.getResources().getString(R.string.app_unit_id));
        final Button button = (Button)this.findViewById(R.id.btnLey);
        final Button button2 = (Button)this.findViewById(R.id.btnReglam);
        button.setText(this.getResources().getString(R.string.title_ley));
        button2.setText(this.getResources().getString(R.string.title_reglamento));
        button.setOnClickListener(new MainLeyTypeOneListener(this));
        button2.setOnClickListener(new MainLeyTypeTwoListener(this));
        final int orientation = this.getResources().getConfiguration().orientation;
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int widthPixels = displayMetrics.widthPixels;
        final int heightPixels = displayMetrics.heightPixels;
        final float density = displayMetrics.density;
        // Screen height in dp; for example 1920 px at density 3 gives 640 dp.
        final float n = heightPixels / density;
        // Heights are a quarter or half of the screen height, widths two fifths of its width,
        // converted back to px; 640 dp at 480 dpi gives n2 = 160 dp = 480 px.
        final int n2 = (int)dpToPx(n / 4.0f, this);
        final int n3 = (int)dpToPx(n / 2.0f, this);
        final int n4 = (int)dpToPx(widthPixels / density * 2.0f / 5.0f, this);
        // The cast requires layout_main's parent to be a CoordinatorLayout, otherwise it throws
        // ClassCastException.
        final ViewGroup.MarginLayoutParams mainParams = (CoordinatorLayout.LayoutParams)((RelativeLayout)this.findViewById(R.id.layout_main)).getLayoutParams();
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)button.getLayoutParams();
        final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)button2.getLayoutParams();
        // 1 is portrait and 2 landscape; any other value keeps the sizes from the layout.
        switch (orientation) {
            case 1: {
                layoutParams.height = n2;
                layoutParams2.height = n2;
                break;
            }
            case 2: {
                // Landscape: place both buttons side by side below the toolbar
                mainParams.topMargin = 0;
                layoutParams.height = n3;
                layoutParams.width = n4;
                layoutParams2.height = n3;
                layoutParams2.width = n4;
                // Rules 1 and 3 are RIGHT_OF and BELOW: btnLey sits right of btnReglam, under the
                // toolbar.
                layoutParams.addRule(1, R.id.btnReglam);
                layoutParams.addRule(3, R.id.toolbar);
                break;
            }
        }
        // Setting the params again applies the changed sizes and rules.
        button.setLayoutParams(layoutParams);
        button2.setLayoutParams(layoutParams2);
        ((AdView)this.findViewById(R.id.adViewMain)).loadAd(new AdRequest.Builder().build());
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }
}
