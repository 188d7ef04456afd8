package com.landedor.usefulthings.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.landedor.usefulthings.IDao;
import com.landedor.usefulthings.R;

import java.text.MessageFormat;

/**
 * Builds the dialog that asks the player to rate the game. Rate opens the game's page and, like No,
 * sets the dao's flag so that the game asks no more; Later only closes it.
 */
public class RateUsDialogFactory {

	public static AlertDialog createRateUsDialog(final Activity activity, int appNameId, int iconId,
			final int urlId, final IDao dao, final String flagKey) {
		return new AlertDialog.Builder(activity)
				.setIcon(iconId)
				.setTitle(R.string.rateUsTitle)
				.setMessage(MessageFormat.format(activity.getString(R.string.rateUsMsg), activity.getString(appNameId)))
				.setPositiveButton(R.string.rateUsTitle, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dao.setFlag(flagKey, true);
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlId))));
					}
				})
				.setNeutralButton(R.string.askLater, null)
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dao.setFlag(flagKey, true);
					}
				})
				.create();
	}
}
