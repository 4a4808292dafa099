/*
 * Screen where the user changes their password. A submit, from the button or from Enter or Done on
 * the confirm field, first runs validate, which copies the three fields into oldPwd, newPwd and
 * confirmPwd and picks an error string resource. Only when every check passes does
 * ChangePasswordRequest post those values with App.uid and App.mid. Its reply is parsed by
 * changePassword on the main thread, which shows a toast and may close the screen. Leaving the
 * screen, by back or by destroy, cancels a running request and hides the progress bar.
 */
package com.fendazo.starmf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.utility.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends Activity {

	 private ProgressBar progressBar ;
	 private EditText editOldPwd ;
	 private EditText editNewPwd ;
	 private EditText editConfirnPwd ;
	 public Context  context;
	 /**
	  * Holds a string resource id, not text, and it has meaning only after validate returns false.
	  */
	 private int errMessage ;
	 /**
	  * Set by validate on the main thread and read by requestChangePassword on the background
	  * thread.
	  */
	 String oldPwd = "", newPwd = "", confirmPwd = "";
	 /**
	  * Kept so that cancelLoginRequest can cancel it, and it stays null until the first valid
	  * submit.
	  */
	 private AsyncTask<String, Void, String> changePasswordReq;
	 ProgressDialog progressD ;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		
		try {
			context = this;

			editOldPwd = findViewById(R.id.editOldPwd);
			editNewPwd = findViewById(R.id.editNewPwd);
			editConfirnPwd = findViewById(R.id.editConfirnPwd);
			progressBar = findViewById(R.id.progressBar);
		
			editConfirnPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	            {
	                // Fires on a hardware Enter key going down or the IME Done action, so one press
	                // submits once.
	                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE))
	                {
	                	 
	                	 callChangePassword();
	                }
	                // Returning false does not consume the action, so the editor's default
	                // handling still runs.
	                return false;
	            }
	        });
			
			
			Button btnSubmit = findViewById(R.id.btnSubmit);
			progressD = new ProgressDialog(context);
			btnSubmit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					 callChangePassword();
				}
			});
			
		} catch (Exception e) {
			 Log.e(App.TAG, "Error(ChangePasswordActivity):"  + Utilities.printErrorStack(e));
		}
	}
	
	private void callChangePassword(){

		 // A failed check shows the message chosen by validate and sends nothing.
		 if (validate()) {
			 changePasswordReq = new ChangePasswordRequest().execute();
		 }else {
			  Utilities.showAlert(ChangePasswordActivity.this, errMessage);
	     }
	}
	
	

	   private boolean validate(){
	    boolean value = false;
		  try {
			   oldPwd = editOldPwd.getText().toString();
			   newPwd = editNewPwd.getText().toString();
			   confirmPwd = editConfirnPwd.getText().toString();
			
	      // The checks run in order, and only the first one that fails sets errMessage; for
	      // example, old "a", new "b" and confirm "c" pass the empty checks and stop at the
	      // mismatch. Passwords are compared exactly, with no trimming, so a trailing space
	      // counts.
	      if (oldPwd.length() == 0)
	              errMessage =  R.string.specify_old_pwd;

	      else if (newPwd.length() == 0)
			      errMessage =  R.string.specify_new_pwd;

	      else if (confirmPwd.length() == 0)
			      errMessage =  R.string.specify_confirm_pwd;
	      
	      else if (!newPwd.equals(confirmPwd))
			      errMessage =  R.string.mismatch_old_and_new_pwd;

	       else value = true;

		  }catch(Exception e){
			// An exception while reading the fields gives the generic retry message, and value
			// stays false.
			errMessage =  R.string.try_agian;
			Log.e(App.TAG, "Error(ChangePasswordActivity.validate):"  + Utilities.printErrorStack(e));
     	 }
	      return value;
	 }
	
	
	private class ChangePasswordRequest extends AsyncTask<String, Void, String> {
      
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		protected String doInBackground(String... param) {
               return requestChangePassword();
		}

		protected void onPostExecute(String result) {

			try {
				// An empty reply hides the progress bar here, while a non-empty one leaves the
				// hiding to changePassword.
				if (result.length() != 0) {
					changePassword(result);
				} else {
					progressBar.setVisibility(View.GONE);
					App.showToast(context, "Please Try Again");
				}
			} catch (Exception e) {
				// The catch also hides the progress bar, so an exception here does not leave it
				// showing.
				progressBar.setVisibility(View.GONE);
				Log.e(App.TAG, "Error(ChangePasswordActivity.ChangePasswordRequest):" + Utilities.printErrorStack(e));
			}
		}
		
		   private String requestChangePassword() {
			   JSONObject json = new JSONObject();
               try {
            	// The keys oldpass, newpass, confirmpass, uid and mid form the body posted to
            	// URL_CHANGE_PASSWORD, and App.uid and App.mid are read at send time.
            	json.put("oldpass", oldPwd);
			 	json.put("newpass", newPwd);
				json.put("confirmpass", confirmPwd);
				json.put("uid", App.uid);
				json.put("mid", App.mid);
              
			}catch (JSONException e) {
				Log.e(App.TAG, "Error(ChangePasswordActivity.requestChangePassword):" + Utilities.printErrorStack(e));
			}
            return Fetch.POST(AppConstants.URL_CHANGE_PASSWORD, json.toString());
		}

	}
	
		private void changePassword(String result){
			try {
				// The bar is hidden before parsing, so a reply that is not valid JSON still clears
				// it; that case only logs and shows no toast.
				progressBar.setVisibility(View.GONE);
				JSONObject json = new JSONObject(result);
			  	// Status "0" means success. The server's message is shown and this screen closes,
			  	// back to the login screen that opened it. Status "-100" shows the server message
			  	// and keeps the screen open for another try.
			  	if (json.getString("status").equals("0")) {
			 
					String message = json.getString("results");
					App.showToast(context, message);
					finish();
				} else if (json.getString("status").equals("-100")) {
					String message = json.getString("results");
					App.showToast(context, message);
				} else {
					App.showToast(context, "Failed to change password");
				}
			} catch (JSONException e) {
					Log.e(App.TAG, "Error(ChangePasswordActivity.changePassword):" + Utilities.printErrorStack(e));
			}
		}
	 
	        private void cancelLoginRequest() {
	        	// cancel(true) may interrupt doInBackground, and a cancelled task skips
	        	// onPostExecute, so no toast or finish follows.
	        	if (changePasswordReq != null)
	        		changePasswordReq.cancel(true);
	             progressBar.setVisibility(View.GONE);
          }
        
            @Override
	        protected void onDestroy() {

	        	 cancelLoginRequest();

                 super.onDestroy();
          }

         public void onBackPressed() {

      	    // The request is cancelled before the screen finishes, so its reply cannot show a
      	    // toast or call finish afterwards.
      	    cancelLoginRequest();
 
            super.onBackPressed();
        }
	
}
