/*
 * Lists remote-control themes fetched through ThemesViewModel and opens PreviewThemeActivity to
 * preview, apply or download the one tapped. onCreate shows a blocking loading dialog and starts
 * the load; the view model's theme or error LiveData then dismisses it. A list result fills a
 * two-column grid, and an error shows a no-internet dialog whose OK leaves the screen. The folder
 * saved under "theme_pref_folder" decides which item is marked selected, both when the list is
 * built and on each onResume. A tap sets themeApplied, which onResume reads together with the
 * "finishonbp" preference to decide whether to close on return.
 */
package com.jalverix.universal.smart.tv.remote.control;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalverix.universal.smart.tv.remote.control.adapter.ThemesAdapter;
import com.jalverix.universal.smart.tv.remote.control.model.BaseModel;
import com.jalverix.universal.smart.tv.remote.control.model.ThemesAdapterModel;
import com.jalverix.universal.smart.tv.remote.control.model.ThemesModel;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.ads.AdLoader;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.prefs.AppPrefs;
import com.jalverix.universal.smart.tv.remote.control.utils.ThemeFileUtils;

import java.util.ArrayList;

public class Theme_selector_activity extends AppCompatActivity {
    /**
     * Skin index from 0 to 5. selectSkin reads it as the previous choice, so callers update it
     * only after calling selectSkin.
     */
    public int selectedSkinIndex = 0;
    /**
     * Indexed by skin number from 0 to 5: the view marking a skin as chosen and the one marking it
     * as not chosen.
     */
    View[] selectedIndicators = new View[6];
    View[] unselectedIndicators = new View[6];

    ThemesAdapter themesAdapter;
    RecyclerView themesRecyclerView;

    ThemesViewModel themesViewModel;
    AdLoader bannerAdLoader;
    Dialog loadingDialog, noInternetDialog, downloadDialog,applyingThemeDialog;
    private ShimmerFrameLayout adShimmer;

