/*
 * Shows AudioFolder entries in a RecyclerView and tracks one highlighted row. onCreateViewHolder
 * inflates a folder card and reports the currently selected folder to the FolderCallbacks.
 * onBindViewHolder casts the holder and hands it to bindFolder, which sets the highlight, loads a
 * thumbnail with Glide, fills in the name and count, and attaches a click handler. A click stores
 * the new selected index, logs an analytics event keyed by folderType, reports the folder and
 * redraws every row so the highlight moves.
 */
package app.mirroring.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import com.bumptech.glide.Glide;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import models.AudioFolder;

import ui.FolderCallbacks;

public class FolderAdapter extends RecyclerView.Adapter {
    /**
     * Index of the highlighted row. It starts at 0, so the first folder counts as selected until a
     * click changes it.
     */
    int selectedPosition;
    private ArrayList items;
    private FolderCallbacks listener;
    private Activity activity;
    private String folderType;

    public FolderAdapter(ArrayList images, Activity context, FolderCallbacks listener, String folderType) {
        items = images;
        this.activity = context;
        this.listener = listener;
        selectedPosition = 0;
        this.folderType = folderType;

    }

    public void bindFolder(final FolderViewHolder holder, final int position) {
        final AudioFolder folder = (AudioFolder) items.get(position);

        // Holders are recycled, so the else branch must clear the background. Otherwise a holder
        // that once showed the selected row would keep its highlight.
        if (position == selectedPosition) {
            holder.itemView.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_folderselected));
        } else {
            holder.itemView.setBackground(null);
        }
        // Any folderType other than "Audios" loads the folder's own thumbnail, while audio folders
        // share one static icon.
        if (!folderType.equals("Audios")) {
            Glide.with(activity)
                    .load(folder.getThumbnail())
                    .apply(new RequestOptions()
                            .centerCrop())
                    .into(holder.thumbnail);

        } else {
            Glide.with(activity)

                    .load(R.drawable.ic_audio_folder)
                    .into(holder.thumbnail);
        }

        String nameText = "" + folder.getName();
        // The count is shown with a fixed suffix; for example, 12 gives "12 Media".
        String sizeText = folder.getCount() + " Media";

        holder.nameText.setText(nameText);
        holder.sizeText.setText(sizeText);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position was captured when this row was bound. notifyDataSetChanged then
                // rebinds every row, which refreshes the captured positions and moves the
                // highlight.
                selectedPosition = position;
                if (folderType.equals("Audios")) {
                    Analytics.logEvent(activity, "audiosFolderClick");
                } else if (folderType.equals("Videos")) {
                    Analytics.logEvent(activity, "videosFolderClick");
                } else {
                    Analytics.logEvent(activity, "imagesFolderClick");
                }

                listener.onFolderSelected(folder.getPath(), folder.getName());
                notifyDataSetChanged();
            }
        });

    }


    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The selected folder is read from items by index. onCreateViewHolder only runs while
        // getItemCount is positive and selectedPosition starts at 0, so an empty list never
        // reaches this lookup.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.picture_folder_item_mirroring, parent, false);
        // Each new holder reports the selected folder as the current selection
        listener.onFolderSelected(((AudioFolder) items.get(selectedPosition)).getPath(), ((AudioFolder) items.get(selectedPosition)).getName());
        return new FolderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFolder((FolderViewHolder) holder, position);
    }

    /**
     * Looks up the row's views once per inflated layout, so bindFolder can set text and images
     * without searching the layout again.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, sizeText;
        ImageView thumbnail;
        CardView card;

        public FolderViewHolder(View itemView) {
            super(itemView);
            thumbnail =  itemView.findViewById(R.id.folderPic);
            nameText =  itemView.findViewById(R.id.folderName);
            card =  itemView.findViewById(R.id.folderCard);
            sizeText = itemView.findViewById(R.id.folderSize);
        }
    }
}
