/*
 * Keeps the placeholder avatar icon matched to the checked gender radio button for as long as no
 * custom bitmap has been set.
 */
package com.caldavex.listeners;

import android.widget.RadioGroup;

import com.caldavex.vaccinationbook.R;

final class GenderChangeListener implements RadioGroup.OnCheckedChangeListener {
 GenderChangeListener (UserDetailFragment frag) {
	 fragment = frag;
 }
 final UserDetailFragment fragment;
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// avatar is non-null once a picture is cropped or loaded for editing, and then a gender
		// change leaves the image alone. Any checked id other than rdBoy shows the girl icon.
		if (fragment.avatar == null){
			if (group.getCheckedRadioButtonId() == R.id.rdBoy) 
				fragment.avatarImage.setImageResource (R.drawable.ic_boy);
			else fragment.avatarImage.setImageResource (R.drawable.ic_girl);
		}
	}
}
