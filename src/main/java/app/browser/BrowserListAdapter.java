/*
 * Shows browser entries as rows with a title and icon, and opens the in-app browser screen when a
 * row is tapped. RecyclerView gets the row count from getItemCount, inflates rows through
 * onCreateViewHolder, and fills each cached BrowserViewHolder from the BrowserItem at its position
 * in onBindViewHolder.
 */
package app.browser;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.WebBrowsing.BrowsersViewActivity;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;

public class BrowserListAdapter extends RecyclerView.Adapter {

    List items;
    Activity activity;

    public BrowserListAdapter(List items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list is replaced with an empty one so RecyclerView sees zero rows instead of
        // failing, and later reads use this same empty list.
        if (items == null) items = new ArrayList<>();
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.browser_items_md, parent, false);
        return new BrowserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BrowserViewHolder viewHolder = (BrowserViewHolder) holder;

        viewHolder.title.setText(((BrowserItem) items.get(position)).getTitle());
        viewHolder.icon.setImageResource(((BrowserItem) items.get(position)).getIconResId());


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name is a fixed prefix plus the title with spaces turned to
                // underscores, so a title of "My Browser" logs "ClickedBrowserMy_Browser".
                Analytics.logEvent(activity, "ClickedBrowser" + ((BrowserItem) items.get(position)).getTitle().replace(" ", "_"));
                Intent browserIntent = new Intent(activity, BrowsersViewActivity.class);
                // Concatenating with an empty string makes the URL a String extra, stored under
                // the "browserUrl" key for the browser screen.
                browserIntent.putExtra("browserUrl", "" + ((BrowserItem) items.get(position)).getUrl());
                browserIntent.putExtra("showExitDialog", false);
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(browserIntent);

            }
        });
    }

    /**
     * Looks up the title and icon views once per inflated row so each later bind reuses them.
     */
    class BrowserViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        public BrowserViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.browserImage);
            title = itemView.findViewById(R.id.browserName);
        }
    }
}
