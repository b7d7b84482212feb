/*
 * Creates interstitial, rewarded and banner ad objects for one ad unit and starts each load
 * through l_2.a, sharing one AdRequestConfig built in the constructor. Interstitial and rewarded
 * ads are put into the inherited b under the entry's id once their load callback fires. The banner
 * load passes no callback, so nothing is stored for it.
 */
package ads.unity;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;

import app.ads.AdEntry;
import app.ads.AdLoadCallback;
import adconfig.AdRequestConfig;
import adunit.AdUnitIdentifier;
import ke.c_2;
import ke.e_2;
import ke.g_2;
import le.b_2;

public class UnityScarAdapter extends k_2 {

	private AdRequestConfig adConfig;

	public UnityScarAdapter(d_2 listener, String adUnitId) {
		super(listener);
		// The same config object is handed to b_2 here and to every ad built below, so all of them
		// use this ad-unit id.
		adConfig = new AdRequestConfig(new AdUnitIdentifier(adUnitId));
		a = new b_2(adConfig);
	}
	
	@Override
	public void c(final Context context, final AdEntry entry, h_2 gson) {
		final e_2 scarInterstitialAd = new e_2(
				context,
				adConfig,
				entry,
				d,
				gson
		);
		
		l_2.a(new Runnable() {
			public void run() {
				// The ad goes into b only from onAdLoaded, so an entry whose load never reports
				// success is never stored under its id.
				scarInterstitialAd.b(new AdLoadCallback() {
					public void onAdLoaded() {
						UnityScarAdapter.this.b.put(entry.getId(), scarInterstitialAd);
					}
				});
			}
		});
	}

	@Override
	public void e(final Context context, final AdEntry entry, i_2 signalCollector) {
		final g_2 scarRewardedAd = new g_2(
				context,
				adConfig,
				entry,
				d,
				signalCollector
		);

		l_2.a(new Runnable() {
			public void run() {
				scarRewardedAd.b(new AdLoadCallback() {
					public void onAdLoaded() {
						UnityScarAdapter.this.b.put(entry.getId(), scarRewardedAd);
					}
				});
			}
		});
	}

	@Override
	public void f(Context context, RelativeLayout layout, AdEntry entry, int width, int height, com.unity3d.scar.adapter.common.g_2 callback) {
		final c_2 scarBannerAd = new c_2(
				context,
				layout,
				adConfig,
				entry,
				width,
				height,
				d,
				callback
		);

		l_2.a(new Runnable() {
			public void run() {
				// Passing null means no load callback runs, unlike the interstitial and rewarded
				// paths above.
				scarBannerAd.b(null);
			}
		});
	}
}
