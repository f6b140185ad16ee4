package syrario.globe_places;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class PlacesListAdapter extends BaseAdapter {
	final MainActivity activity;
	private ArrayList<String> items = new ArrayList();
	private LayoutInflater inflater;

	public String getItemText(int position) {
		return this.items.get(position);
	}

	public PlacesListAdapter(MainActivity activity, Context context, ArrayList items) {
		super();
		this.activity = activity;
		this.inflater = ((Activity) context).getLayoutInflater();
		this.items = items;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int i) {
		return getItemText(i);
	}

	public long getItemId(int i) {
		return i;
	}

	// The three row types below, so that a recycled row is always of its position's type.
	public int getViewTypeCount() {
		return 3;
	}

	// 0: section header, 1: category with checkbox, 2: plain entry
	public int getItemViewType(int position) {
		// Positions 0 and 6 are headers, 1 to 5 are categories, and 7 and up are plain entries.
		return (position == 0 || position == 6) ? 0 : (position < 1 || position > 5) ? 2 : 1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			switch (getItemViewType(position)) {
				case 0 :
					convertView = this.inflater.inflate(R.layout.header_item, null);
					name = (TextView) convertView.findViewById(R.id.header);
					// Headers are disabled and have no click listener, so they cannot be selected.
					name.setEnabled(false);
					name.setOnClickListener(null);
					break;
				case 1 :
					convertView = this.inflater.inflate(R.layout.places_item, null);
					name = (TextView) convertView.findViewById(R.id.textview_places);
					// Categories 1 to 5 fill categoryChecks indexes 0 to 4. The first checkbox
					// found for each slot is kept, with its listener.
					if (this.activity.categoryChecks[position - 1] == null) {
						this.activity.categoryChecks[position - 1] = (CheckBox) convertView.findViewById(R.id.checkBox);
						this.activity.categoryChecks[position - 1].setOnCheckedChangeListener(new ItemCheckListener(this, position));
					}
					// Visibility is synced from the kept checkbox whenever a category row is
					// built.
					this.activity.categoryVisible[position - 1] = this.activity.categoryChecks[position - 1].isChecked();
					// Tapping anywhere on the row toggles the checkbox through ItemClickListener.
					convertView.setOnClickListener(new ItemClickListener(this, position));
					break;
				default :
					convertView = this.inflater.inflate(R.layout.simple_item, null);
					name = (TextView) convertView.findViewById(R.id.textview_simple);
					break;
			}
			convertView.setTag(name);
		}
		// A recycled row is bound to this position again: its text, and its divider below.
		name = (TextView) convertView.getTag();
		// Rows 1 and 7 come right after a header, so their divider is hidden. Headers have no
		// divider.
		if (getItemViewType(position) != 0) {
			convertView.findViewById(R.id.divider).setVisibility(position == 1 || position == 7 ? View.GONE : View.VISIBLE);
		}
		name.setText(this.items.get(position));
		return convertView;
	}
}
