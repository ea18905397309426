/*
 * A four-digit passcode screen whose behaviour depends on an integer mode read from the launching
 * intent: plain entry, entry that reopens MainActivity at a position, first-time set with
 * confirmation, checking the old code before a change, and removal. afterTextChanged mirrors typed
 * digits onto four markers and, once four are present, schedules passcodeCheck. That runnable
 * hashes the digits through the native wrapper, compares the hash with the one held by RP_MANAGER
 * and moves enteredMode forward. A fingerprint success, from either sfListener or the dialog
 * fragment callback, skips the comparison and runs rSpass, which acts on the same mode. While
 * RP_MANAGER.isSherlocked() holds, a lock panel replaces the pinbox and runnableTimer polls every
 * two seconds until it clears.
 */
package com.bravanex.irukey.kotsahmts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solvelin.rainpass.RainpassJNIWrapper;
import com.solvelin.rainpass.ui.PassEditText;
import com.samsung.android.sdk.pass.SpassFingerprint;

/**
 * Receives typed text as a TextWatcher, clicks on the custom back button as an OnClickListener,
 * and fingerprint dialog results through SecretAuthorize.
 */
public class Passlock extends AppCompatActivity implements TextWatcher, View.OnClickListener , FingerprintAuthenticationDialogFragment.SecretAuthorize{
	private AccM AC_MANAGER;
	private AppM RP_MANAGER;
	/**
	 * Static handle to the live instance, used by passcodeCheck as the toast context; onDestroy
	 * clears it only if it still points at this instance, so a newer instance keeps its reference.
	 */
	public static Activity contexta;

	public static final int MODE_ENTER = 1;
	public static final int MODE_SET = 2;
	/**
	 * Private because only passcodeCheck enters this state, after the first entry made in
	 * MODE_SET; callers cannot request it.
	 */
	private static final int MODE_SET_CHECK = 3;
	public static final int MODE_BEFORE_CHANGE = 4;
	public static final int MODE_REMOVE = 5;
	/**
	 * Never stored in enteredMode here; onCreate puts it only in originMode.
	 */
	public static final int MODE_ENTER_WITH_SPASS = 7;
	public static final int MODE_ENTER_WITH_POSITION_MOBILE = 8;
	public static final int MODE_ENTER_WITH_POSITION_PC = 9;
	public static final int MODE_ENTER_WITH_POSITION_DETAIL = 10;

	/**
	 * Intent extra keys. MODE carries the requested mode in; MODE_ORIGIN carries originMode back
	 * out in the result of a successful set.
	 */
	public static String	MODE = MyStrings.ACTION_PASSLOCKMODE();
	public static String	MODE_ORIGIN = MyStrings.ACTION_PASSLOCKMODEORIGIN();

	public static String	ENTER_ITEM_POSITION = MyStrings.PASSLOCK_ENTER_POSITION();

	private static final long VIBRATE_DURATION = 300;

	public PassEditText editPasscode;
	private	LinearLayout layoutPinbox, layoutSherlock;
	private ImageView marker1, marker2, marker3, marker4;
	private TextView tvDesc, tvDesc2, tvSubtitle;
	private InputMethodManager imm;

	/**
	 * Both fields hold hashes, never raw digits: newPasscode keeps the first-entry hash during
	 * confirmation, and oldPasscode is the stored hash loaded in onCreate.
	 */
	public String newPasscode = "";
	public String oldPasscode = "";
	/**
	 * Set when the fourth digit arrives, so later text changes are ignored until passcodeCheck
	 * resets it.
	 */
	private boolean entered = false;
	public int enteredMode;	// 등록, 확인, 변경, 제거 등
	/**
	 * Starts equal to enteredMode. It becomes MODE_ENTER_WITH_SPASS when fingerprint is enabled in
	 * MODE_ENTER, and returns to MODE_ENTER when a Spass identify ends with a status other than 0
	 * or 100.
	 */
	private int originMode;
	public int enterItemPosition;	// MainActivity로 전달할 항목 위치

	private Handler handler;

