/*
 * Lists downloadable remote-control themes in a two-column grid and sends the tapped one to
 * PreviewThemeActivity. onCreate builds the dialogs, registers observers on ThemeViewModel and
 * only then starts the fetch. The result observer rebuilds themeItems with a built-in default
 * entry first, and the error observer replaces the loading dialog with the no-internet dialog.
 * Which item is marked selected comes from the "theme_pref_folder" preference and is re-read in
 * onResume, which also decides whether to close this screen after a preview was opened.
 */
package com.jalverix.universal.smart.tv.remote.control.themes;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.RemoteConfig;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalverix.universal.smart.tv.remote.control.AdsController.BannerAdManager;
import com.jalverix.universal.smart.tv.remote.control.AdsController.NativeAdLoader;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.themes.model.BaseModel;
import com.jalverix.universal.smart.tv.remote.control.themes.model.ThemesAdapterModel;
import com.jalverix.universal.smart.tv.remote.control.themes.model.ThemesModel;

import app.viewmodel.ThemeViewModel;

import java.util.ArrayList;

import state.AppState;

import analytics.Analytics;

import prefs.PreferenceManager2;

import themes.ui.ThemesAdapter;

import storage.ThemeStorage;

import xf.ThemeApiClient;

/**
 * Activity listing the themes fetched from the server and opening a preview for the chosen one.
 */
public class Theme_selector_activity extends AppCompatActivity {

    /** Currently selected skin index */
    public int selectedSkinIndex = 0;
    /** Dialog for theme downloads */
    Dialog downloadDialog;
    /** Dialog for applying a theme */
    Dialog applyingDialog;
    /** Dialog shown while loading themes */
    Dialog loadingDialog;
    /** Dialog shown when themes could not be loaded */
    Dialog noInternetDialog;

    /** ViewModel for theme management */
    ThemeViewModel themesViewModel;
    /** Recyclerview for displaying themes */
    RecyclerView themesRecycler;
    /** Adapter for the themes recyclerview */
    ThemesAdapter themesAdapter;
    /** Done button for confirming selection */
    Button doneButton;
    /** Value stored under the "theme key" preference */
    public int themeKey;
    ArrayList buttonNames;
    /** Config consulted for the ad placements */
    RemoteConfig adConfig;
    private boolean adsAllowed = true;
    /** Set once a theme preview has been opened */
    boolean themeApplied = false;

    /** Views shown for the selected skin */
    View[] skinHighlights = new View[6];
    /** Views hidden on every skin change */
    View[] skinChecks = new View[6];

    /** List of theme adapter items for the recyclerview */
    ArrayList themeItems = new ArrayList();

    /** Value of the "from" extra, passed on to the preview screen */
    boolean openedFromPreview;

    /**
     * The ad config is created with this activity as soon as the object exists, and onCreate
     * applies it right after super.onCreate.
     */
    public Theme_selector_activity() {
        adConfig = new RemoteConfig(this);
    }

