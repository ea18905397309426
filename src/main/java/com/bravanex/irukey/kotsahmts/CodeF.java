/*
 * Shows the current code for one account, chosen by the "position" argument, with a countdown of
 * the seconds left in the account's period and an animated circle. On resume, init looks up the
 * account and starts a DrawThread that redraws the circle every 50 ms from the elapsed seconds. It
 * also schedules runnable_, which every 200 ms rewrites the countdown text and rebuilds the code
 * as one coloured TextView per character. On pause, the draw thread, the handler callbacks and any
 * speaking thread are stopped, and terminated_ halts rescheduling. On API 23 and up a speaker
 * button reads the code aloud through TextToSpeech, and a SpekingThread re-enables the button once
 * speech ends.
 */
package com.bravanex.irukey.kotsahmts;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelin.rainpass.RainpassJNIWrapper;
import com.solvelin.rainpass.ui.CircleView;

import java.util.Locale;

public class CodeF extends Fragment {
    /**
     * Stays -1 until setArguments supplies "position"; onResume treats a negative value as no
     * account and closes the activity.
     */
    private int position = -1;
    private AccM accountManager_;
    private TextView TimeText;
    private TextView time_description;
    private LinearLayout layoutCode1;
    private LinearLayout layoutCode2;
	private ImageButton playTTS_Button;

    /**
     * Period length in seconds, copied from the account in init; countdown, timer and time_text
     * take the wall clock modulo this many seconds, and DrawThread reads it through timer().
     */
    private int period_ = 0;
    /**
     * Shared stop flag for the refresh loop: set by onPause or when there are no accounts, cleared
     * by init, and checked by runnable_ before it reposts itself.
     */
    private boolean terminated_ = false;

    private Handler codeHandler_;
    private DrawThread drawThread_;
    
	private TextToSpeech instance_TTS;
	private String currentCode;
	SpekingThread speakingThread_;
    
    /**
     * Refresh loop run on the main thread through codeHandler_: init posts it first after 100 ms,
     * then it reposts itself every 200 ms until terminated_ is set.
     */
    Runnable runnable_ = new Runnable(){
        public void run() {
            setTimeText();
            setCodeText();
            if(!terminated_) {
                codeHandler_.postDelayed(runnable_, 200);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountManager_ = AccM.getInstance(getActivity());

		// The engine is only created on API 23 and up, matching onCreateView, which only shows the
		// speaker button there, so playTTS is reachable only when instance_TTS exists.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			instance_TTS = new TextToSpeech(
					getContext(),
					new TextToSpeech.OnInitListener() {
						@Override
						public void onInit(int status) {
							// Korean locale and a 0.7 speech rate are applied only when the engine
							// did not report an initialisation error.
							if (status != TextToSpeech.ERROR) {
								instance_TTS.setLanguage(Locale.KOREA);
								instance_TTS.setSpeechRate((float) 0.7);
							}
						}
					}
			);
		}
    }

