package com.caldavex.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.caldavex.common.AppPreferences;
import com.caldavex.vaccinationbook.R;

/**
 * Picks the region whose vaccination schedule the book follows, then opens the main screen.
 */
public class SelectRegionActivity extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.pref_title_region);
		ListView regionList = new ListView(this);
		regionList.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1,
				getResources().getTextArray(R.array.pref_region_entries)));
		regionList.setOnItemClickListener(this);
		setContentView(regionList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored as the int the screens read and as the string the Region setting shows.
		String region = getResources().getStringArray(R.array.pref_region_values)[position];
		AppPreferences.getInstance().setInt("RegionID", Integer.parseInt(region)).setString("Region", region);
		Intent intent = new Intent(getApplication(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
