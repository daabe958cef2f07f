package com.caldavex.layout;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.text.TextUtils;

import com.caldavex.common.TimePreference;
import com.caldavex.vaccinationbook.R;

/**
 * Keeps each preference summary in step with its new value. A changed region also triggers a
 * resync, and a changed language triggers a locale change.
 */
final class SettingsPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

	final SettingsActivity activity;
	
	SettingsPreferenceChangeListener(SettingsActivity activity){
		this.activity = activity;
	}
	
	/**
	 * A preference value change listener that updates the preference's summary
	 * to reflect its new value.
	 */
	@Override
	public final boolean onPreferenceChange(Preference preference, Object value) {
		// value must not be null, since toString() is called on it before any type check.
		activity.newValue = value.toString();

		if (preference instanceof ListPreference) {
			// For list preferences, look up the correct display value in
			// the preference's 'entries' list.
			activity.listPreference = (ListPreference) preference;
			// findIndexOfValue returns -1 when no entry matches, which leaves the summary null
			// below.
			activity.valueIndex = activity.listPreference.findIndexOfValue(activity.newValue);
			if (preference.getKey().equalsIgnoreCase("Region")) {
				// This still reads the old value, because the listener runs before the new value
				// is persisted.
				activity.oldRegion = PreferenceManager.getDefaultSharedPreferences(preference.getContext())
						.getString(preference.getKey(), "");
				if (!activity.newValue.equalsIgnoreCase(activity.oldRegion)) {
					// Region values must be integer strings, or parseInt throws
					// NumberFormatException. The resync happens only when the region actually
					// changes, compared ignoring case.
					SettingsActivity.appPreferences.setInt("RegionID",
							Integer.parseInt(activity.newValue));
					SettingsActivity.updateAllReminders(activity, Integer.parseInt(activity.newValue));
				}
			}
			// Set the summary to reflect the new value.
			preference.setSummary(activity.valueIndex >= 0 ? activity.listPreference.getEntries()[activity.valueIndex]
					: null);

			if (preference.getKey().equalsIgnoreCase("Language")) {
				// As with region, the stored value is the previous one, so the locale changes only
				// on a real difference.
				String oldLocale = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(
						preference.getKey(), "");
				if (!activity.newValue.equalsIgnoreCase(oldLocale)) {
					SettingsActivity.changeLanguage(preference.getContext(), activity.newValue);
				}
			}

		} else if (preference instanceof RingtonePreference) {
			// For ringtone preferences, look up the correct display value
			// using RingtoneManager.
			if (TextUtils.isEmpty(activity.newValue)) {
				// Empty values correspond to 'silent' (no ringtone).
				preference.setSummary(R.string.pref_ringtone_silent);
			} else {
				Ringtone ringtone = RingtoneManager.getRingtone(preference.getContext(),
						Uri.parse(activity.newValue));

				if (ringtone == null) {
					// Clear the summary if there was a lookup error.
					preference.setSummary(null);
				} else {
					// Set the summary to reflect the new ringtone display
					// name.
					String name = ringtone.getTitle(preference.getContext());
					preference.setSummary(name);
				}
			}

		} else if (preference instanceof TimePreference) {
			// Time preferences keep their current summary; the new value is not applied here.
			preference.setSummary(preference.getSummary());

		} else {
			// For all other preferences, set the summary to the value's
			// simple string representation.
			preference.setSummary(activity.newValue);
		}
		// Returning true accepts every change, so the new value is always saved.
		return true;
	}
}
