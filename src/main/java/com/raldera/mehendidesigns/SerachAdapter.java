/*
 * Shows a list of title strings, with one TextView row for each entry. It keeps a reference to the
 * list it is given, so changes made through Search's ListData appear after notifyDataSetChanged.
 */
package com.raldera.mehendidesigns;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SerachAdapter extends BaseAdapter {
	Context contex;
	ArrayList<String> ListData = new ArrayList<String>();
	LayoutInflater inflater;

	public SerachAdapter(Context context, ArrayList<String> result) {
		this.contex = context;
		this.ListData = result;
		this.inflater = LayoutInflater.from(contex);

	}

	@Override
	public int getCount() {
		return ListData.size();
	}

	@Override
	public Object getItem(int position) {
		return ListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so they change whenever the list changes.
		return position;
	}

	public static class ViewHolder {
		public TextView textView;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Each call inflates a new row from the serachadapter layout and sets textView2 to the
		// title at position.
		ViewHolder holder = new ViewHolder();
		LayoutInflater inflater = (LayoutInflater) contex
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.serachadapter, parent, false);
		holder.textView = view.findViewById(R.id.textView2);

		view.setTag(holder);

		holder.textView.setText(ListData.get(position));
		Log.d("he335",""+holder.textView);
		return view;
	}

}
