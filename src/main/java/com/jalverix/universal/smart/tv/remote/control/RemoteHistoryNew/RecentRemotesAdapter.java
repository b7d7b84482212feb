/*
 * Binds each saved recent remote's name into a row and sends taps on it to the matching remote
 * screen. A row tap reads the name's suffix. Roku, WebOS, Samsung and Android entries go through
 * InterstitialAdManager, with a callback that opens their screen. IR entries open without an ad,
 * going to the single-brand or multi-brand IR remote depending on whether the stripped brand is in
 * brandNames. A delete tap removes the row from the shared list at once and deletes it from the
 * Task table in the background. The host activity must implement EmptyStateListener and be an
 * AppCompatActivity, since the code casts it to both.
 */
package com.jalverix.universal.smart.tv.remote.control.RemoteHistoryNew;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.IrMainActivity_MultipleBrand;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.IrMainActivity_OneBrand;
import com.jalverix.universal.smart.tv.remote.control.Main.UZ_Select_tv_Brands_smart;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.LgWebOs.lgRemote.FindTVActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.RokuRemote.ConfigureDeviceActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.SamsungRemotes.UZ_SamsungListActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote.UZ_RemoteActivity;

import analytics.Analytics;
import config.RemoteConfig;
import database.AppDatabaseHolder;
import database.RecentBrand;

import java.util.Arrays;
import java.util.List;

/*
 * Display the Recents Remotes In the
 * Recents Remote Activity
 * */
public class RecentRemotesAdapter extends RecyclerView.Adapter {
/**
 * Read on every smart-TV row tap for the interstitial flag, which defaults to true.
 */
RemoteConfig remoteConfig;
    /* remotes loaded from the Task table */
    private final List remotes;

    /*activity*/
    private final Activity activity;

    /**
     * Notified from the delete handler once no rows are left.
     */
    private final EmptyStateListener listener;
    /* Selected name of the remotes type*/
    private String selectedName;

    /* IR brands that open the single-brand IR remote */
    String[] brandNames = new String[]{"Acer", "Admiral", "Aiwa", "Arcelik", "ASUS", "Atec", "BGH", "Beko", "BBK",
            "AudioSonic", "AudioVox", "Broksonic", "Blaupunkt", "CCE", "Bush",
            "Chanllenger TV", "Chanllenger STB", "Colby",
            "Comcast STB", "Condor", "Continental", "ELENBERG", "Ecco", "DEXP", "Dell", "Denon",
            "EchoStar STB", "Elekta", "Thomson", "Telefunken", "Toshiba", "Venturer", "Veon", "Vestel",
            "Ilo", "Horizon STB", "Humax", "HiSense", "Fujitsu",
            "Hitachi", "Insignia", "JVC", "Kendo", "Isymphony", "Kolin", "Kogan", "Konka", "LG", "Loewe",
            "Magnavox", "Orange STB", "Onida", "Noblex",
            "NFusion STB", "Mitsai", "Micromax", "Mystery",
            "Nikai", "OKI", "OK TV", "PHILIPS", "Panasonic",
            "Polytron", "Proscan", "Promac", "Reliance STB", "Rubin", "Saba", "SAMSUNG", "SAMSUNG 2", "Sanyo",
            "Sansui", "Scott", "SHARP", "Seiki", "Shivaki", "Singer", "Skywirth", "SONY", "Wansa", "Vivax",
            "TataSKY STB", "Symphonic", "Telstra STB", "Teac", "VU", "TCL", "UMC", "Vizio"};


    /* Constructor */
    public RecentRemotesAdapter(Activity activity, List remotes) {
        this.activity = activity;
        // Throws ClassCastException here if the activity does not implement EmptyStateListener.
        listener= (EmptyStateListener) activity;
        // Keeps the caller's list object itself, so deletions here also change the activity's
        // remotes field.
        this.remotes = remotes;
        remoteConfig= new RemoteConfig(activity);

    }


