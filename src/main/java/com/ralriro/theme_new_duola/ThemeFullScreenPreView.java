/*
 * Shows the theme preview pictures full screen with no title or status bar, starting at the index
 * in the theme_preview_index extra. It loads drawables named theme_preview_0 to theme_preview_4
 * and skips any that are not packaged, so positions match those on the preview screen. Tapping a
 * picture closes the screen.
 */
package com.ralriro.theme_new_duola;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;

import java.util.ArrayList;

public class ThemeFullScreenPreView extends Activity {

	private ArrayList<Drawable> pictures = new ArrayList<Drawable>();
	private Gallery gallery;
	private FullScreenAdapter adapter;
	private int selectedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which is why both window settings run first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
		setContentView(R.layout.theme_fullscreen_preview);

		ArrayList<Drawable> drawables = new ArrayList<Drawable>();
		for (int i = 0; i < 5; i++) {
			String name = "theme_preview_" + i;
			// getIdentifier returns 0 for a missing resource, which maps to null and is skipped;
			// with only 0, 1 and 3 present, the list holds three pictures at positions 0 to 2.
			int resid = getResources().getIdentifier(name, "drawable",
					getPackageName());
			Drawable d = (resid == 0) ? null : getResources().getDrawable(
					resid);
			if (d != null) {
				drawables.add(d);
			}
		}
		pictures = drawables;
		// Defaults to 0 when the extra is absent.
		selectedIndex = getIntent().getIntExtra("theme_preview_index", 0);
		gallery = (Gallery) findViewById(R.id.theme_fullscreen_gallery);
		adapter = new FullScreenAdapter(this, pictures);
		gallery.setAdapter(adapter);
		gallery.setSelection(selectedIndex);
		adapter.notifyDataSetChanged();
		gallery.setOnItemClickListener(new FullScreenClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pictures != null) {
			pictures.clear();
		}
		if (adapter != null) {
			adapter = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
