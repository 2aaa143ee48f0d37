/*
 * Feeds a RecyclerView from one mixed list: PokerVariant entries become variant rows, and
 * ItemModel entries become earn-credits rows. getItemViewType, onCreateViewHolder and
 * onBindViewHolder each branch on the same split, so the holder built for a position always
 * matches the cast done when binding it. The list is kept by reference, so changes to it show only
 * after the adapter is notified.
 */
package app.cardgame;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lambtongames.videodoubledownstudpokerfree.ProfileHome;
import com.lambtongames.videodoubledownstudpokerfree.R;

import java.util.ArrayList;

import items.ItemModel;

public final class GameItemAdapter extends RecyclerView.Adapter {

    public final ArrayList items;
    public final ProfileHome home;

    public GameItemAdapter(ArrayList items, ProfileHome home) {
        this.items = items;
        this.home = home;
    }

    // View type of the item at the given position
    @Override
    public final int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof PokerVariant) {
            return 0;
        }
        // Any other entry type fails fast here, before a holder is built for it.
        if (!(item instanceof ItemModel)) {
            throw new RuntimeException("Unknown item type");
        }
        return 1;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    // Type 0 is a variant row, type 1 the earn-credits row
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new ProfileViewHolder(inflater.inflate(R.layout.item_variant, parent, false), home);
        }
        return new ActionViewHolder(inflater.inflate(R.layout.item_earn, parent, false), home);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof PokerVariant) {
            PokerVariant variant = (PokerVariant) item;
            ProfileViewHolder row = (ProfileViewHolder) holder;
            row.nameText.setText(variant.name);
            row.detailText.setText(variant.description);
            row.iconView.setImageResource(variant.iconRes);
            return;
        }
        ItemModel model = (ItemModel) item;
        // The credit line reads the current profile at bind time, so a row shows the balance as of
        // its last bind, for example "Player: 1200 credits. An ad pays 50."
        HandStats stats = home.profile().data;
        ActionViewHolder row = (ActionViewHolder) holder;
        row.actionButton.setText(model.label);
        row.payoutText.setText(stats.name + ": " + stats.credits + " credits. An ad pays " + model.payout + ".");
    }
}