    /** Builds the theme applying dialog */
    private void showApplyingDialog() {
        applyingDialog = new Dialog(this);
        applyingDialog.setContentView(R.layout.applyingthemedialog);
        // The dialog fills the screen in both directions.
        applyingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            // With a transparent background only the dialog layout's own background
            // shows.
            applyingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception ignored) {
        }
        // Not cancelable, so back presses and outside touches leave it up until code dismisses it;
        // this method builds the dialog but never shows it.
        applyingDialog.setCancelable(false);
    }

    /** Builds the download dialog */
    private void showDownloadDialog() {
        // Built the same way as the applying dialog: full screen, transparent window, not
        // cancelable, and not shown here.
        downloadDialog = new Dialog(this);
        downloadDialog.setContentView(R.layout.download_dialog);
        downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception ignored) {
        }
        downloadDialog.setCancelable(false);
    }

    /** Shows the loading dialog when fetching themes */
    private void showLoadingDialog() {
        // Unlike the other builders, this one shows its dialog at once; it stays up until
        // showThemes, onThemesLoadFailed or onDestroy dismisses it.
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception error) {
        }
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /** Sets up the no internet dialog */
    private void setupNoInternetDialog() {
        noInternetDialog = new Dialog(this);
        noInternetDialog.setContentView(R.layout.no_internet_dialog);
        noInternetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception error) {
        }
        // OK is the only way out of this non-cancelable dialog; its handler dismisses the dialog
        // and then leaves the screen through onBackPressed.
        noInternetDialog.findViewById(R.id.ok_btn).setOnClickListener(v -> onNoInternetOkClick(v));
        noInternetDialog.setCancelable(false);
    }

    /** Handles clicks on the 'OK' button in the no internet dialog */
    private void onNoInternetOkClick(View v) {
        try {
            noInternetDialog.dismiss();
        } catch (Exception error) {
        }
        onBackPressed();
    }

    /** Callback triggered when the ViewModel reports an error */
    private void onThemesLoadFailed(String error) {
        // The loading dialog is dismissed first so that only the no-internet dialog remains on
        // screen.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
        }
        noInternetDialog.show();
    }

    /**
     * Handles clicks on a theme item in the recyclerview.
     * Opens the preview in default, apply or download state.
     * @param position The position of the clicked item in the list.
     */
    private void onThemeItemClick(int position) {
        try {
            // The event name is built from the folder, e.g. folder "ocean" gives
            // "Theme_Selected_ocean". Any Error or Exception in this method, such as a position
            // outside themeItems, is caught below and the click then does nothing.
            Analytics.logEvent(this, "Theme_Selected_" + ((ThemesAdapterModel) themeItems.get(position)).getModel().getThemeFolder());
            // The built-in default entry needs no download, so its preview opens in "default"
            // state and carries only the "from" flag.
            if (((ThemesAdapterModel) themeItems.get(position)).getModel().getThemeFolder().equals("default")) {
                startActivity(new Intent(this, PreviewThemeActivity.class).putExtra("state", "default").putExtra("from", openedFromPreview));
                // themeApplied tells onResume that a preview was opened from here, which can make
                // this screen finish when the user returns.
                themeApplied = true;
                return;
            }
            if (((ThemesAdapterModel) themeItems.get(position)).getModel().getThemeFolder() != null) {
                // Themes already saved by ThemeStorage open in "apply" state; the preview gets a
                // thumbnail URL made of ThemeApiClient's base URL, a fixed themes path and the
                // model's thumbnail, plus the folder name.
                if (ThemeStorage.instance.isDownloaded(((ThemesAdapterModel) themeItems.get(position)).getModel().getThemeFolder(), this)) {
                    startActivity(new Intent(this, PreviewThemeActivity.class).putExtra("state", "apply").putExtra("url", ThemeApiClient.getBaseUrl(this) + "examplevendor/tv_remote_themes/" + ((ThemesAdapterModel) themeItems.get(position)).getModel().getThumbnail()).putExtra("folder", ((ThemesAdapterModel) themeItems.get(position)).getModel().getThemeFolder()).putExtra("from", openedFromPreview));
                    themeApplied = true;
                    return;
                }
                // Themes not yet on the device open in "download" state with the same URL and
                // folder extras.
                startActivity(new Intent(this, PreviewThemeActivity.class).putExtra("state", "download").putExtra("url", ThemeApiClient.getBaseUrl(this) + "examplevendor/tv_remote_themes/" + ((ThemesAdapterModel) themeItems.get(position)).getModel().getThumbnail()).putExtra("folder", ((ThemesAdapterModel) themeItems.get(position)).getModel().getThemeFolder()).putExtra("from", openedFromPreview));
                themeApplied = true;
                return;
            }
        } catch (Error | Exception error) {
        }
    }

    /**
     * Populates the recyclerview with theme items fetched from the server.
     * @param baseModel The base model containing the list of themes.
     */
    private void showThemes(BaseModel baseModel) {
        // Items are cleared first, so each emission rebuilds the default entry followed by the
        // server themes.
        themeItems.clear();
        // The dismiss is wrapped in try so that a failing dismiss does not stop the list from
        // being built.
        try {
            loadingDialog.dismiss();
        } catch (Exception ignored) {
        }
        // A response without a themes list counts as a failed load: the no-internet dialog appears
        // and themeItems stays empty, so onResume's loop has nothing to update.
        if (baseModel.getThemes() == null) {
            noInternetDialog.show();
            return;
        }
        // The default entry is selected when the stored folder is "default", which is also the
        // value used when nothing is stored.
        boolean isDefaultThemeSelected = PreferenceManager2.getInstance().getString("theme_pref_folder", "default", this).equals("default");
        themeItems.add(new ThemesAdapterModel(isDefaultThemeSelected, new ThemesModel("default", "default", "default")));
        for (ThemesModel theme : baseModel.getThemes()) {
            // Each server theme is marked selected when its folder equals the stored one; e.g.
            // stored "ocean" with server folders forest and ocean gives default=false,
            // forest=false, ocean=true.
            boolean isSelected = PreferenceManager2.getInstance().getString("theme_pref_folder", "default", this).equals(theme.getThemeFolder());
            themeItems.add(new ThemesAdapterModel(isSelected, theme));
        }
        // Each emission attaches a new adapter and a new two-column grid manager; clicks come back
        // as positions into themeItems.
        themesAdapter = new ThemesAdapter(this, themeItems, this::onThemeItemClick);
        themesRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        themesRecycler.setAdapter(themesAdapter);
    }

    /** Updates the visibility of skin selection highlights. */
    private void updateSkinSelection(int newIndex) {
        // This reads selectedSkinIndex as the old index, so callers must store the new index only
        // after calling it. The old index loses both its highlight and its check, and the new
        // index gets only its highlight, with its check left hidden. Both indexes must lie in
        // 0..5, the length of both arrays.
        skinHighlights[selectedSkinIndex].setVisibility(View.GONE);
        skinChecks[selectedSkinIndex].setVisibility(View.GONE);
        skinHighlights[newIndex].setVisibility(View.VISIBLE);
        skinChecks[newIndex].setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The whole setup runs in one try, so an exception at any step silently skips every
            // later step, including the ad setup.
            super.onCreate(savedInstanceState);
            adConfig.applyConfig(adConfig.getConfig());
            setContentView(R.layout.activity_theme_selector);
            // The "from" extra is false when absent; when true, onResume skips its finish logic,
            // and the value is forwarded to every preview intent.
            openedFromPreview = getIntent().getBooleanExtra("from", false);
            themesRecycler = findViewById(R.id.themes_recyclerview);
            doneButton = findViewById(R.id.done_button);
            // All four dialogs exist before the observers are registered, because both observer
            // callbacks show or dismiss them; only the loading dialog is visible now.
            showDownloadDialog();
            showApplyingDialog();
            setupNoInternetDialog();
            showLoadingDialog();
            themesViewModel = new ViewModelProvider(this).get(ThemeViewModel.class);
            // Observers are attached before fetchThemes is called, so the first result or error
            // reaches showThemes or onThemesLoadFailed.
            themesViewModel.getErrorMessage().observe(this, value -> onThemesLoadFailed(value));
            themesViewModel.getThemesResult().observe(this, value -> showThemes((BaseModel) value));
            themesViewModel.fetchThemes(ThemeApiClient.getBaseUrl(this));
            // themeKey holds the int stored under "theme key", or 0 when none is stored.
            themeKey = PreferenceManager2.getInstance().getInt("theme key", 0, this);
            buttonNames = new ArrayList<>();
            buttonNames.add("btn_av");
            buttonNames.add("power");
            buttonNames.add("mute");
            buttonNames.add("ch_updown_background");
            buttonNames.add("dpad_background");
            buttonNames.add("button_ok");
            buttonNames.add("btn_one");
            buttonNames.add("btn_two");
            buttonNames.add("btn_three");
            buttonNames.add("btn_four");
            buttonNames.add("btn_five");
            buttonNames.add("btn_six");
            buttonNames.add("btn_seven");
            buttonNames.add("btn_eight");
            buttonNames.add("btn_nine");
            buttonNames.add("btn_zero");
            buttonNames.add("vol_updown_back");
            buttonNames.add("index");
            buttonNames.add("menu");
            buttonNames.add("chanel_list");
            buttonNames.add("r_buttton");
            buttonNames.add("g_buttton");
            buttonNames.add("numpad_buttton");
            buttonNames.add("y_buttton");
            buttonNames.add("b_buttton");
            buttonNames.add("theme_bg_iv");
            buttonNames.add("play_pause_btn");
            buttonNames.add("gp_back_btn");
            buttonNames.add("trackpad_btn");
            buttonNames.add("gp_home_btn");
            buttonNames.add("mic_stv");
            buttonNames.add("dpad_background_smart");
            buttonNames.add("pad_bg_stv");
            buttonNames.add("remote_transparent");
            findViewById(R.id.done_button).setOnClickListener(v -> onDoneClick(v));
            findViewById(R.id.uzback_btn).setOnClickListener(v -> onBackClick(v));
            
            LinearLayout adsLayout = findViewById(R.id.ads_layout);
            FrameLayout bannerContainer = findViewById(R.id.bannar_container);
            ShimmerFrameLayout bannerShimmer = findViewById(R.id.bannar_shimmer);
            // Both shimmer placeholders are started here, whichever ad, if any, is shown later.
            bannerShimmer.startShimmer();
            ShimmerFrameLayout nativeShimmer = findViewById(R.id.native_shimmer);
            nativeShimmer.startShimmer();
            FrameLayout nativeContainer = findViewById(R.id.native_container);
            
            // Ads are considered only when AppState has ads enabled, debug mode off and a network
            // available; otherwise the whole ad area is hidden. The banner flag is checked first,
            // so the native ad is tried only when the banner placement is off, and exactly one
            // container is visible when an ad loads.
            if (!AppState.adsDisabled && !AppState.debugMode && AppState.isNetworkAvailable(this)) {
                if (adConfig.isEnabled("ThemesListActivityBanner", true)) {
                    adsLayout.setVisibility(View.VISIBLE);
                    bannerContainer.setVisibility(View.VISIBLE);
                    nativeContainer.setVisibility(View.GONE);
                    new BannerAdManager(this).loadBanner(bannerContainer, bannerShimmer);
                } else if (adConfig.isEnabled("ThemesListActivityNative", true)) {
                    adsLayout.setVisibility(View.VISIBLE);
                    bannerContainer.setVisibility(View.GONE);
                    nativeContainer.setVisibility(View.VISIBLE);
                    NativeAdLoader.getInstance().loadAd(this, nativeContainer, nativeShimmer, 1);
                } else {
                    adsLayout.setVisibility(View.GONE);
                    bannerContainer.setVisibility(View.GONE);
                    nativeContainer.setVisibility(View.GONE);
                }
            } else {
                adsLayout.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.GONE);
                nativeContainer.setVisibility(View.GONE);
            }
        } catch (Exception error) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screens opened with "from" true never finish themselves here. Otherwise, once a preview
        // has been opened, a true "finishonbp" is cleared and the list stays open with
        // themeApplied reset; if the flag is false it is written false again and the screen
        // finishes.
        if (!openedFromPreview) {
            if (themeApplied) {
                if (PreferenceManager2.getInstance().getBoolean("finishonbp", false, this)) {
                    PreferenceManager2.getInstance().putBoolean("finishonbp", Boolean.FALSE, this);
                    themeApplied = false;
                } else {
                    PreferenceManager2.getInstance().putBoolean("finishonbp", Boolean.FALSE, this);
                    finish();
                }
            }
        }

        // Selection marks are re-read from "theme_pref_folder" on every resume so they follow
        // whatever folder is stored at that moment; before the themes load, the list is empty and
        // the adapter is null, so nothing happens.
        if (themeItems != null) {
            for (int i = 0; i < themeItems.size(); i++) {
                boolean isSelected = PreferenceManager2.getInstance().getString("theme_pref_folder", "default", this).equals(((ThemesAdapterModel) themeItems.get(i)).getModel().getThemeFolder());
                ((ThemesAdapterModel) themeItems.get(i)).setSelected(isSelected);
            }
            if (themesAdapter != null) {
                themesAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before destruction so that a screen closed mid-load does
        // not leave its dialog window attached.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void themeSelectClick(View view) {
        findViewById(R.id.done_button).setBackground(getDrawable(R.color.green));
        int viewId = view.getId();

        // Every skin tap first turns the done button green; each skin view id then maps to an
        // index 0..5, and an unknown id changes only the button color. updateSkinSelection runs
        // before the index is stored because it needs the previous index.
        if (viewId == R.id.default_skin) {
            updateSkinSelection(0);
            selectedSkinIndex = 0;
        } else if (viewId == R.id.yellow_skin) {
            updateSkinSelection(1);
            selectedSkinIndex = 1;
        } else if (viewId == R.id.black_alt_skin) {
            updateSkinSelection(2);
            selectedSkinIndex = 2;
        } else if (viewId == R.id.blue_skin) {
            updateSkinSelection(3);
            selectedSkinIndex = 3;
        } else if (viewId == R.id.orange_skin) {
            updateSkinSelection(4);
            selectedSkinIndex = 4;
        } else if (viewId == R.id.white_skin) {
            updateSkinSelection(5);
            selectedSkinIndex = 5;
        }
    }

    private static void onDoneClick(View v) {}
    private void onBackClick(View view) {
        // The back button finishes this screen directly instead of going through onBackPressed.
        finish();
    }
}
