/*
 * Shows a filterable list of TV entries as styled rows and, on a tap, opens the remote screen that
 * matches the entry's type. The full list stays in tvList while displayList holds what is shown.
 * The filter swaps displayList, and each shown row is looked up in the full list so it keeps the
 * style given to it at construction. A tap first shows an interstitial ad; its callback runs
 * openRemote, which starts the screen and has SaveRemoteTask record the remote name in the
 * database. Subclasses supply updateEmptyState to react to an empty filter result.
 */
package app.tvlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import config.RemoteConfig;
import database.AppDatabaseHolder;
import database.RecentBrand;

import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager;
import com.jalverix.universal.smart.tv.remote.control.Main.UZ_Select_tv_Brands_smart;
import com.jalverix.universal.smart.tv.remote.control.Model.SmartTVModelClass;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.LgWebOs.lgRemote.FindTVActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.RokuRemote.ConfigureDeviceActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.SamsungRemotes.UZ_SamsungListActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote.UZ_RemoteActivity;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public abstract class SmartTvAdapter extends RecyclerView.Adapter<SmartTvAdapter.ItemViewHolder> implements Filterable {
    LayoutInflater inflater;
    /**
     * Rows currently shown; this starts as the same list object as tvList and is replaced by each
     * filter result.
     */
    private ArrayList displayList;
    /**
     * The full, unfiltered list that filters run against and that row styles are looked up in.
     */
    private ArrayList tvList;
    /**
     * Indices into tvList for each of the three row styles; these lists are filled only in the
     * constructor.
     */
    private ArrayList firstGroupIndices = new ArrayList();
    private ArrayList secondGroupIndices = new ArrayList();
    private ArrayList otherIndices = new ArrayList();

    Context context;
    Activity activity;
    RemoteConfig remoteConfig;
    /**
     * selectedName is the base name of the last tapped row; remoteName is that name plus a
     * platform suffix, and SaveRemoteTask reads it.
     */
    String selectedName;
    String remoteName;
    /**
     * Overwritten with the position of each row as it is bound.
     */
    int position;

    public SmartTvAdapter(Context context, ArrayList list, Activity activity) {
        this.tvList = list;
        this.displayList = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.activity = activity;
        this.remoteConfig = new RemoteConfig(activity);

        // Rows between auto-connect entries cycle through three styles
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!((SmartTVModelClass) list.get(i)).getName().equals(context.getString(R.string.AutoConnectRokuTv)) && !((SmartTVModelClass) list.get(i)).getName().equals(context.getString(R.string.AutoConnectAndroidTv)) && !((SmartTVModelClass) list.get(i)).getName().equals(context.getString(R.string.AutoConnectLgTv)) && !((SmartTVModelClass) list.get(i)).getName().equals(context.getString(R.string.AutoConnectSamsungTv))) {
                // Only rows that are not auto-connect entries are counted, and the counter resets
                // after 3 or at any auto-connect row. For [Auto Roku, A, B, C, D, Auto LG, E]: A
                // is first, B second, C other, D first again, and E first because the LG entry
                // reset the counter.
                count++;
                if (count == 1) {
                    this.firstGroupIndices.add(i);
                } else if (count == 2) {
                    this.secondGroupIndices.add(i);
                } else {
                    this.otherIndices.add(i);
                    count = 0;
                }
            } else {
                count = 0;
            }
        }
    }

    /**
     * Receives true when a filter yields no rows; it is called during filtering, before the new
     * list is published.
     */
    public abstract void updateEmptyState(boolean isEmpty);

    /**
     * Matches by name and type rather than by identity, because filtering produces fresh copies.
     * It returns the first match, or -1, which onBindViewHolder styles like the third group.
     */
    private int indexOfRow(ArrayList list, SmartTVModelClass row) {
        for (int i = 0; i < list.size(); i++) {
            SmartTVModelClass candidate = (SmartTVModelClass) list.get(i);
            if (candidate.getName().equals(row.getName()) && Objects.equals(candidate.getType(), row.getType())) {
                return i;
            }
        }
        return -1;
    }

    private void openRemote(SmartTVModelClass item) {
        Intent intent2;
        // Each known type sets remoteName and logs an event named after the selected name with
        // spaces turned into underscores, e.g. "Living Room" on Roku logs
        // "Remote_Name_RokuLiving_Room".
        switch (item.getType()) {
            case "android":
                this.remoteName = this.selectedName + " (Android)";
                Analytics.logEvent(UZ_Select_tv_Brands_smart.activeActivity, "Remote_Name_Android" + this.selectedName.replace(" ", "_"));
                this.context.startActivity(new Intent(this.activity, UZ_RemoteActivity.class));
                break;
            case "lg":
                this.remoteName = this.selectedName + " (WebOS)";
                Analytics.logEvent(UZ_Select_tv_Brands_smart.activeActivity, "Remote_Name_WebOS" + this.selectedName.replace(" ", "_"));
                intent2 = new Intent(this.context, FindTVActivity.class);
                this.context.startActivity(intent2);
                break;
            case "roku":
                this.remoteName = this.selectedName + " (Roku)";
                Analytics.logEvent(UZ_Select_tv_Brands_smart.activeActivity, "Remote_Name_Roku" + this.selectedName.replace(" ", "_"));
                intent2 = new Intent(this.context, ConfigureDeviceActivity.class);
                this.context.startActivity(intent2);
                break;
            case "samsung":
                this.remoteName = this.selectedName + " (Samsung)";
                Analytics.logEvent(UZ_Select_tv_Brands_smart.activeActivity, "Remote_Name_Samsung" + this.selectedName.replace(" ", "_"));
                intent2 = new Intent(this.context, UZ_SamsungListActivity.class);
                this.context.startActivity(intent2);
                break;
            default:
                // Unknown types only show a toast and return, so nothing is saved for them.
                Toast.makeText(this.context, item.getName() + " Comming Soon", Toast.LENGTH_SHORT).show();
                return;
        }
        // Runs after the switch has set remoteName.
        new SaveRemoteTask().execute(new Void[0]);
    }

    private void onItemClicked(final int position) {
        // The row and its name are captured before the ad is shown, because openRemote reads them
        // when the ad callback fires.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Clicks from a holder that has no current adapter position were already ignored above.
        final SmartTVModelClass item = (SmartTVModelClass) this.displayList.get(position);
        this.selectedName = item.getName();
        // The remote-config flag "WifiRemotesListInterstitial", which defaults to true, is passed
        // to the ad manager, and the callback then opens the remote.
        InterstitialAdManager.getInstance().showFullScreenAd(this.remoteConfig.getBoolean("WifiRemotesListInterstitial", true), (AppCompatActivity) this.activity, () -> {
            openRemote(item);
        });
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        View endLine;
        TextView nameView;
        View startLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tvName);
            this.container = itemView.findViewById(R.id.main_container);
            this.startLine = itemView.findViewById(R.id.line_start);
            this.endLine = itemView.findViewById(R.id.line_end);
            // Only the name text is clickable, and the listener reports the holder's current
            // adapter position rather than the one it was bound with.
            this.nameView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            SmartTvAdapter.this.onItemClicked(this.getAdapterPosition());
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so its layout params are used.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item1, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        this.position = position;
        // A new Random on each bind gives the accent lines fresh colours every time a row is
        // rebound, such as while scrolling.
        Random random = new Random();
        int randomColor = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));

        // Determine position group
        int groupIndex = indexOfRow(this.tvList, (SmartTVModelClass) this.displayList.get(position));
        // Because the row is located in the full list, its style does not shift as the filter
        // changes.
        if (firstGroupIndices.contains(groupIndex)) {
            holder.container.setBackground(ContextCompat.getDrawable(this.context, R.drawable.item1_bg));
            holder.startLine.setBackgroundColor(randomColor);
            holder.startLine.setVisibility(View.VISIBLE);
            holder.endLine.setVisibility(View.INVISIBLE);
        }else if (secondGroupIndices.contains(groupIndex)) {
            // The second style gets two independent random colours, one for each line.
            holder.startLine.setBackgroundColor(randomColor);
            randomColor = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
            holder.endLine.setBackgroundColor(randomColor);
            holder.container.setBackground(ContextCompat.getDrawable(this.context, R.drawable.item2_bg));
            holder.startLine.setVisibility(View.VISIBLE);
            holder.endLine.setVisibility(View.VISIBLE);
        } else {
            // The third style shows only the end line; header rows and rows not found (-1) also
            // land here before the override below.
            holder.endLine.setBackgroundColor(randomColor);
            holder.container.setBackground(ContextCompat.getDrawable(this.context, R.drawable.item3_bg));
            holder.startLine.setVisibility(View.INVISIBLE);
            holder.endLine.setVisibility(View.VISIBLE);
        }

        // for Header Row
        if (((SmartTVModelClass) this.displayList.get(position)).getName().equals(UZ_Select_tv_Brands_smart.activeActivity.getString(R.string.AutoConnectRokuTv)) || ((SmartTVModelClass) this.displayList.get(position)).getName().equals(UZ_Select_tv_Brands_smart.activeActivity.getString(R.string.AutoConnectAndroidTv)) || ((SmartTVModelClass) this.displayList.get(position)).getName().equals(UZ_Select_tv_Brands_smart.activeActivity.getString(R.string.AutoConnectLgTv)) || ((SmartTVModelClass) this.displayList.get(position)).getName().equals(UZ_Select_tv_Brands_smart.activeActivity.getString(R.string.AutoConnectSamsungTv))) {
            // Header rows replace whatever style was set above with the title background and two
            // coloured lines. Their names are read through
            // UZ_Select_tv_Brands_smart.activeActivity, not this adapter's context.
            holder.startLine.setBackgroundColor(randomColor);
            randomColor = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
            holder.endLine.setBackgroundColor(randomColor);
            holder.container.setBackground(ContextCompat.getDrawable(this.context, R.drawable.item_title_bg));
            holder.startLine.setVisibility(View.VISIBLE);
            holder.endLine.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(((SmartTVModelClass) this.displayList.get(position)).getName());
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Filter delivers results here on the UI thread, so the list swap and
                // notifyDataSetChanged happen there.
                SmartTvAdapter.this.displayList = (ArrayList) results.values;
                SmartTvAdapter.this.notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList filteredList = new ArrayList();
                if (SmartTvAdapter.this.tvList == null) {
                    // With no base list, the rows currently displayed become it.
                    SmartTvAdapter.this.tvList = new ArrayList(SmartTvAdapter.this.displayList);
                }
                // A null or empty query returns tvList itself, which restores the full list.
                if (constraint == null || constraint.length() == 0) {
                    filterResults.count = SmartTvAdapter.this.tvList.size();
                    filterResults.values = SmartTvAdapter.this.tvList;
                } else {
                    // The match is a case-insensitive prefix test on the name in the default
                    // locale: "li" keeps "Living Room" but not "My Living Room".
                    CharSequence prefixString = constraint.toString().toLowerCase();
                    for (int i = 0; i < SmartTvAdapter.this.tvList.size(); i++) {
                        if (((SmartTVModelClass) SmartTvAdapter.this.tvList.get(i)).getName().toLowerCase().startsWith(prefixString.toString())) {
                            // Each match is copied into a new object that holds only its name and
                            // type.
                            filteredList.add(new SmartTVModelClass(((SmartTVModelClass) SmartTvAdapter.this.tvList.get(i)).getName(), ((SmartTVModelClass) SmartTvAdapter.this.tvList.get(i)).getType()));
                        }
                    }
                    filterResults.count = filteredList.size();
                    filterResults.values = filteredList;
                }
                // This runs on the filter's worker thread, passing true when nothing matched.
                SmartTvAdapter.this.updateEmptyState(filterResults.count == 0);
                return filterResults;
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when filtering reorders rows.
        return position;
    }

    @Override
    public int getItemCount() {
        return this.displayList.size();
    }

    class SaveRemoteTask extends AsyncTask<Void, Void, Void> {

        protected Void saveRemoteInBackground(Void... voids) {
            // Only a name not yet stored is saved, and the table is cleared first, so it holds
            // just the latest new remote; choosing a stored name changes nothing.
            if (AppDatabaseHolder.getInstance(SmartTvAdapter.this.context).getAppDatabase().getTaskDao().findByName(SmartTvAdapter.this.remoteName) == null) {
                RecentBrand newRemote = new RecentBrand();
                newRemote.setName(SmartTvAdapter.this.remoteName);
                AppDatabaseHolder.getInstance(SmartTvAdapter.this.context).getAppDatabase().getTaskDao().deleteAll();
                AppDatabaseHolder.getInstance(SmartTvAdapter.this.context).getAppDatabase().getTaskDao().insert(newRemote);
            }
            return null;
        }

        protected void postResult(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Background work goes to saveRemoteInBackground, and onPostExecute likewise passes
            // through postResult to the default handling.
            return saveRemoteInBackground(voids);
        }

        @Override
        protected void onPostExecute(Void result) {
            postResult(result);
        }

    }


}