	@Override
	public void onStop() {
		super.onStop();

		// Drops any queued speech when the fragment leaves the screen; onDestroy later releases
		// the engine with shutdown.
		if (instance_TTS != null) {
			instance_TTS.stop();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (instance_TTS != null) {
			instance_TTS.shutdown();
		}
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_code, container, false);
        
        playTTS_Button = (ImageButton) view.findViewById(R.id.speaker_Button);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			playTTS_Button.setVisibility(View.VISIBLE);
			playTTS_Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					playTTS();
				}
			});
		} else {
			playTTS_Button.setVisibility(View.GONE);
		}
        
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setArguments(Bundle argv) {
        super.setArguments(argv);
        // Bundle.getInt returns 0 when the key is absent, so a missing "position" selects the
        // first account instead of tripping the -1 guard in onResume.
        position = argv.getInt("position");
    }

    @Override
    public void onResume() {
        super.onResume();

        if(position<0){
            getActivity().finish();
            return;
        }

        // Runs on every resume, rebuilding the draw thread and handler that onPause stopped.
        init();
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	// All workers are stopped first, then terminated_ is set so a runnable already executing
    	// will not post itself again.
    	if (drawThread_ != null) drawThread_.terminate();
    	if (codeHandler_ != null) codeHandler_.removeCallbacks(runnable_);
		if (speakingThread_ != null) {
			speakingThread_.terminate();
		}
        terminated_ = true;
    }
    
    private void init() {
        terminated_ = false;
        // With no accounts, no account is looked up and neither the circle thread nor the refresh
        // loop is started.
        if(accountManager_.getCount() <= 0) {
            terminated_ = true;
            return;
        }
        AccI account = accountManager_.getAccountInfo(position);
        
        View view = getView();
        layoutCode1 = (LinearLayout) view.findViewById(R.id.layout_code1);
        layoutCode2 = (LinearLayout) view.findViewById(R.id.layout_code2);
        
        TimeText = (TextView) view.findViewById(R.id.text_time);
        Typeface typeface = Typeface.createFromAsset(RainpassJNIWrapper.context.getAssets(),
                "fonts/HelveticaNeue_Light.ttf");
        TimeText.setTypeface(typeface);
		
        CircleView circleView = (CircleView) view.findViewById(R.id.circle);
        
        period_ = account.getPeriod();
        
        // Every branch ends with a fresh DrawThread bound to the current circle view and period; a
        // still-running old thread is terminated first, so it stops after its current pass.
        if(drawThread_ == null) {
            drawThread_ = new DrawThread(circleView, period_);
            drawThread_.start();
        } else {
            if(drawThread_.isTerminated()) {
                drawThread_ = new DrawThread(circleView, period_);
                drawThread_.start();
            } else {
                drawThread_.terminate();
                drawThread_ = new DrawThread(circleView, period_);
                drawThread_.start();
            }
        }
        
        // The Handler is bound to the calling main thread, so runnable_ can touch views directly.
        codeHandler_ = new Handler();
        codeHandler_.postDelayed(runnable_, 100);
    }

    public void setCodeText() {
		// Kept in a field so playTTS speaks what is on screen. Split at half the length: length 8
		// gives two rows of 4, while length 7 gives t = 3, so the first row gets 3 characters and
		// the second 4.
		currentCode = accountManager_.getRid(position);
        int t = currentCode.length()/2; // length()는 int형임
        
        String strTOTP = currentCode.substring(0,t);
        String strRID = currentCode.substring(t);
                
	    getCodeLayout(strTOTP, layoutCode1);
	    getCodeLayout(strRID, layoutCode2);
    }
    
    public void setTimeText () {
        Typeface typeface = Typeface.createFromAsset(RainpassJNIWrapper.context.getAssets(),
                "fonts/HelveticaNeue_Light.ttf");
        TimeText.setTypeface(typeface);
        TimeText.setText(time_text());
    }

    /**
     * Whole seconds remaining in the current period: with period 30 and 12,345 ms into the window,
     * 12345 / 1000f = 12.345, cast to 12, giving 30 - 12 = 18.
     */
    private int countdown() {
    	long c = System.currentTimeMillis();
    	float timecountdown = period_ - (int) (c % (period_ * 1000) / 1000f);

    	return (int)timecountdown;
    }

    /**
     * Simplifies to the seconds elapsed in the current window, 12.345 in the example above;
     * DrawThread feeds this to the circle.
     */
    private float timer() {
    	long c = System.currentTimeMillis();
    	return period_ - (period_ - c % (period_ * 1000) / 1000f);
    }
    
    /**
     * Formats the remaining time as mm:ss with two-digit fields, dropping fractions. With period
     * 90 and 12.345 s elapsed, 77.655 remains; the int cast happens before dividing by 60, giving
     * 1 minute and 17.655 seconds, shown as "01:17". With period 30, 17.655 remains and the else
     * branch gives "00:17".
     */
    private String time_text() {
    	long c = System.currentTimeMillis();
    	boolean ismin = false;
    	float mins = 0, secs = 0, timecountdown = period_ - (c % (period_ * 1000) / 1000f);
    	ismin = timecountdown >= 60;
    	if (ismin) {
    		mins = (int)timecountdown / 60;
    		secs = timecountdown - mins * 60;
    		
    		String smin = "";
    		if (mins < 10) {
    			smin = "0" + Integer.toString((int)mins);
    		} else {
    			smin = Integer.toString((int)mins);    			
    		}
    		
    		if (secs < 10) {
    			return smin + ":" + "0" + Integer.toString((int)secs);
    		} else {
    			return smin + ":" + Integer.toString((int)secs);    			    			
    		}
    	} else {
    		mins = 0;
    		secs = timecountdown;
    		
    		String smin = "";
    		if (mins < 10) {
    			smin = "0" + Integer.toString((int)mins);
    		} else {
    			smin = Integer.toString((int)mins);    			
    		}
    		
    		if (secs < 10) {
    			return smin + ":" + "0" + Integer.toString((int)secs);
    		} else {
    			return smin + ":" + Integer.toString((int)secs);    			    			
    		}
    	}
    }
    
    /**
     * Every 50 ms passes the elapsed seconds to the circle and requests a redraw with
     * postInvalidate, which may be called off the main thread.
     */
    public class DrawThread extends Thread {

    	CircleView circleView_;
    	long period_;
        /**
         * volatile so that terminate, called from the main thread, is seen by the loop, which
         * exits after its current sleep and draw.
         */
        volatile boolean terminated_ = false;
        CircleView circleView_2;
        float progress_ = 0;
        
        public DrawThread(CircleView circleView, long period) {
            circleView_ = circleView;
            // The period is handed to the circle once here; the per-frame value comes from
            // timer().
            circleView_.setPeriod(period);
            period_ = period;
        }

        @Override
        public synchronized void run(){
            super.run();
            
            while(!terminated_) {
                try {
					Thread.sleep(50);
				} catch (InterruptedException e) { }

            	circleView_.draw(timer());
            	circleView_.postInvalidate();

            	progress_ += 1;
	            if(progress_ > 100) progress_ = 0;
	            
            }
        }
        
        public void terminate() {
            if(!terminated_)
                terminated_ = true;
        }

        public boolean isTerminated(){
            return terminated_;
        }
    }
    
    /**
     * Clears the row and adds one TextView per character, all at size 68 in the monospaced asset
     * font. Digits, capitals and lowercase letters are recognised by ranges bounded by the first
     * characters of MyStrings values, and each class gets its own colour; anything else gets the
     * special colour.
     */
    private void getCodeLayout(String code, LinearLayout layout) {
    	Context context = getActivity();
    	
    	layout.removeAllViews();
    	
    	// A NullPointerException or IndexOutOfBoundsException inside the loop is swallowed,
    	// leaving the row with whatever views were added so far.
    	try {
            Typeface code_face_temp = Typeface.createFromAsset(context.getAssets(), "fonts/LiberationMono-Regular.ttf"); //폰트설정

        	for(int i=0; i<code.length(); i++) {
        		char ch = code.charAt(i);
                TextView tv_code = new TextView(context);
                tv_code.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tv_code.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                tv_code.setTextSize(68);
                if((ch<=MyStrings.ASCII_9().charAt(0))&&(ch>=MyStrings.ASCII_0().charAt(0))){
                	tv_code.setTypeface(code_face_temp);
                	tv_code.setText(ch+"");
                	tv_code.setTextColor(getResources().getColor(R.color.code_number));
                }
                else if((ch>=MyStrings.ASCII_A().charAt(0))&&(ch<=MyStrings.ASCII_Z().charAt(0))){
                	tv_code.setTypeface(code_face_temp);
                	tv_code.setText(ch+"");
                	tv_code.setTextColor(getResources().getColor(R.color.code_alphabetA));
                }
                else if((ch>=MyStrings.ASCII_a().charAt(0))&&(ch<=MyStrings.ASCII_z().charAt(0))){
                	tv_code.setTypeface(code_face_temp);
                	tv_code.setText(ch+"");
                	tv_code.setTextColor(getResources().getColor(R.color.code_alphabeta));
                }
                else{
                	tv_code.setTypeface(code_face_temp);
                	tv_code.setText(ch+"");
                	tv_code.setTextColor(getResources().getColor(R.color.code_special));
                }
                
                layout.addView(tv_code);

            }
        } catch (NullPointerException e) {

        } catch (IndexOutOfBoundsException e) {

        }
    	
    }
    
    
	private void playTTS(){
		// The button stays unclickable until SpekingThread sees the engine idle or onPause
		// terminates it, so playback requests cannot pile up.
		playTTS_Button.setClickable(false);
		String strType = "";
		String strResult = "";
		
		speakingThread_ = new SpekingThread();
		speakingThread_.start();
		// currentCode is null until the first refresh has run; then nothing is queued, and the
		// thread re-enables the button on its first check.
		if(currentCode != null) {
            for(int i = 0; i < currentCode.length(); i++) {
                // Each utterance is a spoken label picked by the character's class (upper, lower,
                // digit or other) followed by the character; QUEUE_ADD keeps the utterances in
                // code order.
                Character c = currentCode.charAt(i);
    			if (Character.isUpperCase(c)) {
    				strType = "\ub300\ubb38\uc790";
    			} else if (Character.isLowerCase(c)) {
    				strType = "\uc18c\ubb38\uc790";
    			} else if (Character.isDigit(c)) {
    				strType = "\uc22b\uc790";
    			} else {
    				strType = "\ud2b9\uc218\ubb38\uc790";
    			}
    			strResult = strType + Character.toString(c);

				// The four-argument speak overload exists from API 21; older devices use the
				// three-argument form.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
					instance_TTS.speak(strResult, TextToSpeech.QUEUE_ADD, null, null);
				} else {
					instance_TTS.speak(strResult, TextToSpeech.QUEUE_ADD, null);
				}
            }
        }

	}
	
	/**
	 * Polls every 50 ms; once isSpeaking reports false, it stops and posts the button re-enable to
	 * the main thread, because views must be changed there.
	 */
	public class SpekingThread extends Thread {
        boolean terminated_Speaking = false;

        @Override
        public synchronized void run(){
            super.run();
            
            while(!terminated_Speaking) {
                try {
					Thread.sleep(50);
				} catch (InterruptedException e) { }

                if (!instance_TTS.isSpeaking()) {
                	terminated_Speaking = true;
        			playTTS_Button.post(new Runnable() {
        				@Override
        				public void run() {
        					playTTS_Button.setClickable(true);
        				}
        			});
                }
	            
            }
        }
        
        /**
         * Called from onPause on the main thread, so it can re-enable the button directly instead
         * of posting.
         */
        public void terminate() {
            if(!terminated_Speaking) {
            	terminated_Speaking = true;
            }
			playTTS_Button.setClickable(true);
        }

        public boolean isTerminated(){
            return terminated_Speaking;
        }
    }
    
}
