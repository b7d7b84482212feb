/*
 * Picks the remote screen's layout, menu, fragment layout and images from a theme number saved in
 * preferences under "theme key", with 0 as the default. Each public method reads that number again
 * on every call and switches on the values 0 to 5, so a changed theme only shows in views built or
 * themed afterwards. Theme 2 is the only theme that loads PNG files from a folder under the app's
 * files directory, named by the "theme_pref_folder" preference. Screens inflate a view here first
 * and then pass it back through applyThemeBackground or applyThemeButtons to fill in those images.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.jalverix.universal.smart.tv.remote.control.Model.ThemeModelObject;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceManager2;

/**
 * Holds no fields besides the singleton, so every call depends only on the saved preferences and
 * the Context passed in.
 */
public class ThemeHelper {

    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    private static ThemeHelper instance = new ThemeHelper();

    private ThemeHelper() {
    }

    public static ThemeHelper getInstance() {
        return instance;
    }


    /**
     * Inflates the main remote layout for the saved theme with no parent, so the caller must
     * attach the returned view itself.
     */
    public View inflateThemedLayout(Context context) {
        View themedView;
        // Theme numbers outside 0 to 5 fall through to the default layout, so a bad saved value
        // still gives a usable screen.
        switch (PreferenceManager2.getInstance().getInt("theme key", 0, context)) {
            case 0:
                LayoutInflater.from(context).inflate(R.layout.activity_main, null);
                themedView = LayoutInflater.from(context).inflate(R.layout.activity_main, null);
                break;
            case 1:
                themedView = LayoutInflater.from(context).inflate(R.layout.activity_main_yellow_skin, null);
                // Theme 1 alone replaces the drawable of the view with id background after
                // inflation.
                themedView.findViewById(R.id.background).setBackground(ContextCompat.getDrawable(context, R.drawable.touchpad_drawable));
                break;
            case 3:
                themedView = LayoutInflater.from(context).inflate(R.layout.activity_main_blue_skin, null);
                break;
            case 4:
                themedView = LayoutInflater.from(context).inflate(R.layout.activity_main_orange_skin, null);
                break;
            case 2:
                // Theme 2 uses one shared layout and gets its look from the selected theme
                // folder's PNG files, loaded synchronously before the view is returned.
                themedView = applyBackgroundImages(LayoutInflater.from(context).inflate(R.layout.activity_main_theme, null), context);
                break;
            case 5:
                themedView = LayoutInflater.from(context).inflate(R.layout.activity_main_white_skin, null);
                break;
            default:
                themedView = LayoutInflater.from(context).inflate(R.layout.activity_main, null);
                break;
        }
        return themedView;
    }

    /**
     * Returns 0 for any theme number outside 0 to 5, so callers must treat 0 as no menu.
     */
    public int getMenuResId(Context context) {
        int menuResId = 0;
        switch (PreferenceManager2.getInstance().getInt("theme key", 0, context)) {
            case 0:
                menuResId = R.menu.activity_remote_menu;
                break;
            case 1:
                menuResId = R.menu.activity_remote_menu2;
                break;
            case 3:
                menuResId = R.menu.activity_remote_menu4;
                break;
            case 4:
                menuResId = R.menu.activity_remote_menu5;
                break;
            case 2:
                menuResId = R.menu.activity_remote_menu3;
                break;
            case 5:
                // Theme 5 uses a keyboard menu resource rather than a remote menu.
                menuResId = R.menu.activity_keyboard_menu6;
                break;
            default:
                break;
        }
        return menuResId;
    }


    /**
     * Like getMenuResId, this returns 0 for an unknown theme number, and callers inflating it must
     * guard against that.
     */
    public int getFragmentLayoutId(Context context) {
        int layoutId = 0;
        switch (PreferenceManager2.getInstance().getInt("theme key", 0, context)) {
            case 0:
                layoutId = R.layout.activity_haier_1;
                break;
            case 1:
                // Themes 1 and 2 share this fragment layout; theme 2's images come later from
                // applyThemeButtons or applyThemeBackground.
                layoutId = R.layout.activity_fragment_themed;
                break;
            case 3:
                layoutId = R.layout.activity_fragment_blue_skin;
                break;
            case 4:
                layoutId = R.layout.activity_fragment_orange_skin;
                break;
            case 2:
                layoutId = R.layout.activity_fragment_themed;
                break;
            case 5:
                layoutId = R.layout.activity_fragment_white_skin;
                break;
            default:
                break;
        }
        return layoutId;
    }

