/*
 * Closes the full-screen preview when any picture in its gallery is tapped.
 */
package com.ralriro.theme_new_duola;

import android.view.View;
import android.widget.AdapterView;

final class FullScreenClickListener implements AdapterView.OnItemClickListener {
	
	final ThemeFullScreenPreView activity;
		
	FullScreenClickListener(ThemeFullScreenPreView activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.finish();
	}
}
