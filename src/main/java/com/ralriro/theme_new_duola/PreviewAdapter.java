/*
 * Supplies the theme preview drawables to the gallery on the main preview screen, one image view
 * per list entry.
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

final class PreviewAdapter extends BaseAdapter {
	
	
	final Context context;
	private LayoutInflater inflater;
	private ArrayList<Drawable> items;
	
	PreviewAdapter(Context context, ArrayList<Drawable> items) {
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
	 * Inflates the item layout, sets the drawable for this position on its image view with the
	 * layout's own scaling, and stores the position as the view's tag.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Build the view with the data.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.theme_pre_item, parent, false);
			final ImageView imgItem = (ImageView) convertView.findViewById(R.id.theme_preview_item);
			imgItem.setImageDrawable(items.get(position));
			imgItem.setTag(position);
		}
		return convertView;
	}

}
