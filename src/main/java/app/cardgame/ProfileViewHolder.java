package app.cardgame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lambtongames.videodoubledownstudpokerfree.ProfileHome;

import listeners.ButtonClickListener;

/**
 * Row holder with a name, a detail text and an icon; a click on the row is handed to the
 * given ProfileHome.
 */
public final class ProfileViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText, detailText;
    public final ImageView iconView;

    /**
     * Views are looked up once here; the name and icon ids match the ItemAdapter row. The whole
     * row view is clickable.
     */
    public ProfileViewHolder(View view, ProfileHome parent) {
        super(view);
        nameText = view.findViewById(2131296812);
        detailText = view.findViewById(2131296429);
        iconView = view.findViewById(2131296513);
        view.setOnClickListener(new ButtonClickListener(this, parent, view, 1));
    }
}