    /** The IR pages' name for getFragmentLayoutId. */
    public int getLayoutForFragment(Context context) {
        return getFragmentLayoutId(context);
    }

    /** The IR pages' name for getFragmentLayoutId. */
    public int getLayoutId(Context context) {
        return getFragmentLayoutId(context);
    }

    /**
     * Theme 0 gets the plain input layout, themes 1 to 5 all share the themed one, and any other
     * value yields 0.
     */
    public int getRemoteInputLayoutId(Context context) {
        int layoutId = 0;
        int themeId = PreferenceManager2.getInstance().getInt("theme key", 0, context);
        switch (themeId) {
            case 0:
                layoutId = R.layout.remote_input_fragment;
                break;
            case 1:
            case 3:
            case 4:
            case 2:
            case 5:
                layoutId = R.layout.remote_input_fragment_themed;
                break;
            default:
                break;
        }
        return layoutId;
    }

    /**
     * Returns the same view it was given; only theme 2 changes it, by loading background images
     * from the theme folder.
     */
    public View applyThemeBackground(View themedView, Context context) {
        switch (PreferenceManager2.getInstance().getInt("theme key", 0, context)) {
            case 0:
                break;
            case 1:
                break;
            case 3:
                break;
            case 4:
                break;
            case 2:
                themedView = applyBackgroundImages(themedView, context);
                break;
            case 5:
                break;
            default:
                break;
        }
        return themedView;
    }

    /** The IR pages' name for applyThemeBackground. */
    public View applyTheme(View themedView, Context context) {
        return applyThemeBackground(themedView, context);
    }

    /**
     * Only theme 2 changes the view, loading button images through Glide; every other theme
     * returns it untouched.
     */
    public View applyThemeButtons(View themedView, Context context) {
        switch (PreferenceManager2.getInstance().getInt("theme key", 0, context)) {
            case 0:
                break;
            case 1:
                break;
            case 3:
                break;
            case 4:
                break;
            case 2:
                themedView = applyButtonImages(themedView, context);
                break;
            case 5:
                break;
            default:
                break;
        }
        return themedView;
    }

