/*
 * Feeds a grid menu from parallel lists of titles and icon resources. It inflates gridview_row for
 * new cells and caches their views in a GridRowHolder tag.
 */
package norvorix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import java.util.ArrayList;

public final class GridMenuAdapter extends BaseAdapter {

	/**
	 * titles is indexed together with icons. getCount uses titles only, so icons must be at least
	 * as long.
	 */
	private ArrayList<String> titles;
	private ArrayList<Integer> icons;
	private Activity context;

	public GridMenuAdapter(Activity context, ArrayList<String> titles,
			ArrayList<Integer> icons) {
		this.titles = titles;
		this.icons = icons;
		this.context = context;
	}

	/**
	 * Click listeners use this to map a tapped position back to its label.
	 */
	public String getTitle(int position) {
		return titles.get(position);
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return getTitle(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0, so callers must tell cells apart by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridRowHolder gridcell;
		LayoutInflater inflater = context.getLayoutInflater();
		if (convertView == null) {
			gridcell = new GridRowHolder();
			convertView = inflater.inflate(R.layout.gridview_row, null);
			gridcell.title = (TextView) convertView.findViewById(R.id.textView1);
			gridcell.icon = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(gridcell);
		} else {
			gridcell = (GridRowHolder) convertView.getTag();
		}
		gridcell.title.setText(titles.get(position));
		gridcell.icon.setImageResource(icons.get(position));
		return convertView;
	}
}