    @Override
    public RemoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.recent_ir_list, parent, false);
  
        return new RemoteViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only RemoteViewHolder, so every holder reaching here has that
        // type.
        bindRemote((RemoteViewHolder) holder, position);
     
    }


    /**
     * Every list element is cast to RecentBrand. The raw List gives no compile-time check of that.
     */
    public void bindRemote(RemoteViewHolder holder, int position) {
        //getting the Brand Name
        RecentBrand Brand = (RecentBrand) remotes.get(position);
      
        //Set the Brand name on Text View
        holder.nameView.setText(Brand.getName());
    }

    @Override
    public int getItemCount() {
        // Size of the shared list, which shrinks as rows are deleted.
        return remotes.size();
    }




    /* holder class , Inner class*/
    class RemoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        ImageView deleteButton;

        public RemoteViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.ir_tv_name);
            deleteButton = itemView.findViewById(R.id.delete_ir);
            // Taps on the row go to this holder's onClick. The delete icon has its own clickable
            // listener, so its taps do not open a remote.
            itemView.setOnClickListener(this);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception is swallowed, such as get(-1) when the row is already gone and
                    // getAdapterPosition returns NO_POSITION. A second tap on a removed row
                    // therefore does nothing.
                    try{
                        //getting the Brand Name
                        RecentBrand Brand = (RecentBrand) remotes.get(getAdapterPosition());

                        //Remove From adapter and Database
                        removeRemote(Brand);
                        // The database delete was only queued above, so the row leaves the list
                        // before the table actually changes.
                        remotes.remove(getAdapterPosition());
                        // The empty-state callback fires before notifyItemRemoved, so the empty
                        // layout appears as the last row animates out.
                        if (remotes.size()<=0 && listener!=null){
                            listener.showEmptyState();
                        }
                        // No adapter notification has happened since the removal, so the holder
                        // still reports its old index; for example, deleting row 2 of 5 notifies
                        // index 2.
                        notifyItemRemoved(getAdapterPosition());
                    }catch (Exception e){

                    }


                }
            });
        }

        @Override
        public void onClick(View v) {
            try {


                // Failures such as a -1 position or a failed cast are printed and otherwise
                // ignored.
                onItemClick(getAdapterPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /*Delete the remote from the database Task table*/
    private void removeRemote(final RecentBrand brand) {
        // The delete runs in doInBackground, off the main thread. onPostExecute does nothing, so
        // nothing on screen reacts when the delete completes.
        class DeleteRemoteTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                //delete from DB
                AppDatabaseHolder.getInstance(activity)
                        .getAppDatabase()
                        .getTaskDao()
                        .delete(brand);

                return null;
            }

            @Override
            protected void onPostExecute(Void o) {
                super.onPostExecute(o);


            }
        }

        // The caller does not wait for this and updates the list right away.
        new DeleteRemoteTask().execute();
    }

    /*
     * Opens the Appropiate remotes According to the user
     *
     */
    private void onItemClick(int position) {

        //getting the RecentBrand
        RecentBrand brand = (RecentBrand) remotes.get(position);
        selectedName = brand.getName();
        // The event name is Recents_ plus the name with spaces turned into underscores; for
        // example, Panasonic (IR) logs Recents_Panasonic_(IR). The context passed is the static
        // activeActivity of UZ_Select_tv_Brands_smart, not this adapter's activity.
        Analytics.logEvent(UZ_Select_tv_Brands_smart.activeActivity, "Recents_"+selectedName.replace(" ","_"));

        // The suffix of the saved name tells the remote type,
        // e.g. "Panasonic (IR)" is an IR brand, "(Roku)", "(WebOS)", "(Samsung)" and "(Android)" are smart Tv remotes

       //If Brand name ends with (Roku)
        if (selectedName.endsWith("(Roku)")) {
            // The config flag is passed as the first argument and the remote opens from the
            // lambda, not directly. A name matching none of the five suffixes falls through every
            // branch and opens nothing.
            InterstitialAdManager.getInstance().showFullScreenAd(remoteConfig.getBoolean("RecentRemotesItemsInterstitial", true),(AppCompatActivity) activity, () -> {
                openRokuRemote();
            });
        } else if (selectedName.endsWith("(WebOS)")) {           //If Brand name ends with (WebOS)

            InterstitialAdManager.getInstance().showFullScreenAd(remoteConfig.getBoolean("RecentRemotesItemsInterstitial", true),(AppCompatActivity) activity, () -> {
                openWebOsRemote();
            });
        } else if (selectedName.endsWith("(Samsung)")) {
            //If Brand name ends with (samsung)
            InterstitialAdManager.getInstance().showFullScreenAd(remoteConfig.getBoolean("RecentRemotesItemsInterstitial", true),(AppCompatActivity) activity, () -> {
                openSamsungRemote();
            });
        } else if (selectedName.endsWith("(Android)")) {
            //If Brand name ends with (Android)
            InterstitialAdManager.getInstance().showFullScreenAd(remoteConfig.getBoolean("RecentRemotesItemsInterstitial", true),(AppCompatActivity) activity, () -> {
                openAndroidRemote();
            });
        } else if (selectedName.endsWith("(IR)")) {
            // strip the " (IR)" suffix to get the brand name
            selectedName = selectedName.substring(0, selectedName.length() - 5);
            // The match is exact and case-sensitive. Panasonic (IR) loses its last five
            // characters, becomes Panasonic and opens the single-brand remote; a brand missing
            // from the array opens the multi-brand remote.
            if (Arrays.asList(brandNames).contains(selectedName)) {
                // Both IR screens receive the stripped name under the brand_name extra.
                activity.startActivity(new Intent(activity, IrMainActivity_OneBrand.class).putExtra("brand_name", "" + selectedName));
            } else {
                activity.startActivity(new Intent(activity, IrMainActivity_MultipleBrand.class).putExtra("brand_name", "" + selectedName));
            }
        }
    }

    /* Open Appropiate Remotes , Local Methods*/

    private void openRokuRemote() {
        // None of the four smart-TV openers passes any extra, so the saved entry only decides
        // which screen opens.
        activity.startActivity(new Intent(activity, ConfigureDeviceActivity.class));
    }

    private void openWebOsRemote() {
        activity.startActivity(new Intent(activity, FindTVActivity.class));
    }

    private void openSamsungRemote() {
        activity.startActivity(new Intent(activity, UZ_SamsungListActivity.class));
    }

    private void openAndroidRemote() {
        activity.startActivity(new Intent(activity, UZ_RemoteActivity.class));
    }


    //callback on emptyList
    public interface EmptyStateListener {
        /**
         * Implemented by the host activity and called when a delete leaves the list empty.
         */
        void showEmptyState();
    }


}
