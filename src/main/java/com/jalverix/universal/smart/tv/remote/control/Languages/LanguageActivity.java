/*
 * Lets the user pick an app language from a fixed list and then routes onward. onCreate restores
 * the stored code, flag and switch state, builds the list and an optional native ad, and records
 * picks from the adapter callback in the selected fields. Nothing is saved until the apply button
 * runs applyLanguage. Both applyLanguage and onBackPressed branch on the notFromSplash extra: when
 * it is set, the screen leads to Choose_tv_type or just closes. Otherwise both follow the same
 * chain: the how-to-use screen, then the premium screen for non-paying users, then Choose_tv_type.
 */
package com.jalverix.universal.smart.tv.remote.control.Languages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalverix.universal.smart.tv.remote.control.AdsController.NativeAdLoader;
import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_FullApp;
import com.jalverix.universal.smart.tv.remote.control.Main.Choose_tv_type;
import com.jalverix.universal.smart.tv.remote.control.Model.LangModel;
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_TvRemote;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import config.RemoteConfig;
import language.LanguageAdapter;
import language.LanguageSelectListener;
import prefs.PreferenceManager2;
import state.AppState;

public class LanguageActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate with LangModel entries and handed to the adapter in the order they
     * are added.
     */
    List languages = new ArrayList<>();
    RecyclerView languageList;
    /**
     * Read from the launch intent in onCreate; applyLanguage and onBackPressed unbox it, so they
     * rely on onCreate having run first.
     */
    Boolean notFromSplash;
    ImageView applyButton, backButton;
    Switch languageSwitch;
    /**
     * Settings object used to read and write the language code, flag and switch state.
     */
    RemoteConfig preferences = new RemoteConfig(this);
    /**
     * The current pick, seeded from the stored code and overwritten by the adapter callback; only
     * the code and flag reach applyLanguage, and the name is never saved.
     */
    String selectedLanguageName, selectedLanguageCode;
    int selectedFlag;
    LinearLayout adLayout;

    /**
     * Stores the flag and code, re-applies the locale from the stored value, logs the choice, then
     * navigates. This runs only from the apply button, after onCreate has set notFromSplash.
     */
    private void applyLanguage(String languageCode, int selectedFlag) {
        preferences.setSelectedFlag(selectedFlag);
        preferences.setLanguageName(languageCode);
        // The locale is applied from what getLanguageCode returns after the store, not from the
        // argument, so the saved value is what takes effect.
        preferences.applyLocale(preferences.getLanguageCode());

        String code = preferences.getLanguageCode();
        // Spaces become underscores in the event name; for example, the code "en" logs
        // selected_language_is_en.
        Analytics.logEvent(this,"selected_language_is_"+code.replace(" ","_"));
        if (notFromSplash) {

            // Opened from elsewhere in the app: go straight to Choose_tv_type, drop this screen
            // and suppress the transition animation.
            Intent intent = new Intent(LanguageActivity.this, Choose_tv_type.class);
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);

        }else {

            // On the launch path the how-to-use screen comes first while its first-time preference
            // is still true, which is its default; this activity stays on the stack in that
            // branch.
            if ( PreferenceManager2.getInstance().getBoolean("FirstTimeCheckForHowToUse", true,this)) {
                Intent intent = new Intent(LanguageActivity.this, HowToUse_FullApp.class);
                startActivity(intent);
            }
            else {

                // Non-paying users go to the premium screen tagged "Splash" and this screen
                // closes; paying users reach Choose_tv_type with this screen kept.
                if (!AppState.isPremium && !AppState.isSubscribed) {
                    Intent intent = new Intent(this, PremiumActivity_TvRemote.class);
                    intent.putExtra("checkActivity", "Splash");
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent = new Intent(this, Choose_tv_type.class);
                    startActivity(intent);

                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so the stored language is set up before the layout is
        // inflated.
        preferences.applyLocale(preferences.getLanguageCode());
        setContentView(R.layout.activity_language);

        // Name and code both start as the stored code, so pressing apply without picking anything
        // re-saves the current language.
        selectedLanguageName = preferences.getLanguageCode();
        selectedLanguageCode = preferences.getLanguageCode();
        selectedFlag = preferences.getSelectedFlag();

        languageList = findViewById(R.id.lang_recycler_id);
        backButton=findViewById(R.id.imageBack);
        adLayout=findViewById(R.id.adz_layout);
        applyButton = findViewById(R.id.applyLanguage);

        languageSwitch = findViewById(R.id.languageSwitch);
        // The stored state is set before the listener is attached, so restoring it writes nothing
        // back; every later toggle saves the new state at once.
        languageSwitch.setChecked(preferences.isSwitchOn());
        languageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    preferences.setSwitchState(true);
                } else {
                    preferences.setSwitchState(false);
                }
            }
        });
        ShimmerFrameLayout nativeShimmer = findViewById(R.id.native_shimmer);
        nativeShimmer.startShimmer();
        FrameLayout nativeAdContainer = findViewById(R.id.native_container);

        // The native ad needs all four conditions: not premium, not subscribed, canShowAds true,
        // and the remote flag, which defaults to true. The shimmer above starts either way, and
        // when any test fails the whole ad layout is hidden.
        if (!AppState.isPremium && !AppState.isSubscribed && AppState.canShowAds(this)&&preferences.getRemoteFlag("remoteConfig_languageActivityNative",true)) {
            adLayout.setVisibility(View.VISIBLE);
           NativeAdLoader.getInstance().loadNativeAd(this,nativeAdContainer,nativeShimmer,1);

        } else {
            adLayout.setVisibility(View.GONE);
        }

        // A missing extra means false, which is the launch-path behaviour; the back arrow is shown
        // only on the other path.
        notFromSplash = getIntent().getBooleanExtra("notFromSplas", false);
        if (notFromSplash) {
            backButton.setVisibility(View.VISIBLE);
        }
        applyButton.setOnClickListener(v -> {
            // Any exception from saving or navigating is printed and swallowed, leaving the user
            // on this screen.
            try {
                applyLanguage(selectedLanguageCode, selectedFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

       backButton.setOnClickListener(v -> onBackPressed());


        languageList.setLayoutManager(new LinearLayoutManager(this));

        // Eleven fixed entries of display name, locale code and flag drawable; Hebrew uses the
        // code "iw".
        languages.add(new LangModel("English", "en", R.drawable.aa_flag_english));
        languages.add(new LangModel("French", "fr", R.drawable.aa_flag_french));
        languages.add(new LangModel("German", "de", R.drawable.aa_flag_german));
        languages.add(new LangModel("Hebrew", "iw", R.drawable.aa_flag_israel));
        languages.add(new LangModel("Italian", "it", R.drawable.aa_flag_italian));
        languages.add(new LangModel("Indonesia", "id", R.drawable.aa_flag_indonesia));
        languages.add(new LangModel("Korean", "ko", R.drawable.aa_flag_korean));
        languages.add(new LangModel("Polish", "pl", R.drawable.aa_flag_polish));
        languages.add(new LangModel("Portuguese", "pt", R.drawable.aa_flag_portuguese));
        languages.add(new LangModel("Russian", "ru", R.drawable.aa_flag_russian));
        languages.add(new LangModel("Turkish", "tr", R.drawable.aa_flag_turkey));

        LanguageAdapter adapter = new LanguageAdapter(languages, this, new LanguageSelectListener() {
            @Override
            public void onLanguageSelected(String languageName, String languageCode, int selectedFlag) {
                // A pick is taken only when the name differs from the code; for example, "French"
                // with "fr" is accepted, and a callback whose name equals its code leaves the
                // selection unchanged.
                if (!languageName.equals(languageCode + "")) {
                    selectedLanguageName = languageName;
                    selectedLanguageCode = languageCode;
                    // Qualified because the parameter shadows the field.
                    LanguageActivity.this.selectedFlag = selectedFlag;
                }
            }

        });

        languageList.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        if (notFromSplash) {
            finish();
        }else{
            if ( PreferenceManager2.getInstance().getBoolean("FirstTimeCheckForHowToUse", true,this)) {
                Intent intent = new Intent(this, HowToUse_FullApp.class);
                startActivity(intent);
            }
            else {

                if (!AppState.isPremium && !AppState.isSubscribed) {
                    Intent intent = new Intent(this, PremiumActivity_TvRemote.class);
                    intent.putExtra("checkActivity", "Splash");
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent = new Intent(this, Choose_tv_type.class);
                    startActivity(intent);

                }
            }
        }
    }
}
