package app.cardgame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stored as the row's tag. title and icon stay null until ItemAdapter looks them up.
 */
public final class ItemViewHolder {
    public TextView title;
    public ImageView icon;
    public final View itemView; // the inflated row; its widgets are looked up lazily

    public ItemViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