    // Loads the theme's PNG images from the theme folder into the remote's views.
    private View applyBackgroundImages(final View themedView, Context context) {
        // Any Exception or Error, including one thrown partway through the list, ends the loop
        // and is logged. Views already handled keep their new image and padding, and later entries keep
        // their layout defaults, so list order decides which views still get themed.
        try {
            // Pairs each image name with the view that shows it; the name becomes the PNG file
            // name, so renaming an entry means renaming the file in every theme folder.
            final List<ThemeModelObject> list1 = new ArrayList<ThemeModelObject>();
            list1.add(new ThemeModelObject("btn_av", themedView.findViewById(R.id.btn_av_bg)));
            list1.add(new ThemeModelObject("power", themedView.findViewById(R.id.power_bg)));
            list1.add(new ThemeModelObject("mute", themedView.findViewById(R.id.mute_bg)));
            list1.add(new ThemeModelObject("ch_updown_background", themedView.findViewById(R.id.ch_updown_background)));
            list1.add(new ThemeModelObject("dpad_background", themedView.findViewById(R.id.dpad_background)));
            list1.add(new ThemeModelObject("button_up", themedView.findViewById(R.id.button_up)));
            list1.add(new ThemeModelObject("button_right", themedView.findViewById(R.id.button_right)));
            list1.add(new ThemeModelObject("button_down", themedView.findViewById(R.id.button_down)));
            list1.add(new ThemeModelObject("button_left", themedView.findViewById(R.id.button_left)));
            list1.add(new ThemeModelObject("button_ok", themedView.findViewById(R.id.button_ok)));
            list1.add(new ThemeModelObject("btn_one", themedView.findViewById(R.id.btn_one)));
            list1.add(new ThemeModelObject("btn_two", themedView.findViewById(R.id.btn_two)));
            list1.add(new ThemeModelObject("btn_three", themedView.findViewById(R.id.btn_three)));
            list1.add(new ThemeModelObject("btn_four", themedView.findViewById(R.id.btn_four)));
            list1.add(new ThemeModelObject("btn_five", themedView.findViewById(R.id.btn_five)));
            list1.add(new ThemeModelObject("btn_six", themedView.findViewById(R.id.btn_six)));
            list1.add(new ThemeModelObject("btn_seven", themedView.findViewById(R.id.btn_seven)));
            list1.add(new ThemeModelObject("btn_eight", themedView.findViewById(R.id.btn_eight)));
            list1.add(new ThemeModelObject("btn_nine", themedView.findViewById(R.id.btn_nine)));
            list1.add(new ThemeModelObject("btn_zero", themedView.findViewById(R.id.btn_zero)));
            list1.add(new ThemeModelObject("vol_updown_back", themedView.findViewById(R.id.vol_updown_back)));
            list1.add(new ThemeModelObject("index", themedView.findViewById(R.id.index_bg)));
            list1.add(new ThemeModelObject("menu", themedView.findViewById(R.id.menu_bg)));
            list1.add(new ThemeModelObject("chanel_list", themedView.findViewById(R.id.chanel_list_bg)));
            list1.add(new ThemeModelObject("r_buttton", themedView.findViewById(R.id.r_buttton_bg)));
            list1.add(new ThemeModelObject("g_buttton", themedView.findViewById(R.id.g_buttton_bg)));
            list1.add(new ThemeModelObject("numpad_buttton", themedView.findViewById(R.id.numpad_buttton_bg)));
            list1.add(new ThemeModelObject("y_buttton", themedView.findViewById(R.id.y_buttton_bg)));
            list1.add(new ThemeModelObject("b_buttton", themedView.findViewById(R.id.b_buttton_bg)));
            list1.add(new ThemeModelObject("theme_bg_iv", themedView.findViewById(R.id.theme_bg_iv)));
            list1.add(new ThemeModelObject("remote_transparent", themedView.findViewById(R.id.remote_transparent)));
            for (ThemeModelObject s : list1) {
                // Builds the file path from the files directory, the saved folder name and the
                // entry's name. For example, a folder "neon" and the entry "power" give filesDir +
                // "/neon/power.png".
                String imagePath = context.getFilesDir() + "/" + PreferenceManager2.getInstance().getString("theme_pref_folder", "/", context) + "/" + s.getTitle() + ".png";
                File file = new File(context.getFilesDir().toString() + "/" + PreferenceManager2.getInstance().getString("theme_pref_folder", "/", context));
                // setImageURI decodes the file on the calling thread, so all the images in this
                // list are read before the method returns.
                s.getIcon().setImageURI(Uri.fromFile(new File(imagePath)));

                // These four full-size background views keep the padding from their layout, so
                // their images fill the whole area.
                if (!s.getTitle().equals("theme_bg_iv") && !s.getTitle().equals("ch_updown_background") && !s.getTitle().equals("vol_updown_back") && !s.getTitle().equals("remote_transparent")) {
                    if (!s.getTitle().equals("button_up") && !s.getTitle().equals("button_right") && !s.getTitle().equals("button_down") && !s.getTitle().equals("button_left")) {
                        // getDimension returns pixels as a float and the cast truncates, so a
                        // dimension of 9.75px gives 9px of padding on each side.
                        s.getIcon().setPadding((int) context.getResources().getDimension(R.dimen._6sdp), (int) context.getResources().getDimension(R.dimen._6sdp)
                                , (int) context.getResources().getDimension(R.dimen._6sdp), (int) context.getResources().getDimension(R.dimen._6sdp));
                    } else {
                        // The four arrow buttons of the direction pad get the larger padding,
                        // which shrinks their images inside their bounds more than the other
                        // buttons.
                        s.getIcon().setPadding((int) context.getResources().getDimension(R.dimen._20sdp), (int) context.getResources().getDimension(R.dimen._20sdp)
                                , (int) context.getResources().getDimension(R.dimen._20sdp), (int) context.getResources().getDimension(R.dimen._20sdp));
                    }


                }
            }

        } catch (Exception | Error e) {
            Log.e("ThemeHelper", "Failed to apply theme background images", e);
        }
        return themedView;
    }

