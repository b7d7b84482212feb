/*
 * Checks the language picker under Robolectric. chooseRow opens it with the notFromSplas extra,
 * clicks one of its 11 rows and then the apply button. Each test then reads the stored language
 * code from RemoteConfig and checks which screen was started: from first run the choice leads to
 * the tour, and from home it opens a new home and finishes the picker.
 */
package com.jalverix.universal.smart.tv.remote.control.Languages;

import static com.jalverix.universal.smart.tv.remote.control.StartTestSupport.idle;
import static com.jalverix.universal.smart.tv.remote.control.StartTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.HowToUse.HowToUse_FullApp;
import com.jalverix.universal.smart.tv.remote.control.Main.Choose_tv_type;
import com.jalverix.universal.smart.tv.remote.control.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    /**
     * fromHome is passed as notFromSplas. The short idle lets the list bind its rows, since
     * findViewHolderForAdapterPosition returns null for a row that has no view.
     */
    private LanguageActivity chooseRow(boolean fromHome, int row) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class).putExtra("notFromSplas", fromHome);
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        idle(100);
        RecyclerView list = activity.findViewById(R.id.lang_recycler_id);
        assertEquals(11, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        activity.findViewById(R.id.applyLanguage).performClick();
        return activity;
    }

    @Test
    public void firstRunChoiceIsStoredAppliedAndLeadsToTheTour() {
        LanguageActivity activity = chooseRow(false, 1);
        assertEquals("fr", new RemoteConfig(activity).getLanguage());
        // The locale is read from the activity's own resources, showing that the choice was
        // applied at once and not only saved.
        assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertNotNull(started(activity, HowToUse_FullApp.class));
    }

    @Test
    public void choiceFromHomeOpensANewHome() {
        LanguageActivity activity = chooseRow(true, 2);
        assertEquals("de", new RemoteConfig(activity).getLanguage());
        assertNotNull(started(activity, Choose_tv_type.class));
        assertTrue(activity.isFinishing());
    }
}
