package app.listener;

import android.view.View;

/**
 * The sourceId is fixed when the listener is created, not looked up at click time.
 */
public final class ItemClickListener implements View.OnClickListener {

	public final ClickCallback callback;
	public final int sourceId;

	public ItemClickListener(ClickCallback callback, int sourceId) {
		this.callback = callback;
		this.sourceId = sourceId;
	}

	@Override
	public void onClick(View v) {
		callback.onItemClick(sourceId, v);
	}

	public interface ClickCallback {
		void onItemClick(int sourceId, View v);
	}

}
