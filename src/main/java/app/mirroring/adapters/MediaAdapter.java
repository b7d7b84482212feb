/*
 * Lists media files (audio, video or images, chosen by type) in a RecyclerView and routes clicks
 * through ItemClickListener. onCreateViewHolder picks a layout by type. onBindViewHolder hands off
 * to bindItem, which sets the file name, loads a thumbnail with Glide and attaches a listener
 * holding this adapter, the holder and its position. That listener reads the package-visible
 * fields and calls hasExternalDisplay and showNoConnectionDialog, so those members are shared with
 * it.
 */
package app.mirroring.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import config.RemoteConfig;

import com.bumptech.glide.Glide;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.ScreenMirroring.StartScreenMirroringActivity;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import models.AudioItem;
import models.AudioItemHolder;

import ui.FolderCallbacks;

public class MediaAdapter extends RecyclerView.Adapter {
    ArrayList items;
    AppCompatActivity activity;
    final FolderCallbacks listener;
    String type;
    RemoteConfig adHelper;




    public MediaAdapter(ArrayList images, AppCompatActivity context, FolderCallbacks listener, String type) {
        items = images;
        this.activity = context;
        this.listener = listener;
        this.type = type;
        // Built once per adapter. ItemClickListener reads it to decide whether the item
        // interstitial is enabled, defaulting to true.
        adHelper = new RemoteConfig(activity);

    }


    /**
     * Scans every display from DisplayManager and returns true at the first one that is neither
     * the built-in default nor named ScreenStreamVirtualDisplay. That virtual display alone
     * therefore does not count as a connection.
     */
    final boolean hasExternalDisplay(Activity activity) {
        DisplayManager displayManager = (DisplayManager) activity.getSystemService(Activity.DISPLAY_SERVICE);
        for (Display display : displayManager.getDisplays()) {
            if (display.getDisplayId() != Display.DEFAULT_DISPLAY && !(display.getName().equals("ScreenStreamVirtualDisplay"))) {
                return true;
            }
        }
        return false;
    }

    final void showNoConnectionDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.WideDialog);

        // If setting the transparent background throws, the catch lets the dialog still be built
        // and shown.
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }
        dialog.setContentView(R.layout.noconnection_dialoug);
        Button btnConnect = dialog.findViewById(R.id.btnConnect);
        btnConnect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Connect opens StartScreenMirroringActivity and dismisses the dialog, while
                // Cancel only dismisses it.
                Intent intent = new Intent(activity, StartScreenMirroringActivity.class);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });

        TextView btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void bindItem(final AudioItemHolder holder, final int position) {
        final AudioItem audioItem = (AudioItem) items.get(position);
        // The name is the text after the last slash; for example, /sdcard/Movies/clip.mp4 gives
        // clip.mp4. A path with no slash gives -1, so index + 1 is 0 and the whole path is kept.
        int index = audioItem.getPath().lastIndexOf("/");
        String displayname = audioItem.getPath().substring(index + 1);
        holder.nameText.setText("" + displayname);
        // The video and image branches both set badge visibility because holders are recycled. The
        // audio branch leaves it alone, since audio rows use a separate layout.
        if (type.equals("Audios")) {
            Glide.with(activity).load(R.drawable.ic_audio_item).into(holder.thumbnail);
        } else if (type.equals("Videos")) {
            holder.badge.setVisibility(View.VISIBLE);
            Glide.with(activity).load(audioItem.getPath())
                    .apply(new RequestOptions()
                            .centerCrop())
                    .into(holder.thumbnail);
        } else {
            holder.badge.setVisibility(View.GONE);
            Glide.with(activity).load(audioItem.getPath())
                    .apply(new RequestOptions()
                            .centerCrop())
                    .into(holder.thumbnail);
        }
        // Each position gets its own transition name, such as 3_image, so a shared-element
        // transition can match this thumbnail.
        ViewCompat.setTransitionName(holder.thumbnail,String.valueOf(position) + "_image");


        // A new listener is made on every bind so it captures this bind's holder and position.
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder, position));


    }

    @Override
    public AudioItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater top = LayoutInflater.from(parent.getContext());
        // type is fixed per adapter, so viewType is ignored and every row uses the same layout.
        if (type.equals("Audios")) {
            v = top.inflate(R.layout.audio_item_view_mirroring, parent, false);
        } else {
            v = top.inflate(R.layout.pic_holder_item_mirroring, parent, false);
        }
        return new AudioItemHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AudioItemHolder) holder, position);
    }

}
