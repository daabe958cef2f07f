/*
 * Form for adding or editing a user's name, gender, birthday and avatar. The package's listener
 * classes hold this fragment and work through its package-private fields: the gender listener
 * swaps the placeholder, and the birthday listeners call showBirthdayPicker. Camera and gallery
 * menu items start activities with requestPick, and a(requestCode, resultCode, intent) sends
 * picked images to a square crop and masks the crop into a circle. saveUser validates the inputs,
 * then inserts through UserDao or updates AppPreferences.user in place.
 */
package com.caldavex.listeners;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.caldavex.base.BaseFragment;
import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.common.FormMode;
import com.caldavex.dao.UserDao;
import com.caldavex.layout.MainActivity;
import com.caldavex.vaccinationbook.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Add or edit form for one user. The mode comes from AppPreferences.mode; the user being edited,
 * and the result of an add, travel in AppPreferences.user.
 */
public final class UserDetailFragment extends BaseFragment {
	@Override
	protected final String getTitle() {
		// The title is null when the mode is neither ADD nor EDIT.
		return AppPreferences.mode == FormMode.ADD 
			 ? AppUtils.getResString (d(), R.string.str_add_user) 
			 : AppPreferences.mode == FormMode.EDIT 
			 ? AppUtils.getResString (d(), R.string.str_edit_user) : null;
	}
	@Override
	public final int getLayoutId() {
		return R.layout.activity_detail_user;
	}
	@Override
	public final void navigateBack(){
		// On a first add, MainActivity is stepped back once more before the base navigation.
		if (isFirstAdd) ((MainActivity) d()).goBack();
		super.navigateBack();
	}
	@Override
	public final boolean isHandlingBack(){
		// This query has a side effect: on a first add it steps MainActivity back before the base
		// decision.
		if (isFirstAdd) ((MainActivity) d()).goBack();
		return super.isHandlingBack();
	}
	
	EditText birthdayInput;
	private EditText nameInput;
	private RadioGroup genderGroup;
	private RadioButton boyRadio;
	private RadioButton girlRadio;
	private Button addButton;
	private Button closeButton;
	ImageView avatarImage; 
	
	private UserDao userDao;
	
	/**
	 * birthday stays null on an add until a date is chosen. calendar supplies the picker's start
	 * date and is created in initViews.
	 */
	Date birthday;
	Calendar calendar;
	/**
	 * These two request codes tell a gallery or camera result apart from a crop result in a(...).
	 */
	private final int requestPick = 1;
	private final int requestCrop = 2;
	
	private boolean isFirstAdd = false;
	/**
	 * A null avatar means no custom picture. The gender listener only swaps icons while it is
	 * null, and saveUser passes it to toByteArray either way.
	 */
	Bitmap avatar = null;
	
	private RadioGroup.OnCheckedChangeListener genderListener 
	= new GenderChangeListener(UserDetailFragment.this);
	private View.OnClickListener avatarClickListener 
	= new AvatarClickListener(UserDetailFragment.this);
	private View.OnClickListener birthdayClickListener 
	= new BirthdayClickListener(UserDetailFragment.this);
	private View.OnFocusChangeListener birthdayFocusListener 
	= new BirthdayFocusListener(UserDetailFragment.this);
	private View.OnClickListener closeClickListener 
	= new UserCloseClickListener(UserDetailFragment.this);
	private View.OnClickListener saveClickListener
	= new UserSaveClickListener(UserDetailFragment.this);
	
	public final void showBirthdayPicker() {
		final DateSetListener processData = new DateSetListener(this);
		// With no stored birthday, the picker opens at calendar's current value, which is the time
		// initViews ran unless a date was set into it earlier.
		if (birthday != null) calendar.setTime(birthday);
		
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so March 5, 2020 opens as
		// (2020, 2, 5).
		final int month = calendar.get(Calendar.MONTH);
		final int year = calendar.get(Calendar.YEAR);   
		
		final DatePickerDialog chooseDate 
			= new DatePickerDialog(d(), processData, year, month, day);
		chooseDate.setTitle(AppUtils.getResString (d(), R.string.str_select_birthday));
		chooseDate.show();
	}
	
