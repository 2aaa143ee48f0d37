package app.cardgame;

import androidx.recyclerview.widget.RecyclerView;

import com.lambtongames.videodoubledownstudpokerfree.ProfileHome;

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
        if (!(item instanceof ItemModel)) {
            throw new RuntimeException("Unknown item type");
        }
        return 1;
    }

}
