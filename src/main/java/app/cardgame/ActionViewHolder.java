/*
 * Holds one earn-credits row of the list. It looks up the row's button and payout label once, then
 * wires the button to a ButtonClickListener that gets this holder, the host screen, the row view
 * and the code 2.
 */
package app.cardgame;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lambtongames.videodoubledownstudpokerfree.ProfileHome;
import com.lambtongames.videodoubledownstudpokerfree.R;

import listeners.ButtonClickListener;

public final class ActionViewHolder extends RecyclerView.ViewHolder {

    public final Button actionButton;
    public final TextView payoutText;

    public ActionViewHolder(View itemView, ProfileHome host) {
        super(itemView);

        actionButton = itemView.findViewById(R.id.action_button);
        actionButton.setOnClickListener(new ButtonClickListener(this, host, itemView, 2));

        payoutText = itemView.findViewById(R.id.payout_text);
    }
}
