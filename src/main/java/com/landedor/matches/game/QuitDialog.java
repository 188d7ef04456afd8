/*
 * Builds the quit dialog from the exit_dialog layout and wires its three views. The promo text
 * gets the promoted game's name through MessageFormat and opens the promo link in a view intent.
 * Quit dismisses the dialog and finishes the activity, while stay only dismisses it.
 */
package com.landedor.matches.game;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;

import java.text.MessageFormat;

/**
 * Asks whether to quit, with a house ad: a promoted game's text, whose tap opens its link.
 */
public class QuitDialog extends Dialog {

	public QuitDialog(final GameActivity activity) {
		super(activity);
		setContentView(R.layout.exit_dialog);
		setTitle(R.string.exitDialogTitle);
		TextView promo = (TextView) findViewById(R.id.textGlowPuzzle);
		promo.setText(MessageFormat.format(activity.getString(R.string.promoText), activity.getString(R.string.g0_promogame)));
		promo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.g0_promolink))));
			}
		});
		findViewById(R.id.quit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the activity finishes, so it is not left showing
				// over a finishing window.
				dismiss();
				activity.finish();
			}
		});
		findViewById(R.id.stay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
