/*
 * Exercises the children tab of MainActivity. It covers adding a child through the detail form and
 * registering that child's vaccines, where save is refused when both courses of a pair are ticked
 * or the region has none. It also covers the row menu that changes vaccines, edits a child and
 * deletes one after a confirm dialog. The helpers act as a user does: addChild fills in and
 * submits the form, check ticks a list row, and rowMenu fires an item from the first row's popup.
 * Results are read back through the DAOs, the latest toast, the alarm manager and the fragment on
 * top of each tab's stack.
 */
package com.caldavex.listeners;

import static com.caldavex.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.caldavex.TestApp;
import com.caldavex.common.AppPreferences;
import com.caldavex.dao.UserScheduleDao;
import com.caldavex.dao.SickRegisterDao;
import com.caldavex.dao.UserDao;
import com.caldavex.layout.MainActivity;
import com.caldavex.model.User;
import com.caldavex.model.SickRegister;
import com.caldavex.vaccinationbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ChildrenTest {

	/** Adds a child through the add form that is open, as a user does. */
	private static void addChild(MainActivity main, String name) {
		EditText nameInput = (EditText) main.findViewById(R.id.txtName);
		shadowOf(main).setCurrentFocus(nameInput);
		nameInput.setText(name);
		main.findViewById(R.id.dteBirthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 0 is January in the date picker, so the birthday is January 1 of the current year.
		// The add button refuses to save a child without a birthday.
		picker.updateDate(Calendar.getInstance().get(Calendar.YEAR), 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		main.findViewById(R.id.btnAdd).performClick();
		idle();
	}

	/**
	 * getView with a null convertView makes a fresh row that is never on screen. The asserts after
	 * a save show that ticking its checkbox still reaches the registration data.
	 */
	private static void check(ListView list, int position, boolean checked) {
		((CheckBox) list.getAdapter().getView(position, null, list)).setChecked(checked);
	}

	@Test
	public void registersVaccinesRefusingBothCoursesOfAPairAndLaysTheReminders() throws Exception {
		TestApp.started(1);
		AppPreferences.getInstance().setBooleanTrue("IsReminder").setString("ReminderTime", "8:0")
				.setString("ReminderBefore", "1").setString("ReminderRepeat", "0");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		addChild(main, "Minh");
		ListView list = (ListView) main.findViewById(R.id.lstRegisterVaccine);
		// The freshly added child gets a registration list of 16 vaccines.
		assertEquals(16, list.getAdapter().getCount());

		// A new child's registration stays until it is saved.
		main.onBackPressed();
		assertTrue(main.stackByTab.get("TAB_ListUser").peek() instanceof RegisterVaccineFragment);
		((CheckBox) main.findViewById(R.id.chkSeletedAll)).setChecked(true);
		shadowOf(main).clickMenuItem(R.id.mnu_Save);
		assertEquals(main.getString(R.string.str_select_double_rotavirus), ShadowToast.getTextOfLatestToast());
		check(list, 2, false);
		shadowOf(main).clickMenuItem(R.id.mnu_Save);
		assertEquals(main.getString(R.string.str_select_double_hpv), ShadowToast.getTextOfLatestToast());
		check(list, 15, false);
		shadowOf(main).clickMenuItem(R.id.mnu_Save);
		idle();

		// Saved from a new child, the book tab opens with the list tab back at its root.
		assertEquals("TAB_VaccineBook", main.getCurrentTab());
		assertEquals(1, main.stackByTab.get("TAB_ListUser").size());
		UserScheduleDao book = new UserScheduleDao(main);
		book.open();
		int upcoming = book.getUpcomingInjectionsAll().size();
		assertTrue(upcoming > 0);
		// With reminders on, every upcoming injection across all children has exactly one
		// scheduled alarm.
		assertEquals(upcoming, shadowOf(main.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
	}

	@Test
	public void refusesToSaveWhenTheRegionHasNoVaccine() throws Exception {
		TestApp.started(1);
		// With RegionID set to 0, save finds nothing to register, shows the must-register toast
		// and leaves the registration fragment on top.
		AppPreferences.getInstance().setInt("RegionID", 0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		addChild(main, "Minh");
		shadowOf(main).clickMenuItem(R.id.mnu_Save);
		assertEquals(main.getString(R.string.str_must_register_sick), ShadowToast.getTextOfLatestToast());
		assertTrue(main.stackByTab.get("TAB_ListUser").peek() instanceof RegisterVaccineFragment);
	}

	/** Opens the row menu of the first child and picks an item. */
	private static void rowMenu(MainActivity main, int itemId) {
		ListView list = (ListView) main.findViewById(R.id.lstUser);
		// The row is again a fresh view from the adapter. Clicking its menu button shows a popup,
		// whose listener is then called directly with the item found by id.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnMenu).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
		idle();
	}

	@Test
	public void aRowMenuChangesTheVaccinesEditsAndDeletesAfterConfirming() throws Exception {
		TestApp.started(2);
		UserDao users = new UserDao(RuntimeEnvironment.getApplication());
		users.open();
		// The child is inserted straight through the DAO, with the same region 2 that was passed
		// to TestApp.started.
		User child = users.insertUser("Tom", true, new Date(), null, 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();

		rowMenu(main, R.id.mnuChangeSchedule);
		ListView vaccines = (ListView) main.findViewById(R.id.lstRegisterVaccine);
		shadowOf(main).setCurrentFocus(vaccines);
		check(vaccines, 0, true);
		shadowOf(main).clickMenuItem(R.id.mnu_Save);
		idle();
		// Saving from an existing child returns to the user list, while saving from a new child
		// opens the book tab.
		assertTrue(main.stackByTab.get("TAB_ListUser").peek() instanceof UserListFragment);
		SickRegisterDao registrations = new SickRegisterDao(main);
		registrations.open();
		assertTrue(((SickRegister) registrations.getRegistrations(child.getId()).get(0)).isSelected());

		rowMenu(main, R.id.mnuEditUser);
		EditText name = (EditText) main.findViewById(R.id.txtName);
		assertEquals("Tom", name.getText().toString());
		shadowOf(main).setCurrentFocus(name);
		name.setText("Thomas");
		shadowOf(main).clickMenuItem(R.id.mnu_Save);
		idle();
		// getAllUsers is used as a raw list, and index 0 is the only child.
		User edited = (User) ((ArrayList) users.getAllUsers()).get(0);
		assertEquals("Thomas", edited.getName());
		// The edit keeps the child's region, and so its book.
		assertEquals(2, edited.getRegionId());
		assertTrue(((SickRegister) registrations.getRegistrations(child.getId()).get(0)).isSelected());

		rowMenu(main, R.id.mnuDeleteUser);
		// The negative button dismisses the dialog and keeps the child. Only the positive button
		// below deletes it, which sets AppPreferences.noUsers and shows the add form again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(1, users.getAllUsers().size());
		rowMenu(main, R.id.mnuDeleteUser);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, users.getAllUsers().size());
		assertTrue(AppPreferences.noUsers);
		assertTrue(main.stackByTab.get("TAB_ListUser").peek() instanceof UserDetailFragment);
	}

	@Test
	public void addsAChildAfterRefusingAnEmptyNameAndBirthday() throws Exception {
		TestApp.started(1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// With no children stored, the list tab opens on the add form.
		assertTrue(main.stackByTab.get("TAB_ListUser").peek() instanceof UserDetailFragment);
		main.findViewById(R.id.btnAdd).performClick();
		// The name is checked before the birthday, so the empty form gives the name toast first.
		assertEquals(main.getString(R.string.str_name_notempty), ShadowToast.getTextOfLatestToast());
		EditText name = (EditText) main.findViewById(R.id.txtName);
		// The host's activity reports no focus of its own: the field the user taps is set as it.
		shadowOf(main).setCurrentFocus(name);
		name.setText("Lan");
		main.findViewById(R.id.btnAdd).performClick();
		assertEquals(main.getString(R.string.str_birthday_notempty), ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.dteBirthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 0 is January, and the field shows the date as month/day/year with zero padding.
		picker.updateDate(2024, 0, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("01/15/2024", ((EditText) main.findViewById(R.id.dteBirthday)).getText().toString());
		main.findViewById(R.id.rdGirl).performClick();
		// A camera shot comes back inline, with no data location, and becomes the avatar.
		UserDetailFragment form = (UserDetailFragment) main.stackByTab.get("TAB_ListUser").peek();
		// The context-menu handler is called directly with a camera item. It starts an image
		// capture, and the bitmap returned in the "data" extra becomes form.avatar, 120 wide.
		main.onContextItemSelected(new RoboMenuItem(R.id.menuFromCamera));
		Intent shot = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		shadowOf(main).receiveResult(shot, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)));
		assertEquals(120, form.avatar.getWidth());
		// The avatar: picked from the gallery through the context menu, then cropped.
		main.onContextItemSelected(new RoboMenuItem(R.id.menuFromGallery));
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		// The gallery result carries only a content Uri. The form answers it by starting a crop,
		// whose "data" bitmap is then used.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		main.findViewById(R.id.btnAdd).performClick();
		idle();

		UserDao users = new UserDao(main);
		users.open();
		User child = (User) ((ArrayList) users.getAllUsers()).get(0);
		assertEquals("Lan", child.getName());
		assertEquals(false, child.isBoy());
		// The region equals the 1 that was passed to TestApp.started.
		assertEquals(1, child.getRegionId());
		assertTrue(child.getAvatar() != null);
		// Adding a child leads straight to its vaccine registration.
		assertTrue(main.stackByTab.get("TAB_ListUser").peek() instanceof RegisterVaccineFragment);
	}
}