	/**
	 * Runs after a fingerprint success and performs what a correct passcode would do in the
	 * current mode, but without calling RP_MANAGER.passwordSuccess(); the set modes fall to
	 * default and do nothing.
	 */
	Runnable rSpass = new Runnable()
	{
		@Override
		public void run()
		{
			switch (enteredMode)
			{

				case MODE_ENTER_WITH_POSITION_MOBILE:
					startMobileLogin();
					break;

				case MODE_ENTER_WITH_POSITION_PC:
					startPCLogin();
					break;

				case MODE_ENTER_WITH_POSITION_DETAIL:
					startDetail();
					break;

				case MODE_ENTER:
					startMainActivity();
					break;

				case MODE_REMOVE:
					removePasscode();
					break;

				default:
					break;

			}

		}
	};

	Handler handlerTimer = new Handler();
	/**
	 * Once the lock has cleared, this redraws the screen with a fade-in. While still locked it
	 * re-posts itself every 2000 ms, and it stops when paused; on resume, refreshUI posts it again
	 * if the lock is still on.
	 */
	Runnable runnableTimer = new Runnable() {
		@Override
		public void run() {
			if (!RP_MANAGER.isSherlocked()) {
				refreshUI(true);
				return;
			}
			if (paused) return;
			handler.postDelayed(runnableTimer, 2000);
		}
	};
	private boolean paused = false;

