/*
 * Edits one dose held in the shared AppPreferences.injection. initViews opens the schedule and
 * vaccine DAOs, fills the fields from that dose and wires the listeners, which call back into the
 * date pickers, updateNextDateVisibility and saveInjection. Both pickers share one Calendar and
 * write injectionDate or nextInjectionDate. saveInjection stores the dose, adds a newly typed
 * vaccine name, sets or cancels its reminder, reschedules follow-ups when a next date exists, then
 * leaves the screen; onDestroy closes both DAOs.
 */
package com.caldavex.listeners;

import android.app.DatePickerDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavex.base.BaseFragment;
import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.dao.UserScheduleDao;
import com.caldavex.dao.VaccineDao;
import com.caldavex.vaccinationbook.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class InjectionDetailFragment extends BaseFragment{
	private VaccineDao vaccineNameDb;
	EditText injectionDateEdit;
	EditText nextDateEdit;
	CheckBox injectedCheckBox;
	private UserScheduleDao scheduleDb;
	private AutoCompleteTextView vaccineNameView;
	private EditText descriptionEdit;
	private Button saveButton;
	private Button closeButton;
	/**
	 * Shared by both pickers and their set listeners; each picker resets it with setTime before
	 * its dialog opens.
	 */
	Calendar calendar;
	Date injectionDate;
	/**
	 * Null when getNextDueDate finds no next dose; any non-null value makes saveInjection
	 * reschedule follow-ups.
	 */
	Date nextInjectionDate;
	/**
	 * Names stored for this dose's disease, used both as suggestions and to spot a newly typed
	 * name on save.
	 */
	private ArrayList vaccineNames;
	private TextView sickNameLabel;
	private TextView injectionNumberLabel;
	private TextView nextDateLabel;

	private CompoundButton.OnCheckedChangeListener checkChangeListener=new InjectionCheckedListener(this);
	private View.OnClickListener injectionDateClickListener= new InjectionDateClickListener(this);
	private View.OnFocusChangeListener injectionDateFocusListener= new InjectionDateFocusListener(this);
	private View.OnClickListener nextDateClickListener= new NextDateClickListener(this);
	private View.OnFocusChangeListener nextDateFocusListener= new NextDateFocusListener(this);
	private View.OnClickListener closeClickListener= new CloseClickListener(this);
	private View.OnClickListener saveClickListener= new SaveClickListener(this);
	
	final void saveInjection(){
		
		// The shared dose is updated before updateInjection and before the reminder checks, so
		// both see the edited values.
		AppPreferences.injection.setDate(injectionDate);
		AppPreferences.injection.setDone(injectedCheckBox.isChecked());
		AppPreferences.injection.setDescription(descriptionEdit.getText().toString());
		AppPreferences.injection.setVaccineName(vaccineNameView.getText().toString());
		scheduleDb.updateInjection(AppPreferences.injection);
		
		// A name typed here that is not yet among the suggestions is stored under this disease,
		// so it appears in the dropdown next time.
		if(!vaccineNames.contains(vaccineNameView.getText().toString())){
			vaccineNameDb.addVaccine(AppPreferences.injection.getSickId(), vaccineNameView.getText().toString());
		}
		
		// A dose marked done needs no reminder, so any reminder for its dose id is cancelled.
		if(injectedCheckBox.isChecked()){
			AppUtils.cancelReminder(d(),
					AppPreferences.injection.getDoseId());
		}
		else{
			// Only an undone dose dated today or later gets a reminder; one dated yesterday
			// schedules nothing.
			if(AppPreferences.injection.getDate().compareTo(AppUtils.today())>=0){
				AppUtils.scheduleReminder(d(),
						AppPreferences.injection.getUserId(), AppPreferences.injection.getDoseId(),
						AppPreferences.injection.getDate());
			}
		}
		// Depends only on nextInjectionDate, not on the checkbox, so it also runs while the
		// next-date fields are hidden.
		if(nextInjectionDate!=null){
			scheduleDb.rescheduleFollowUps(appState.getInt("selected_userid"),
					AppPreferences.injection.getSickId(), AppPreferences.injection.getNumber(),
					nextInjectionDate);
		}
		navigateBackQuietly();
	}

	/**
	 * Recomputes nextInjectionDate from the region, user, disease, dose number and current
	 * injectionDate, then sizes the next-date label and field. resetDate goes straight to
	 * getNextDueDate: initViews passes true, and the checkbox and date listeners pass false.
	 */
	void updateNextDateVisibility(boolean isChecked, boolean resetDate){
		nextInjectionDate=scheduleDb.getNextDueDate(
				appState.getInt("RegionID"),
				AppPreferences.injection.getUserId(),
				AppPreferences.injection.getSickId(),
				AppPreferences.injection.getNumber(), injectionDate, resetDate);
		
		if(nextInjectionDate!=null){
			// A null date leaves the old text in place, but every path with a null date also hides
			// the field.
			nextDateEdit.setText(AppUtils.formatDate(nextInjectionDate));
		}
		
		// Hiding uses zero height and showing uses WRAP_CONTENT. Checked with a found date shows
		// both views, while unchecked hides both whatever the date.
		if(isChecked){
			if(nextInjectionDate!=null){
				ViewGroup.LayoutParams lp=	nextDateLabel.getLayoutParams();
				lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
				nextDateLabel.setLayoutParams(lp);
				
				lp=	nextDateEdit.getLayoutParams();
				lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
				nextDateEdit.setLayoutParams(lp);
			}
			else{
				ViewGroup.LayoutParams lp=	nextDateLabel.getLayoutParams();
				lp.height=0;
				nextDateLabel.setLayoutParams(lp);
				
				lp=	nextDateEdit.getLayoutParams();
				lp.height=0;
				nextDateEdit.setLayoutParams(lp);
			}
		}
		else{
			ViewGroup.LayoutParams lp=	nextDateLabel.getLayoutParams();
			lp.height=0;
			nextDateLabel.setLayoutParams(lp);
			
			lp=	nextDateEdit.getLayoutParams();
			lp.height=0;
			nextDateEdit.setLayoutParams(lp);
		}
	}

	@Override
	protected final String getTitle() {
		return AppUtils.getResString(
			d(), R.string.str_injection_detail_title);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_detail_injection;
	}
	
	/**
	 * Presets the dialog to injectionDate; InjectionDateSetListener receives the choice and
	 * updates the field and the next due date.
	 */
	public final void showInjectionDatePicker(){
		DatePickerDialog.OnDateSetListener injectionDateSetListener=new InjectionDateSetListener(this);
		calendar.setTime(injectionDate);
		int day=calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so the value passes through
		// unchanged.
		int month=calendar.get(Calendar.MONTH);
		int year=calendar.get(Calendar.YEAR);
		
		DatePickerDialog datePicker= new DatePickerDialog(d(), injectionDateSetListener, year, month, day);
	    datePicker.setTitle(AppUtils.getResString(d(), R.string.str_injection_date));
	    datePicker.show();
	}
	
	/**
	 * Works like showInjectionDatePicker but presets nextInjectionDate and answers through
	 * NextDateSetListener, which changes only the next date and its field.
	 */
	public final void showNextDatePicker(){
		DatePickerDialog.OnDateSetListener nextDateSetListener=new NextDateSetListener(this);
		calendar.setTime(nextInjectionDate);
		int day=calendar.get(Calendar.DAY_OF_MONTH);
		int month=calendar.get(Calendar.MONTH);
		int year=calendar.get(Calendar.YEAR);
		
		DatePickerDialog datePicker= new DatePickerDialog(d(), nextDateSetListener, year, month, day);
	    datePicker.setTitle(AppUtils.getResString(d(), R.string.str_injection_date));
	    datePicker.show();
	}
	    
	 /**
	  * Returns true after going back for the home item or saving for the Save item, and false for
	  * any other item.
	  */
	 @Override
	public final boolean a(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	navigateBack();
	        return true;
	    case R.id.mnu_Save:
	    	saveInjection();
	        return true;
	    default:
	        return false;
	    }
	    
	}

	@Override
	public final void initViews(View v) {
		// All setup runs in one try block, so an exception at any step skips the remaining steps
		// and is only printed.
		try {
			scheduleDb = new UserScheduleDao(d());
			scheduleDb.open();
			vaccineNameDb = new VaccineDao(d());
			vaccineNameDb.open();
			showSave = true;
			homeAsUp=true;
			showMore=false;
			vaccineNameView=(AutoCompleteTextView)v.findViewById(R.id.txtVaccineName);
			injectionDateEdit=(EditText)v.findViewById(R.id.dteInjectionDate);
			nextDateEdit=(EditText)v.findViewById(R.id.dteNextInjectionDate);
			descriptionEdit=(EditText)v.findViewById(R.id.txtDescription);
			sickNameLabel=(TextView)v.findViewById(R.id.lblSickName);
			injectionNumberLabel=(TextView)v.findViewById(R.id.lblInjectionNumber);
			nextDateLabel=(TextView)v.findViewById(R.id.lblNextInjectionDate);
			injectedCheckBox=(CheckBox)v.findViewById(R.id.chkInjected);
			saveButton=(Button)v.findViewById(R.id.btnSave);
			closeButton=(Button)v.findViewById(R.id.btnClose);
			saveButton.setOnClickListener(saveClickListener);
			injectionDateEdit.setOnFocusChangeListener(injectionDateFocusListener);
			injectionDateEdit.setOnClickListener(injectionDateClickListener);
			nextDateEdit.setOnFocusChangeListener(nextDateFocusListener);
			nextDateEdit.setOnClickListener(nextDateClickListener);
			closeButton.setOnClickListener(closeClickListener);

			// Must exist before either date field can open a picker, since the pickers and set
			// listeners all use it.
			calendar=Calendar.getInstance();
			
			sickNameLabel.setText(AppPreferences.injection.getLocalizedName());
			injectionNumberLabel.setText(AppPreferences.injection.getInjectionNumber());
			// The stored state is applied before the listener is attached, so loading it does not
			// hide the keyboard or recompute the next date a second time.
			injectedCheckBox.setChecked(AppPreferences.injection.isDone());
			injectedCheckBox.setOnCheckedChangeListener(checkChangeListener);
			// Assigned before updateNextDateVisibility, which passes injectionDate to
			// getNextDueDate.
			injectionDate=AppPreferences.injection.getDate();
			injectionDateEdit.setText(AppUtils.formatDate(injectionDate));
			updateNextDateVisibility(injectedCheckBox.isChecked(), true);
			vaccineNameView.setText(AppPreferences.injection.getVaccineName());
			descriptionEdit.setText(AppPreferences.injection.getDescription());
			
			// Suggestions are limited to the names stored for this disease.
			vaccineNames=vaccineNameDb.getVaccineNames(AppPreferences.injection.getSickId());
			ArrayAdapter adapter = new ArrayAdapter(
					d(), android.R.layout.simple_dropdown_item_1line, vaccineNames);
			vaccineNameView.setAdapter(adapter);
			 
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	// A detail screen is not shown again once it is left, so its DAOs close with it.
	@Override
	public void onDestroy() {
		scheduleDb.close();
		vaccineNameDb.close();
		super.onDestroy();
	}

}
