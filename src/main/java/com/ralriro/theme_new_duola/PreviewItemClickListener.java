/*
 * Opens the full-screen preview at the tapped picture by passing its position in the extras.
 */
package com.ralriro.theme_new_duola;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PreviewItemClickListener implements AdapterView.OnItemClickListener {
	
	final ThemePreViewActivity activity;
		
	PreviewItemClickListener(ThemePreViewActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(activity.context, ThemeFullScreenPreView.class);
		intent.putExtra("from_local_theme", true);
		intent.putExtra("local_theme_package_name", activity.packageName);
		intent.putExtra("local_theme_package_type", activity.packageType);
		// The full-screen screen builds its list the same way, from theme_preview_0 to 4 with
		// missing ones skipped, so this position selects the same picture there.
		intent.putExtra("theme_preview_index", position);
		activity.startActivity(intent);
	}
}
