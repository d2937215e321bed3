/*
 * Dialog button listener that opens this app's own Play Store details page. It builds the URL from
 * the stored context's package name and launches it with an ACTION_VIEW intent whichever button
 * was pressed.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.text.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class RateAppClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Context context = this.context;
		Intrinsics.checkNotNullParameter(context, "context");
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
				StringUtils.newBuilderWith("https://play.google.com/store/apps/details?id=")
                .append(context.getPackageName())
                .toString())));
	}
	
	public final Context context;
	
	public RateAppClickListener(Context context) {
		this.context = context;
	}
	
}
