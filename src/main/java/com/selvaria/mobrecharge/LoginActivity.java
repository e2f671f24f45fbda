/*
 * Runs the login screen: it restores saved credentials, authenticates a mobile number and PIN
 * against a web service, and opens one of three home screens based on the account type returned.
 * onCreate wires the views and buttons. onResume sets input rules and starts DownloadBalance,
 * whose result either opens the update dialog or calls autologin; cancelling that dialog also
 * calls autologin. Each login request runs on a worker thread and hands the raw response to a
 * Handler bound to the UI thread, which parses it, writes shared preferences and starts the next
 * activity. Permissions are requested at creation, and FullCallback results can trigger a re-ask
 * dialog.
 */
package com.selvaria.mobrecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends Activity implements FullCallback{

	
	private EditText un,pw;
	private Button ok;
	private CheckBox chkbxremember;
	private TextView txtforgetpin;
	
	/**
	 * Fallback version string, kept only if the package lookup in onCreate fails. It is compared
	 * as text with the version scraped from the store page.
	 */
	private String app_ver = "1.2";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// Relaxes the main thread's StrictMode policy so disk or network work done there is not
		// flagged or rejected.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		txtforgetpin = (TextView)findViewById(R.id.txtforgetpin);
		chkbxremember = (CheckBox)findViewById(R.id.chkbxremember);
		
		// Obternado os campos de texto
		un = (EditText) findViewById(R.id.et_un);
		pw = (EditText) findViewById(R.id.et_pw);
		// Obternado o Button
		ok = (Button) findViewById(R.id.btn_login);
		
		PackageManager pm = this.getPackageManager();
		PackageInfo pInfo;
		try {
			pInfo = pm.getPackageInfo(this.getPackageName(), 0);
			// The installed versionName replaces the default, so the later update check compares
			// against the real build.
			app_ver = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		askRequiredPermissions();
		
		SharedPreferences mypreferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
		final String unn = mypreferences.getString("username", "");
		final String ppin = mypreferences.getString("pin", "");
		// The stored fields are shown only when rememberme was saved as true. Otherwise both
		// fields are explicitly cleared.
		boolean rememberme = mypreferences.getBoolean("rememberme", false);
		chkbxremember.setChecked(rememberme);
		if(rememberme){
			un.setText(unn);
			pw.setText(ppin);
		}else{
			un.setText("");
			pw.setText("");
		}
		
		txtforgetpin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPin();
			}
		});
		
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Autentica cliente
				final String username = un.getText().toString();
				// Only the PIN is trimmed, so a mobile number made only of spaces passes the blank
				// check below.
				final String password = pw.getText().toString().trim();
				// Caso seja enviado o formulário em branco
				if (username == null || username.equals("")) {
					Toast.makeText(LoginActivity.this,"Mobile No field is blank.", android.widget.Toast.LENGTH_SHORT).show();
					return;
				}
				if (password == null || password.equals("")) {
					Toast.makeText(LoginActivity.this,"PIN field is blank.", android.widget.Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The checkbox state is committed before the request, whatever the outcome.
				// Username and PIN are stored only after a successful login, so autologin needs
				// both steps to have happened.
				boolean rmember = chkbxremember.isChecked();
		        SharedPreferences mypreferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
		        SharedPreferences.Editor editor = mypreferences.edit();
		        editor.putBoolean("rememberme", rmember);
		        editor.commit();
				
				final String mess = getResources().getString(R.string.app_name);
				
				// These static fields receive the typed credentials before the server has
				// answered, so they hold them even when login fails.
				AppUtils.RECHARGE_REQUEST_MOBILENO = username;
				AppUtils.RECHARGE_REQUEST_PIN = password;
				try{
					// Both values are URL-encoded before substitution. Encoded text contains no
					// '$' or '\', so replaceAll's replacement syntax never alters them. The PIN
					// placeholder is replaced first; the order does not matter because the tokens
					// differ.
					final String fnlurl = (new String("https://www.topup-portal.example/ReCharge/AndroidApi.asmx/Authentication?MobileNo=<mob>&PinNo=<pin>").replaceAll("<pin>", URLEncoder.encode(password, "UTF-8")).replaceAll("<mob>", URLEncoder.encode(username, "UTF-8")));
					
					
					// Every message the worker sends has what = 2, so the handler's only case
					// dismisses this dialog on every outcome.
					final ProgressDialog progressDialog = ProgressDialog.show(LoginActivity.this, "Login !!!", "Please Wait...");
					
					// The response is kept in the thread's res field, which both run and the
					// handler read. The bundle filled below is not read back.
					Thread t = new Thread() {

						String res = "";
					    public void run() {
							Message msg = Message.obtain();
							msg.what = 2;
							try {
								// An exception from the request leaves res empty, which the
								// handler reports as an incorrect number or PIN.
								res= CustomHttpClient.executeHttpGet(fnlurl).toString();

								System.out.println("Response----" + res);
								Bundle b = new Bundle();
								b.putString("text", res);
								msg.setData(b);
							} catch (Exception e) {
								res = "";
								Bundle b = new Bundle();
								b.putString("text", res);
								msg.setData(b);
								e.printStackTrace();
							}
							grpmessageHandler.sendMessage(msg);
					    }
					    
					    // This field initializer runs when the Thread object is constructed, which
					    // happens inside onClick on the UI thread. The no-argument Handler
					    // therefore binds to the main looper, and handleMessage can touch dialogs,
					    // toasts and activities.
					    private Handler grpmessageHandler = new Handler() {
					         @Override
					         public void handleMessage(Message msg) {
					             super.handleMessage(msg);
					             switch (msg.what) {
					                 case 2:
					                	 progressDialog.dismiss();
										if(res!=null && !(res.equals(""))){
											String status = "";
											String message = "";
											String data = "";
											// Wrapping the response in brackets lets a single JSON
											// object parse as a one-element array. If several
											// elements are present, the loop keeps the last one's
											// fields.
											res = "[" + res + "]";
											try{
									    		JSONArray jarray = new JSONArray(res);
									    		for(int i =0; i<jarray.length(); i++){
													JSONObject jdata = jarray.getJSONObject(i);
													status = jdata.getString("Status").trim();
													message = jdata.getString("Message").trim();
													data = jdata.getString("Data").trim();
									    		}
									    	}catch(Exception e){
									    		// On a parse failure, status stays empty, so the
									    		// check below falls through to showing this message.
									    		message = "Sorry!! Incorrect Mobile Number or PIN. Or Connection Problem.";
									    	}
											// Example:
											// {"Status":"true","Message":"OK","Data":"[...]"}
											// continues to the Data step, while "False" shows the
											// Message text as a toast.
											if(status.equalsIgnoreCase("True")){
												try{
										    		// Data must itself be JSON array text. The last
										    		// element's Type and UserName win, and an empty
										    		// array leaves both as "Unknown".
										    		JSONArray jarray = new JSONArray(data);
										    		String utype = "Unknown";
										    		String uname = "Unknown";
										    		for(int i =0; i<jarray.length(); i++){
										    			JSONObject jdata = jarray.getJSONObject(i);
										    			utype = jdata.getString("Type").trim();
										    			uname = jdata.getString("UserName").trim();
										    		}
										    		
										    		// The account type and display name are stored under
										    		// ut_type and un_name before leaving the screen.
										    		SharedPreferences mypreferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
											        SharedPreferences.Editor editor2 = mypreferences.edit();
											        editor2.putString("ut_type", utype);
											        editor2.putString("un_name", uname);
											        editor2.commit();
										    		
											    	Toast.makeText(LoginActivity.this, "Welcome To "+mess, Toast.LENGTH_LONG).show();
											        
											        // The credentials are stored only here, after
											        // success. These stored values are what autologin
											        // reads on later launches.
											        SharedPreferences mypreferences2 = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
											        SharedPreferences.Editor editor = mypreferences2.edit();
											        editor.putString("username", username);
											        editor.putString("pin", password);
											        editor.commit();
										    		
											    	// Routing examples: "Dealer" or "USER" opens
											    	// HomeScreenActivity, "fos" opens FOSScreenActivity,
											    	// and any other value, including "Unknown", opens
											    	// DistributorScreenActivity.
											    	if(utype.toLowerCase().equalsIgnoreCase("dealer") 
												        		|| utype.toLowerCase().equalsIgnoreCase("user")){
												    	
												    	// finish only schedules this activity's close, so
												    	// the startActivity call that follows still runs.
												    	finish(); // fecha activity autual
												        Intent it = new Intent(LoginActivity.this, HomeScreenActivity.class);
												        startActivity(it);
												        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
												        return;
												    	
											        }else if(utype.toLowerCase().equalsIgnoreCase("fos")){
											        	
											        	finish(); // fecha activity autual
												        Intent it = new Intent(LoginActivity.this, FOSScreenActivity.class);
												        startActivity(it);
												        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
												        return;
												        
											        } else{
										    		    	
										    		    	finish(); // fecha activity autual
													        Intent it = new Intent(LoginActivity.this, DistributorScreenActivity.class);
													        startActivity(it);
													        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
													        return;
											            
											    	}
										    	}catch(Exception e){
										    		// Reached when Data is not a JSON array or lacks
										    		// Type or UserName. The toast shows the parser's
										    		// message.
										    		Toast.makeText(LoginActivity.this, ""+e.getMessage(), android.widget.Toast.LENGTH_SHORT).show();
										    	}
											}else{
												Toast.makeText(LoginActivity.this, ""+message, android.widget.Toast.LENGTH_SHORT).show();
											}
								    	}else{
								    		// An empty response from a caught request failure ends
								    		// up here.
								    		Toast.makeText(LoginActivity.this, "Sorry!! Incorrect Mobile Number or PIN.", android.widget.Toast.LENGTH_SHORT).show();
								    	}
					                 break;
					             }
					         }
					    };
					};
					t.start();
				}catch(Exception e){
					e.printStackTrace();
					Log.i("LoginActivity", "Exception :: "+e.toString());
					Toast.makeText(LoginActivity.this, ""+e.toString(), Toast.LENGTH_SHORT).show();
				}

			}
		});

	}
	
	/**
	 * Shows a non-cancelable dialog, so only its two buttons close it. UPDATE opens the store
	 * listing through the market scheme and falls back to the web page when no app handles that
	 * scheme.
	 */
	private void getInfoDialog(String msg){
		final Dialog dialog = new Dialog(LoginActivity.this);
		dialog.getWindow();
		//for hiding default title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//setting custom layout to dialog
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		TextView tv = (TextView) dialog.findViewById(R.id.textViewtitle1);
		tv.setText("Update");
		//adding text dynamically
		TextView txt = (TextView) dialog.findViewById(R.id.textViewmsg1);
		txt.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.android, 0, 0);
		txt.setText(msg);
		txt.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);

		Button dialogButton = (Button) dialog.findViewById(R.id.BTN_OK1);
		dialogButton.setText("UPDATE");
		//if update button is clicked, open the store page and close the custom dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		            try {
		            		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selvaria.mobrecharge")));
		            }catch (ActivityNotFoundException anfe) {
		            		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selvaria.mobrecharge")));
		    		}
		            
		            dialog.dismiss();
		        }
		});
		Button declineButton = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		declineButton.setText("CANCEL");
		//if decline button is clicked, close the custom dialog
		declineButton.setOnClickListener(new View.OnClickListener() {
		@Override
		        public void onClick(View v) {
		        // Close dialog
				dialog.dismiss();
		        
		        // Declining the update still continues into the stored-credential login.
		        autologin();
		    }
		});
		dialog.show();

	}
	
	/**
	 * Logs in silently with the stored username and PIN, but only when both are non-empty and
	 * rememberme is true. The request and response handling otherwise follow the manual login in
	 * onCreate.
	 */
	private void autologin(){
	
		// Autentica cliente
		SharedPreferences mypreferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
		final String username = mypreferences.getString("username", "");
		final String password = mypreferences.getString("pin", "");
		// Both values are written only after a successful login, so a first-time user returns here
		// without any request.
		if (username == null || username.equals("")) {
			return;
		}
		if (password == null || password.equals("")) {
			return;
		}

		boolean rememberme = mypreferences.getBoolean("rememberme", false);
		// With both values already checked above, only the rememberme flag still decides whether
		// the login proceeds.
		if(rememberme && !(username.equals("") || password.equals(""))){
			
			// The stored values are copied into the form so a failed auto-login leaves them ready
			// for a manual retry.
			chkbxremember.setChecked(rememberme);
			un.setText(username);
			pw.setText(password);
			
			final String mess = getResources().getString(R.string.app_name);
			
			AppUtils.RECHARGE_REQUEST_MOBILENO = username;
			AppUtils.RECHARGE_REQUEST_PIN = password;
			try{
				final String fnlurl = (new String("https://www.topup-portal.example/ReCharge/AndroidApi.asmx/Authentication?MobileNo=<mob>&PinNo=<pin>").replaceAll("<pin>", URLEncoder.encode(password, "UTF-8")).replaceAll("<mob>", URLEncoder.encode(username, "UTF-8")));
				
				final ProgressDialog progressDialog = ProgressDialog.show(LoginActivity.this, "Login !!!", "Please Wait...");

				// The worker and the Handler follow the same pattern as the manual login. The
				// Handler is built here on the UI thread, while run executes on the worker.
				Thread t = new Thread() {

					String res = "";
				    public void run() {
						Message msg = Message.obtain();
						msg.what = 2;
						try {
							res= CustomHttpClient.executeHttpGet(fnlurl).toString();

							System.out.println("Response----" + res);

							Bundle b = new Bundle();
							b.putString("text", res);
							msg.setData(b);
						} catch (Exception e) {
							res = "";
							Bundle b = new Bundle();
							b.putString("text", res);
							msg.setData(b);
							e.printStackTrace();
						}
						grpmessageHandler.sendMessage(msg);
				    }
				    
				    private Handler grpmessageHandler = new Handler() {
				         @Override
				         public void handleMessage(Message msg) {
				             super.handleMessage(msg);
				             switch (msg.what) {
				                 case 2:
				                	 progressDialog.dismiss();
									if(res!=null && !(res.equals(""))){
										String status = "";
										String message = "";
										String data = "";
										res = "[" + res + "]";
										try{
								    		JSONArray jarray = new JSONArray(res);
								    		for(int i =0; i<jarray.length(); i++){
												JSONObject jdata = jarray.getJSONObject(i);
												status = jdata.getString("Status").trim();
												message = jdata.getString("Message").trim();
												data = jdata.getString("Data").trim();
								    		}
								    	}catch(Exception e){
								    		message = "Sorry!! Incorrect Mobile Number or PIN. Or Connection Problem.";
								    	}
										if(status.equalsIgnoreCase("True")){
											try{
									    		JSONArray jarray = new JSONArray(data);
									    		String utype = "Unknown";
									    		String uname = "Unknown";
									    		for(int i =0; i<jarray.length(); i++){
									    			JSONObject jdata = jarray.getJSONObject(i);
									    			utype = jdata.getString("Type").trim();
									    			uname = jdata.getString("UserName").trim();
									    		}
									    		
									    		SharedPreferences mypreferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
										        SharedPreferences.Editor editor2 = mypreferences.edit();
										        editor2.putString("ut_type", utype);
										        editor2.putString("un_name", uname);
										        editor2.commit();
									    		
										    	Toast.makeText(LoginActivity.this, "Welcome To "+mess, Toast.LENGTH_LONG).show();
										        
										        SharedPreferences mypreferences2 = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
										        SharedPreferences.Editor editor = mypreferences2.edit();
										        // Rewrites the same stored credentials, leaving the
										        // preferences unchanged apart from the new type and
										        // name.
										        editor.putString("username", username);
										        editor.putString("pin", password);
										        editor.commit();
									    		
									    		
										    	if(utype.toLowerCase().equalsIgnoreCase("dealer") 
											        		|| utype.toLowerCase().equalsIgnoreCase("user")){
											    	
											    	finish(); // fecha activity autual
											        Intent it = new Intent(LoginActivity.this, HomeScreenActivity.class);
											        startActivity(it);
											        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
											        return;
											    	
										        }else if(utype.toLowerCase().equalsIgnoreCase("fos")){
										        	
										        	finish(); // fecha activity autual
											        Intent it = new Intent(LoginActivity.this, FOSScreenActivity.class);
											        startActivity(it);
											        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
											        return;
											        
										        } else{
									    		    	
									    		    	finish(); // fecha activity autual
												        Intent it = new Intent(LoginActivity.this, DistributorScreenActivity.class);
												        startActivity(it);
												        overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
												        return;
									            
											    }
									    		
									    		
									    	}catch(Exception e){
									    		Toast.makeText(LoginActivity.this, ""+e.getMessage(), android.widget.Toast.LENGTH_SHORT).show();
									    	}
										}else{
											Toast.makeText(LoginActivity.this, ""+message, android.widget.Toast.LENGTH_SHORT).show();
										}
							    	}else{
							    		Toast.makeText(LoginActivity.this, "Sorry!! Incorrect Mobile Number or PIN.", android.widget.Toast.LENGTH_SHORT).show();
							    	}
				                 break;
				             }
				         }
				    };
				};
				t.start();
			}catch(Exception e){
				e.printStackTrace();
				Log.i("LoginActivity", "Exception :: "+e.toString());
				Toast.makeText(LoginActivity.this, ""+e.toString(), Toast.LENGTH_SHORT).show();
			}
		
		}
	
	}
	
	/**
	 * onResume runs after onCreate and on every return to this screen, so the store-version check,
	 * and through it autologin, repeats each time.
	 */
	@Override
    protected void onResume() {
		super.onResume();
		// Restricts the PIN to number input, applies InputFilterMinMaxLength with bounds 0 and 4,
		// and masks the typed digits.
		pw.setInputType(InputType.TYPE_CLASS_NUMBER);

		pw.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 4) });
		pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		un.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 10) });
		
		try{
			// Fetches the public store page. Its text feeds DownloadBalance.onPostExecute, which
			// decides between the update dialog and autologin.
			new DownloadBalance().execute("https://play.google.com/store/apps/details?id=com.selvaria.mobrecharge&hl=en");
		}catch(Exception e){
			
		}
		
	}
	
	/**
	 * Clearing rememberme here makes autologin return early and makes onCreate leave the fields
	 * blank on the next launch.
	 */
	@Override
	public void onBackPressed() {// sai desta janela
		
		SharedPreferences mypreferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
		SharedPreferences.Editor editor = mypreferences.edit();
        editor.putBoolean("rememberme", false);
        editor.commit();
		
		finish(); // fecha activity autual
		// Sends the task to the background after scheduling this activity to finish.
		LoginActivity.this.moveTaskToBack(true);
	}
	
	
	// reset pin
			
			private void getPin() {

				// Builds a non-cancelable reset-PIN dialog. The number field is limited by the
				// same filter type used for the login number.
				final Dialog dialog = new Dialog(LoginActivity.this);
				dialog.getWindow();
				//for hiding default title
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				//setting custom layout to dialog
				dialog.setContentView(R.layout.resetpin);
				dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				dialog.getWindow().getAttributes().windowAnimations= R.style.DialogAnimation_2;
				dialog.setCancelable(false);

				final EditText et_frgtmobile = (EditText) dialog.findViewById(R.id.et_frgtmobile);
				Button btn_frgtsubmit = (Button) dialog.findViewById(R.id.btn_frgtsubmit);
				Button btn_frgtcancel = (Button) dialog.findViewById(R.id.btn_frgtcancel);

				et_frgtmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 10) });

				btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String mobilenumber = et_frgtmobile.getText().toString().trim();
						// The trimmed number must be exactly 10 characters; for example, "98765"
						// shows a toast and the dialog stays open.
						if (mobilenumber.length() != 10) {
							Toast.makeText(LoginActivity.this, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
							return;
						}
						// The dialog closes before the request starts, so the only later feedback
						// is the toast posted below.
						dialog.dismiss();

						// the request runs off the UI thread; its answer is shown there
						new Thread() {
							public void run() {
						String temurl =  new String("https://www.topup-portal.example/ReCharge/APIs.aspx?");

						String pre_url = "Mob=<mobile_number>&message=<message>&source=ANDROID";

				        // The message token is fixed, so only the mobile number varies between
				        // requests.
				        pre_url = pre_url.replaceAll("<message>", "Rstpin");
						String output = "";


						try{
					        pre_url = pre_url.replaceAll("<mobile_number>", URLEncoder.encode(mobilenumber, "UTF-8"));
					        
					        String temp_url = temurl + pre_url;
							// The server's raw text becomes the toast shown to the user; a failure
							// replaces it with the connection message.
							output = CustomHttpClient.executeHttpGet(temp_url);
						}catch(Exception e){
							e.printStackTrace();
							System.out.println("error to reset pin=======");
							output = "Sorry!! PIN not reset. Connection Problem.";
						}

						final String shown = output;
						// The toast is posted to the UI thread because this code runs on the
						// worker thread.
						runOnUiThread(new Runnable() {
							public void run() {
						Toast.makeText(LoginActivity.this, shown, Toast.LENGTH_LONG).show();
							}
						});
							}
						}.start();
					}
				});

				btn_frgtcancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();

			}
			/**
			 * Downloads page text in the background and, on the UI thread, compares the scraped
			 * store version with app_ver. Every path that does not open the update dialog calls
			 * autologin.
			 */
			public class DownloadBalance extends AsyncTask<String, Void, String> {
				@Override
				protected String doInBackground(String... urls) {
					
					String output = "";
					try{
						// Each URL overwrites output, so with several URLs only the last result
						// counts. A failing URL resets output to empty.
						for (String url : urls) {
							try {
								output= CustomHttpClient.executeHttpGet(url).toString();// Get Text From weblink according
							} catch (Exception e) {
								e.printStackTrace();
								output = "";
							}
						}
					}catch(Exception e){
						output = "";
						e.printStackTrace();
					}
					return output;
				}
				@Override
				protected void onPostExecute(String result) {// also invoked the UI thread message loop.

					try{
						String newver = "";
						// An empty result, from a failure or a blank page, skips the check and
						// goes straight to autologin.
						if(result!=null && !(result.equals(""))){
							try{
								// The web info will be "Current Version       4.1"
								// so that result string contains these words.
								if(result.contains("Current Version")){
									// Here to check the contains of a word first
									newver = result.substring(result.indexOf("Current Version")+15, result.indexOf("Current Version")+76);
									System.out.println("ndd=="+newver);
									// The window cut just above starts right after the
									// 15-character label. If the page ends too soon, substring
									// throws, and the catch below calls autologin. The replace
									// chain strips tag fragments and '>' characters so that only
									// the version text should remain.
									newver = newver.replace("Current Version", "").replace("</div>", "").replace("<div>", "").replace("<span class=\"htlgb\">", "").replace("<span class=\"htlgb\">", "").replace("</span", "").replace("</span>", "").replace(">", "").trim();
									System.out.println("newver=="+newver);
									
									// Only version strings of 3 to 5 characters are compared; for
									// example, "4.1" is compared, while longer leftover text falls
									// back to autologin.
									if(newver.length() == 3 || newver.length() == 4 || newver.length() == 5) {
										// Here to check the length.
										// So that try custom algorithm to find version.
										if(!(app_ver.trim().equalsIgnoreCase(newver.trim()))){
											// Here to compare.
											getInfoDialog("Your Application Running Old Version ("+app_ver+"). So Please Update To Newer Version ("+newver+") For Better Operations.");
										}else{
											// The versions match ignoring case (for example, both
											// "1.2"), so no update prompt is shown.
											autologin();
										}
									}else{
										autologin();
									}
									
								}else{
									autologin();
								}
							}catch(Exception e){
								// Any parsing exception skips the update prompt rather than
								// blocking login.
								e.printStackTrace();
								autologin();
							}
						}else{
							autologin();
						}
					}catch(Exception e){
						e.printStackTrace();
						autologin();
					}
					
				}
			}
		
			/**
			 * Requests four permissions only when at least one is missing and the device runs
			 * Android M or later. On older versions nothing is requested here.
			 */
			private void askRequiredPermissions() {
				if (!(PermissionUtils.isGranted(LoginActivity.this, PermissionEnum.READ_CONTACTS)
						&& PermissionUtils.isGranted(LoginActivity.this, PermissionEnum.WRITE_EXTERNAL_STORAGE)
						&& PermissionUtils.isGranted(LoginActivity.this, PermissionEnum.SEND_SMS)
						&& PermissionUtils.isGranted(LoginActivity.this, PermissionEnum.READ_PHONE_STATE)
				)) {
					if (android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
						ArrayList<PermissionEnum> permissionEnumArrayList = new ArrayList<PermissionEnum>();
						permissionEnumArrayList.add(PermissionEnum.READ_CONTACTS);
						permissionEnumArrayList.add(PermissionEnum.WRITE_EXTERNAL_STORAGE);
						permissionEnumArrayList.add(PermissionEnum.SEND_SMS);
						permissionEnumArrayList.add(PermissionEnum.READ_PHONE_STATE);
						// When a permission needs asking again, the manager hands a UserResponse
						// to showDialog. Results arrive through result() because this activity is
						// passed as the callback.
						PermissionManager.with(LoginActivity.this).permissions(permissionEnumArrayList).askagain(true).askagainCallback(new AskagainCallback() {
							@Override
							public void showRequestPermission(final UserResponse response) {
								showDialog(response);
							}
						}).callback(LoginActivity.this).ask();
					}
				}
			}

			/**
			 * Forwards the system's permission result to PermissionManager.handleResult.
			 */
			@Override
			public void onRequestPermissionsResult(int requestCode,
												   @NonNull String[] permissions,
												   @NonNull int[] grantResults) {

				// Call this if using Activity
				PermissionManager.handleResult(requestCode, permissions, grantResults);

				if (PermissionUtils.isGranted(LoginActivity.this, PermissionEnum.READ_CONTACTS)
						&& PermissionUtils.isGranted(LoginActivity.this, PermissionEnum.WRITE_EXTERNAL_STORAGE)
						&& PermissionUtils.isGranted(LoginActivity.this, PermissionEnum.SEND_SMS)) {
					PermissionUtils.isGranted(LoginActivity.this, PermissionEnum.READ_PHONE_STATE);
				}
			}


			/**
			 * Relays the user's choice to the permission manager: ALLOW passes true and CANCEL
			 * passes false, each after dismissing the dialog.
			 */
			private void showDialog(final AskagainCallback.UserResponse response)
			{
				new AlertDialog.Builder(LoginActivity.this)
						.setTitle("Permission Request")
						.setMessage("Application really needs this permission to run all function properly, Allow this permission?")
						.setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								response.result(true);
							}
						})
						.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								response.result(false);
							}
						}).show();
			}


		/**
		 * Shows the warning only when the ask list and the denied list are both non-empty. ALLOW
		 * re-runs askRequiredPermissions, which again requests only if something is still missing.
		 */
		@Override
		public void result(ArrayList<PermissionEnum> permissionGranted, ArrayList<PermissionEnum> permissionDenied, ArrayList<PermissionEnum> permissionDeniedForever, ArrayList<PermissionEnum> permissionAsk) {
			final boolean asked = !permissionAsk.isEmpty();
			final boolean denied = !permissionDenied.isEmpty();
			if (asked && denied) {
			/*show message that you haven't allowed all permission*/
				String msg = "You haven't allowed all permission requested by "+getString(R.string.app_name);
				new AlertDialog.Builder(LoginActivity.this)
						.setTitle("Permission Request")
						.setMessage(msg)
						.setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Ok button tapped. Ask for the permissions again
								askRequiredPermissions();
							}
						})
						.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			}
		}
}
