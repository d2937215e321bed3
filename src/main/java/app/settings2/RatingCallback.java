/*
 * Records the user's answer from a rating dialog as the "high_rating" flag in the owning settings
 * fragment's preferences: true for a positive rating, false for a negative one.
 */
package app.settings2;

import app.ui.titledialog.RatingDialog;

public final class RatingCallback implements RatingDialog.RatingListener {

	@Override
	public void onPositiveRating() {
		fragment.commonConfig.putBoolean2("high_rating", true);
	}
	
	@Override
	public void onNegativeRating() {
		fragment.commonConfig.putBoolean2("high_rating", false);
	}
	
	public final SettingsFragment fragment;
	
	public RatingCallback(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
}
