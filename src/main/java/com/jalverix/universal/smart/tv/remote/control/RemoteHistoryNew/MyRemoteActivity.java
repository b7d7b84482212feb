/*
 * Shows the saved recent remotes. onCreate applies the stored language before inflating the
 * layout, then shows a banner, a native ad or no ad. It then loads every Task row in a background
 * AsyncTask and hands the reversed list to RecentRemotesAdapter. The activity is the adapter's
 * EmptyStateListener, so deleting the last row calls back into showEmptyState. The remotes field
 * is filled in the background and read in onPostExecute on the main thread. It is the same list
 * object the adapter later edits.
 */
package com.jalverix.universal.smart.tv.remote.control.RemoteHistoryNew;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalverix.universal.smart.tv.remote.control.AdsController.BannerAdManager;
import com.jalverix.universal.smart.tv.remote.control.AdsController.NativeAdLoader;
import com.jalverix.universal.smart.tv.remote.control.Main.Choose_tv_type;
import com.jalverix.universal.smart.tv.remote.control.R;

import config.RemoteConfig;
import database.AppDatabaseHolder;
import state.AppState;

import java.util.Collections;
import java.util.List;

public class MyRemoteActivity extends AppCompatActivity implements RecentRemotesAdapter.EmptyStateListener {

    /**
     * Created during field initialization with this activity as context, before onCreate has run.
     */
    RemoteConfig remoteConfig = new RemoteConfig(this);
    private RecyclerView remoteList;
    private ConstraintLayout emptyStateLayout;
    /**
     * Raw list filled by the background task. The same object is reversed and given to the
     * adapter, so the adapter's deletions change it too.
     */
    private List remotes;
    Button addRemoteButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView so the language is in place before the layout is inflated.
        remoteConfig.applyLanguage(remoteConfig.getLanguage());
        setContentView(R.layout.activity_my_remote);

        // getSupportActionBar can return null when the theme has no action bar. The resulting
        // exception is swallowed and the screen carries on.
        try{
            getSupportActionBar().hide();
        }catch (Exception e){}

        remoteList = findViewById(R.id.ir_lv);
        addRemoteButton = findViewById(R.id.addRemoteButton);
        emptyStateLayout = findViewById(R.id.layout_no_tv_remote_found);

        remoteList.setLayoutManager(new LinearLayoutManager(this));
        FrameLayout bannarContainer = findViewById(R.id.bannar_container);
        ShimmerFrameLayout bannerLoading = findViewById(R.id.bannar_shimmer);
        // Both shimmer placeholders start at once. The banner shimmer goes to loadBanner and the
        // native shimmer to loadNativeAd.
        bannerLoading.startShimmer();

        LinearLayout ads_layout = findViewById(R.id.ads_layout);
        ShimmerFrameLayout native_shimmer = findViewById(R.id.native_shimmer);
        native_shimmer.startShimmer();

        FrameLayout native_container = findViewById(R.id.native_container);


        // Ads show only to users who are neither premium nor ad-free and who have a network. The
        // banner wins when both flags are on. Each flag defaults to true, so with no config values
        // a banner is shown.
        if (!AppState.isPremiumUser && !AppState.isAdFree && AppState.isNetworkAvailable(this)) {
            if (remoteConfig.getBoolean("remoteConfig_recentActivityBanner",true)) {
                ads_layout.setVisibility(View.VISIBLE);
                bannarContainer.setVisibility(View.VISIBLE);
                native_container.setVisibility(View.GONE);

                BannerAdManager bannerAdManager = new BannerAdManager(this);
                bannerAdManager.loadBanner(bannarContainer, bannerLoading);
            } else if (remoteConfig.getBoolean("remoteConfig_recentActivityNative",true)) {
                ads_layout.setVisibility(View.VISIBLE);
                bannarContainer.setVisibility(View.GONE);
                native_container.setVisibility(View.VISIBLE);
                NativeAdLoader.getInstance().loadNativeAd(this, native_container, native_shimmer, 1);

            } else {
                // Both ad flags are off, so the whole ad area is hidden.
                ads_layout.setVisibility(View.GONE);
                bannarContainer.setVisibility(View.GONE);
                native_container.setVisibility(View.GONE);

            }
        } else {
            ads_layout.setVisibility(View.GONE);
            bannarContainer.setVisibility(View.GONE);
            native_container.setVisibility(View.GONE);

        }


        // Runs after the ad setup and returns at once. The list appears when the background task
        // finishes.
        loadRemotes();

        findViewById(R.id.uzback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        addRemoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here means pressing back on the chooser does not return to this
                // screen.
                startActivity(new Intent(MyRemoteActivity.this,Choose_tv_type.class));
                finish();
            }
        });

    }

    /**
     * Called by the adapter when a delete leaves its list empty.
     */
    @Override
    public void showEmptyState() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    private void loadRemotes() {
        // The DAO query runs off the main thread in doInBackground. onPostExecute then touches the
        // views on the main thread.
        class LoadRemotesTask extends AsyncTask<Void, Void, List> {
            @Override
            protected List doInBackground(Void... voids) {
                remotes = AppDatabaseHolder.getInstance(getApplicationContext())
                        .getAppDatabase()
                        .getTaskDao()
                        .getAll();
                return remotes;
            }

            @Override
            protected void onPostExecute(List list) {
                super.onPostExecute(list);
                // Reverses in place, so rows appear in the opposite of the DAO's order; for
                // example [A, B, C] becomes [C, B, A]. Because list and remotes are one object,
                // the field is reversed too.
                Collections.reverse(list);
                // An empty result shows the no-remotes layout; any rows hide it.
                if (remotes.size()>0){
                    emptyStateLayout.setVisibility(View.GONE);
                }else {
                    emptyStateLayout.setVisibility(View.VISIBLE);
                }

                // A new adapter is built on each load, and its constructor casts this activity to
                // EmptyStateListener.
                RecentRemotesAdapter adapter = new RecentRemotesAdapter(MyRemoteActivity.this, list);
                remoteList.setAdapter(adapter);
            }
        }
        new LoadRemotesTask().execute();

    }
}
