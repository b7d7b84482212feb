/*
 * Shows one row per LangModel with its flag, name and a check mark, and keeps a single checked
 * row: a row click sets selectedPosition, rebinds the old and new rows, then passes the tapped
 * language's name, code and flag to the listener.
 */
package language;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.Model.LangModel;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.List;

/**
 * Rows of the language screen; a tap marks the row and reports its language to the listener.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {
    /**
     * Raw list; every element must be a LangModel, because onBindViewHolder casts it.
     */
    private final List languages;
    private final Activity activity;
    private final LanguageSelectListener listener;
    /**
     * -1 means no row is checked, so every row starts with the unchecked image.
     */
    private int selectedPosition = -1;

    public LanguageAdapter(List languages, Activity activity, LanguageSelectListener listener) {
        this.languages = languages;
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public LanguageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(activity).inflate(R.layout.language_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageHolder holder, int position) {
        LangModel language = (LangModel) languages.get(position);
        holder.flag.setImageResource(language.getFlag());
        holder.name.setText(language.getName());
        holder.checked.setImageResource(position == selectedPosition ? R.drawable.premium_checked : R.drawable.premium_unchecked);
        holder.itemView.setOnClickListener(v -> {
            int previous = selectedPosition;
            // Reads the holder's current position instead of the bound position, which can be
            // stale after rows move.
            selectedPosition = holder.getAdapterPosition();
            // Rebinding the previous row turns its mark back to unchecked and rebinding the new
            // one shows it checked, since onBindViewHolder compares each position with
            // selectedPosition.
            notifyItemChanged(previous);
            notifyItemChanged(selectedPosition);
            // language was captured when this row was bound, so the reported values belong to the
            // row tapped.
            listener.onLanguageSelected(language.getName(), language.getCode(), language.getFlag());
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class LanguageHolder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView name;
        final ImageView checked;

        LanguageHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.language_flag);
            name = itemView.findViewById(R.id.language_name);
            checked = itemView.findViewById(R.id.language_checked);
        }
    }
}