    /**
     * Unlike applyBackgroundImages, this method has no catch, so an exception thrown while
     * building the list or calling Glide reaches the caller.
     */
    private View applyButtonImages(final View themedView, Context context) {

        // These entries refer to the button views themselves, not the *_bg views used by
        // applyBackgroundImages, so each theme folder supplies separate files for buttons and
        // backgrounds.
        final List<ThemeModelObject> list1 = new ArrayList<ThemeModelObject>();
        list1.add(new ThemeModelObject("btn_av", themedView.findViewById(R.id.btn_av)));
        list1.add(new ThemeModelObject("power", themedView.findViewById(R.id.power)));
        list1.add(new ThemeModelObject("mute", themedView.findViewById(R.id.mute)));
        list1.add(new ThemeModelObject("ch_updown_background", themedView.findViewById(R.id.ch_updown_background)));
        list1.add(new ThemeModelObject("dpad_background_smart", themedView.findViewById(R.id.dpad_background_smart)));
        list1.add(new ThemeModelObject("btn_one", themedView.findViewById(R.id.btn_one)));
        list1.add(new ThemeModelObject("btn_two", themedView.findViewById(R.id.btn_two)));
        list1.add(new ThemeModelObject("btn_three", themedView.findViewById(R.id.btn_three)));
        list1.add(new ThemeModelObject("btn_four", themedView.findViewById(R.id.btn_four)));
        list1.add(new ThemeModelObject("btn_five", themedView.findViewById(R.id.btn_five)));
        list1.add(new ThemeModelObject("btn_six", themedView.findViewById(R.id.btn_six)));
        list1.add(new ThemeModelObject("btn_seven", themedView.findViewById(R.id.btn_seven)));
        list1.add(new ThemeModelObject("btn_eight", themedView.findViewById(R.id.btn_eight)));
        list1.add(new ThemeModelObject("btn_nine", themedView.findViewById(R.id.btn_nine)));
        list1.add(new ThemeModelObject("btn_zero", themedView.findViewById(R.id.btn_zero)));
        list1.add(new ThemeModelObject("vol_updown_back", themedView.findViewById(R.id.vol_updown_back)));
        list1.add(new ThemeModelObject("numpad_buttton", themedView.findViewById(R.id.numpad_buttton)));
        list1.add(new ThemeModelObject("theme_bg_iv", themedView.findViewById(R.id.theme_bg_iv)));
        list1.add(new ThemeModelObject("trackpad_btn", themedView.findViewById(R.id.trackpad_btn)));
        list1.add(new ThemeModelObject("gp_home_btn", themedView.findViewById(R.id.gp_home_btn)));
        list1.add(new ThemeModelObject("gp_back_btn", themedView.findViewById(R.id.gp_back_btn)));
        list1.add(new ThemeModelObject("play_pause_btn", themedView.findViewById(R.id.play_pause_btn)));
        // The file name here, pad_bg_stv.png, differs from the view id trackpad_bg, so the theme
        // folder's file must use this name.
        list1.add(new ThemeModelObject("pad_bg_stv", themedView.findViewById(R.id.trackpad_bg)));
        list1.add(new ThemeModelObject("remote_transparent", themedView.findViewById(R.id.remote_transparent)));

        for (ThemeModelObject s : list1) {
            // Uses the same folder and name-to-file rule as applyBackgroundImages.
            String imagePath = context.getFilesDir() + "/" + PreferenceManager2.getInstance().getString("theme_pref_folder", "/", context) + "/" + s.getTitle() + ".png";

            File themeFolder = new File(context.getFilesDir().toString() + "/" + PreferenceManager2.getInstance().getString("theme_pref_folder", "/", context));
            // listFiles returns null when the folder is missing or is not a directory; the null
            // check skips the debug listing then. The listing runs once for each entry in the
            // list.
            File[] themeFiles = themeFolder.listFiles();
            if (themeFiles != null) {
                for (File t: themeFiles) {
                    Log.d("files",t.getName());
                }
            }

            // Glide loads the file in the background and sets the image later, so the view can
            // still show its layout image when this method returns.
            Glide.with(context).load(imagePath).into(s.getIcon());

            // The same four background views are left out of the padding step. Only an entry named
            // after one of the arrow buttons gets the larger padding, and every other view keeps
            // its layout padding.
            if (!s.getTitle().equals("theme_bg_iv") && !s.getTitle().equals("ch_updown_background") && !s.getTitle().equals("vol_updown_back") && !s.getTitle().equals("remote_transparent")) {
                if (s.getTitle().equals("button_up") || s.getTitle().equals("button_right") || s.getTitle().equals("button_down") || s.getTitle().equals("button_left")) {
                    s.getIcon().setPadding((int) context.getResources().getDimension(R.dimen._20sdp), (int) context.getResources().getDimension(R.dimen._20sdp)
                            , (int) context.getResources().getDimension(R.dimen._20sdp), (int) context.getResources().getDimension(R.dimen._20sdp));
                }
            }

        }

        // Returns the view it was given, whose images may still be loading.
        return themedView;
    }
}
