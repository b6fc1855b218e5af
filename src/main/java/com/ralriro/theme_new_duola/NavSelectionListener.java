/*
 * Keeps the row of dots under the gallery in step with the selected picture by selecting the dot
 * at the new position and deselecting its neighbours.
 */
package com.ralriro.theme_new_duola;

import android.view.View;
import android.widget.AdapterView;

final class NavSelectionListener implements AdapterView.OnItemSelectedListener {
	
	final ThemePreViewActivity activity;
		
	NavSelectionListener(ThemePreViewActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The bounds checks keep the first and last positions from reaching a neighbour that does
		// not exist.
		if (position > 0) {
			activity.navigationBar.getChildAt(position - 1).setSelected(false);
		}
		if (position < activity.navigationBar.getChildCount() - 1) {
			activity.navigationBar.getChildAt(position + 1).setSelected(false);
		}
		activity.navigationBar.getChildAt(position).setSelected(true);	
	}
	public final void onNothingSelected(AdapterView<?> parent) {
	}
	
}
