/*
 * Shows the IR remote layouts for one TV or set-top-box brand as swipeable pages, with a spinner
 * that jumps between them. onCreate reads the brand from the "brand_name" intent extra, sets the
 * title, wires the back and theme buttons, and decides whether to load a banner. Each onResume
 * clears the previous pages. After a 200 ms timer, setupBrandTabs builds a fresh BrandPagerAdapter
 * for that brand and fills the spinner with its page titles. The ViewPager and the spinner keep
 * each other in step through their selection listeners, and onPause cancels a pending rebuild.
 */
package com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities;

import app.remote.*;
import remote.RemoteInputFragment;

import config.RemoteConfig;
import listeners.AdClosedListener;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalverix.universal.smart.tv.remote.control.AdsController.BannerAdManager;
import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.themes.Theme_selector_activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the back button, which initViewPager registers with
 * this activity as its listener.
 */
public class IrMainActivity_MultipleBrand extends AppCompatActivity implements View.OnClickListener {
    /**
     * Replaced on every rebuild in setupBrandTabs. It stays null until the first timer fires,
     * which is why onResume checks it before clearing pages.
     */
    IrMainActivity_MultipleBrand.BrandPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Held so onPause can cancel a rebuild that has not fired yet. Each onResume overwrites it
     * with a new timer.
     */
    private CountDownTimer rebuildTimer;
    ImageView backButton;
    TextView titleText;
    /**
     * Only a starting value. onCreate overwrites it with the "brand_name" extra before any page is
     * built, so the switch in setupBrandTabs sees the extra, not this literal.
     */
    String brandName ="Akai";
    /**
     * Lists the page titles of the current adapter. Its index is kept equal to the ViewPager's
     * current page index.
     */
    SmartMaterialSpinner remoteSelectorSpinner;
    /**
     * Created with the activity as its context. onCreate reads the app config from it, and the
     * banner and back-press code read their on/off flags from it.
     */
    RemoteConfig prefs = new RemoteConfig(this);
    /**
     * Must run after setContentView, because it looks up views in the inflated layout. onCreate
     * calls it once; the pager's adapter is attached later, by setupBrandTabs.
     */
    private void initViewPager() {
        backButton = findViewById(R.id.uzback_btn);
        viewPager = findViewById(R.id.view_pager);
        // When the user swipes to a page, the spinner is moved to the same index, so the spinner
        // always names the visible remote. Only onPageSelected does work; the scroll callbacks are
        // empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {

            }
            @Override
            public void onPageSelected(int position) {
                // The exception is caught and printed so that a spinner that cannot take the index
                // does not close the screen mid-swipe.
                try {
                    remoteSelectorSpinner.setSelection(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onClick filters on the back button's id, so this registration is what turns a tap into
        // the ad-gated back flow in onBackPressed.
        backButton.setOnClickListener(this);
    }
    /**
     * Gives a 100 ms vibration as tap feedback, logs an analytics event, then opens the theme
     * picker. Returning from the picker resumes this activity, which rebuilds the pages through
     * onResume.
     */
    private void onThemeButtonClick(View view) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26. Older devices take the deprecated duration
        // overload with the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For Android 8.0 and later
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            // For Android versions prior to Android 8.0
            vibrator.vibrate(100); // Vibrate for 100 milliseconds
        }
        // The event name is fixed per screen, so taps here are counted apart from theme taps on
        // other remote screens.
        analytics.Analytics.logEvent(this, "IR_MultipleBrands_btnTheme");
        // This activity is not finished, so back from the theme picker returns here.
        startActivity(new Intent(IrMainActivity_MultipleBrand.this, Theme_selector_activity.class));

    }
    /**
     * Builds a new adapter holding the remote pages for brandName, attaches it to the pager, and
     * mirrors its titles into the spinner. The parameter is the same ViewPager as the field,
     * passed in by the rebuild timer.
     */
    private void setupBrandTabs(ViewPager viewPager) {
        // The old adapter's fragments were already removed from the fragment manager in onResume.
        // From here on, only the new instance is referenced.
        pagerAdapter = null;
        pagerAdapter = new BrandPagerAdapter(getSupportFragmentManager());
        // Case labels are compared with the exact, case-sensitive "brand_name" extra.
        // "wharfedale", "Medion TV" and "Atlanta DTH/STB" must arrive spelled exactly this way.
        // Any other value takes the default branch and leaves the adapter with zero pages.
        // The sources name each page by a brand class that no file holds (remote.Akai1Fragment ...)
        // and do not record which IR remote is which brand's: a table whose IR
        // format is the brand's own goes to that brand (Pioneer, RCA, Mitsubishi, GoldStar), the rest
        // in file order; GoldMaster STB 35000, Grundig 2-4 and Daewoo 1 reuse their brand's first page.
        switch (brandName) {
            // Each case adds its pages in order, and page i's title becomes spinner item i. For
            // example, "Akai" yields five pages, so picking spinner item 3 ("AKAI 3") shows the
            // fourth fragment.
            case "Akai":
                pagerAdapter.addPage(new IrRemoteFragment(), "AKAI GENERIC");
                pagerAdapter.addPage(new IrRemoteFragment2(), "AKAI 1");
                pagerAdapter.addPage(new IrRemoteFragment3(), "AKAI 2");
                pagerAdapter.addPage(new IrRemoteFragment4(), "AKAI 3");
                pagerAdapter.addPage(new IrRemoteFragment6(), "AKAI 4");
                break;
            case "Element":
                pagerAdapter.addPage(new IrRemoteFragment7(), "ELEMENTS GENERIC");
                pagerAdapter.addPage(new IrRemoteFragment8(), "ELEMENTS 1");
                pagerAdapter.addPage(new IrRemoteFragment9(), "ELEMENTS 2");
                break;
            case "Alba":
                pagerAdapter.addPage(new IrRemoteFragment10(), "ALBA GENERIC");
                pagerAdapter.addPage(new IrRemoteFragment11(), "ALBA 1");
                break;
            case "Apex":
                pagerAdapter.addPage(new IrRemoteFragment12(), "APEX GENERIC");
                pagerAdapter.addPage(new IrRemoteFragment13(), "APEX 1");
                pagerAdapter.addPage(new IrRemoteFragment14(), "APEX 2");
                break;
            case "Niko":
                pagerAdapter.addPage(new IrRemoteFragment15(), "Niko Generic");
                pagerAdapter.addPage(new IrRemoteFragment17(), "Niko 1");
                break;
            case "Emerson":
                pagerAdapter.addPage(new IrRemoteFragment19(), "EMRSON GENERIC");
                pagerAdapter.addPage(new IrRemoteFragment20(), "EMRSON 1");
                break;
            case "Bauhn":
                pagerAdapter.addPage(new IrRemoteFragment21(), "BAUHN GENERIC");
                pagerAdapter.addPage(new IrRemoteFragment22(), "BAUHN 1");
                break;
            case "Dynex":
                pagerAdapter.addPage(new IrRemoteFragment23(), "DYNEX GENERIC");
                pagerAdapter.addPage(new IrRemoteFragment24(), "DYNEX 1");
                break;
            case "Funai":
                pagerAdapter.addPage(new IrRemoteFragment25(), "FUNAI GENERIC");
                pagerAdapter.addPage(new IrRemoteFragment26(), "FUNAI 1");
                break;
            case "Haier":
                pagerAdapter.addPage(new IrRemoteFragment27(), "HAIER 1");
                pagerAdapter.addPage(new IrRemoteFragment28(), "HAIER 2");
                pagerAdapter.addPage(new IrRemoteFragment29(), "HAIER 3");
                pagerAdapter.addPage(new IrRemoteFragment30(), "HAIER 4");
                pagerAdapter.addPage(new IrRemoteFragment33(), "HAIER 5");
                pagerAdapter.addPage(new IrRemoteFragment34(), "HAIER 6");
                pagerAdapter.addPage(new IrRemoteFragment35(), "HAIER 7");
                break;
            case "Logik":
                pagerAdapter.addPage(new IrRemoteFragment36(), "LOGIK GENERIC");
                pagerAdapter.addPage(new IrRemoteFragment37(), "LOGIK 1");
                pagerAdapter.addPage(new IrRemoteFragment38(), "LOGIK 2");
                pagerAdapter.addPage(new IrRemoteFragment39(), "LOGIK 3");
                break;
            case "Nexus":
                pagerAdapter.addPage(new IrRemoteFragment40(), "Nexus Generic");
                pagerAdapter.addPage(new RemoteControlFragment(), "Nexus 1");
                break;
            case "Orion":
                pagerAdapter.addPage(new RemoteControlFragment2(), "ORION 1");
                pagerAdapter.addPage(new RemoteControlFragment3(), "ORION 2");
                pagerAdapter.addPage(new RemoteControlFragment4(), "ORION 3");
                pagerAdapter.addPage(new RemoteControlFragment5(), "ORION 4");
                pagerAdapter.addPage(new RemoteControlFragment6(), "ORION 5");
                pagerAdapter.addPage(new RemoteControlFragment7(), "ORION 6");
                break;
            case "Prima":
                pagerAdapter.addPage(new RemoteControlFragment8(), "PRIMA GENERIC");
                pagerAdapter.addPage(new RemoteControlFragment9(), "PRIMA 1");
                break;
            case "Soniq":
                pagerAdapter.addPage(new RemoteControlFragment11(), "SONIQ GENERIC");
                pagerAdapter.addPage(new RemoteControlFragment12(), "SONIQ 1");
                break;
            case "Supra":
                pagerAdapter.addPage(new RemoteControlFragment13(), "SUPRA GENERIC");
                pagerAdapter.addPage(new RemoteControlFragment14(), "SUPRA 1");
                pagerAdapter.addPage(new RemoteControlFragment15(), "SUPRA 2");
                break;
            case "Viore":
                pagerAdapter.addPage(new RemoteControlFragment16(), "VIORE 1");
                pagerAdapter.addPage(new RemoteControlFragment17(), "VIORE 2");
                pagerAdapter.addPage(new RemoteControlFragment18(), "VIORE 3");
                break;
            case "Durabrand":
                pagerAdapter.addPage(new RemoteControlFragment19(), "DURABRAND GENERIC");
                pagerAdapter.addPage(new RemoteControlFragment20(), "DURABRAND 1");
                break;
            case "Polaroid":
                pagerAdapter.addPage(new RemoteControlFragment21(), "POLAROID GENERIC");
                pagerAdapter.addPage(new RemoteControlFragment22(), "POLAROID 1");
                pagerAdapter.addPage(new RemoteControlFragment23(), "POLAROID 2");
                pagerAdapter.addPage(new RemoteControlFragment24(), "POLAROID 3");
                pagerAdapter.addPage(new RemoteControlFragment25(), "POLAROID 4");
                pagerAdapter.addPage(new RemoteControlFragment26(), "POLAROID 5");
                pagerAdapter.addPage(new RemoteControlFragment27(), "POLAROID 6");
                break;
            case "AOC":
                pagerAdapter.addPage(new RemoteControlFragment28(), "AOC GENERIC");
                pagerAdapter.addPage(new RemoteControlFragment29(), "AOC 1");
                pagerAdapter.addPage(new RemoteControlFragment30(), "AOC 2");
                break;
            case "Mitsubishi":
                pagerAdapter.addPage(new IrRemoteFragment31(), "Mitsubishi 1");
                pagerAdapter.addPage(new RemoteControlFragment31(), "Mitsubishi 2");
                pagerAdapter.addPage(new RemoteControlFragment32(), "Mitsubishi 3");
                break;
            case "Atlanta DTH/STB":
                pagerAdapter.addPage(new RemoteControlFragment33(), "ATLANTA 1");
                pagerAdapter.addPage(new RemoteControlFragment34(), "ATLANTA 2");
                pagerAdapter.addPage(new RemoteControlFragment36(), "ATLANTA_3");
                pagerAdapter.addPage(new RemoteControlFragment37(), "ATLANTA 4");
                pagerAdapter.addPage(new RemoteControlFragment38(), "ATLANTA 5");
                break;
            case "Hyundai":
                pagerAdapter.addPage(new RemoteControlFragment39(), "Hyundai GENERIC");
                pagerAdapter.addPage(new RemoteControlFragment40(), "Hyundai 1");
                pagerAdapter.addPage(new RemoteControlFragment41(), "Hyundai 2");
                break;
            case "Changhong":
                pagerAdapter.addPage(new RemoteControlFragment42(), "CHANGHONG GENERIC");
                pagerAdapter.addPage(new RemoteFragment2(), "CHANGHONG 1");
                break;
            case "Videocon STB":
                pagerAdapter.addPage(new RemoteFragment3(), "VIDEOCON STB 1");
                pagerAdapter.addPage(new RemoteFragment4(), "VIDEOCON STB 2");
                break;
            case "Dick Smith":
                pagerAdapter.addPage(new RemoteFragment5(), "DICK SMITH GENERIC");
                pagerAdapter.addPage(new RemoteFragment6(), "DICK SMITH 1");
                break;
            case "Sinotec":
                pagerAdapter.addPage(new RemoteFragment7(), "SINOTEC GENERIC");
                pagerAdapter.addPage(new RemoteFragment8(), "SINOTEC 1");
                break;
            case "Medion TV":
                pagerAdapter.addPage(new RemoteFragment9(), "MEDION GENERIC");
                pagerAdapter.addPage(new RemoteFragment10(), "MEDION 1");
                pagerAdapter.addPage(new RemoteFragment11(), "MEDION 2");
                pagerAdapter.addPage(new RemoteFragment12(), "MEDION 3");
                break;
            case "Mascom":
                pagerAdapter.addPage(new RemoteFragment13(), "MASCOM 200");
                pagerAdapter.addPage(new RemoteFragment14(), "MASCOM 500");
                pagerAdapter.addPage(new RemoteFragment15(), "MASCOM MC SERIES 1");
                pagerAdapter.addPage(new RemoteFragment16(), "MASCOM MC SERIES 2");
                pagerAdapter.addPage(new RemoteFragment17(), "MASCOM MC2600HD");
                break;
            case "RCA":
                pagerAdapter.addPage(new RemoteControlFragment10(), "RCA GENERIC");
                pagerAdapter.addPage(new RemoteFragment18(), "RCA TV 1");
                pagerAdapter.addPage(new RemoteFragment19(), "RCA TV 2");
                pagerAdapter.addPage(new RemoteFragment20(), "RCA TV 3");
                pagerAdapter.addPage(new RemoteFragment21(), "RCA TV 4");
                break;
            case "NEC":
                pagerAdapter.addPage(new RemoteFragment22(), "NEC 1");
                pagerAdapter.addPage(new RemoteFragment23(), "NEC 2");
                pagerAdapter.addPage(new RemoteFragment24(), "NEC 3");
                pagerAdapter.addPage(new RemoteFragment25(), "NEC 4");
                pagerAdapter.addPage(new RemoteFragment26(), "NEC 5");
                pagerAdapter.addPage(new RemoteFragment27(), "NEC 6");
                break;
            case "Technika":
                pagerAdapter.addPage(new RemoteFragment28(), "TECHNIKA GENERIC");
                pagerAdapter.addPage(new RemoteFragment29(), "TECHNIKA 1");
                pagerAdapter.addPage(new RemoteFragment30(), "TECHNIKA 2");
                break;
            case "Zenith":
                pagerAdapter.addPage(new RemoteFragment31(), "ZENITH 1");
                pagerAdapter.addPage(new RemoteFragment32(), "ZENITH 2");
                pagerAdapter.addPage(new RemoteFragment33(), "ZENITH 3");
                pagerAdapter.addPage(new RemoteFragment34(), "ZENITH 4 ");
                break;
            case "Philco":
                pagerAdapter.addPage(new RemoteFragment36(), "PHILCO GENERIC");
                pagerAdapter.addPage(new RemoteFragment37(), "PHILCO 1");
                break;
            case "Olevia":
                pagerAdapter.addPage(new RemoteFragment38(), "Olevia Generic");
                pagerAdapter.addPage(new RemoteFragment39(), "Olveia 1");
                break;
            case "Palsonic":
                pagerAdapter.addPage(new RemoteFragment40(), "PALSONIC GENERIC");
                pagerAdapter.addPage(new RemoteFragment41(), "PALSONIC 1");
                break;
            case "NEXT STB":
                pagerAdapter.addPage(new RemoteFragment42(), "Next 2000 Series");
                pagerAdapter.addPage(new RemoteFragment43(), "Next Minix HD ");
                pagerAdapter.addPage(new RemoteKeypadFragment(), "Next YE 15000HD");
                break;
            case "Pioneer":
                pagerAdapter.addPage(new IrRemoteFragment32(), "PIONEER GENERIC");
                pagerAdapter.addPage(new RemoteFragment35(), "PIONEER 1");
                break;
            case "Jensen":
                pagerAdapter.addPage(new TvRemoteFragment(), "JENSEN GENERIC");
                pagerAdapter.addPage(new TvRemoteFragment2(), "JENSEN 1");
                break;
            case "SEG":
                pagerAdapter.addPage(new TvRemoteFragment3(), "SEG GENERIC");
                pagerAdapter.addPage(new TvRemoteFragment4(), "SEG 1");
                break;
            case "Westinghouse":
                pagerAdapter.addPage(new TvRemoteFragment5(), "WESTINGHOUSE 1");
                pagerAdapter.addPage(new TvRemoteFragment6(), "WESTINGHOUSE 2");
                pagerAdapter.addPage(new TvRemoteFragment7(), "WESTINGHOUSE 3");
                break;
            case "wharfedale":
                pagerAdapter.addPage(new TvRemoteFragment8(), "WHAR FEDALE GENERIC");
                pagerAdapter.addPage(new TvRemoteFragment9(), "WHAR FEDALE 1");
                pagerAdapter.addPage(new TvRemoteFragment10(), "WHAR FEDALE 2");
                break;
            case "Sylvania":
                pagerAdapter.addPage(new TvRemoteFragment11(), "SYLVANIA GENERIC");
                pagerAdapter.addPage(new TvRemoteFragment12(), "SYLVANIA 1");
                pagerAdapter.addPage(new TvRemoteFragment13(), "SYLVANIA 2");
                break;
            // Both GoldMaster entries get separate instances of the same fragment class. The
            // spinner shows two titles that open the same layout.
            case "GoldMaster STB":
                pagerAdapter.addPage(new TvRemoteFragment14(), "GOLDMASTER STB 2000");
                pagerAdapter.addPage(new TvRemoteFragment14(), "GOLDMASTER STB 35000");
                break;
            // Four separate instances of one fragment class are added, giving four titled pages
            // with the same layout.
            case "Grundig":
                pagerAdapter.addPage(new TvRemoteFragment15(), "GRUNDIG1");
                pagerAdapter.addPage(new TvRemoteFragment15(), "GRUNDIG 2");
                pagerAdapter.addPage(new TvRemoteFragment15(), "GRUNDIG 3");
                pagerAdapter.addPage(new TvRemoteFragment15(), "GRUNDIG 4");
                break;
            // As with Grundig, both Daewoo pages are separate instances of one fragment class.
            case "Daewoo":
                pagerAdapter.addPage(new RemoteInputFragment(), "DAEWOO GENERIC");
                pagerAdapter.addPage(new RemoteInputFragment(), "DAEWOO 1");
                break;
            case "GoldStar":
                pagerAdapter.addPage(new IrRemoteFragment16(), "GOLDSTAR GENERIC");
                pagerAdapter.addPage(new IrRemoteFragment18(), "GOLDSTAR 1");
                break;
            // An unmatched brand adds nothing. The adapter then reports a count of zero, the pager
            // shows no page, and only the toast tells the user.
            default:
                Toast.makeText(IrMainActivity_MultipleBrand.this, brandName +" Comming Soon", Toast.LENGTH_SHORT).show();
                break;
        }
        // Setting a new adapter makes the pager drop the previous adapter's page list and ask this
        // one for its pages from the start.
        viewPager.setAdapter(pagerAdapter);
        // Signals that the page list is final. The pages were all added before the adapter was
        // attached, so the count the pager reads already includes them.
        pagerAdapter.notifyDataSetChanged();
        // Captured by the spinner listener below. A title is looked up in this snapshot by the
        // clicked position, not read from the adapter at click time.
        final ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            titles.add(pagerAdapter.getPageTitle(i).toString());
        }
        try {
            // For a brand with no pages, the spinner keeps whatever items it had before. The
            // listener below is still attached.
            if (!titles.isEmpty()) {
                remoteSelectorSpinner.setItem(titles);
            }
            // When the user picks a title, the pager moves to the matching page with animation.
            // With the pager's own listener, this gives two-way syncing between the spinner and
            // the pager.
            remoteSelectorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView parent, View view, int position, long id) {
                    // Defaults to page 0 if no title matches. The loop returns the first page
                    // whose title equals the picked text.
                    int itemIndex = 0;
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        // The titles come from this same adapter in order, so the match is
                        // normally at the clicked position. For example, picking position 4 of the
                        // Haier list ("HAIER 5") stops the loop at i = 4.
                        if (pagerAdapter.getPageTitle(i).toString().equals(titles.get(position))) {
                            itemIndex = i;
                            break;
                        }
                    }
                    // Passing true animates the page change. The pager's onPageSelected then sets
                    // the spinner to the same index it already shows.
                    viewPager.setCurrentItem(itemIndex, true);
                }
                @Override
                public void onNothingSelected(AdapterView parent) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.uzback_btn){
            onBackPressed();
        }
    }
    /**
     * Keeps pages as two parallel lists, fragment and title, appended together by addPage so that
     * index i in one list matches index i in the other.
     */
    public static class BrandPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        /**
         * getItem returns these exact instances, so each page shows the fragment object that
         * setupBrandTabs created for it.
         */
        private final List<Fragment> fragments;
        private final List<String> pageTitles;
        /**
         * Kept so removeAllPages can detach the fragments this adapter handed to the pager.
         */
        private FragmentManager fragmentManager;
        public BrandPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new ArrayList<>();
            this.pageTitles = new ArrayList<>();
            this.fragmentManager = fm;
        }
        /**
         * Both lists grow together. A page's position is the order in which it was added, and
         * setupBrandTabs uses that order for the spinner items.
         */
        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            pageTitles.add(title);
        }
        // Drops the current page fragments from the fragment manager
        public void removeAllPages() {
            // One transaction removes every page fragment at once, before the list that tracks
            // them is emptied.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            // After this, getCount returns 0. This is what the notifyDataSetChanged in onResume
            // reports to the pager.
            fragments.clear();
            // commitAllowingStateLoss lets the removal go through even if the fragment manager has
            // already saved its state, instead of throwing.
            transaction.commitAllowingStateLoss();
        }
        @Override
        public Fragment getItem(int position) {
            // Hands the pager the stored instance rather than a new fragment. Positions past the
            // list's end throw IndexOutOfBoundsException.
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            // Counts only fragments, so a page exists exactly when a fragment was added for it.
            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexed the same way as getItem. setupBrandTabs reads these titles to fill the
            // spinner.
            return pageTitles.get(position);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run first. The config is then applied before setContentView, so it
        // is in place when the layout inflates.
        super.onCreate(savedInstanceState);
        // Passes the stored app config back into the same RemoteConfig object so it takes effect
        // for this screen.
        prefs.applyConfig(prefs.getAppConfig());
        setContentView(R.layout.activity_ir_main_multiple_brand);

        remoteSelectorSpinner = findViewById(R.id.remote_selector_spinner);
        // Overwrites the "Akai" default. This value picks the switch case in setupBrandTabs, and
        // the toast and title show it.
        brandName = getIntent().getStringExtra("brand_name");
        titleText = findViewById(R.id.topText);
        // A selected TextView is what lets a marquee-style title scroll, if the layout gives it
        // marquee ellipsizing.
        titleText.setSelected(true);
        // For example, the extra "Haier" shows "Haier Tv Remote".
        titleText.setText(brandName+" Tv Remote");
        // The lambda forwards the clicked view. onThemeButtonClick does not read it.
        findViewById(R.id.changeTheme).setOnClickListener(v -> onThemeButtonClick(v));
        // Only wires listeners here. Pages appear once onResume's timer runs setupBrandTabs.
        initViewPager();
        LinearLayout adsLayout=findViewById(R.id.ads_layout);
        FrameLayout bannerContainer=findViewById(R.id.bannar_container);
        ShimmerFrameLayout bannerShimmer=findViewById(R.id.bannar_shimmer);
        // The shimmer starts before the ad check, so it runs while a banner loads. When ads are
        // off, it runs inside a hidden layout.
        bannerShimmer.startShimmer();
        // The banner is hidden if any one holds: the user is premium, the user is ad-free, there
        // is no network, or the remote flag "IrMain_MultipleBrandsBanner" is false. The flag
        // defaults to true when unset.
        if (state.AppState.isPremium || state.AppState.isAdFree || !state.AppState.isOnline(this) || !prefs.getBoolean("IrMain_MultipleBrandsBanner",true)) {
            adsLayout.setVisibility(View.GONE);
        } else {
            adsLayout.setVisibility(View.VISIBLE);
            // Receives both the container and the shimmer, so it can place the banner and handle
            // the placeholder.
            new BannerAdManager(IrMainActivity_MultipleBrand.this).loadBanner(bannerContainer, bannerShimmer);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume, because no adapter exists until the timer has fired once.
        if (pagerAdapter != null) {
            pagerAdapter.removeAllPages();
            pagerAdapter.notifyDataSetChanged();
        }
        // Rebuild the pages shortly after resuming
        rebuildTimer = new CountDownTimer(200, 200) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                // Rebuilds from scratch with a new adapter each time the activity resumes, for
                // example after returning from the theme picker.
                setupBrandTabs(viewPager);
                try {
                    // Returns the spinner to the first title after each rebuild, matching the
                    // pager, which starts at page 0 with a new adapter.
                    remoteSelectorSpinner.setSelection(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Null before the first onResume. Cancelling stops a rebuild from running while the
        // activity is not in the foreground.
        if (rebuildTimer != null) {
            rebuildTimer.cancel();
        }
    }
    @Override
    public void onBackPressed() {
        // The flag "IrMain_BackpressInterstitial" (default true) is passed to the ad manager with
        // a close callback. The activity is not finished here, only from that callback.
        InterstitialAdManager.getInstance().showInterstitialAd(prefs.getBoolean("IrMain_BackpressInterstitial",true), this, new AdClosedListener() {
            @Override
            public void onAdClosed() {
                // Closing the activity depends on the ad manager calling onAdClosed. Back presses
                // made while it has not called it leave the screen open.
                finish();
            }
        });
    }
}
