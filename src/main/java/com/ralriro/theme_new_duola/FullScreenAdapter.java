/*
 * Supplies the theme preview drawables to the full-screen gallery, one image per list entry.
 */
package com.ralriro.theme_new_duola;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

final class FullScreenAdapter extends BaseAdapter {
	
	final Context context;
	private LayoutInflater inflater;
	private ArrayList<Drawable> items;
	
	FullScreenAdapter(Context context, ArrayList<Drawable> items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	public final int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself as an Integer, not the drawable at that position.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates the item layout, shows the drawable for this position stretched by FIT_XY to fill
	 * the image view, and stores the position as the view's tag.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Build the view with the data.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.theme_fullscreen_preview_item, parent, false);
			final ImageView imgItem = (ImageView) convertView.findViewById(R.id.theme_fullscreen_item_img);
			imgItem.setImageDrawable(items.get(position));
			imgItem.setTag(position);
			imgItem.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		return convertView;
	}

}