	@Override
	public final void a (final int requestCode, 
		final int resultCode, 
		final Intent imageReturnedIntent) {
		// Cancelled results and results without an Intent are ignored.
		if (resultCode == Activity.RESULT_OK && imageReturnedIntent != null){
			switch (requestCode){
				case requestPick:
					final Uri selectedImage = imageReturnedIntent.getData();
					// A camera shot has no data location: its bitmap comes back inline as
					// "data", as a crop's does, and is taken as the crop result.
					if (selectedImage == null) {
						// The result is handled again as a crop so that its inline bitmap is read.
						a(requestCrop, resultCode, imageReturnedIntent);
						break;
					}
				    try{
				    	// Asks a crop activity for a 1:1 square scaled to 150 by 150, returned
				    	// inline under "data". If no activity can start, the exception is printed
				    	// and the avatar stays unchanged.
				    	Intent intent = new Intent ("com.android.camera.action.CROP");  
			            intent.setDataAndType(selectedImage, "image/*");  
			            intent.putExtra("crop", "true");  
			            intent.putExtra("aspectX", 1);  
			            intent.putExtra("aspectY", 1);  
			            intent.putExtra("outputX", 150);  
			            intent.putExtra("outputY", 150);  
			            intent.putExtra("return-data", true);    
			            d().startActivityForResult(intent, requestCrop);  
				    } catch (Exception e) { e.printStackTrace(); }
				        
				 
				    break;
				 case requestCrop:
					  avatar = (Bitmap)imageReturnedIntent
			            .getExtras().getParcelable("data");
					  
					  // Mask the cropped image into a circle
					  Bitmap source = avatar;
					  // Masks the bitmap to a circle centred in it with radius width / 2. A 150 by
					  // 150 crop gives a circle at (75, 75) with radius 75.
					  final Bitmap temp = Bitmap 
						.createBitmap(source.getWidth(),
						   source.getHeight(), Bitmap.Config.ARGB_8888);
					  Canvas canvas = new Canvas(temp);  
		              final Paint paint = new Paint();  
		              final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
		              paint.setAntiAlias(true);  
		              // The canvas starts fully transparent, so pixels outside the circle stay
		              // transparent.
		              canvas.drawARGB(0, 0, 0, 0);  
		              paint.setColor(0xFF424242);
		              canvas.drawCircle(source.getWidth() / 2, source.getHeight() / 2, source.getWidth() / 2,  
		                              paint);  
		              // SRC_IN keeps source pixels only where the opaque circle was drawn.
		              paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		              
		              canvas.drawBitmap(source, rect, rect, paint);  
		              avatar = temp;
		              // Clearing the view background leaves only the masked bitmap visible.
		              avatarImage.setBackgroundDrawable(null);
		              avatarImage.setImageBitmap(avatar);
					 break;
			}
			
		 }
	}
	