    /**
     * Grid rows. After a load, item 0 is the built-in default theme and the rest follow the
     * response order. onResume re-marks the selection in place in this same list.
     */
    ArrayList<ThemesAdapterModel> themeItems = new ArrayList<>();
    ArrayList<String> remoteButtonIds;
    /**
     * from is read from the launching intent and passed on to PreviewThemeActivity. themeApplied
     * becomes true once a preview is started and is read by onResume.
     */
    boolean from,themeApplied=false;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_selector);
        from = getIntent().getBooleanExtra("from",false);
        themesRecyclerView = findViewById(R.id.themes_recyclerview);
        Button button =findViewById(R.id.done_button);
        setupDownloadDialog();
            setupApplyingDialog();

            setupNoInternetDialog();
        // Dismissed by whichever of showThemes or showThemeError runs.
        showLoadingDialog();

        themesViewModel = new ViewModelProvider(this).get(ThemesViewModel.class);
        // LiveData delivers on the main thread while this activity is active, so both handlers can
        // touch views directly.
        themesViewModel.getError().observe(this, this::showThemeError);
        themesViewModel.getThemes().observe(this, this::showThemes);
        themesViewModel.loadThemes(getString(R.string.base_url));

        bannerAdLoader = new AdLoader(this);

        AppPrefs.getInstance().putInt("theme key", 0, this);

        remoteButtonIds = new ArrayList<>();
        remoteButtonIds.add("btn_av");
        remoteButtonIds.add("power");
        remoteButtonIds.add("mute");
        remoteButtonIds.add("ch_updown_background");
        remoteButtonIds.add("dpad_background");
        remoteButtonIds.add("button_ok");
        remoteButtonIds.add("btn_one");
        remoteButtonIds.add("btn_two");
        remoteButtonIds.add("btn_three");
        remoteButtonIds.add("btn_four");
        remoteButtonIds.add("btn_five");
        remoteButtonIds.add("btn_six");
        remoteButtonIds.add("btn_seven");
        remoteButtonIds.add("btn_eight");
        remoteButtonIds.add("btn_nine");
        remoteButtonIds.add("btn_zero");
        remoteButtonIds.add("vol_updown_back");
        remoteButtonIds.add("index");
        remoteButtonIds.add("menu");
        remoteButtonIds.add("chanel_list");
        remoteButtonIds.add("r_buttton");
        remoteButtonIds.add("g_buttton");
        remoteButtonIds.add("numpad_buttton");
        remoteButtonIds.add("y_buttton");
        remoteButtonIds.add("b_buttton");
        remoteButtonIds.add("theme_bg_iv");
        remoteButtonIds.add("play_pause_btn");
        remoteButtonIds.add("gp_back_btn");
        remoteButtonIds.add("trackpad_btn");
        remoteButtonIds.add("gp_home_btn");
        remoteButtonIds.add("mic_stv");
        remoteButtonIds.add("dpad_background_smart");
        remoteButtonIds.add("pad_bg_stv");
        remoteButtonIds.add("remote_transparent");

        findViewById(R.id.done_button).setOnClickListener(view -> {});

        findViewById(R.id.uzback_btn).setOnClickListener(this::finishActivity);
        adShimmer = findViewById((R.id.ad_loader));
        adShimmer.startShimmer();
        loadBanner();
        }catch (Exception e){}

    }

    private void finishActivity(View v) {
        finish();
    }

    private void loadBanner() {
        bannerAdLoader.showBanner(
                (LinearLayout) findViewById(R.id.banner_container),
                getString(R.string.banner)
        );
    }

    private void selectSkin(int skinIndex) {
        // Old marks are reset before new ones are set, so when skinIndex equals selectedSkinIndex
        // that skin still ends up marked as selected.
        selectedIndicators[selectedSkinIndex].setVisibility(View.GONE);
        unselectedIndicators[selectedSkinIndex].setVisibility(View.VISIBLE);
        selectedIndicators[skinIndex].setVisibility(View.VISIBLE);
        unselectedIndicators[skinIndex].setVisibility(View.GONE);
    }

    private void setupApplyingDialog() {
        applyingThemeDialog = new Dialog(this);
        applyingThemeDialog.setContentView(R.layout.applyingthemedialog);
        // -1 is MATCH_PARENT, so the dialog fills the screen both ways, and the transparent
        // background lets the layout draw its own shape.
        applyingThemeDialog.getWindow().setLayout(-1, -1);
        try {
            applyingThemeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }
        applyingThemeDialog.setCancelable(false);
    }

    private void setupDownloadDialog() {
        downloadDialog = new Dialog(this);
        downloadDialog.setContentView(R.layout.download_dialog);
        downloadDialog.getWindow().setLayout(-1, -1);
        try {
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }
        downloadDialog.setCancelable(false);
    }

    private void showLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.getWindow().setLayout(-1, -1);
        try {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private void setupNoInternetDialog() {
        noInternetDialog = new Dialog(this);
        noInternetDialog.setContentView(R.layout.no_internet_dialog);
        noInternetDialog.getWindow().setLayout(-1, -1);
        try {
            noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }
        noInternetDialog.findViewById(R.id.ok_btn).setOnClickListener(this::onNoInternetOk);
        // Not cancelable, so back or an outside touch won't close it; the OK button closes it and
        // leaves the screen.
        noInternetDialog.setCancelable(false);
    }

    private void onNoInternetOk(View view) {
        try {
            noInternetDialog.dismiss();
        } catch (Exception e) {
        }
        // Leaves the screen after a failed load instead of showing an empty grid.
        onBackPressed();
    }

    private void showThemeError(String error) {
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
        }
        // Every error, whatever its text, is shown as the no-internet dialog.
        noInternetDialog.show();
    }

    private void applyThemeAt(int pos) {
       try {
           // pos indexes themeItems, so position 0 is the default entry. It opens the preview in
           // "default" state with no url or folder.
           if (themeItems.get(pos).getModel().getThemeFolder().equals("default")) {
               startActivity(new Intent(this, PreviewThemeActivity.class)
                       .putExtra("state", "default").putExtra("from",from));
               // Set on every branch that starts a preview so onResume can react when the user
               // comes back.
               themeApplied = true;
           } else {
               // Both non-default states pass the folder and a thumbnail URL formed as base_url +
               // "examplevendor/tv_remote_themes/" + thumbnail. For example, thumbnail t.png gives
               // base_url followed by examplevendor/tv_remote_themes/t.png.
               if (themeItems.get(pos).getModel().getThemeFolder() != null) {
                  // Themes already on the device are applied, the others are downloaded first
                  if (ThemeFileUtils.INSTANCE.isThemeDownloaded(themeItems.get(pos).getModel().getThemeFolder(),this)){
                      startActivity(new Intent(this, PreviewThemeActivity.class)
                              .putExtra("state", "apply")
                              .putExtra("url", getString(R.string.base_url)+"examplevendor/tv_remote_themes/"+themeItems.get(pos).getModel().getThumbnail())
                              .putExtra("folder", themeItems.get(pos).getModel().getThemeFolder()).putExtra("from",from));
                      themeApplied = true;
                  }else {
                      startActivity(new Intent(this, PreviewThemeActivity.class)
                              .putExtra("state", "download")
                              .putExtra("url", getString(R.string.base_url)+"examplevendor/tv_remote_themes/"+themeItems.get(pos).getModel().getThumbnail())
                              .putExtra("folder", themeItems.get(pos).getModel().getThemeFolder()).putExtra("from",from));
                      themeApplied = true;
                  }
               }
           }
       } catch (Exception | Error e){    }

    }

    private void showThemes(BaseModel response) {
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
        }
        // A null theme list is handled like a failed request.
        if (response.getThemes() == null) {
            noInternetDialog.show();
        } else {
            // Cleared first, so each answer rebuilds the list instead of appending to it.
            themeItems.clear();

            // The preference falls back to "default", so with no saved theme the built-in entry is
            // marked.
            boolean isDefaultTheme = AppPrefs.getInstance().getString("theme_pref_folder","default",this).equals("default");

            themeItems.add(new ThemesAdapterModel(isDefaultTheme,new ThemesModel("default","default","default")));

            for (ThemesModel th : response.getThemes()) {

                boolean isSelectedTheme = AppPrefs.getInstance().getString("theme_pref_folder","default",this).equals(th.getThemeFolder());

                themeItems.add(new ThemesAdapterModel(isSelectedTheme,th));
            }

            // A new adapter is built for each response. Taps come back as positions in themeItems
            // through applyThemeAt.
            themesAdapter = new ThemesAdapter(this,themeItems, this::applyThemeAt);
            themesRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
            themesRecyclerView.setAdapter(themesAdapter);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Applies only when the screen was not opened with from=true and a preview was started. A
        // false or missing "finishonbp" closes this screen. A true value is reset to false and
        // themeApplied is cleared, so the screen stays and the next return is judged afresh.
        if (!from && themeApplied){
            if (!AppPrefs.getInstance().getBoolean("finishonbp",false,this)){
                AppPrefs.getInstance().putBoolean("finishonbp",false,this);
            finish();
            } else {
                AppPrefs.getInstance().putBoolean("finishonbp",false,this);
                themeApplied = false;
            }
        }
        // Also runs on the first resume, while the list is still empty and the loop does nothing.
        // Later it picks up the folder saved during the preview.
        if (themeItems != null){
            // Refresh the selection marks from the saved theme folder
            for (int i=0; i<themeItems.size(); i++){
                boolean isSelectedTheme = AppPrefs.getInstance().getString("theme_pref_folder","default",this).equals(themeItems.get(i).getModel().getThemeFolder());
                themeItems.get(i).setSelected(isSelectedTheme);
            }
            if (themesAdapter != null){
                themesAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed so the dialog's window isn't left attached to a destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void themeSelectClick(View v) {
        // Context.getDrawable(int) exists only from API 21, so older devices skip the green done
        // button.
        if (Build.VERSION.SDK_INT >= 21) {
            findViewById(R.id.done_button).setBackground(getDrawable(R.color.green));
        }
        // Skin views map to indexes as follows: default 0, yellow 1, black_alt 2, blue 3, orange
        // 4, white 5. Any other id returns after only the button color has changed.
        switch (v.getId()) {
            case R.id.default_skin:
                selectSkin(0);
                selectedSkinIndex = 0;
                return;
            case R.id.black_alt_skin:
                selectSkin(2);
                selectedSkinIndex = 2;
                return;
            case R.id.blue_skin:
                selectSkin(3);
                selectedSkinIndex = 3;
                return;
            case R.id.orange_skin:
                selectSkin(4);
                selectedSkinIndex = 4;
                return;
            case R.id.white_skin:
                selectSkin(5);
                selectedSkinIndex = 5;
                return;
            case R.id.yellow_skin:
                selectSkin(1);
                selectedSkinIndex = 1;
                return;
            default:
                return;
        }
    }
}
