package app.listener;

import android.view.View;

/**
 * The position is fixed when the listener is created, not looked up at click time.
 */
public final class ItemClickListener implements View.OnClickListener {

	public final ClickCallback callback;
	public final int position;

	public ItemClickListener(ClickCallback callback, int position) {
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		callback.onItemClick(position, v);
	}

	public interface ClickCallback {
		void onItemClick(int position, View v);
	}

}