	private FingerprintAuthenticationDialogFragment mGoogleFingerM;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passlock);

		contexta = Passlock.this;
		RP_MANAGER = AppM.getInstance(this);
		AC_MANAGER = AccM.getInstance(this);

		editPasscode = (PassEditText) findViewById(R.id.editText1);
		editPasscode.addTextChangedListener(this);
		editPasscode.setActivity(this);
		editPasscode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Consuming the Done action keeps the IME from acting on it; digits are checked
				// only through afterTextChanged.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					return true;
				}
				return false;
			}
		});
		layoutSherlock = (LinearLayout) findViewById(R.id.layout_sherlock);
		layoutPinbox = (LinearLayout) findViewById(R.id.layout_pinbox);
		tvDesc = (TextView) findViewById(R.id.text_description);
		tvDesc2 = (TextView) findViewById(R.id.text_description2);
		tvSubtitle = (TextView) findViewById(R.id.text_subtitle);
		handler = new Handler();

		marker1 = (ImageView) findViewById(R.id.marker1);
		marker2 = (ImageView) findViewById(R.id.marker2);
		marker3 = (ImageView) findViewById(R.id.marker3);
		marker4 = (ImageView) findViewById(R.id.marker4);
		marker1.setVisibility(View.INVISIBLE);
		marker2.setVisibility(View.INVISIBLE);
		marker3.setVisibility(View.INVISIBLE);
		marker4.setVisibility(View.INVISIBLE);

		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

		Intent intent = getIntent();
		// A missing extra gives 0, which matches no mode: no title text is set, and passcodeCheck
		// only clears the field.
		enteredMode = intent.getIntExtra(MODE, 0);
		originMode = enteredMode;
		enterItemPosition = intent.getIntExtra(ENTER_ITEM_POSITION, 0);

		if (Utils.isFingerprintAuthAvailable(getApplicationContext())) {
			mGoogleFingerM = new FingerprintAuthenticationDialogFragment();
			mGoogleFingerM.setCallback(this);
		}

		// In MODE_SET there is no existing code to compare against, so no stored hash is loaded.
		if (enteredMode != MODE_SET) {
			oldPasscode = RP_MANAGER.getOldPassword();
		}
		if (enteredMode == MODE_ENTER) {
			if (RP_MANAGER.isSpassEnabled()) {
				originMode = MODE_ENTER_WITH_SPASS;
			}
		}

		// setTitle is overridden to write into the custom view, and refreshTitle calls it only in
		// MODE_BEFORE_CHANGE, the one mode that installs that view here.
		if (this.enteredMode == Passlock.MODE_BEFORE_CHANGE) {
			setActionBar();
		} else {
			getSupportActionBar().hide();
		}

		RelativeLayout tvpasslock = (RelativeLayout) findViewById(R.id.layout_passlock_main);
		LinearLayout tvpasslock_layout = (LinearLayout) findViewById(R.id.layout_pinbox);
		ImageView tvpasslock_pin1 = (ImageView) findViewById(R.id.marker1_empty);
		ImageView tvpasslock_pin2 = (ImageView) findViewById(R.id.marker2_empty);
		ImageView tvpasslock_pin3 = (ImageView) findViewById(R.id.marker3_empty);
		ImageView tvpasslock_pin4 = (ImageView) findViewById(R.id.marker4_empty);
		DisplayMetrics metrics = getResources().getDisplayMetrics();

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvpasslock_layout.getLayoutParams();
		// Converts 80 dp to pixels; at density 2.0 the top margin becomes 160 px.
		layoutParams.topMargin = Math.round(80 * metrics.density);
		tvpasslock_layout.setLayoutParams(layoutParams);

		tvpasslock_pin1.setImageResource(R.drawable.pass1);
		marker1.setImageResource(R.drawable.pass2);
		tvpasslock_pin2.setImageResource(R.drawable.pass1);
		marker2.setImageResource(R.drawable.pass2);
		tvpasslock_pin3.setImageResource(R.drawable.pass1);
		marker3.setImageResource(R.drawable.pass2);
		tvpasslock_pin4.setImageResource(R.drawable.pass1);
		marker4.setImageResource(R.drawable.pass2);


		// Context.getColor(int) exists from API 23 (M); older devices go through
		// Resources.getColor.
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
			tvpasslock.setBackgroundColor(getApplication().getResources().getColor(R.color.colorPrimary));
			tvSubtitle.setTextColor(getResources().getColor(R.color.colorWhite));
			tvDesc.setTextColor(getResources().getColor(R.color.colorWhite));
		}
		else {
			tvpasslock.setBackgroundColor(getColor(R.color.colorPrimary));
			tvSubtitle.setTextColor(getColor(R.color.colorWhite));
			tvDesc.setTextColor(getColor(R.color.colorWhite));
		}

	}

	/**
	 * Hides the keyboard, then ends with RESULT_CANCELED so the caller can tell a back-out from
	 * success.
	 */
	public void goBack() {
		imm.hideSoftInputFromWindow(editPasscode.getWindowToken(), 0);
		setResult(RESULT_CANCELED);
		finish();
	}

	private	void	setActionBar() {
		ActionBar bar = getSupportActionBar();

		bar.setCustomView(R.layout.custom_actionbar);
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowCustomEnabled(true);
		bar.setDisplayUseLogoEnabled(false);
		bar.setDisplayShowHomeEnabled(false);


		ImageView img = (ImageView)findViewById(R.id.leftimage);
		img.setImageResource(R.drawable.icon_back2);

		// The custom view's parent is the Toolbar; zero content insets let the custom layout span
		// the full width.
		Toolbar parent = (Toolbar)bar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0, 0);

		View v = bar.getCustomView();
		TextView title = (TextView)v.findViewById(R.id.text_title);
		title.setText(R.string.passlock_title);

		LinearLayout leftLayout = (LinearLayout)v.findViewById(R.id.menubutton_left);
		leftLayout.setOnClickListener(this);

		// In these modes the left button is invisible, leaving only the system back key, which
		// also reaches goBack.
		switch (enteredMode) {
			case MODE_ENTER:
			case MODE_SET:
			case MODE_ENTER_WITH_POSITION_MOBILE:
			case MODE_ENTER_WITH_POSITION_PC:
			case MODE_ENTER_WITH_POSITION_DETAIL:
				leftLayout.setVisibility(View.INVISIBLE);
				break;
		}
	}

	/**
	 * Reads the action bar's custom view, so setActionBar must have run first.
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);

		ActionBar bar = getSupportActionBar();
		View v = bar.getCustomView();
		TextView headerTxtView = (TextView)v.findViewById(R.id.text_title);
		headerTxtView.setText(title);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// The fingerprint prompt comes back on every resume while enabled. The dialog fragment is
		// used when platform fingerprint auth is available, otherwise RP_MANAGER.showSpass;
		// isAdded() keeps the same fragment from being shown twice.
		if (RP_MANAGER.isSpassEnabled()) {
			if (Utils.isFingerprintAuthAvailable(getApplicationContext())) {
				if ( mGoogleFingerM.isAdded() == false ) {
					mGoogleFingerM.show(getFragmentManager(), "GoogleFingerPrint");
				}
			} else {
					RP_MANAGER.showSpass(sfListener);
			}
		}
		// Also restarts lock polling when the app comes back while still locked.
		refreshUI();
	}

	/**
	 * MODE_SET_CHECK matches no branch, so the texts from the previous step stay until
	 * passcodeCheck changes tvDesc.
	 */
	private void refreshTitle() {
		if (enteredMode == MODE_SET) {
			tvSubtitle.setText(R.string.passlock_message_set);
			tvDesc.setText(getString(R.string.passlock_message_set2));
		}
		else if (enteredMode  == MODE_ENTER
				|| enteredMode == MODE_ENTER_WITH_POSITION_MOBILE
				|| enteredMode == MODE_ENTER_WITH_POSITION_PC
				|| enteredMode == MODE_ENTER_WITH_POSITION_DETAIL) {
			tvSubtitle.setText(R.string.passlock_enter_title);
			tvDesc.setText(getString(R.string.passlock_message_enter));
		}
		else if (enteredMode == MODE_REMOVE) {
			tvDesc.setText(getString(R.string.passlock_message_remove));
		}
		else if (enteredMode == MODE_BEFORE_CHANGE) {
			setTitle(getString(R.string.passlock_change_title));
			tvSubtitle.setText(R.string.passlock_change_title);
			tvDesc.setText(getString(R.string.passlock_message_beforechange));
		}
	}

	/**
	 * Locked: shows the lock text, hides the pinbox, disables input and keeps the keyboard hidden.
	 * Unlocked: restores the pinbox, fades it in over 1000 ms when asked, focuses the field and
	 * toggles the keyboard.
	 */
	private void refreshUI(boolean fade) {
		if (RP_MANAGER.isSherlocked()) {
			tvDesc2.setText(RP_MANAGER.getSherlock());
			layoutSherlock.setVisibility(View.VISIBLE);
			layoutPinbox.setVisibility(View.GONE);
			editPasscode.setEnabled(false);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			handlerTimer.post(runnableTimer);
		}
		else {
			refreshTitle();
			layoutSherlock.setVisibility(View.GONE);
			layoutPinbox.setVisibility(View.VISIBLE);
			if (fade) {
				Animation animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(1000);
				layoutPinbox.setAnimation(animation);
			}
			editPasscode.setEnabled(true);
			editPasscode.requestFocus();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			imm.toggleSoftInput(0, 0);
		}
	}

	private void refreshUI() {
		refreshUI(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Read by runnableTimer so polling stops while the activity is in the background.
		paused = true;
	}

	/**
	 * Posted on handler 500 ms after the fourth digit; synchronized on the runnable itself.
	 */
	Runnable passcodeCheck = new Runnable() {

		@Override
		public synchronized void run() {
			String passcode = editPasscode.getText().toString();
			// If the field was cleared during the delay nothing is checked. Extra characters are
			// dropped, so "12345" is checked as "1234".
			if (passcode.length() < 4) return;
			passcode = passcode.substring(0, 4);

			// Only hashes are compared. A null hash ends the screen with a toast and no setResult,
			// so the caller receives the default RESULT_CANCELED.
			String hashedPasscode = RainpassJNIWrapper.getInstance().inner_3(passcode);

			if(hashedPasscode==null)
			{
				LogWrapper.log("passlock: Passcode Null");
				Toast.makeText(Passlock.contexta.getBaseContext(), R.string.err_jni2,
						Toast.LENGTH_SHORT).show();
				finish();
				return;
			}

			// Set flow trace: 1234 in MODE_SET stores its hash and moves to MODE_SET_CHECK; then
			// 1243 mismatches and drops back to MODE_SET; 1234 twice saves.
			if (enteredMode == MODE_SET_CHECK) {
				if (hashedPasscode.equals(newPasscode)) {
					tvDesc.setText(getString(R.string.passlock_message_save));
					RP_MANAGER.setPasswordStatus(true, hashedPasscode);
					// Fingerprint unlock is switched on automatically after saving whenever either
					// fingerprint route is available.
					if (RP_MANAGER.isSpassAvailable() || Utils.isFingerprintAuthAvailable(getApplicationContext())) RP_MANAGER.setSpassEnable(true);
					else RP_MANAGER.setSpassEnable(false);
					Intent resIntent = new Intent();
					// After a change flow this carries MODE_BEFORE_CHANGE, because passcodeCheck
					// never modifies originMode.
					resIntent.putExtra(MODE_ORIGIN, originMode);
					setResult(RESULT_OK, resIntent);
					newPasscode = "";
					oldPasscode = "";
					editPasscode.setText("");
					finish();
					return;
				}
				else {
					enteredMode = MODE_SET;
					tvDesc.setText(getString(R.string.passlock_retry));
				}
			}
			else if (enteredMode == MODE_SET) {
				enteredMode = MODE_SET_CHECK;
				newPasscode = hashedPasscode;
				tvDesc.setText(R.string.passlock_message_setcheck);
			}
			else if (enteredMode == MODE_BEFORE_CHANGE) {
				// A correct old code turns this screen into a set flow for the new code; a wrong
				// one stays in this mode.
				if (hashedPasscode.equals(oldPasscode)) {
					enteredMode = MODE_SET;
					tvDesc.setText(R.string.passlock_message_set3);
				} else {
					tvDesc.setText(getString(R.string.passlock_retry));
				}
			}
			else if (enteredMode == MODE_ENTER
					|| enteredMode == MODE_ENTER_WITH_POSITION_MOBILE
					|| enteredMode == MODE_ENTER_WITH_POSITION_PC
					|| enteredMode == MODE_ENTER_WITH_POSITION_DETAIL) {
				// On a match, the hashes and field are cleared before leaving; position modes
				// reopen MainActivity, and plain entry returns RESULT_OK.
				if (hashedPasscode.equals(oldPasscode)) {
					RP_MANAGER.passwordSuccess();
					newPasscode = "";
					oldPasscode = "";
					editPasscode.setText("");

					switch (enteredMode) {
						case MODE_ENTER_WITH_POSITION_MOBILE:
							startMobileLogin();
							break;

						case MODE_ENTER_WITH_POSITION_PC:
							startPCLogin();
							break;

						case MODE_ENTER_WITH_POSITION_DETAIL:
							startDetail();
							break;

						default:
							startMainActivity();
							break;
					}
					return;

				} else {
					Vibrator vi = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vi.vibrate(VIBRATE_DURATION);

					// RP_MANAGER counts the failure; if that trips the lock, the lock panel is
					// shown at once and polling starts.
					RP_MANAGER.passwordFail();
					if (RP_MANAGER.isSherlocked()) {
						tvDesc2.setText(RP_MANAGER.getSherlock());
						layoutSherlock.setVisibility(View.VISIBLE);
						layoutPinbox.setVisibility(View.GONE);
						imm.hideSoftInputFromWindow(editPasscode.getWindowToken(), 0);
						handlerTimer.post(runnableTimer);
					} else {
						tvDesc.setText(getString(R.string.passlock_retry));
					}
				}
			}
			else if (enteredMode == MODE_REMOVE) {
				if (hashedPasscode.equals(oldPasscode)) {
					// Stores a false status with an empty hash, sets RESULT_OK and finishes.
					removePasscode();
					setResult(RESULT_OK);
					newPasscode = "";
					oldPasscode = "";
					editPasscode.setText("");
					finish();
					return;
				} else {
					tvDesc.setText(getString(R.string.passlock_retry));
				}
			}
			// Reached on every path that stays on screen. entered must be reset before the field
			// is cleared, so that the clear reaches case 0 and hides all markers.
			entered = false;
			editPasscode.setText("");
		}
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Also ignores the field clears done in the success paths, where entered is still true.
		if (entered) return;

		int textLength = s.toString().length();
		switch (textLength) {
			case 0:
				marker1.setVisibility(View.INVISIBLE);
				marker2.setVisibility(View.INVISIBLE);
				marker3.setVisibility(View.INVISIBLE);
				marker4.setVisibility(View.INVISIBLE);
				break;

			case 1:
				marker1.setVisibility(View.VISIBLE);
				marker2.setVisibility(View.INVISIBLE);
				marker3.setVisibility(View.INVISIBLE);
				marker4.setVisibility(View.INVISIBLE);
				break;

			case 2:
				marker2.setVisibility(View.VISIBLE);
				marker3.setVisibility(View.INVISIBLE);
				marker4.setVisibility(View.INVISIBLE);
				break;

			case 3:
				marker3.setVisibility(View.VISIBLE);
				marker4.setVisibility(View.INVISIBLE);
				break;

			case 4:
				marker4.setVisibility(View.VISIBLE);
				entered = true;
				break;
		}
		// A paste that jumps past four characters still schedules a check, which uses only the
		// first four.
		if (textLength >= 4) {
			handler.postDelayed(passcodeCheck, 500);
		}
	}

	/**
	 * Only returns RESULT_OK to the caller and finishes; no activity is started.
	 */
	private void	startMainActivity(){

		setResult(RESULT_OK);
		finish();

	}


	/**
	 * Reopens MainActivity with CLEAR_TOP, PassMode "Mobile" and the item position from the
	 * launching intent. startPCLogin and startDetail differ only in the PassMode string.
	 */
	private void	startMobileLogin(){

		Intent I = new Intent(this, MainActivity.class);
		I.putExtra("TapInit", 0);
		I.putExtra("PassMode", "Mobile");
		I.putExtra("PassItem", enterItemPosition);
		I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(I);

		finish();
	}


	private void	startPCLogin(){

		Intent I = new Intent(this, MainActivity.class);
		I.putExtra("TapInit", 0);
		I.putExtra("PassMode", "PC");
		I.putExtra("PassItem", enterItemPosition);
		I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(I);

		finish();
	}

	private void	startDetail(){

		Intent I = new Intent(this, MainActivity.class);
		I.putExtra("TapInit", 0);
		I.putExtra("PassMode", "Detail");
		I.putExtra("PassItem", enterItemPosition);
		I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(I);

		finish();
	}



	/**
	 * Reached from passcodeCheck and from rSpass in MODE_REMOVE; both end the screen with
	 * RESULT_OK.
	 */
	public void removePasscode() {
		RP_MANAGER.setPasswordStatus(false, "");
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Every exit path here passes through this override, so the keyboard is hidden on each one.
	 */
	public void finish() {
		super.finish();
		imm.hideSoftInputFromWindow(editPasscode.getWindowToken(), 0);
	}

	protected void onDestroy() {
		// Drops any pending passcodeCheck and timer posts, so they do not touch views after
		// destruction.
		handler.removeCallbacksAndMessages(null);
		handlerTimer.removeCallbacksAndMessages(null);
		if (contexta == this) contexta = null;
		editPasscode = null;
		newPasscode = null;
		oldPasscode = null;
		super.onDestroy();
	}



	/**
	 * Status 0 counts as success, and 100 is ignored. Any other status shows the keyboard for
	 * manual entry and sets originMode back to MODE_ENTER.
	 */
	private SpassFingerprint.IdentifyListener sfListener = new SpassFingerprint.IdentifyListener() {
		@Override
		public void onFinished(int eventStatus) {
			if (eventStatus == 0) {
				if (enteredMode == MODE_BEFORE_CHANGE) {
					enteredMode = MODE_SET;
					tvDesc.setText(R.string.passlock_message_set3);
					// Reset so the next four digits are taken as the new passcode.
					entered = false;
				} else {
					turnOn();
					new Handler().post(rSpass);
				}
			} else if (eventStatus != 100) {
				if (editPasscode.getApplicationWindowToken() != null) {
					imm.showSoftInputFromInputMethod(editPasscode.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED);
				}
				originMode = MODE_ENTER;
			}
		}
		@Override
		public void onReady() { }
		@Override
		public void onStarted() { }
		@Override
		public void onCompleted() { }
	};

	/**
	 * Fills all four markers as though a full code had been typed, before rSpass acts.
	 */
	private void turnOn(){

		marker1.setVisibility(View.VISIBLE);
		marker2.setVisibility(View.VISIBLE);
		marker3.setVisibility(View.VISIBLE);
		marker4.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.menubutton_left:
				goBack();
				break;
		}
	}

	@Override
	public void success()
	{
		System.out.println("인증 성공");
		if (enteredMode == MODE_BEFORE_CHANGE) {
			enteredMode = MODE_SET;
			tvDesc.setText(R.string.passlock_message_set3);
			entered = false;
			mGoogleFingerM.dismiss();
		}
		else {
			turnOn();
			new Handler().post(rSpass);
		}
	}

	@Override
	public void fail() {
		System.out.println("인증 실패");
	}
}
