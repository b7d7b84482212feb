/*
 * Looks up a grid row's name text, thumbnail and badge views once, when the holder is created, so
 * binding code reuses them.
 */
package models;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.R;

/**
 * Row of the mirroring media grid (pic_holder_item_mirroring / audio_item_view_mirroring): name, thumbnail, video badge.
 */
public class AudioItemHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView thumbnail;
    public View badge;

    public AudioItemHolder(View itemView) {
        super(itemView);
        // Each field is null when the inflated layout has no view with that id.
        nameText = itemView.findViewById(R.id.nameText);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        badge = itemView.findViewById(R.id.badge);
    }
}
