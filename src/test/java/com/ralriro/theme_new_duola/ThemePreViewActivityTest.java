package com.ralriro.theme_new_duola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemePreViewActivityTest {

	private static final int[] PICTURES = { R.drawable.theme_preview_0, R.drawable.theme_preview_1,
			R.drawable.theme_preview_2, R.drawable.theme_preview_3, R.drawable.theme_preview_4 };

	private ThemePreViewActivity activity;
	private Gallery gallery;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(ThemePreViewActivity.class).setup().get();
		gallery = activity.findViewById(R.id.theme_gallery);
	}

	private static void assertShowsPictures(Gallery gallery, int imageId) {
		assertEquals(PICTURES.length, gallery.getAdapter().getCount());
		for (int i = 0; i < PICTURES.length; i++) {
			ImageView image = gallery.getAdapter().getView(i, null, gallery).findViewById(imageId);
			assertEquals(PICTURES[i], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
	}

	private void select(int position) {
		gallery.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTitlePicturesAndADotPerPicture() {
		assertEquals(activity.getString(R.string.theme_title),
				((TextView) activity.findViewById(R.id.theme_title)).getText().toString());
		assertShowsPictures(gallery, R.id.theme_preview_item);
		assertEquals(PICTURES.length, activity.navigationBar.getChildCount());
		assertTrue(activity.navigationBar.getChildAt(0).isSelected());
		assertFalse(activity.navigationBar.getChildAt(1).isSelected());

		select(1);
		select(2);
		assertFalse(activity.navigationBar.getChildAt(1).isSelected());
		assertTrue(activity.navigationBar.getChildAt(2).isSelected());
		assertFalse(activity.navigationBar.getChildAt(3).isSelected());
	}

	@Test
	public void tappingAPictureOpensTheFullScreenPreviewAtThatPicture() {
		View picture = gallery.getAdapter().getView(3, null, gallery);
		gallery.performItemClick(picture, 3, 3);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ThemeFullScreenPreView.class.getName(), intent.getComponent().getClassName());

		ThemeFullScreenPreView fullScreen = Robolectric.buildActivity(ThemeFullScreenPreView.class, intent)
				.setup().get();
		Gallery pictures = fullScreen.findViewById(R.id.theme_fullscreen_gallery);
		assertShowsPictures(pictures, R.id.theme_fullscreen_item_img);
		assertEquals(3, pictures.getSelectedItemPosition());

		pictures.performItemClick(pictures.getSelectedView(), 3, 3);
		assertTrue(fullScreen.isFinishing());
	}

	@Test
	public void deleteUninstallsTheTheme() {
		activity.findViewById(R.id.theme_delete).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		assertEquals(Uri.parse("package:com.ralriro.theme_new_duola"), intent.getData());
		assertTrue(activity.isFinishing());
	}
}
