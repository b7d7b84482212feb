/*
 * Shows a searchable list of brand entries in a RecyclerView and opens a remote screen when a row
 * is tapped. The constructor sorts indices into three repeating groups, and bindItem uses those
 * groups to pick each row's background and side lines. getFilter replaces visibleBrands with a
 * prefix-matched subset of brands; getItemCount, bindItem and openBrand all read from
 * visibleBrands. openBrand logs an analytics event, stores the brand as the recent remote through
 * SaveRecentTask, and starts one of two activities depending on the entry's type.
 */
package app.brands;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.IrMainActivity_MultipleBrand;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.IrMainActivity_OneBrand;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.Main.UZ_Select_tv_Brands_smart;
import com.jalverix.universal.smart.tv.remote.control.Model.IRTv_model_class;
import com.jalverix.universal.smart.tv.remote.control.R;

import database.AppDatabaseHolder;
import database.RecentBrand;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.Random;

public abstract class BrandListAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * openBrand sets these just before SaveRecentTask starts. The task reads remoteTitle when it
     * executes, so it stores whatever value the field holds at that moment.
     */
    String brandName, remoteTitle;
    /**
     * Holds the position most recently passed to bindItem, not a user selection.
     */
    int selectedPosition;
    Context context;
    LayoutInflater inflater;
    Activity activity;
    /**
     * Boxed Integer indices. bindItem tests membership with contains(i), which autoboxes the int
     * position.
     */
    private ArrayList firstGroup = new ArrayList<>();
    private ArrayList secondGroup = new ArrayList<>();
    private ArrayList thirdGroup = new ArrayList<>();

    public BrandListAdapter(Context context, ArrayList brandList, Activity activity) {
        // brands keeps the full list for the filter to fall back on, and visibleBrands is what the
        // adapter shows. Both start as the same list object.
        brands = brandList;
        visibleBrands = brandList;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.activity = activity;
        // count cycles through 1, 2 and 3, then resets to 0. For six brands, indices 0 and 3 land
        // in firstGroup, 1 and 4 in secondGroup, and 2 and 5 in thirdGroup. The groups are never
        // rebuilt, so after filtering a row is styled by its position in the visible list.
        int count = 0;
        for (int i = 0; i < brandList.size(); i++) {
            count++;
            if (count == 1) {
                firstGroup.add(i);
            } else if (count == 2) {
                secondGroup.add(i);
            } else {
                thirdGroup.add(i);
                count = 0;
            }
        }
    }

    private ArrayList brands;
        private ArrayList visibleBrands;

    private void openBrand(int i) {
        // The event name is a fixed prefix followed by the label with spaces replaced by
        // underscores: a label "Alpha Beta" logs "Remote_Name_IRAlpha_Beta".
        brandName = ((IRTv_model_class) visibleBrands.get(i)).label;
        Analytics.logEvent(UZ_Select_tv_Brands_smart.activeActivity,
                "Remote_Name_IR" + brandName.replace(" ", "_")
        );
        // remoteTitle must be set before the task starts, because the background save reads it.
        remoteTitle = brandName + " (IR)";
        new SaveRecentTask().execute();
        // Type 1 opens the single-brand screen and type 2 the multiple-brand screen, each with the
        // label as the brand_name extra. Any other type opens nothing, although the event is still
        // logged and the recent entry still saved.
        if (((IRTv_model_class) visibleBrands.get(i)).type == 1) {
            context.startActivity(new Intent(context, IrMainActivity_OneBrand.class)
                    .putExtra("brand_name", "" + ((IRTv_model_class) visibleBrands.get(i)).label));
        } else if (((IRTv_model_class) visibleBrands.get(i)).type == 2) {
            context.startActivity(new Intent(context, IrMainActivity_MultipleBrand.class)
                    .putExtra("brand_name", "" + ((IRTv_model_class) visibleBrands.get(i)).label));
        }
    }


    public void bindItem(BrandViewHolder holder, int i) {
        selectedPosition = i;
        
        // Create random line colors
        Random random = new Random();
        int randomRed = random.nextInt(256);
        int randomGreen = random.nextInt(256);
        int randomBlue = random.nextInt(256);
        // The color is fully opaque with random channels. A new Random is made on every bind, so a
        // row's line colors change each time it is rebound, for example when it scrolls back into
        // view.
        int lineColor = Color.argb(255, randomRed, randomGreen, randomBlue);
        
        // The group decides the look. The first group shows only the start line, the second shows
        // both lines with two independent colors, and the third shows only the end line; each
        // group uses its own background drawable.
        if (firstGroup.contains(i)) {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.item1_bg));
            holder.lineStart.setBackgroundColor(lineColor);
            holder.lineStart.setVisibility(View.VISIBLE);
            holder.lineEnd.setVisibility(View.INVISIBLE);
        } else if (secondGroup.contains(i)){
            holder.lineStart.setBackgroundColor(lineColor);
            int lineColor2 = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
            holder.lineEnd.setBackgroundColor(lineColor2);
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.item2_bg));
            holder.lineStart.setVisibility(View.VISIBLE);
            holder.lineEnd.setVisibility(View.VISIBLE);
        }else {
            holder.lineEnd.setBackgroundColor(lineColor);
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.item3_bg));
            holder.lineStart.setVisibility(View.INVISIBLE);
            holder.lineEnd.setVisibility(View.VISIBLE);
        }


        holder.nameView.setText(((IRTv_model_class) visibleBrands.get(i)).label);
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row inflates the same item1 layout; the per-group look comes entirely from
        // bindItem.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item1, viewGroup, false);
        return new BrandViewHolder(view);
    }

    /**
     * Called from performFiltering with true when no brand matches the query.
     */
    public abstract void showEmptyState(boolean show);

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence s) {
                FilterResults results = new FilterResults();
                final ArrayList<IRTv_model_class> filteredList = new ArrayList<>();

                // If brands is null, a copy of the currently visible list becomes the source.
                if (brands == null) {
                    brands = new ArrayList<>(visibleBrands);
                }

                String filterPattern;

                // A null or empty query returns the brands list object itself rather than a copy.
                if (s == null || s.length() == 0) {
                    results.count = brands.size();
                    results.values = brands;
                } else {
                    filterPattern = s.toString().toLowerCase();
                    for (int g = 0; g < brands.size(); g++) {
                        if (((IRTv_model_class) brands.get(g)).label
                                .toLowerCase().startsWith(filterPattern)) {

                            // Each match is a new model object that carries only the label and
                            // type.
                            filteredList.add(new IRTv_model_class(((IRTv_model_class) brands.get(g)).label,
                                    ((IRTv_model_class) brands.get(g)).type));
                        }
                    }
                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                showEmptyState(results.count == 0);
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the visible list with the filter output and redraws every row.
                visibleBrands = (ArrayList<IRTv_model_class>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return visibleBrands.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the filter changes the list.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BrandViewHolder) holder, position);
    }


    /**
     * Holds one row's views. Taps on the name text go straight to openBrand through onNameClick.
     */
    class BrandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        LinearLayout container;
        View lineStart, lineEnd;


        public BrandViewHolder(View v) {
            super(v);

            nameView = v.findViewById(R.id.tvName);
            container = v.findViewById(R.id.main_container);
            lineStart = v.findViewById(R.id.line_start);
            lineEnd = v.findViewById(R.id.line_end);
            nameView.setOnClickListener(view -> onNameClick(view));
        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() % 2 == 0) { // even positions show the interstitial first, if one is loaded

                // interstitialAd is a static field read at click time. When it is null, the brand
                // opens at once and no callback is set; position 3, for example, skips the ad
                // branch entirely.
                if (UZ_Select_tv_Brands_IR.interstitialAd != null) {
                    UZ_Select_tv_Brands_IR.interstitialAd.show(activity);
                } else {
                    openBrand(getAdapterPosition());
                }


                // The callback is attached after show(). The brand opens only when the ad is
                // dismissed, or when the ad fails to show.
                if (UZ_Select_tv_Brands_IR.interstitialAd != null) {
                    UZ_Select_tv_Brands_IR.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // getAdapterPosition is read when the ad is dismissed, not when the
                            // row was clicked.
                            openBrand(getAdapterPosition());
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            openBrand(getAdapterPosition());
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });
                }


            } else {

                openBrand(getAdapterPosition());
            }
        }

        private void onNameClick(View view) {
            openBrand(getAdapterPosition());
        }
    }


    // Adds the opened brand to the recent remotes in the database.

    class SaveRecentTask extends AsyncTask<Void, Void, Void> {

        protected Void saveRecent(Void... voids) {
            // A row is written only when no row already has this title. The code first deletes
            // every stored row, so after the insert the table holds just this brand. Opening a
            // brand that is already stored leaves the table unchanged.
            if (AppDatabaseHolder.getInstance(context).getAppDatabase().getTaskDao().findByName(remoteTitle) == null) {
                RecentBrand recent = new RecentBrand();
                recent.setName(remoteTitle);
                AppDatabaseHolder.getInstance(context).getAppDatabase().getTaskDao().deleteAll();
                AppDatabaseHolder.getInstance(context).getAppDatabase().getTaskDao().insert(recent);
            }
            return null;
        }

        protected void finishSave(Void result) {
            super.onPostExecute(result);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // doInBackground and onPostExecute only delegate to saveRecent and finishSave.
            return saveRecent(voids);
        }

        @Override
        protected void onPostExecute(Void result) {
            finishSave(result);
        }
    }
}