	@Override
	public final boolean onMenuItemSelected(MenuItem item){
		boolean handled = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				navigateBack();
				handled = true;
				break;
			case R.id.menuFromCamera: 
				Intent takePicture = new Intent (MediaStore.ACTION_IMAGE_CAPTURE);  
                // A camera result may carry no Uri. a(...) then treats it as a crop result.
                d().startActivityForResult (takePicture, requestPick);
                handled = true;
				break;
			case R.id.menuFromGallery:  
				Intent photoPickerIntent = new Intent ();  
                photoPickerIntent.setType("image/*");  
                photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);  
                // The gallery chooser returns a content Uri under requestPick, which a(...) sends
                // on to the crop step.
                d().startActivityForResult (Intent.createChooser
                		(photoPickerIntent, AppUtils.getResString (d(), R.string.str_select_avatar)), requestPick);  
                handled = true;
				break;
			case R.id.mnu_Save:
				saveUser();
				handled = true;
				break;
		}
		return handled;
	}
	
	final void saveUser(){
		Boolean valid = true;
		// The name is checked first, so at most one toast appears. The birthday is checked by its
		// text, not by the birthday field.
		if (nameInput.getText().toString().length() == 0){
			AppUtils.showToastRes (d(), R.string.str_name_notempty);
			nameInput.requestFocus();
			valid = false;
		}
		else if (birthdayInput.getText().toString().length() == 0){ 
			AppUtils.showToastRes (d(), R.string.str_birthday_notempty);
			birthdayInput.requestFocus();
			valid = false;
		}
		if (valid){
			// In any mode other than ADD or EDIT, a valid save does nothing.
			if (AppPreferences.mode == FormMode.ADD){
				// The inserted user goes into AppPreferences.user, which UserListFragment.p() later appends to
				// its list.
				AppPreferences.user = userDao.insertUser (nameInput.getText().toString(), 
					boyRadio.isChecked(), 
					birthday,
					AppUtils.toByteArray(avatar),
					appState.getInt("RegionID")); 
				
				AppUtils.hideKeyboard(d());
				
				// After an add, the registration form opens for the new user with homeAsUp false,
				// so its Save navigates back twice.
				RegisterVaccineFragment registerFragment = new RegisterVaccineFragment();
				registerFragment.homeAsUp = false;
				// The new id is stored before the form is shown, because RegisterVaccineFragment
				// loads registrations for "selected_userid".
				appState.setInt ("selected_userid", AppPreferences.user.getId());
				
				((MainActivity)d()).showDetail(((MainActivity)d()).getCurrentTab(), 
						registerFragment, true, true, true); 
				// Only the add path clears noUsers.
				AppPreferences.noUsers = false;
			}
			else if (AppPreferences.mode == FormMode.EDIT){
				// Edit changes the user in place and then persists it.
				AppPreferences.user.setAvatar(AppUtils.toByteArray(avatar));
				AppPreferences.user.setName (nameInput.getText().toString());
				AppPreferences.user.setBoy (boyRadio.isChecked());
				AppPreferences.user.setBirthday(birthday);
				userDao.updateUser (AppPreferences.user);
				// After an edit, reminders are rebuilt for the edited user's id before the quiet
				// back.
				AppUtils.scheduleReminders (d(), AppPreferences.user.getId());
				navigateBackQuietly();
			}
		}
	}
	
	@Override
	public final void initViews(final View view) {
		try {
			showSave = true;
			homeAsUp = true;
			showMore = false;
			
			birthdayInput = (EditText) view.findViewById(R.id.dteBirthday);
			nameInput = (EditText) view.findViewById(R.id.txtName);
			genderGroup = (RadioGroup)view.findViewById(R.id.rdGroupGender);
			boyRadio = (RadioButton) view.findViewById(R.id.rdBoy);
			girlRadio = (RadioButton) view.findViewById(R.id.rdGirl);
			addButton = (Button) view.findViewById(R.id.btnAdd);
			closeButton = (Button) view.findViewById(R.id.btnClose);
			avatarImage = (ImageView) view.findViewById(R.id.imgAvatar);
			
			genderGroup.setOnCheckedChangeListener(genderListener);
			addButton.setOnClickListener (saveClickListener);
			birthdayInput.setOnFocusChangeListener(birthdayFocusListener);
			birthdayInput.setOnClickListener(birthdayClickListener);
			avatarImage.setOnClickListener (avatarClickListener);
			closeButton.setOnClickListener (closeClickListener);
			// showBirthdayPicker depends on this calendar, so the picker cannot open before
			// initViews.
			calendar = Calendar.getInstance();
			
			final Bundle bundle = c();
			if (bundle != null){
				// UserListFragment.openAddUser puts "isFirstAdd", and it is true only when the
				// list found no users. On a first add the Close button is disabled.
				isFirstAdd = bundle.getBoolean("isFirstAdd");
			}
			if (isFirstAdd) closeButton.setEnabled(false); 

			// Prefill for editing: isBoy() true selects boy. Without stored image data,
			// avatar stays null, so the placeholder keeps following gender.
			if (AppPreferences.mode == FormMode.EDIT){
				if (AppPreferences.user != null){
					nameInput.setText(AppPreferences.user.getName());
					
					if (AppPreferences.user.isBoy()){
						boyRadio.setChecked (true);
					}
					else{
						girlRadio.setChecked (true);
					}
					birthday = AppPreferences.user.getBirthday();
					// The stored birthday fills both the field and the text that saveUser
					// validates.
					birthdayInput.setText(AppUtils.formatDate(birthday));
					
					if (AppPreferences.user.getAvatar() != null){
						avatarImage.setBackgroundDrawable(null);  
						avatar = AppUtils.toBitmap(AppPreferences.user.getAvatar());
						avatarImage.setImageBitmap(avatar);
						
					}
					else{
						if (genderGroup.getCheckedRadioButtonId() == R.id.rdBoy)
							avatarImage.setImageResource(R.drawable.ic_boy);
						else 
							avatarImage.setImageResource(R.drawable.ic_girl);
					}
					
				}
			}
			
			userDao = new UserDao (d());
			userDao.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onCreateContextMenu (final ContextMenu menu, 
		final View v, 
		final ContextMenu.ContextMenuInfo menuInfo) {
	        // Builds the avatar-source menu that the avatar click opens, under the same
	        // str_select_avatar title the gallery chooser uses.
	        menu.setHeaderTitle (AppUtils.getResString (d(), R.string.str_select_avatar));  
	        d().getMenuInflater().inflate(R.menu.menu_image, menu);  
	}
	 
}
