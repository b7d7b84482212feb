package com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities;

import remote.AkaiGenericFragment;
import remote.Akai1Fragment;
import remote.Akai2Fragment;
import remote.Akai3Fragment;
import remote.Akai4Fragment;
import remote.Alba1Fragment;
import remote.AlbaGenericFragment;
import remote.Aoc1Fragment;
import remote.Aoc2Fragment;
import remote.AocGenericFragment;
import remote.Apex1Fragment;
import remote.Apex2Fragment;
import remote.ApexGenericFragment;
import remote.Atlanta1Fragment;
import remote.Atlanta2Fragment;
import remote.Atlanta3Fragment;
import remote.Atlanta4Fragment;
import remote.Atlanta5Fragment;
import remote.Bauhn1Fragment;
import remote.BauhnGenericFragment;
import remote.Changhong1Fragment;
import remote.ChanghongGenericFragment;
import remote.Daewoo1Fragment;
import remote.DaewooGenericFragment;
import remote.DickSmith1Fragment;
import remote.DickSmithGenericFragment;
import remote.Durabrand1Fragment;
import remote.DurabrandGenericFragment;
import remote.Dynex1Fragment;
import remote.DynexGenericFragment;
import remote.Element1Fragment;
import remote.Element2Fragment;
import remote.ElementGenericFragment;
import remote.Emerson1Fragment;
import app.remote.EmersonGenericFragment;
import remote.Funai1Fragment;
import remote.FunaiGenericFragment;
import remote.Goldstar1Fragment;
import remote.GoldstarGenericFragment;
import remote.GoldmasterStb2000Fragment;
import remote.GoldmasterStb35000Fragment;
import remote.Grundig1Fragment;
import remote.Grundig2Fragment;
import remote.Grundig3Fragment;
import remote.Grundig4Fragment;
import remote.Haier1Fragment;
import remote.Haier2Fragment;
import remote.Haier3Fragment;
import remote.Haier4Fragment;
import remote.Haier5Fragment;
import remote.Haier6Fragment;
import remote.Haier7Fragment;
import remote.Hyundai1Fragment;
import remote.Hyundai2Fragment;
import remote.HyundaiGenericFragment;
import remote.Jensen1Fragment;
import remote.JensenGenericFragment;
import remote.Logik1Fragment;
import remote.Logik2Fragment;
import remote.Logik3Fragment;
import remote.LogikGenericFragment;
import remote.MascomMc2600HdFragment;
import remote.Mascom200Fragment;
import remote.Mascom500Fragment;
import remote.MascomMcSeries1Fragment;
import remote.MascomMcSeries2Fragment;
import remote.Medion1Fragment;
import remote.Medion2Fragment;
import remote.Medion3Fragment;
import remote.MedionGenericFragment;
import remote.Mitsubishi1Fragment;
import remote.Mitsubishi2Fragment;
import remote.Mitsubishi3Fragment;
import remote.Nec1Fragment;
import remote.Nec2Fragment;
import remote.Nec3Fragment;
import remote.Nec4Fragment;
import remote.Nec5Fragment;
import remote.Nec6Fragment;
import remote.Next2000SeriesFragment;
import remote.NextMinixHdFragment;
import remote.NextYe15000HdFragment;
import app.remote.Nexus1Fragment;
import app.remote.NexusGenericFragment;
import remote.Niko1Fragment;
import remote.NikoGenericFragment;
import remote.Olevia1Fragment;
import remote.OleviaGenericFragment;
import remote.Orion1Fragment;
import remote.Orion2Fragment;
import remote.Orion3Fragment;
import remote.Orion4Fragment;
import remote.Orion5Fragment;
import remote.Orion6Fragment;
import remote.Palsonic1Fragment;
import remote.PalsonicGenericFragment;
import remote.Philco1Fragment;
import remote.PhilcoGenericFragment;
import remote.Pioneer1Fragment;
import remote.PioneerGenericFragment;
import remote.Polaroid1Fragment;
import remote.Polaroid2Fragment;
import remote.Polaroid3Fragment;
import remote.Polaroid4Fragment;
import remote.Polaroid5Fragment;
import remote.Polaroid6Fragment;
import remote.PolaroidGenericFragment;
import remote.Prima1Fragment;
import remote.PrimaGenericFragment;
import remote.RcaGenericFragment;
import remote.RcaTv1Fragment;
import remote.RcaTv2Fragment;
import remote.RcaTv3Fragment;
import remote.RcaTv4Fragment;
import remote.Seg1Fragment;
import remote.SegGenericFragment;
import remote.Sinotec1Fragment;
import remote.SinotecGenericFragment;
import remote.Soniq1Fragment;
import remote.SoniqGenericFragment;
import remote.Supra1Fragment;
import app.remote.Supra2Fragment;
import remote.SupraGenericFragment;
import remote.Sylvania1Fragment;
import remote.Sylvania2Fragment;
import remote.SylvaniaGenericFragment;
import remote.Technika1Fragment;
import remote.Technika2Fragment;
import remote.TechnikaGenericFragment;
import remote.VideoconStb1Fragment;
import remote.VideoconStb2Fragment;
import remote.Viore1Fragment;
import remote.Viore2Fragment;
import remote.Viore3Fragment;
import remote.Westinghouse1Fragment;
import remote.Westinghouse2Fragment;
import remote.Westinghouse3Fragment;
import remote.Wharfedale1Fragment;
import remote.Wharfedale2Fragment;
import remote.WharfedaleGenericFragment;
import remote.Zenith1Fragment;
import remote.Zenith2Fragment;
import remote.Zenith3Fragment;
import remote.Zenith4Fragment;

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
 * Shows the IR remotes of one brand as swipeable pages, with a spinner that mirrors the current
 * page. Pages are rebuilt on every resume. Leaving the screen goes through an interstitial ad.
 */
