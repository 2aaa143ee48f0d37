package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the AndroidX RecyclerView library: a scrolling vertical list that makes and binds
 * a holder for every item of its adapter (no recycling).
 */
public class RecyclerView extends ScrollView {

	private final LinearLayout rows;
	private Adapter adapter;

	public RecyclerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		addView(rows);
	}

	public void setAdapter(final Adapter adapter) {
		this.adapter = adapter;
		adapter.list = this;
		rebuild();
	}

	void rebuild() {
		rows.removeAllViews();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			final ViewHolder holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(i));
			holder.position = i;
			adapter.onBindViewHolder(holder, i);
			rows.addView(holder.itemView);
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;
		int position = -1;

		public ViewHolder(final View itemView) {
			this.itemView = itemView;
		}

		public final int getAdapterPosition() {
			return position;
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		RecyclerView list;

		public abstract int getItemCount();

		public int getItemViewType(final int position) {
			return 0;
		}

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public final void notifyDataSetChanged() {
			list.rebuild();
		}
	}
}
