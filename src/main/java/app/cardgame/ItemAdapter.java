/*
 * Supplies list rows for PokerVariant items, each showing the variant's name and icon. Rows are
 * inflated through the host's inflater and reused through ItemViewHolder.
 */
package app.cardgame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import dialogs.ProfileHost;

import java.util.List;

public final class ItemAdapter extends ArrayAdapter {
    public final ProfileHost owner;

    public ItemAdapter(ProfileHost owner, Context context, List list) {
        super(context, 2131492915, 2131296812, list);
        this.owner = owner;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PokerVariant item = (PokerVariant) getItem(position);
        // A new row gets a holder whose title and icon stay null until the first bind looks them
        // up; recycled rows reuse the cached views.
        if (convertView == null) {
            convertView = owner.inflater.inflate(2131492921, null);
            convertView.setTag(new ItemViewHolder(convertView));
        }

        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        TextView title = holder.title;
        View itemView = holder.itemView;
        if (title == null) {
            title = itemView.findViewById(2131296812);
            holder.title = title;
        }

        title.setText(item.name);

        if (holder.icon == null) {
            holder.icon = itemView.findViewById(2131296513);
        }

        // Text and icon are set on every call, because a recycled row still shows its previous
        // item.
        holder.icon.setImageResource(item.iconRes);
        return convertView;
    }
}
