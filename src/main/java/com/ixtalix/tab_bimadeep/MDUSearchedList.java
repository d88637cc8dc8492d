package com.ixtalix.tab_bimadeep;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import norvorix.MduListAdapter;
import norvorix.SearchResultClickListener;

import java.util.ArrayList;

/**
 * The records an offline search found (bundle "list" of String[14] rows, "title"); a row opens
 * MDUFinalActivity, whose saved record replaces the row.
 */
public class MDUSearchedList extends ListActivity {
	private ArrayList records;
	private View selectedView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getBundleExtra("bundle");
		records = (ArrayList) b.getSerializable("list");
		setTitle(b.getString("title"));
		setListAdapter(new MduListAdapter(this, this, new String[records.size()]));
		getListView().setOnItemClickListener(new SearchResultClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			Bundle bundle = data.getBundleExtra("bundle");
			records.set(Integer.parseInt(bundle.getString("pos")), bundle.getStringArray("value"));
			((MduListAdapter) getListAdapter()).notifyDataSetChanged();
		}
	}

	public static ArrayList getRecords(MDUSearchedList l) {
		return l.records;
	}

	public static void setSelectedView(MDUSearchedList l, View view) {
		l.selectedView = view;
	}
}