public class IrMainActivity_MultipleBrand extends AppCompatActivity implements View.OnClickListener {
    /**
     * This field is replaced by a new instance each time setupBrandTabs runs.
     */
    IrMainActivity_MultipleBrand.BrandPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    ImageView backButton;
    TextView titleText;
    /**
     * This is only a starting value. onCreate overwrites it with the "brand_name" extra before any
     * page is built.
     */
    String brandName ="Akai";
    SmartMaterialSpinner remoteSelectorSpinner;
    RemoteConfig prefs = new RemoteConfig(this);
    private void initViewPager() {
        backButton = findViewById(R.id.uzback_btn);
        viewPager = findViewById(R.id.view_pager);
        // The listener is attached to the ViewPager itself, not to an adapter, so it stays in
        // place across every adapter swap made on resume.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {

            }
            @Override
            public void onPageSelected(int position) {
                try {
                    // The spinner index follows the pager position. This works because spinner
                    // items are built from the adapter titles in page order. Any exception from
                    // the spinner is caught and only printed.
                    remoteSelectorSpinner.setSelection(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        backButton.setOnClickListener(this);
    }
    private void onThemeButtonClick(View view) {
        // Gives a 100 ms vibration before the theme screen opens. API 26 and later take a
        // VibrationEffect, while older versions use the duration overload.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For Android 8.0 and later
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            // For Android versions prior to Android 8.0
            vibrator.vibrate(100); // Vibrate for 100 milliseconds
        }
        // The event name is fixed here and identifies this screen's theme button.
        analytics.Analytics.logEvent(this, "IR_MultipleBrands_btnTheme");
        startActivity(new Intent(IrMainActivity_MultipleBrand.this, Theme_selector_activity.class));

    }
    private void setupBrandTabs(ViewPager viewPager) {
        // A new adapter is built on every rebuild, so pages from an earlier pass are never mixed
        // into this one.
        pagerAdapter = null;
        pagerAdapter = new BrandPagerAdapter(getSupportFragmentManager());
        // Case labels are compared with the exact, case-sensitive "brand_name" extra.
        // "wharfedale", "Medion TV" and "Atlanta DTH/STB" must arrive spelled exactly this way.
        // Any other value takes the default branch and leaves the adapter with zero pages.
        switch (brandName) {
            case "Akai":
                pagerAdapter.addPage(new AkaiGenericFragment(), "AKAI GENERIC");
                pagerAdapter.addPage(new Akai1Fragment(), "AKAI 1");
                pagerAdapter.addPage(new Akai2Fragment(), "AKAI 2");
                pagerAdapter.addPage(new Akai3Fragment(), "AKAI 3");
                pagerAdapter.addPage(new Akai4Fragment(), "AKAI 4");
                break;
            case "Element":
                pagerAdapter.addPage(new ElementGenericFragment(), "ELEMENTS GENERIC");
                pagerAdapter.addPage(new Element1Fragment(), "ELEMENTS 1");
                pagerAdapter.addPage(new Element2Fragment(), "ELEMENTS 2");
                break;
            case "Alba":
                pagerAdapter.addPage(new AlbaGenericFragment(), "ALBA GENERIC");
                pagerAdapter.addPage(new Alba1Fragment(), "ALBA 1");
                break;
            case "Apex":
                pagerAdapter.addPage(new ApexGenericFragment(), "APEX GENERIC");
                pagerAdapter.addPage(new Apex1Fragment(), "APEX 1");
                pagerAdapter.addPage(new Apex2Fragment(), "APEX 2");
                break;
            case "Niko":
                pagerAdapter.addPage(new NikoGenericFragment(), "Niko Generic");
                pagerAdapter.addPage(new Niko1Fragment(), "Niko 1");
                break;
            case "Emerson":
                pagerAdapter.addPage(new EmersonGenericFragment(), "EMRSON GENERIC");
                pagerAdapter.addPage(new Emerson1Fragment(), "EMRSON 1");
                break;
            case "Bauhn":
                pagerAdapter.addPage(new BauhnGenericFragment(), "BAUHN GENERIC");
                pagerAdapter.addPage(new Bauhn1Fragment(), "BAUHN 1");
                break;
            case "Dynex":
                pagerAdapter.addPage(new DynexGenericFragment(), "DYNEX GENERIC");
                pagerAdapter.addPage(new Dynex1Fragment(), "DYNEX 1");
                break;
            case "Funai":
                pagerAdapter.addPage(new FunaiGenericFragment(), "FUNAI GENERIC");
                pagerAdapter.addPage(new Funai1Fragment(), "FUNAI 1");
                break;
            case "Haier":
                pagerAdapter.addPage(new Haier1Fragment(), "HAIER 1");
                pagerAdapter.addPage(new Haier2Fragment(), "HAIER 2");
                pagerAdapter.addPage(new Haier3Fragment(), "HAIER 3");
                pagerAdapter.addPage(new Haier4Fragment(), "HAIER 4");
                pagerAdapter.addPage(new Haier5Fragment(), "HAIER 5");
                pagerAdapter.addPage(new Haier6Fragment(), "HAIER 6");
                pagerAdapter.addPage(new Haier7Fragment(), "HAIER 7");
                break;
            case "Logik":
                pagerAdapter.addPage(new LogikGenericFragment(), "LOGIK GENERIC");
                pagerAdapter.addPage(new Logik1Fragment(), "LOGIK 1");
                pagerAdapter.addPage(new Logik2Fragment(), "LOGIK 2");
                pagerAdapter.addPage(new Logik3Fragment(), "LOGIK 3");
                break;
            case "Nexus":
                pagerAdapter.addPage(new NexusGenericFragment(), "Nexus Generic");
                pagerAdapter.addPage(new Nexus1Fragment(), "Nexus 1");
                break;
            case "Orion":
                pagerAdapter.addPage(new Orion1Fragment(), "ORION 1");
                pagerAdapter.addPage(new Orion2Fragment(), "ORION 2");
                pagerAdapter.addPage(new Orion3Fragment(), "ORION 3");
                pagerAdapter.addPage(new Orion4Fragment(), "ORION 4");
                pagerAdapter.addPage(new Orion5Fragment(), "ORION 5");
                pagerAdapter.addPage(new Orion6Fragment(), "ORION 6");
                break;
            case "Prima":
                pagerAdapter.addPage(new PrimaGenericFragment(), "PRIMA GENERIC");
                pagerAdapter.addPage(new Prima1Fragment(), "PRIMA 1");
                break;
            case "Soniq":
                pagerAdapter.addPage(new SoniqGenericFragment(), "SONIQ GENERIC");
                pagerAdapter.addPage(new Soniq1Fragment(), "SONIQ 1");
                break;
            case "Supra":
                pagerAdapter.addPage(new SupraGenericFragment(), "SUPRA GENERIC");
                pagerAdapter.addPage(new Supra1Fragment(), "SUPRA 1");
                pagerAdapter.addPage(new Supra2Fragment(), "SUPRA 2");
                break;
            case "Viore":
                pagerAdapter.addPage(new Viore1Fragment(), "VIORE 1");
                pagerAdapter.addPage(new Viore2Fragment(), "VIORE 2");
                pagerAdapter.addPage(new Viore3Fragment(), "VIORE 3");
                break;
            case "Durabrand":
                pagerAdapter.addPage(new DurabrandGenericFragment(), "DURABRAND GENERIC");
                pagerAdapter.addPage(new Durabrand1Fragment(), "DURABRAND 1");
                break;
            case "Polaroid":
                pagerAdapter.addPage(new PolaroidGenericFragment(), "POLAROID GENERIC");
                pagerAdapter.addPage(new Polaroid1Fragment(), "POLAROID 1");
                pagerAdapter.addPage(new Polaroid2Fragment(), "POLAROID 2");
                pagerAdapter.addPage(new Polaroid3Fragment(), "POLAROID 3");
                pagerAdapter.addPage(new Polaroid4Fragment(), "POLAROID 4");
                pagerAdapter.addPage(new Polaroid5Fragment(), "POLAROID 5");
                pagerAdapter.addPage(new Polaroid6Fragment(), "POLAROID 6");
                break;
            case "AOC":
                pagerAdapter.addPage(new AocGenericFragment(), "AOC GENERIC");
                pagerAdapter.addPage(new Aoc1Fragment(), "AOC 1");
                pagerAdapter.addPage(new Aoc2Fragment(), "AOC 2");
                break;
            case "Mitsubishi":
                pagerAdapter.addPage(new Mitsubishi1Fragment(), "Mitsubishi 1");
                pagerAdapter.addPage(new Mitsubishi2Fragment(), "Mitsubishi 2");
                pagerAdapter.addPage(new Mitsubishi3Fragment(), "Mitsubishi 3");
                break;
            case "Atlanta DTH/STB":
                pagerAdapter.addPage(new Atlanta1Fragment(), "ATLANTA 1");
                pagerAdapter.addPage(new Atlanta2Fragment(), "ATLANTA 2");
                pagerAdapter.addPage(new Atlanta3Fragment(), "ATLANTA_3");
                pagerAdapter.addPage(new Atlanta4Fragment(), "ATLANTA 4");
                pagerAdapter.addPage(new Atlanta5Fragment(), "ATLANTA 5");
                break;
            case "Hyundai":
                pagerAdapter.addPage(new HyundaiGenericFragment(), "Hyundai GENERIC");
                pagerAdapter.addPage(new Hyundai1Fragment(), "Hyundai 1");
                pagerAdapter.addPage(new Hyundai2Fragment(), "Hyundai 2");
                break;
            case "Changhong":
                pagerAdapter.addPage(new ChanghongGenericFragment(), "CHANGHONG GENERIC");
                pagerAdapter.addPage(new Changhong1Fragment(), "CHANGHONG 1");
                break;
            case "Videocon STB":
                pagerAdapter.addPage(new VideoconStb1Fragment(), "VIDEOCON STB 1");
                pagerAdapter.addPage(new VideoconStb2Fragment(), "VIDEOCON STB 2");
                break;
            case "Dick Smith":
                pagerAdapter.addPage(new DickSmithGenericFragment(), "DICK SMITH GENERIC");
                pagerAdapter.addPage(new DickSmith1Fragment(), "DICK SMITH 1");
                break;
            case "Sinotec":
                pagerAdapter.addPage(new SinotecGenericFragment(), "SINOTEC GENERIC");
                pagerAdapter.addPage(new Sinotec1Fragment(), "SINOTEC 1");
                break;
            case "Medion TV":
                pagerAdapter.addPage(new MedionGenericFragment(), "MEDION GENERIC");
                pagerAdapter.addPage(new Medion1Fragment(), "MEDION 1");
                pagerAdapter.addPage(new Medion2Fragment(), "MEDION 2");
                pagerAdapter.addPage(new Medion3Fragment(), "MEDION 3");
                break;
            case "Mascom":
                pagerAdapter.addPage(new Mascom200Fragment(), "MASCOM 200");
                pagerAdapter.addPage(new Mascom500Fragment(), "MASCOM 500");
                pagerAdapter.addPage(new MascomMcSeries1Fragment(), "MASCOM MC SERIES 1");
                pagerAdapter.addPage(new MascomMcSeries2Fragment(), "MASCOM MC SERIES 2");
                pagerAdapter.addPage(new MascomMc2600HdFragment(), "MASCOM MC2600HD");
                break;
            case "RCA":
                pagerAdapter.addPage(new RcaGenericFragment(), "RCA GENERIC");
                pagerAdapter.addPage(new RcaTv1Fragment(), "RCA TV 1");
                pagerAdapter.addPage(new RcaTv2Fragment(), "RCA TV 2");
                pagerAdapter.addPage(new RcaTv3Fragment(), "RCA TV 3");
                pagerAdapter.addPage(new RcaTv4Fragment(), "RCA TV 4");
                break;
            case "NEC":
                pagerAdapter.addPage(new Nec1Fragment(), "NEC 1");
                pagerAdapter.addPage(new Nec2Fragment(), "NEC 2");
                pagerAdapter.addPage(new Nec3Fragment(), "NEC 3");
                pagerAdapter.addPage(new Nec4Fragment(), "NEC 4");
                pagerAdapter.addPage(new Nec5Fragment(), "NEC 5");
                pagerAdapter.addPage(new Nec6Fragment(), "NEC 6");
                break;
            case "Technika":
                pagerAdapter.addPage(new TechnikaGenericFragment(), "TECHNIKA GENERIC");
                pagerAdapter.addPage(new Technika1Fragment(), "TECHNIKA 1");
                pagerAdapter.addPage(new Technika2Fragment(), "TECHNIKA 2");
                break;
            case "Zenith":
                pagerAdapter.addPage(new Zenith1Fragment(), "ZENITH 1");
                pagerAdapter.addPage(new Zenith2Fragment(), "ZENITH 2");
                pagerAdapter.addPage(new Zenith3Fragment(), "ZENITH 3");
                pagerAdapter.addPage(new Zenith4Fragment(), "ZENITH 4 ");
                break;
            case "Philco":
                pagerAdapter.addPage(new PhilcoGenericFragment(), "PHILCO GENERIC");
                pagerAdapter.addPage(new Philco1Fragment(), "PHILCO 1");
                break;
            case "Olevia":
                pagerAdapter.addPage(new OleviaGenericFragment(), "Olevia Generic");
                pagerAdapter.addPage(new Olevia1Fragment(), "Olveia 1");
                break;
            case "Palsonic":
                pagerAdapter.addPage(new PalsonicGenericFragment(), "PALSONIC GENERIC");
                pagerAdapter.addPage(new Palsonic1Fragment(), "PALSONIC 1");
                break;
            case "NEXT STB":
                pagerAdapter.addPage(new Next2000SeriesFragment(), "Next 2000 Series");
                pagerAdapter.addPage(new NextMinixHdFragment(), "Next Minix HD ");
                pagerAdapter.addPage(new NextYe15000HdFragment(), "Next YE 15000HD");
                break;
            case "Pioneer":
                pagerAdapter.addPage(new PioneerGenericFragment(), "PIONEER GENERIC");
                pagerAdapter.addPage(new Pioneer1Fragment(), "PIONEER 1");
                break;
            case "Jensen":
                pagerAdapter.addPage(new JensenGenericFragment(), "JENSEN GENERIC");
                pagerAdapter.addPage(new Jensen1Fragment(), "JENSEN 1");
                break;
            case "SEG":
                pagerAdapter.addPage(new SegGenericFragment(), "SEG GENERIC");
                pagerAdapter.addPage(new Seg1Fragment(), "SEG 1");
                break;
            case "Westinghouse":
                pagerAdapter.addPage(new Westinghouse1Fragment(), "WESTINGHOUSE 1");
                pagerAdapter.addPage(new Westinghouse2Fragment(), "WESTINGHOUSE 2");
                pagerAdapter.addPage(new Westinghouse3Fragment(), "WESTINGHOUSE 3");
                break;
            case "wharfedale":
                pagerAdapter.addPage(new WharfedaleGenericFragment(), "WHAR FEDALE GENERIC");
                pagerAdapter.addPage(new Wharfedale1Fragment(), "WHAR FEDALE 1");
                pagerAdapter.addPage(new Wharfedale2Fragment(), "WHAR FEDALE 2");
                break;
            case "Sylvania":
                pagerAdapter.addPage(new SylvaniaGenericFragment(), "SYLVANIA GENERIC");
                pagerAdapter.addPage(new Sylvania1Fragment(), "SYLVANIA 1");
                pagerAdapter.addPage(new Sylvania2Fragment(), "SYLVANIA 2");
                break;
            case "GoldMaster STB":
                pagerAdapter.addPage(new GoldmasterStb2000Fragment(), "GOLDMASTER STB 2000");
                pagerAdapter.addPage(new GoldmasterStb35000Fragment(), "GOLDMASTER STB 35000");
                break;
            case "Grundig":
                pagerAdapter.addPage(new Grundig1Fragment(), "GRUNDIG1");
                pagerAdapter.addPage(new Grundig2Fragment(), "GRUNDIG 2");
                pagerAdapter.addPage(new Grundig3Fragment(), "GRUNDIG 3");
                pagerAdapter.addPage(new Grundig4Fragment(), "GRUNDIG 4");
                break;
            case "Daewoo":
                pagerAdapter.addPage(new DaewooGenericFragment(), "DAEWOO GENERIC");
                pagerAdapter.addPage(new Daewoo1Fragment(), "DAEWOO 1");
                break;
            case "GoldStar":
                pagerAdapter.addPage(new GoldstarGenericFragment(), "GOLDSTAR GENERIC");
                pagerAdapter.addPage(new Goldstar1Fragment(), "GOLDSTAR 1");
                break;
            // No page is added here, so getCount() is 0, the titles list stays empty and the
            // spinner items are not replaced.
            default:
                Toast.makeText(IrMainActivity_MultipleBrand.this, brandName +" Comming Soon", Toast.LENGTH_SHORT).show();
                break;
        }
        // The adapter is attached only after all pages for the brand have been added, so the pager
        // sees the full set in one step.
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // This list is a snapshot of the titles in page order. Spinner item i and pager page i
        // therefore name the same remote, and both listeners rely on that.
        final ArrayList<String> titles = new ArrayList<>();
        // getPageTitle reads the title list in step with the fragments, so this loop yields one
        // title per page.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            titles.add(pagerAdapter.getPageTitle(i).toString());
        }
        try {
            // setItem is skipped for a brand with no pages, so an empty list is never handed to
            // the spinner.
            if (!titles.isEmpty()) {
                remoteSelectorSpinner.setItem(titles);
            }
            // The listener is set even when there are no titles. In that case it never has an item
            // to report.
            remoteSelectorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView parent, View view, int position, long id) {
                    // If no title matches, the pager falls back to the first page rather than
                    // keeping its current one.
                    int itemIndex = 0;
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        // Pages are matched by title text, so titles must stay unique within one
                        // brand. If two pages shared a title, this would always land on the first
                        // of them.
                        if (pagerAdapter.getPageTitle(i).toString().equals(titles.get(position))) {
                            itemIndex = i;
                            break;
                        }
                    }
                    // Changing the page also fires onPageSelected, which sets the spinner to the
                    // same index. The two listeners keep each other in step this way.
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
            // The on-screen back button takes the same path as the system back key, including the
            // interstitial.
            onBackPressed();
        }
    }
    /**
     * Fragments and titles are kept in two parallel lists. Index i in one belongs to index i in
     * the other, and addPage is the only method that appends to both.
     */
    public static class BrandPagerAdapter extends androidx.fragment.app.v_2 {
        private final List<Fragment> fragments;
        private final List<String> pageTitles;
        private FragmentManager fragmentManager;
        public BrandPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new ArrayList<>();
            this.pageTitles = new ArrayList<>();
            this.fragmentManager = fm;
        }
        /**
         * Insertion order decides the page position, so the first page added becomes position 0.
         */
        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            pageTitles.add(title);
        }
        // Drops the current page fragments from the fragment manager
        public void removeAllPages() {
            // The fragment list is emptied here, so getCount() returns 0 until pages are added
            // again.
            FragmentTransaction transaction = fragmentManager.l();
            for (Fragment fragment : fragments) {
                transaction.o(fragment);
            }
            fragments.clear();
            transaction.h();
        }
        @Override
        public Fragment a(int position) {
            // The position must lie between 0 and getCount() - 1. List.get throws
            // IndexOutOfBoundsException outside that range.
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // The title is read from the parallel list at the same index as the fragment.
            return pageTitles.get(position);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, so the layout is inflated after the config has been
        // applied.
        prefs.applyConfig(prefs.getAppConfig());
        setContentView(R.layout.activity_ir_main_multiple_brand);

        // The spinner is looked up before initViewPager, so the page listener never sees it
        // unassigned once pages exist.
        remoteSelectorSpinner = findViewById(R.id.remote_selector_spinner);
        // This replaces the "Akai" default. The key must match the brand strings used as case
        // labels in setupBrandTabs.
        brandName = getIntent().getStringExtra("brand_name");
        titleText = findViewById(R.id.topText);
        titleText.setSelected(true);
        titleText.setText(brandName+" Tv Remote");
        findViewById(R.id.changeTheme).setOnClickListener(v -> onThemeButtonClick(v));
        // This must follow setContentView, because the back button and pager are found in that
        // layout.
        initViewPager();
        LinearLayout adsLayout=(LinearLayout)findViewById(R.id.ads_layout);
        FrameLayout framelayout=(FrameLayout)findViewById(R.id.bannar_container);
        ShimmerFrameLayout bannar_shimmer=(ShimmerFrameLayout)findViewById(R.id.bannar_shimmer);
        bannar_shimmer.c();
        // Any one of these conditions hides the banner: premium, ad-free, offline, or the
        // "IrMain_MultipleBrandsBanner" flag set to false. The flag defaults to true when absent.
        if (state.AppState.isPremium || state.AppState.isAdFree || !state.AppState.isOnline(this) || !prefs.getBoolean("IrMain_MultipleBrandsBanner",true)) {
            adsLayout.setVisibility(View.GONE);
        } else {
            adsLayout.setVisibility(View.VISIBLE);
            // A banner is requested only when the ads layout is visible.
            new BannerAdManager(IrMainActivity_MultipleBrand.this).loadBanner(framelayout, bannar_shimmer);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume this is still null, because pages are only built by the timer below.
        // On later resumes, for example after returning from the theme screen, the old fragments
        // are removed and the count is set to 0 before the rebuild.
        if (pagerAdapter != null) {
            pagerAdapter.removeAllPages();
            pagerAdapter.notifyDataSetChanged();
        }
        // Rebuild the pages shortly after resuming
        new CountDownTimer(200, 200) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                setupBrandTabs(viewPager);
                try {
                    // After each rebuild the spinner is reset to the first page of the brand,
                    // whatever page was showing before.
                    remoteSelectorSpinner.setSelection(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    @Override
    public void onBackPressed() {
        // The activity finishes only in onAdClosed, so leaving waits on the interstitial manager.
        // The "IrMain_BackpressInterstitial" flag defaults to true when absent.
        InterstitialAdManager.getInstance().showInterstitialAd(prefs.getBoolean("IrMain_BackpressInterstitial",true), this, new AdClosedListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }
}
