/*
 * Runs a money-transfer screen: it lists a customer's saved beneficiaries, adds and verifies new
 * ones, sends transfers, and lists past transactions with status-check and refund actions. Three
 * tab headers switch between the beneficiary list, the add form and the transaction list. Every
 * server call builds a GET URL (one call uses POST) from the login and PIN that onCreate copies
 * from preferences into AppUtils. Each call opens a ProgressDialog, waits about 300 ms on a worker
 * thread, fetches, and sends message 2 to a Handler created on the UI thread, which parses the
 * JSON and updates views. Most answers are an object with Status, Message and a Data string
 * holding more JSON, and the handlers wrap each body in brackets so it parses as a one-element
 * array. The shared AppUtils.allbanklist, with a placeholder at index 0, feeds the bank spinner
 * and search dialog, and the ifscboolbb flag set by the bank lookup decides whether verify and
 * submit demand an IFSC code.
 */
package com.selvaria.mobrecharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTBenifiList extends Activity {
	/**
	 * Set to this activity in onCreate and used as the Context for every dialog, toast, adapter
	 * and preference read, including those made inside inner classes and handlers.
	 */
	private Context contfrginquiry;

	/**
	 * Underline markers under the three tab headers; every tab switch makes exactly one VISIBLE
	 * and sets the other two INVISIBLE, so they keep their layout space.
	 */
	private TextView txtlinerechargebb, txtlinestvbb,txtlinetrbb;
	private ScrollView scrollViewaddbene;
	private EditText dmtedtmobilenoaddbb;
	private EditText dmtedtaccnobb, dmtedtaccnamebb,dmtedtifscbb;
	/**
	 * Rows that wrap the account-name and IFSC fields; each row is shown and hidden together with
	 * its field.
	 */
	private TableRow viewdmtedtaccnamebb,viewdmtedtifscbb;
	private Spinner dmtspinbankbb;
	private ListView lvbenilist,lvtranslist;
	/**
	 * Backing list of the beneficiary ListView. BenAdapter stores this same list object, and
	 * doRequest clears and refills it in place, so row listeners reading it at click time see the
	 * latest refresh.
	 */
	private List<BenBean> benbeanlist = new ArrayList<BenBean>();
	/**
	 * Backing list of the transaction ListView; TransAdapter stores this same object and
	 * doRequestTrans clears and refills it.
	 */
	private List<DMTTransBean> transbeanlist = new ArrayList<DMTTransBean>();
	private Button dmtbanksearchbb,dmtbtnsubmitaddbb,dmtbtnverifybb;
	private Dialog viewDialog112bb;
	/**
	 * True when the last bank lookup said the chosen bank needs an IFSC code. The verify and
	 * submit handlers then require a typed IFSC of at least five characters. Choosing the
	 * placeholder bank, a failed lookup or verify, or opening the add tab clears it.
	 */
	private boolean ifscboolbb=false;
	private ImageView imageViewback;

	/**
	 * Binds views, loads credentials, opens on the beneficiary tab and fetches its list, fills the
	 * bank spinner from the cache or the server, and wires every listener. Order matters:
	 * AppUtils.RECHARGE_REQUEST_MOBILENO and PIN are set before doRequest runs, because its worker
	 * thread reads them when it builds the URL.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.frgmntdmtbenlist);
		contfrginquiry = this;

		lvbenilist = (ListView) findViewById(R.id.lvbenilist);
		lvtranslist = (ListView) findViewById(R.id.lvtranslist);
		
		LinearLayout linlayhrzrecharge = (LinearLayout) findViewById(R.id.linlayhrzrechargebb);
		LinearLayout linlayhrzstv = (LinearLayout) findViewById(R.id.linlayhrzstvbb);
		LinearLayout linlayhrztr = (LinearLayout) findViewById(R.id.linlayhrztrbb);

		txtlinerechargebb = (TextView) findViewById(R.id.txtlinerechargebb);
		txtlinestvbb = (TextView) findViewById(R.id.txtlinestvbb);
		txtlinetrbb = (TextView) findViewById(R.id.txtlinetrbb);
		scrollViewaddbene = (ScrollView) findViewById(R.id.scrollViewaddbene);
		dmtedtmobilenoaddbb = (EditText) findViewById(R.id.dmtedtmobilenoaddbb);
		dmtedtaccnobb = (EditText) findViewById(R.id.dmtedtaccnobb);
		dmtedtaccnamebb = (EditText) findViewById(R.id.dmtedtaccnamebb);
		viewdmtedtaccnamebb = (TableRow) findViewById(R.id.tableRowaccname);
		dmtspinbankbb = (Spinner) findViewById(R.id.dmtspinbankbb);
		dmtbanksearchbb = (Button) findViewById(R.id.dmtbanksearchbb);
		dmtedtifscbb = (EditText) findViewById(R.id.dmtedtifscbb);
		viewdmtedtifscbb = (TableRow) findViewById(R.id.tableRowifsc);
		dmtbtnsubmitaddbb = (Button) findViewById(R.id.dmtbtnsubmitaddbb);
		dmtbtnverifybb = (Button) findViewById(R.id.dmtbtnverifybb);
		imageViewback = (ImageView) findViewById(R.id.imageViewback);
		
		// Start on the beneficiary-list tab, the same view state the linlayhrzrecharge header
		// sets.
		txtlinerechargebb.setVisibility(View.VISIBLE);
		txtlinestvbb.setVisibility(View.INVISIBLE);
		txtlinetrbb.setVisibility(View.INVISIBLE);
		lvtranslist.setVisibility(View.GONE);
		lvbenilist.setVisibility(View.VISIBLE);
		scrollViewaddbene.setVisibility(View.GONE);

		// username and pin go into static fields that every URL builder in this class reads.
		// valimob is the customer's mobile number. The add request uses this copy, while doRequest
		// and doRequestTrans read it again from preferences. Missing keys give empty strings.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(contfrginquiry);
		AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
		final String valimob = prefs.getString("valimob", "");

		// An empty adapter is attached before the first fetch, so the ListView has one while the
		// request is pending. doRequest builds a new BenAdapter over the same list when the answer
		// arrives.
		benbeanlist.clear();
		adapterbb = new BenAdapter(
				contfrginquiry, benbeanlist);
		lvbenilist.setAdapter(adapterbb);
		adapterbb.notifyDataSetChanged();
		// doRequest only opens a dialog and starts a thread, so this catch covers failures while
		// starting. Network errors are handled inside doRequest's handler.
		try {
			doRequest();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(contfrginquiry, "Error in sending request.",
					Toast.LENGTH_LONG).show();
		}
		
		// The add form starts blank except for the mobile field, which is prefilled with the
		// stored customer number.
		dmtedtmobilenoaddbb.setText(valimob);
		dmtedtaccnobb.setText("");
		dmtedtaccnamebb.setText("");
		dmtedtifscbb.setText("");
		// AppUtils.allbanklist is static, so a list fetched on an earlier visit is reused, and
		// only an empty list triggers a download. The spinner listener and the verify and submit
		// checks expect index 0 to be the 'Select' placeholder that DownloadBanksbb inserts.
		if(AppUtils.allbanklist.size()>0){
			System.out.println("AppUtils.allbanklist.size()=="+AppUtils.allbanklist.size());
			BankAdapter adapterbank = new BankAdapter(contfrginquiry,
			          R.layout.spinner, AppUtils.allbanklist);
			dmtspinbankbb.setAdapter(adapterbank);
			adapterbank.notifyDataSetChanged();
		}else{
			loadBanks();
		}
		
		
		// The 'ut_type' preference picks the screen to return to. 'dealer' and 'user' go to
		// HomeScreenActivity, 'fos' to FOSScreenActivity, and any other value, including a missing
		// one, to DistributorScreenActivity. finish() runs before the new activity starts, so this
		// screen is closed rather than kept behind it.
		imageViewback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FragmentDMTBenifiList.this);
				String user_typ = prefs.getString("ut_type", "");
				if (user_typ.toLowerCase().equalsIgnoreCase("dealer") || user_typ.toLowerCase().equalsIgnoreCase("user")){
					FragmentDMTBenifiList.this.finish();
					Intent in = new Intent(FragmentDMTBenifiList.this, HomeScreenActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}else if (user_typ.toLowerCase().equalsIgnoreCase("fos")) {
					FragmentDMTBenifiList.this.finish();
					Intent in = new Intent(FragmentDMTBenifiList.this, FOSScreenActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else {
					FragmentDMTBenifiList.this.finish();
					Intent in = new Intent(FragmentDMTBenifiList.this, DistributorScreenActivity.class);
					startActivity(in);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
			}
		});

		// Opens a full-screen, searchable list of banks. Typing filters it through BankAdapter44,
		// and tapping a row selects the matching spinner entry and closes the dialog.
		dmtbanksearchbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	final Dialog dialog = new Dialog(contfrginquiry);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.banklistsearch);
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
				dialog.setCancelable(true);
				
				EditText EditText01 = (EditText) dialog.findViewById(R.id.EditText01);
				ListView ListView01 = (ListView) dialog.findViewById(R.id.ListView01);
				
				// Both list arguments are the same shared list. The first is what the dialog shows
				// and is replaced by filter results. The second is the unfiltered source that each
				// filter pass searches.
				final BankAdapter44 adapter44 = new BankAdapter44(contfrginquiry,AppUtils.allbanklist,AppUtils.allbanklist,dialog);
				ListView01.setAdapter(adapter44);
				adapter44.notifyDataSetChanged();
				// Filters on every text change. Clearing the text brings back the full list,
				// including the placeholder.
				EditText01.addTextChangedListener(new TextWatcher() {
		 			public void onTextChanged(CharSequence s, int start, int before, int count) {
		 				adapter44.getFilter().filter(s);
		 			}
		 			public void afterTextChanged(Editable s) {
		 			}
		 			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		 			}
		 		});
				dialog.show();
            }
        });
		
		// The chosen bank drives which add-form controls appear. onItemSelected also fires when
		// setSelection moves the spinner, such as after a pick in the search dialog or a reset to
		// 0.
		dmtspinbankbb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> av, View view, int position, long arg3) {
				// Position 0 is the placeholder, and -1 means nothing is selected. Both hide the
				// name, IFSC and verify controls, disable submit and clear ifscboolbb.
				if (position <= 0) {
					dmtedtaccnamebb.setVisibility(View.GONE);
					viewdmtedtaccnamebb.setVisibility(View.GONE);
					dmtedtifscbb.setVisibility(View.GONE);
					viewdmtedtifscbb.setVisibility(View.GONE);
					dmtbtnverifybb.setVisibility(View.GONE);
					dmtbtnsubmitaddbb.setEnabled(false);
					ifscboolbb=false;
				} else {
					// The short code is read here on the UI thread and captured by the worker. An
					// entry with an empty short code resets the spinner to 0, which runs the
					// placeholder branch above.
					String bnkcd = AppUtils.allbanklist.get(position).getShortCode().trim();
					if (bnkcd.length() > 0) {
						// Opened here and dismissed by the handler after any outcome of this
						// lookup.
						final ProgressDialog progresintdia = new ProgressDialog(contfrginquiry);
						progresintdia.setMessage("Please Wait...");
						progresintdia.show();
						// grpmessageHandler2 is a field initializer. The no-argument Handler is
						// therefore created while this Thread object is constructed on the UI
						// thread, and it binds to the UI Looper, so handleMessage can touch views.
						// run() leaves either the body in fetched or the exception in failure
						// before it sends message 2.
						Thread t1 = new Thread() {
							// the answer is fetched off the UI thread and handled there
							String fetched = "";
							Exception failure;
							public void run() {
								// Three 100 ms sleeps add about 300 ms before the request. An
								// interrupt ends the wait early, and the request is still sent.
								int totalcnt = 300;
								int cnt = 0;
								while (cnt < totalcnt) {
									try {
										sleep(100);
										cnt = cnt + 100;
									} catch (InterruptedException e) {
										e.printStackTrace();
										break;
									}
								}
								String urlsstr = "https://www.moneyservice.example/ReCharge/moneyTransfer.asmx/AllBankDetailByEKOAPI?MobileNo=<mobile_number>&PinNo=<pinno>&BankCode=<bnkcd>";
								// Each angle-bracket placeholder has no regex metacharacters and
								// appears once, so one replaceAll fills it. replaceAll treats $
								// and backslash in the replacement value as special.
								urlsstr = urlsstr.replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
								urlsstr = urlsstr.replaceAll("<bnkcd>", bnkcd);
								urlsstr = urlsstr.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
								// The exception is kept rather than thrown here, so it can be
								// rethrown on the UI thread where the form can be reset.
								try { fetched = CustomHttpClient.executeHttpGet(urlsstr); } catch (Exception e) { failure = e; }
								Message msgg = Message.obtain();
								msgg.what = 2;
								Bundle bb = new Bundle();
								bb.putString("text","done");
								msgg.setData(bb);
								grpmessageHandler2.sendMessage(msgg);
							}
							private Handler grpmessageHandler2 = new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									if (msg.what == 2) {
										String res = "";
										try {
											// Rethrowing the stored failure sends a network error
											// to the outer catch. That catch hides the name, IFSC
											// and verify controls, disables submit and shows the
											// error.
											if (failure != null) throw failure;
											res = fetched;
											System.out.println("res==" + res);
											// An empty body skips all parsing and leaves the form
											// as it was; only the progress dialog is dismissed.
											if (res != null && !(res.equals(""))) {
												// The bracket wrap makes one JSON object a
												// one-element array; the loop keeps the last
												// element's values. A missing Status, Message, Data1
												// or Data2 toasts the error and breaks, leaving the
												// remaining values empty, so a missing Status falls
												// into the reset branch below.
												String jsonsstr = "[" + res + "]";
												String Status = "", Message = "", Data = "",Data1 = "",Data2 = "";
												try {
													JSONArray jsonarr = new JSONArray(jsonsstr);
													for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
														JSONObject c = jsonarr.getJSONObject(jsoncont);
														try {
															Status = c.getString("Status").trim();
														} catch (Exception e) {
															Toast.makeText(contfrginquiry, e.getMessage(),Toast.LENGTH_LONG).show();
															break;
														}
														try {
															Message = c.getString("Message").trim();
														} catch (Exception e) {
															Toast.makeText(contfrginquiry, e.getMessage(),Toast.LENGTH_LONG).show();
															break;
														}
														try {
															Data1 = c.getString("Data1").trim();
															Data2 = c.getString("Data2").trim();
														} catch (Exception e) {
															Toast.makeText(contfrginquiry, e.getMessage(),Toast.LENGTH_LONG).show();
															break;
														}
													}
												} catch (Exception e) {
													Toast.makeText(contfrginquiry, e.getMessage(),Toast.LENGTH_LONG).show();
												}
												// When Status is 'True', Data1 and Data2 are
												// themselves JSON object text. IsVarify in Data1
												// decides whether the bank offers account
												// verification, and Ifsc in Data2 decides whether an
												// IFSC code must be typed.
												if (Status.equalsIgnoreCase("True")) {
													jsonsstr = "[" + Data1 + "]";
													try {
														JSONArray jsonarr = new JSONArray(jsonsstr);
														for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
															JSONObject c = jsonarr.getJSONObject(jsoncont);
															Data = c.getString("IsVarify").trim();
														}
													} catch (Exception e) {
														Toast.makeText(contfrginquiry, e.getMessage(),Toast.LENGTH_LONG).show();
													}
													
													// A bank that verifies shows only the Verify button
													// and keeps submit disabled until a verify answer
													// arrives. Any other value, including an empty one
													// after a parse failure, opens the name field for
													// typing and enables submit at once.
													if (Data.equalsIgnoreCase("True")) {
														dmtedtaccnamebb.setVisibility(View.GONE);
														viewdmtedtaccnamebb.setVisibility(View.GONE);
														dmtedtifscbb.setVisibility(View.GONE);
														viewdmtedtifscbb.setVisibility(View.GONE);
														dmtbtnverifybb.setVisibility(View.VISIBLE);
														dmtbtnsubmitaddbb.setEnabled(false);
													}else{
														dmtedtaccnamebb.setVisibility(View.VISIBLE);
														viewdmtedtaccnamebb.setVisibility(View.VISIBLE);
														dmtedtifscbb.setVisibility(View.GONE);
														viewdmtedtifscbb.setVisibility(View.GONE);
														dmtbtnverifybb.setVisibility(View.GONE);
														dmtbtnsubmitaddbb.setEnabled(true);
													}
													
													// Data is reset so that a failed Data2 parse leaves
													// it empty, which the check below treats as no IFSC
													// needed.
													jsonsstr = "[" + Data2 + "]";
													Data = "";
													
													try {
														JSONArray jsonarr = new JSONArray(jsonsstr);
														for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
															JSONObject c = jsonarr.getJSONObject(jsoncont);
															Data = c.getString("Ifsc").trim();
														}
													} catch (Exception e) {
														Toast.makeText(contfrginquiry, e.getMessage(),Toast.LENGTH_LONG).show();
													}
													// Stored for the verify and submit handlers, which
													// then reject IFSC codes of four characters or
													// fewer.
													if (Data.equalsIgnoreCase("True")) {
														dmtedtifscbb.setVisibility(View.VISIBLE);
														viewdmtedtifscbb.setVisibility(View.VISIBLE);
														ifscboolbb=true;
													}else{
														ifscboolbb=false;
														dmtedtifscbb.setVisibility(View.GONE);
														viewdmtedtifscbb.setVisibility(View.GONE);
													}
												} else {
													// Any Status other than 'True' resets the form and
													// shows the server's Message, which is empty if
													// parsing stopped before that key.
													dmtedtaccnamebb.setVisibility(View.GONE);
													viewdmtedtaccnamebb.setVisibility(View.GONE);
													dmtedtifscbb.setVisibility(View.GONE);
													viewdmtedtifscbb.setVisibility(View.GONE);
													dmtbtnverifybb.setVisibility(View.GONE);
													dmtbtnsubmitaddbb.setEnabled(false);
													ifscboolbb=false;
													Toast.makeText(contfrginquiry, Message,Toast.LENGTH_LONG).show();
												}
											}
										} catch (Exception e) {
											dmtedtaccnamebb.setVisibility(View.GONE);
											viewdmtedtaccnamebb.setVisibility(View.GONE);
											dmtedtifscbb.setVisibility(View.GONE);
											viewdmtedtifscbb.setVisibility(View.GONE);
											dmtbtnverifybb.setVisibility(View.GONE);
											dmtbtnsubmitaddbb.setEnabled(false);
											ifscboolbb=false;
											e.printStackTrace();
											Toast.makeText(contfrginquiry,  "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
										}
										// This line follows the try/catch, so the dialog closes
										// after a success, a server refusal or a network failure
										// alike.
										progresintdia.dismiss();
									}
								}
							};
						};
						t1.start();
					} else {
						dmtspinbankbb.setSelection(0);
					}
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// Checks the inputs in order and stops at the first failure with a toast: IFSC only when
		// ifscboolbb is set, then account number, mobile number, then bank. IFSC needs 5 or more
		// characters, the account number 6 or more, and the mobile exactly 10. For example,
		// account '12345' is refused and '123456' passes.
		dmtbtnverifybb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String IfscCode = "";
            	if(ifscboolbb){
            		IfscCode = dmtedtifscbb.getText().toString().trim();
					if (IfscCode.length() <= 4) {
						Toast.makeText(contfrginquiry, "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
						return;
					}
            	}
            	String sstrAccountNo = dmtedtaccnobb.getText().toString().trim();
            	if (sstrAccountNo.length() <= 5) {
            		Toast.makeText(contfrginquiry, "Invalid Account Number.", Toast.LENGTH_SHORT).show();
            		return;
            	}
            	
            	String sstrvalidationmobileno = dmtedtmobilenoaddbb.getText().toString().trim();
            	if(sstrvalidationmobileno.length()!=10){
					Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
					return;
				}
            	
            	int bankpositoo=dmtspinbankbb.getSelectedItemPosition();
				if(bankpositoo<=0){
					Toast.makeText(contfrginquiry, "Please Select Proper Bank.", Toast.LENGTH_SHORT).show();
					return;
				}
				String bnkcd = AppUtils.allbanklist.get(bankpositoo).getShortCode().trim();
				String urlsstr = "https://www.moneyservice.example/ReCharge/moneyTransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>";
				urlsstr = urlsstr.replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
				// Typed values are URL-encoded before they go in; the bank short code and the
				// credentials go in as they are. IfscCode stays empty when ifscboolbb is false, so
				// that parameter is sent empty.
				urlsstr = urlsstr.replaceAll("<validation_mobileno>",URLEncoder.encode(sstrvalidationmobileno));
				urlsstr = urlsstr.replaceAll("<bnkcd>", bnkcd);
				urlsstr = urlsstr.replaceAll("<accno>", URLEncoder.encode(sstrAccountNo));
				urlsstr = urlsstr.replaceAll("<ifsccd>", URLEncoder.encode(IfscCode));
				urlsstr = urlsstr.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
				// Copied into a final local so the anonymous Thread can capture it.
				final String parafinal = urlsstr;
				final ProgressDialog progresintdia = new ProgressDialog(contfrginquiry);
				progresintdia.setMessage("Please Wait...");
				progresintdia.show();
				Thread t1 = new Thread() {
					// the answer is fetched off the UI thread and handled there
					String fetched = "";
					Exception failure;
					public void run() {
						int totalcnt = 300;
						int cnt = 0;
						while (cnt < totalcnt) {
							try {
								sleep(100);
								cnt = cnt + 100;
							} catch (InterruptedException e) {
								e.printStackTrace();
								break;
							}
						}
						try { fetched = CustomHttpClient.executeHttpGet(parafinal); } catch (Exception e) { failure = e; }
						Message msgg = Message.obtain();
						msgg.what = 2;
						Bundle bb = new Bundle();
						bb.putString("text","done");
						msgg.setData(bb);
						grpmessageHandler2.sendMessage(msgg);
					}

					private Handler grpmessageHandler2 = new Handler() {
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what == 2) {
								String res = "";
								try {
									if (failure != null) throw failure;
									res = fetched;
									System.out.println("res==" + res);
									if (res != null && !(res.equals(""))) {
										// The answer has two levels. The outer object has Status,
										// Message and Data, and Data is the text of an inner
										// object with its own Status and Message, plus
										// RecipientName and IFSC when present.
										String jsonsstr = "[" + res + "]";
										String Status = "", Message = "", Data = "";
										try {
											JSONArray jsonarr = new JSONArray(jsonsstr);
											for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
												JSONObject c = jsonarr.getJSONObject(jsoncont);
												try {
													Status = c.getString("Status").trim();
												} catch (Exception e) {
													Toast.makeText(contfrginquiry, e.getMessage(),Toast.LENGTH_LONG).show();
													break;
												}
												try {
													Message = c.getString("Message").trim();
													Data = c.getString("Data").trim();
												} catch (Exception e) {
													Toast.makeText(contfrginquiry, e.getMessage(),Toast.LENGTH_LONG).show();
													break;
												}
											}
										} catch (Exception e) {
											Toast.makeText(contfrginquiry, e.getMessage(),Toast.LENGTH_LONG).show();
										}
										// Only an outer Status of 'True' reaches the inner object;
										// any other value resets the form below.
										if (Status.equalsIgnoreCase("True")) {
											jsonsstr = "[" + Data + "]";
											String RecipientName = "";
											String Message_inner = "";
											String IFSC = "";
											String inner_Status = "";
											try {
												JSONArray jsonarr = new JSONArray(jsonsstr);
												for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
													JSONObject c = jsonarr.getJSONObject(jsoncont);
													try {
														inner_Status = c.getString("Status").trim();
													} catch (Exception e) {
														Toast.makeText(contfrginquiry, e.getMessage(),Toast.LENGTH_LONG).show();
														break;
													}
													try {
														Message_inner = c.getString("Message").trim();
														// RecipientName is reset for each element.
														// RecipientName and IFSC are optional: a missing key
														// leaves them empty without a toast, unlike Status
														// and Message, whose absence breaks the loop.
														RecipientName = "";
													} catch (Exception e) {
														Toast.makeText(contfrginquiry, e.getMessage(),Toast.LENGTH_LONG).show();
														break;
													}
													try {
														RecipientName = c.getString("RecipientName").trim();
													} catch (Exception e) {
													}
													
													try {
														IFSC = "";
														IFSC = c.getString("IFSC").trim();
													} catch (Exception e) {
													}
												}
											} catch (Exception e) {
												Toast.makeText(contfrginquiry, e.getMessage(),Toast.LENGTH_LONG).show();
											}
											
											// An inner Status of 'True' fills the name field with
											// the returned name. The IFSC field is shown and
											// filled only when ifscboolbb says the bank needs one,
											// then Verify is hidden and submit is enabled.
											if (inner_Status.equalsIgnoreCase("True")) {
												dmtedtaccnamebb.setVisibility(View.VISIBLE);
												viewdmtedtaccnamebb.setVisibility(View.VISIBLE);
												dmtedtaccnamebb.setText(""+RecipientName);
												if(ifscboolbb){
													dmtedtifscbb.setVisibility(View.VISIBLE);
													viewdmtedtifscbb.setVisibility(View.VISIBLE);
													dmtedtifscbb.setText(""+IFSC);
												}else{
													dmtedtifscbb.setVisibility(View.GONE);
													viewdmtedtifscbb.setVisibility(View.GONE);
												}
												dmtbtnverifybb.setVisibility(View.GONE);
												dmtbtnsubmitaddbb.setEnabled(true);
											} else {
												// A message containing 'invalid', in any letter
												// case, resets the whole form. Any other refusal
												// still opens the name field with whatever name came
												// back, possibly empty, keeps Verify visible for
												// another try, and enables submit so a typed name
												// can be used.
												if(Message_inner.toLowerCase().contains("invalid")){
													dmtedtaccnamebb.setVisibility(View.GONE);
													viewdmtedtaccnamebb.setVisibility(View.GONE);
													dmtedtifscbb.setVisibility(View.GONE);
													viewdmtedtifscbb.setVisibility(View.GONE);
													dmtbtnverifybb.setVisibility(View.GONE);
													dmtbtnsubmitaddbb.setEnabled(false);
													ifscboolbb=false;
												}else{
													dmtedtaccnamebb.setVisibility(View.VISIBLE);
													viewdmtedtaccnamebb.setVisibility(View.VISIBLE);
													dmtedtaccnamebb.setText(""+RecipientName);
													if(ifscboolbb){
														dmtedtifscbb.setVisibility(View.VISIBLE);
														viewdmtedtifscbb.setVisibility(View.VISIBLE);
														dmtedtifscbb.setText(""+IFSC);
													}else{
														dmtedtifscbb.setVisibility(View.GONE);
														viewdmtedtifscbb.setVisibility(View.GONE);
													}
													dmtbtnverifybb.setVisibility(View.VISIBLE);
													dmtbtnsubmitaddbb.setEnabled(true);
												}
												Toast.makeText(contfrginquiry, Message_inner,Toast.LENGTH_LONG).show();
											}
										} else {
											// An outer Status other than 'True' resets the form
											// and shows the outer Message.
											dmtedtaccnamebb.setVisibility(View.GONE);
											viewdmtedtaccnamebb.setVisibility(View.GONE);
											dmtedtifscbb.setVisibility(View.GONE);
											viewdmtedtifscbb.setVisibility(View.GONE);
											dmtbtnverifybb.setVisibility(View.GONE);
											dmtbtnsubmitaddbb.setEnabled(false);
											ifscboolbb=false;
											Toast.makeText(contfrginquiry, Message,Toast.LENGTH_LONG).show();
										}
									}
								} catch (Exception e) {
									// A network failure or parse error resets the form. The dialog
									// is then dismissed below, since that line follows this catch.
									dmtedtaccnamebb.setVisibility(View.GONE);
									viewdmtedtaccnamebb.setVisibility(View.GONE);
									dmtedtifscbb.setVisibility(View.GONE);
									viewdmtedtifscbb.setVisibility(View.GONE);
									dmtbtnverifybb.setVisibility(View.GONE);
									dmtbtnsubmitaddbb.setEnabled(false);
									ifscboolbb=false;
									e.printStackTrace();
									Toast.makeText(contfrginquiry,
											"Error!!! " + e.getMessage(), Toast.LENGTH_LONG)
											.show();
								}
								progresintdia.dismiss();
							}
						}
					};
				};
				t1.start();
            }
        });
		// Validation order differs from verify: mobile number, account number, name of at least 2
		// characters, bank, then IFSC when required. The request fills both mobile parameters from
		// valimob read at startup; the text field is only checked for length here.
		dmtbtnsubmitaddbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String sstrvalidationmobileno = dmtedtmobilenoaddbb.getText().toString().trim();
            	if(sstrvalidationmobileno.length()!=10){
					Toast.makeText(contfrginquiry, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
					return;
				}
            	String sstrAccountNo = dmtedtaccnobb.getText().toString().trim();
            	if (sstrAccountNo.length() <= 5) {
            		Toast.makeText(contfrginquiry, "Invalid Account Number.", Toast.LENGTH_SHORT).show();
            		return;
            	}
            	String sstrAccountName =  dmtedtaccnamebb.getText().toString().trim();
            	if (sstrAccountName.length() <= 1) {
            		Toast.makeText(contfrginquiry, "Invalid Account Name.", Toast.LENGTH_SHORT).show();
            		return;
            	}
            	int bankpositoo=dmtspinbankbb.getSelectedItemPosition();
				if(bankpositoo<=0){
					Toast.makeText(contfrginquiry, "Please Select Proper Bank.", Toast.LENGTH_SHORT).show();
					return;
				}
				// The selected spinner index also indexes AppUtils.allbanklist, because the
				// spinner adapter is built on that list.
				String bnkcd = AppUtils.allbanklist.get(bankpositoo).getShortCode().trim();
				String IfscCode="";
            	if(ifscboolbb){
            		IfscCode = dmtedtifscbb.getText().toString().trim();
					if (IfscCode.length() <= 4) {
						Toast.makeText(contfrginquiry, "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
						return;
					}
            	}
            	String r = "https://www.moneyservice.example/ReCharge/moneyTransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>";
            	String parafinal =  r.replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
            	// '<validation_mobileno>' does not match inside '<validation_mobileno2>', because
            	// the character after 'mobileno' differs. The two placeholders are therefore
            	// filled separately whatever the order.
            	parafinal = parafinal.replaceAll("<validation_mobileno>", valimob);
            	parafinal = parafinal.replaceAll("<validation_mobileno2>", valimob);
            	parafinal = parafinal.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
            	parafinal = parafinal.replaceAll("<accname>", URLEncoder.encode(sstrAccountName));
            	parafinal = parafinal.replaceAll("<accno>", URLEncoder.encode(sstrAccountNo));
            	parafinal = parafinal.replaceAll("<ifsccd>", URLEncoder.encode(IfscCode));
            	parafinal = parafinal.replaceAll("<bnkcd>", bnkcd);
			    	// doRequestBB shows the answer. Only when both Status levels are 'True' does
			    	// it switch back to the list tab and reload it.
			    	try {
			    		doRequestBB(parafinal);
			    	} catch (Exception e) {
			    		e.printStackTrace();
			    		Toast.makeText(contfrginquiry, "Error in sending request.", Toast.LENGTH_LONG).show();
			    	}
		    }
		});

		// Add-beneficiary tab. It shows the form and returns it to a blank state: the mobile field
		// is refilled from valimob, the bank goes back to the placeholder, and every dependent
		// control is hidden. Nothing from an earlier bank lookup or verify carries over.
		linlayhrzstv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txtlinerechargebb.setVisibility(View.INVISIBLE);
				txtlinestvbb.setVisibility(View.VISIBLE);
				lvbenilist.setVisibility(View.GONE);
				scrollViewaddbene.setVisibility(View.VISIBLE);
				txtlinetrbb.setVisibility(View.INVISIBLE);
				lvtranslist.setVisibility(View.GONE);
				
				dmtspinbankbb.setSelection(0);
				dmtedtmobilenoaddbb.setText(valimob);
				dmtedtaccnobb.setText("");
				dmtedtaccnamebb.setText("");
				dmtedtifscbb.setText("");
				dmtedtaccnamebb.setVisibility(View.GONE);
				viewdmtedtaccnamebb.setVisibility(View.GONE);
				dmtedtifscbb.setVisibility(View.GONE);
				viewdmtedtifscbb.setVisibility(View.GONE);
				dmtbtnverifybb.setVisibility(View.GONE);
				dmtbtnsubmitaddbb.setEnabled(false);
				ifscboolbb=false;
			}
		});

		// Beneficiary tab. It switches the views and fetches the list again on every tap.
		linlayhrzrecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txtlinerechargebb.setVisibility(View.VISIBLE);
				txtlinestvbb.setVisibility(View.INVISIBLE);
				lvbenilist.setVisibility(View.VISIBLE);
				scrollViewaddbene.setVisibility(View.GONE);
				txtlinetrbb.setVisibility(View.INVISIBLE);
				lvtranslist.setVisibility(View.GONE);
				try {
					doRequest();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrginquiry, "Error in sending request.",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Transaction tab. It clears the old rows and attaches an empty adapter before fetching,
		// so stale rows disappear while the request runs.
		linlayhrztr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txtlinerechargebb.setVisibility(View.INVISIBLE);
				txtlinestvbb.setVisibility(View.INVISIBLE);
				lvbenilist.setVisibility(View.GONE);
				scrollViewaddbene.setVisibility(View.GONE);
				txtlinetrbb.setVisibility(View.VISIBLE);
				lvtranslist.setVisibility(View.VISIBLE);
				
				transbeanlist.clear();
				adaptertrans = new TransAdapter(contfrginquiry, transbeanlist);
				lvtranslist.setAdapter(adaptertrans);
				adaptertrans.notifyDataSetChanged();
				try {
					doRequestTrans();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrginquiry, "Error in sending request.",Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	/**
	 * On API 11 and above the task is sent to the shared thread pool, so it runs alongside other
	 * AsyncTasks instead of waiting on the default serial executor; older versions use execute().
	 */
	private void loadBanks() {
	    DownloadBanksbb downloadTask= new DownloadBanksbb();
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    }
	    else {
	        downloadTask.execute();
	    }
	}

	/**
	 * Fetches the transaction list for the customer mobile and, on the UI thread, rebuilds
	 * transbeanlist and a new TransAdapter over it.
	 */
	private void doRequestTrans() throws Exception {
		final ProgressDialog progresintdia = new ProgressDialog(contfrginquiry);
		progresintdia.setMessage("Please Wait...");
		progresintdia.show();
		Thread t1 = new Thread() {
			// the answer is fetched off the UI thread and handled there
			String fetched = "";
			Exception failure;
			public void run() {
				int totalcnt = 300;
				int cnt = 0;
				while (cnt < totalcnt) {
					try {
						sleep(100);
						cnt = cnt + 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				// valimob is read again inside the worker, so the current stored value is used
				// rather than the copy taken in onCreate.
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
				final String valimob = prefs.getString("valimob", "");
				String r = "https://www.moneyservice.example/ReCharge/moneyTransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
				String parafinal = r.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
				parafinal = parafinal.replaceAll("<validation_mobileno>", valimob);
				parafinal = parafinal.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
				try { fetched = CustomHttpClient.executeHttpGet(parafinal); } catch (Exception e) { failure = e; }
				Message msgg = Message.obtain();
				msgg.what = 2;
				Bundle bb = new Bundle();
				bb.putString("text","done");
				msgg.setData(bb);
				grpmessageHandler2.sendMessage(msgg);
			}
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						String res = "";
						try {
							// A network failure only prints its trace. res stays empty and the
							// wrapped text is '[]', so no rows are parsed and the 'Data Not
							// Available.' toast appears.
							if (failure != null) throw failure;
							res = fetched;
						} catch (Exception e) {
							e.printStackTrace();
						}
						System.out.println("res==" + res);
						progresintdia.dismiss();
						String res22 = "[" + res + "]";
						// Cleared before parsing, so a refresh never appends to the rows of an
						// earlier one.
						transbeanlist.clear();
						if (res22 != null && res22.length() > 0) {
							try {
								JSONArray jsonarr = new JSONArray(res22);
								for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
									// Unlike most calls here, Data is parsed directly as a JSON
									// array of transaction objects, without a bracket wrap. Each
									// field has its own fallback ('NA' for text, '0' for Id and
									// Amount), so one missing key does not drop the row.
									String Data = jsonarr.getJSONObject(jsoncont).getString("Data").trim();
									JSONArray jsonarr1 = new JSONArray(Data);
									for (int jsoncont1 = 0; jsoncont1 < jsonarr1.length(); jsoncont1++) {
										JSONObject c = jsonarr1.getJSONObject(jsoncont1);
										DMTTransBean bb = new DMTTransBean();
										try {
											String Id = c.getString("Id").trim();
											System.out.println("Id==" + Id);
											bb.setId(Id);
										} catch (Exception e) {
											System.out.println("error to get id-------------");
											bb.setId("0");
										}
										try {
											bb.setMobileNo(c.getString("MobileNo").trim());
										} catch (Exception e) {
											bb.setMobileNo("NA");
										}
										try {
											bb.setRecipientId(c.getString("RecipientId").trim());
										} catch (Exception e) {
											bb.setRecipientId("NA");
										}
										try {
											bb.setRecipient_mobile(c.getString("recipient_mobile").trim());
										} catch (Exception e) {
											bb.setRecipient_mobile("NA");
										}
										try {
											bb.setRecipient_name(c.getString("recipient_name").trim());
										} catch (Exception e) {
											bb.setRecipient_name("NA");
										}
										try {
											bb.setAccountno(c.getString("accountno").trim());
										} catch (Exception e) {
											bb.setAccountno("NA");
										}
										try {
											bb.setBankName(c.getString("bankName").trim());
										} catch (Exception e) {
											bb.setBankName("NA");
										}
										try {
											bb.setIfsc(c.getString("ifsc").trim());
										} catch (Exception e) {
											bb.setIfsc("NA");
										}
										try {
											String Amount = c.getString("Amount").trim();
											System.out.println("Amount==" + Amount);
											bb.setAmount(Amount);
										} catch (Exception e) {
											System.out.println("error to get amount----------");
											bb.setAmount("0");
										}
										try {
											bb.setServiceName(c.getString("ServiceName").trim());
										} catch (Exception e) {
											bb.setServiceName("NA");
										}
										try {
											bb.setMDSName(c.getString("MDSName").trim());
										} catch (Exception e) {
											bb.setMDSName("NA");
										}
										try {
											bb.setDistName(c.getString("DistName").trim());
										} catch (Exception e) {
											bb.setDistName("NA");
										}
										try {
											bb.setCreateByUserName(c.getString("CreateByUserName").trim());
										} catch (Exception e) {
											bb.setCreateByUserName("NA");
										}
										try {
											bb.setCreatedDate(c.getString("CreatedDate").trim());
										} catch (Exception e) {
											bb.setCreatedDate("NA");
										}
										try {
											bb.setRechargeId(c.getString("RechargeId").trim());
										} catch (Exception e) {
											bb.setRechargeId("NA");
										}
										try {
											bb.setTransactionId(c.getString("TransactionId").trim());
										} catch (Exception e) {
											bb.setTransactionId("NA");
										}
										try {
											bb.setBankRefrenceNo(c.getString("BankRefrenceNo").trim());
										} catch (Exception e) {
											bb.setBankRefrenceNo("NA");
										}
										try {
											bb.setTransactionStatus(c.getString("TransactionStatus").trim());
										} catch (Exception e) {
											bb.setTransactionStatus("NA");
										}
										transbeanlist.add(bb);
									}
								}
							} catch (Exception e) {
								// A structural failure, such as a missing Data key or Data that is
								// not an array, discards even the rows already parsed. The list is
								// all or nothing at this level.
								transbeanlist.clear();
							}
						}
						if (transbeanlist.size() <= 0) {
							Toast.makeText(contfrginquiry, "Data Not Available.", Toast.LENGTH_LONG).show();
						}
						// A new adapter is built over the refilled list rather than notifying the
						// one attached earlier.
						adaptertrans = new TransAdapter(contfrginquiry, transbeanlist);
						lvtranslist.setAdapter(adaptertrans);
						adaptertrans.notifyDataSetChanged();
					}
				}
			};
		};
		t1.start();
	}
	
	/**
	 * Downloads the bank list in the background and, on the UI thread, rebuilds
	 * AppUtils.allbanklist and the spinner adapter. doInBackground turns any failure into an empty
	 * string, which parses as '[]' and leaves Status empty.
	 */
	public class DownloadBanksbb extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... sUrl) {
            String res = "";
            String urlsstr = "https://www.moneyservice.example/ReCharge/moneyTransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>";
            try {
    		    urlsstr = urlsstr.replaceAll("<pinno>",AppUtils.RECHARGE_REQUEST_PIN);
    		    urlsstr = urlsstr.replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
                res = CustomHttpClient.executeHttpGet(urlsstr).toString();
            } catch (Exception e) {
                e.printStackTrace();
                res = "";
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
        	// When the wrapped text does not parse, Status stays empty. This shows the 'Error!!!'
        	// toast here and then the generic error toast from the last branch below.
        	String res = "[" + result + "]";
        	String Status = "", Message = "", Data = "";
			if (res!=null && res.length()>0){
				try {
					JSONArray jsonarr = new JSONArray(res);
					for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
						JSONObject c = jsonarr.getJSONObject (jsoncont);
						Status = c.getString("Status").trim();
						Message = c.getString("Message").trim();
						Data = c.getString("Data").trim();
					}
				} catch (Exception e) {
					Status = "";
					Toast.makeText(contfrginquiry, "Error!!! "+res, Toast.LENGTH_LONG).show();
				}
			}else{
				Status = "";
				Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
			}
			if(Status.equalsIgnoreCase("True")){
				try {
					// The list is cleared and rebuilt with a 'Select' placeholder, whose short
					// code is empty, at index 0. The spinner listener and the verify and submit
					// checks treat position 0 as no bank. Data is parsed as a JSON array of
					// objects with BankName and ShortCode.
					AppUtils.allbanklist.clear();
					BankBean bnb0 = new BankBean();
					bnb0.setBankName("Select");
					bnb0.setShortCode("");
					AppUtils.allbanklist.add(bnb0);
					String jsonsstr = Data;
					JSONArray jsonarr = new JSONArray(jsonsstr);
					for(int jsoncont=0;jsoncont<jsonarr.length();jsoncont++){
						JSONObject c = jsonarr.getJSONObject(jsoncont);
						BankBean bnb = new BankBean();
						String BankName = c.getString("BankName").trim();
						String ShortCode = c.getString("ShortCode").trim();
						bnb.setBankName(BankName);
						bnb.setShortCode(ShortCode);
						AppUtils.allbanklist.add(bnb);
					}
				} catch(Exception e){
					// A bad entry stops the loop but keeps the banks added so far, and the adapter
					// below is still attached with them.
					Toast.makeText(contfrginquiry, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				BankAdapter adapterbank = new BankAdapter(contfrginquiry,
				          R.layout.spinner, AppUtils.allbanklist);
				dmtspinbankbb.setAdapter(adapterbank);
				adapterbank.notifyDataSetChanged();
			}else if(Status.equalsIgnoreCase("False")){
				Toast.makeText(contfrginquiry, ""+Message, Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
			}
		    
        }
    }
	
	private TransAdapter adaptertrans;
	/**
	 * Shows one text block per transaction with two action icons: check status for every status
	 * except rejected, and refund only for status '3'. The holder field is shared and reassigned
	 * on each getView call. The click listeners capture that row's bean, so each icon acts on its
	 * own row.
	 */
	public class TransAdapter extends BaseAdapter{
		 
	    private List<DMTTransBean> translst11;
	    private Context context;
	    private TransAdapter.ViewHolder holder;
	    private LayoutInflater inflater;
	 
	    public TransAdapter(Context context, List<DMTTransBean> translst11) {
	    	super();
	        this.translst11 = translst11;
	        this.context = context;
	        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	    }
	    public class ViewHolder {
	        public TextView row00;
	        public ImageView imagechkst,imagerefund;
	    }
	 
	    public int getCount(){
	    	return translst11.size();
	    }
	    /**
	     * Returns the position itself, not the bean; code that needs the bean reads translst11
	     * directly.
	     */
	    public Object getItem(int arg0) {
	    	return arg0;
	    }
	    public long getItemId(int position){
	    	return position;
	    }
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	
	    	// Rows are reused through the tag: a recycled view brings its ViewHolder, so
	    	// findViewById runs only when a row is first inflated.
	    	if (convertView == null) {
	            // inflate the layout
	            convertView = inflater.inflate(R.layout.transrowdmt, parent,false);
	            holder = new TransAdapter.ViewHolder();
	            holder.row00=(TextView) convertView.findViewById(R.id.transTarget1);
	            holder.imagechkst = (ImageView) convertView.findViewById(R.id.imagechkst);
	            holder.imagerefund = (ImageView) convertView.findViewById(R.id.imagerefund);
	            convertView.setTag(holder);
	        } else {
	            holder = (TransAdapter.ViewHolder) convertView.getTag();
	        }
	    	final DMTTransBean bb=translst11.get(position);
	    	String RecipientName=bb.getRecipient_name().toUpperCase();
	    	String RecipientMobile=bb.getRecipient_mobile();
	    	String BankName=bb.getBankName().toUpperCase();
	    	String CreatedDate=bb.getCreatedDate();
	    	String Ifsc=bb.getIfsc().toUpperCase();
			String AccountNo=bb.getAccountno();
			String ServiceName=bb.getServiceName().toUpperCase();
			String Amount=bb.getAmount();

			final String rechargeId=bb.getRechargeId();
			final String transactionId=bb.getTransactionId();
			final String bankRefrenceNo=bb.getBankRefrenceNo();
			final String transactionStatus=bb.getTransactionStatus();
			// Maps the status text to a label: '0' Success, '1' Fail, '2' awaited, '3' refund
			// pending, '4' refunded, '7' rejected. Any other value, including 'NA' from a missing
			// key, shows 'Unknown'.
			String Status22="Unknown";
			if(transactionStatus.equalsIgnoreCase("0")){
				Status22="Success";
			}else if(transactionStatus.equalsIgnoreCase("1")){
				Status22="Fail";
			}else if(transactionStatus.equalsIgnoreCase("2")){
				Status22="Response Awaited/Initiated";
			}else if(transactionStatus.equalsIgnoreCase("3")){
				Status22="Refund Pending";
			}else if(transactionStatus.equalsIgnoreCase("4")){
				Status22="Refunded";
			}else if(transactionStatus.equalsIgnoreCase("7")){
				Status22="Request Rejected";
			}
			// The refund icon's visibility is set on every bind, so a recycled row never keeps the
			// state of an earlier transaction.
			if(transactionStatus.equalsIgnoreCase("3")){
				holder.imagerefund.setVisibility(View.VISIBLE);
			}else{
				holder.imagerefund.setVisibility(View.GONE);
			}
			if(Status22.equalsIgnoreCase("Request Rejected")){
	    		holder.imagechkst.setVisibility(View.GONE);
	    	}else{
	    		holder.imagechkst.setVisibility(View.VISIBLE);
	    	}
			
			// Strips the wrapper from a milliseconds value: '/Date(1000000000000)/' becomes
			// '1000000000000'. That is 13 characters, more than 8, so it is parsed as epoch
			// milliseconds and formatted as dd-MM-yyyy HH:mm:ss in the device's time zone. Text
			// that fails parseLong, or is 8 characters or shorter such as 'NA', is shown in its
			// stripped form.
			String VALnew11=CreatedDate.
					replace("\\", "").
					replace("/", "").
					replace("Date", "").
					replace("(", "").
					replace(")", "").
					replace(" ", "").trim();
			try{
				if(VALnew11.length()>8){
					SimpleDateFormat formatter = new SimpleDateFormat(
							"dd-MM-yyyy HH:mm:ss");
					try {
						long val22 = Long.parseLong(VALnew11);
						Calendar cal1 = Calendar.getInstance();
						cal1.setTimeInMillis(val22);
						VALnew11 = formatter.format(cal1.getTime());
					} catch (Exception e) {
					}
				}
			}catch(Exception e){
			}
			
			holder.row00.setText(VALnew11+"\nStatus: "+Status22+"\nAmount: "+Amount+"\nName: "+RecipientName+"\nMobile: "+RecipientMobile+"\nBank: "+BankName+" ("+Ifsc+")\nAcc: "+AccountNo+" ("+ServiceName+")\nRechargeId: "+rechargeId+"\nTransactionId: "+transactionId+"\nBankRefrenceNo: "+bankRefrenceNo);
			// Refund flow: a confirm dialog, then on Proceed a RefundResendOTP request plus an OTP
			// dialog shown at once, without waiting for that answer. The OTP dialog can send the
			// request again, submit the OTP to Refund, or close.
			holder.imagerefund.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	String RechargeId1 = bb.getRechargeId();
	            	String TransactionId1 = bb.getTransactionId();
	            	
	            	final Dialog alertDialogsm = new Dialog(contfrginquiry);
					alertDialogsm.getWindow();
					alertDialogsm.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogsm.setContentView(R.layout.customdialog);
					alertDialogsm.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					alertDialogsm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
					
					TextView textViewtitle1 = (TextView) alertDialogsm.findViewById(R.id.textViewtitle1);
					textViewtitle1.setText("Refund ?");
					
					TextView textViewmsg1 = (TextView) alertDialogsm.findViewById(R.id.textViewmsg1);
					textViewmsg1.setText("Are you sure want to refund?");
					textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
					
					// Not cancelable, so only Proceed or the cancel button closes the
					// confirmation.
					alertDialogsm.setCancelable(false);
					Button BTN_OK1=(Button) alertDialogsm.findViewById(R.id.BTN_OK1);
					BTN_OK1.setText("Proceed");
					BTN_OK1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialogsm.dismiss();
							// Credentials are reloaded from preferences before each refund-related
							// request, refreshing the static fields the URL builders read.
							SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
							AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
							AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
							
							String parameter1 = "https://www.moneyservice.example/ReCharge/moneyTransfer.asmx/RefundResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>";
							parameter1 = parameter1.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
							// The transaction id goes into the URL as stored in the bean, without
							// encoding.
							parameter1 = parameter1.replaceAll("<tid>", TransactionId1);
							parameter1 = parameter1.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
							final String parameter11 = parameter1;
							
							final ProgressDialog progresintdia = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
							progresintdia.setMessage("Please Wait...");
							progresintdia.show();
							Thread t1 = new Thread() {
								// the answer is fetched off the UI thread and handled there
								String fetched = "";
								Exception failure;
								public void run() {
									int totalcnt = 300;
									int cnt = 0;
									while (cnt < totalcnt) {
										try {
											sleep(100);
											cnt = cnt + 100;
										} catch (InterruptedException e) {
											e.printStackTrace();
											break;
										}
									}
									try { fetched = CustomHttpClient.executeHttpGet(parameter11); } catch (Exception e) { failure = e; }
									Message msgg = android.os.Message.obtain();
									msgg.what = 2;
									Bundle bb = new Bundle();
									bb.putString("text","done");
									msgg.setData(bb);
									grpmessageHandler2.sendMessage(msgg);
								}

								private Handler grpmessageHandler2 = new Handler() {
									public void handleMessage(android.os.Message msg) {
										super.handleMessage(msg);
										if (msg.what == 2) {
											String res = "";
											try {
												if (failure != null) throw failure;
												res = fetched;
											} catch (Exception e) {
												e.printStackTrace();
											}
											System.out.println("res==" + res);
											progresintdia.dismiss();
											// showOtpFailure says nothing when Status is 'True'. A
											// network failure leaves res empty, which gives its
											// generic error toast.
											showOtpFailure(res);
										}
									}
								};
							};
							t1.start();
							
							// The OTP dialog opens while the request above is still running. It is
							// not cancelable, so the back key and outside touches leave it open,
							// and only its buttons close it.
							final Dialog viewDialog112 = new Dialog(contfrginquiry);
							viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LayoutInflater li = (LayoutInflater) contfrginquiry.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View addService = li.inflate(R.layout.otp, null);
							viewDialog112.setContentView(addService);
							viewDialog112.setCancelable(false);
							viewDialog112.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
							viewDialog112.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
							viewDialog112.show();

							final EditText edtotp = (EditText) addService.findViewById(R.id.edtotp);
							Button btnotpsendresend = (Button) addService.findViewById(R.id.btnotpsendresend);
							Button btnotpsend = (Button) addService.findViewById(R.id.btnotpsend);
							Button btnotpcancel = (Button) addService.findViewById(R.id.btnotpcancel);
							
							// Repeats the RefundResendOTP request for the same transaction, with
							// its own progress dialog. The OTP dialog stays open.
							btnotpsendresend.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
									AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
									AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
									String r = "https://www.moneyservice.example/ReCharge/moneyTransfer.asmx/RefundResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>";
									String parafinal = r.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
									parafinal = parafinal.replaceAll("<tid>", TransactionId1);
									parafinal = parafinal.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
									
									final String parameter1 = parafinal;
									final ProgressDialog progresintdiaRR = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
									progresintdiaRR.setMessage("Please Wait...");
									progresintdiaRR.show();
									Thread t1 = new Thread() {
										// the answer is fetched off the UI thread and handled there
										String fetched = "";
										Exception failure;
										public void run() {
											int totalcnt = 300;
											int cnt = 0;
											while (cnt < totalcnt) {
												try {
													sleep(100);
													cnt = cnt + 100;
												} catch (InterruptedException e) {
													e.printStackTrace();
													break;
												}
											}
											try { fetched = CustomHttpClient.executeHttpGet(parameter1); } catch (Exception e) { failure = e; }
											Message msgg = android.os.Message.obtain();
											msgg.what = 2;
											Bundle bb = new Bundle();
											bb.putString("text", "done");
											msgg.setData(bb);
											grpmessageHandler2.sendMessage(msgg);
										}

										private Handler grpmessageHandler2 = new Handler() {
											public void handleMessage(android.os.Message msg) {
												super.handleMessage(msg);
												if (msg.what == 2) {
													String res = "";
													try {
														if (failure != null) throw failure;
														res = fetched;
													} catch (Exception e) {
														e.printStackTrace();
													}
													System.out.println("res==" + res);
													progresintdiaRR.dismiss();
													showOtpFailure(res);
												}
											}
										};
									};
									t1.start();
								}
							});
							
							btnotpsend.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// An empty OTP is refused. Otherwise the OTP is URL-encoded
									// and sent with the TransactionId, and the RechargeId goes in
									// as ClientRefferenceId.
									String OTP = edtotp.getText().toString().trim();
									if (OTP.length() <= 0) {
										Toast.makeText(contfrginquiry, "Incorrect OTP.",Toast.LENGTH_LONG).show();
										return;
									}
									SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
									AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
									AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
									
									String r = "https://www.moneyservice.example/ReCharge/moneyTransfer.asmx/Refund?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ClientRefferenceId=<rid>&OTP=<otp>";
									String parafinal = r.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
									parafinal = parafinal.replaceAll("<tid>", TransactionId1);
									parafinal = parafinal.replaceAll("<rid>", RechargeId1);
									parafinal = parafinal.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
									parafinal = parafinal.replaceAll("<otp>", URLEncoder.encode(OTP));
									
									try {
										doRequestRefund(parafinal);
									} catch (Exception e) {
										e.printStackTrace();
									}
									// The OTP dialog closes once doRequestRefund returns or
									// throws; the refund result arrives later as a toast.
									viewDialog112.dismiss();
								}
							});
							
							// Closing the OTP dialog sends nothing; a refund already requested is
							// unaffected.
							btnotpcancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									viewDialog112.dismiss();
								}
							});
						}
					});
					Button BTN_CANCEL1=(Button) alertDialogsm.findViewById(R.id.BTN_CANCEL1);
					BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialogsm.dismiss();
						}
					});
					alertDialogsm.show();

	            }
	        });
			// Sends StatusCheck with this row's TransactionId and RechargeId, inserted unencoded.
			// doRequestCheckStatus shows the answer in an info dialog.
			holder.imagechkst.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	String RechargeId = bb.getRechargeId();
	            	String TransactionId = bb.getTransactionId();
	            	
					String r = "https://www.moneyservice.example/ReCharge/moneyTransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>";
					String parameter1 = r.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
					parameter1 = parameter1.replaceAll("<tid>", TransactionId);
					parameter1 = parameter1.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
					parameter1 = parameter1.replaceAll("<rid>", RechargeId);
					try {
						doRequestCheckStatus(parameter1);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(contfrginquiry, "Error in sending request.",Toast.LENGTH_LONG).show();
					}
	            }
	        });
			
	        return convertView;
	    }
	 
	}
	
	// tells the user when the refund OTP was not sent, with the answer's message
	private void showOtpFailure(String res) {
		// The body is parsed as a single object, without the bracket wrap the other handlers use.
		// An empty or non-JSON body, or one without Status, throws into the catch and shows the
		// generic error. A Status other than 'True' with no Message also ends there.
		try {
			JSONObject answer = new JSONObject(res);
			if (!answer.getString("Status").trim().equalsIgnoreCase("True")) {
				Toast.makeText(contfrginquiry, answer.getString("Message").trim(), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends the refund request and toasts the Message of the last element of the wrapped answer.
	 * Status is not read, so success and refusal both appear only as that message. A body that is
	 * not JSON, or has no Message, shows 'Error!!!' followed by the wrapped text.
	 */
	private void doRequestRefund(String parafinal) throws Exception {
		final String parameter1 = parafinal;
		final ProgressDialog progresintdia = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
		progresintdia.setMessage("Please Wait...");
		progresintdia.show();
		Thread t1 = new Thread() {
			// the answer is fetched off the UI thread and handled there
			String fetched = "";
			Exception failure;
			public void run() {
				int totalcnt = 300;
				int cnt = 0;
				while (cnt < totalcnt) {
					try {
						sleep(100);
						cnt = cnt + 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				try { fetched = CustomHttpClient.executeHttpGet(parameter1); } catch (Exception e) { failure = e; }
				Message msgg = Message.obtain();
				msgg.what = 2;
				Bundle bb = new Bundle();
				bb.putString("text","done");
				msgg.setData(bb);
				grpmessageHandler2.sendMessage(msgg);
			}

			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						String res = "";
						try {
							if (failure != null) throw failure;
							res = fetched;
						} catch (Exception e) {
							e.printStackTrace();
						}
						System.out.println("res==" + res);
						progresintdia.dismiss();
						String res22 = "[" + res + "]";
						String msss22 = "";
						if (res22 != null && res22.length() > 0) {
							try {
								JSONArray jsonarr = new JSONArray(res22);
								for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
									JSONObject c = jsonarr.getJSONObject(jsoncont);
									msss22 = c.getString("Message").trim();
								}
								Toast.makeText(contfrginquiry, msss22,Toast.LENGTH_LONG).show();;
							} catch (Exception e) {
								Toast.makeText(contfrginquiry, "Error!!! "+res22,Toast.LENGTH_LONG).show();;
							}
						} else {
							Toast.makeText(contfrginquiry,"Error to get response." ,Toast.LENGTH_LONG).show();;
						}
					}
				}
			};
		};
		t1.start();
	}
	
	/**
	 * Shows the status answer in an info dialog. The dialog shows the inner Message from Data when
	 * the outer Status is 'True', the outer Message otherwise, and the whole wrapped body when the
	 * outer parse fails. A failure in the inner parse shows a toast instead of the dialog.
	 */
	private void doRequestCheckStatus(String parafinal) throws Exception {
		final String parameter1 = parafinal;
		final ProgressDialog progresintdia = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
		progresintdia.setMessage("Please Wait...");
		progresintdia.show();
		Thread t1 = new Thread() {
			// the answer is fetched off the UI thread and handled there
			String fetched = "";
			Exception failure;
			public void run() {
				int totalcnt = 300;
				int cnt = 0;
				while (cnt < totalcnt) {
					try {
						sleep(100);
						cnt = cnt + 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				try { fetched = CustomHttpClient.executeHttpGet(parameter1); } catch (Exception e) { failure = e; }
				Message msgg = Message.obtain();
				msgg.what = 2;
				Bundle bb = new Bundle();
				bb.putString("text","done");
				msgg.setData(bb);
				grpmessageHandler2.sendMessage(msgg);
			}

			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						String res = "";
						try {
							if (failure != null) throw failure;
							res = fetched;
						} catch (Exception e) {
							e.printStackTrace();
						}
						System.out.println("res==" + res);
						progresintdia.dismiss();
						String res22 = "[" + res + "]";
						String Status = "", Message = "", Data = "";
						if (res22 != null && res22.length() > 0) {
							try {
								JSONArray jsonarr = new JSONArray(res22);
								for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
									JSONObject c = jsonarr.getJSONObject(jsoncont);
									Status = c.getString("Status").trim();
									Message = c.getString("Message").trim();
									Data = c.getString("Data").trim();
								}
								
								if(Status.equalsIgnoreCase("True")){
									String msss22=Data;
									String Message1="";
									try {
										// Data is the text of one inner object; wrapping it allows
										// the same array loop, which keeps the last Message.
										res22 = "[" + msss22 + "]";
										
										JSONArray jsonarr1 = new JSONArray(res22);
										for (int jsoncont1 = 0; jsoncont1 < jsonarr1.length(); jsoncont1++) {
											JSONObject c1 = jsonarr1.getJSONObject(jsoncont1);
											Message1 = c1.getString("Message").trim();
										}
										getInfoDialog(Message1);
									} catch (Exception e) {
										Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(),Toast.LENGTH_LONG).show();;
									}
								}else{
									getInfoDialog(Message);
								}
							} catch (Exception e) {
								getInfoDialog(res22);
							}
						} else {
							Toast.makeText(contfrginquiry,"Error to get response." ,Toast.LENGTH_LONG).show();;
						}
					}
				}
			};
		};
		t1.start();
	}
	
	/**
	 * Both buttons only dismiss the dialog. The dialog is not cancelable, so one of them must be
	 * tapped, and the message view scrolls for long text.
	 */
	private void getInfoDialog(String Message){
		final Dialog alertDialogsm = new Dialog(contfrginquiry);
		alertDialogsm.getWindow();
		alertDialogsm.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialogsm.setContentView(R.layout.customdialog);
		alertDialogsm.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		alertDialogsm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
		
		TextView textViewtitle1 = (TextView) alertDialogsm.findViewById(R.id.textViewtitle1);
		textViewtitle1.setText("Info");
		
		TextView textViewmsg1 = (TextView) alertDialogsm.findViewById(R.id.textViewmsg1);
		textViewmsg1.setText(Message);
		textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
		
		alertDialogsm.setCancelable(false);
		Button BTN_OK1=(Button) alertDialogsm.findViewById(R.id.BTN_OK1);
		BTN_OK1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialogsm.dismiss();
			}
		});
		Button BTN_CANCEL1=(Button) alertDialogsm.findViewById(R.id.BTN_CANCEL1);
		BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialogsm.dismiss();
			}
		});
		alertDialogsm.show();
	}
	
	/**
	 * Handles the add-beneficiary answer, which has two levels like the verify answer. Only when
	 * the outer and inner Status are both 'True' does it switch to the list tab and reload through
	 * doRequest. Otherwise the inner or outer Message is shown and the form keeps what was typed.
	 */
	private void doRequestBB(String parafinal) throws Exception {
		final String parameter1 = parafinal;
		final ProgressDialog progresintdia = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
		progresintdia.setMessage("Please Wait...");
		progresintdia.show();
		Thread t1 = new Thread() {
			// the answer is fetched off the UI thread and handled there
			String fetched = "";
			Exception failure;
			public void run() {
				int totalcnt = 300;
				int cnt = 0;
				while (cnt < totalcnt) {
					try {
						sleep(100);
						cnt = cnt + 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				try { fetched = CustomHttpClient.executeHttpGet(parameter1); } catch (Exception e) { failure = e; }
				Message msgg = Message.obtain();
				msgg.what = 2;
				Bundle bb = new Bundle();
				bb.putString("text","done");
				msgg.setData(bb);
				grpmessageHandler2.sendMessage(msgg);
			}

			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						String res = "";
						try {
							if (failure != null) throw failure;
							res = fetched;
						} catch (Exception e) {
							e.printStackTrace();
						}
						System.out.println("res==" + res);
						progresintdia.dismiss();
						String res22 = "[" + res + "]";
						String Status = "", Message = "", Data = "";
						if (res22 != null && res22.length() > 0) {
							try {
								JSONArray jsonarr = new JSONArray(res22);
								for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
									JSONObject c = jsonarr.getJSONObject(jsoncont);
									Status = c.getString("Status").trim();
									Message = c.getString("Message").trim();
									Data = c.getString("Data").trim();
								}
							} catch (Exception e) {
								// A parse failure clears Status so the branch below shows the
								// outer Message, which may be empty.
								Status="";
								Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(),Toast.LENGTH_LONG).show();
							}
							if (Status.equalsIgnoreCase("True")) {
								try {
									String DataVal="["+Data+"]";
									JSONArray jsonarr = new JSONArray(DataVal);
									String Message1="";
									String Status1="";
									for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
										JSONObject c = jsonarr.getJSONObject(jsoncont);
										Status1 = c.getString("Status").trim();
										Message1 = c.getString("Message").trim();
									}
									if (Status1.equalsIgnoreCase("True")) {
										txtlinerechargebb.setVisibility(View.VISIBLE);
										txtlinestvbb.setVisibility(View.INVISIBLE);
										lvbenilist.setVisibility(View.VISIBLE);
										scrollViewaddbene.setVisibility(View.GONE);
										txtlinetrbb.setVisibility(View.INVISIBLE);
										lvtranslist.setVisibility(View.GONE);
										try {
											doRequest();
										} catch (Exception e) {
											e.printStackTrace();
											Toast.makeText(contfrginquiry, "Error in sending request.",Toast.LENGTH_LONG).show();
										}
									}else{
										Toast.makeText(contfrginquiry, Message1,Toast.LENGTH_LONG).show();
									}
								} catch (Exception e) {
									Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(),Toast.LENGTH_LONG).show();
								}
							}else{
								Toast.makeText(contfrginquiry, Message,Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(contfrginquiry,"Error to get response." ,Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		};
		t1.start();
	}
	
	private BenAdapter adapterbb;
	/**
	 * Shows one row per beneficiary with a transfer button and a delete icon. The listeners
	 * capture the position and read translst11 at click time; translst11 is the same list
	 * doRequest refills.
	 */
	public class BenAdapter extends BaseAdapter{
		 
	    private List<BenBean> translst11;
	    private Context context;
	    private BenAdapter.ViewHolder holder;
	    private LayoutInflater inflater;
	 
	    public BenAdapter(Context context, List<BenBean> translst11) {
	    	super();
	        this.translst11 = translst11;
	        this.context = context;
	        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	    }
	    public class ViewHolder {
	        public TextView row00;
	        public Button btntransfer;
	        public ImageView imagedeletebene;
	    }
	 
	    public int getCount(){
	    	return translst11.size();
	    }
	    public Object getItem(int arg0) {
	    	return arg0;
	    }
	    public long getItemId(int position){
	    	return position;
	    }
	    public View getView(final int position, View convertView, ViewGroup parent) {
	    	
	    	if (convertView == null) {
	            // inflate the layout
	            convertView = inflater.inflate(R.layout.benelistrow, parent,false);
	            holder = new BenAdapter.ViewHolder();
	            holder.row00=(TextView) convertView.findViewById(R.id.spinnerTarget1);
	            holder.btntransfer = (Button) convertView.findViewById(R.id.btntransfer);
	            holder.imagedeletebene = (ImageView) convertView.findViewById(R.id.imagedeletebene);
	            convertView.setTag(holder);
	        } else {
	            holder = (BenAdapter.ViewHolder) convertView.getTag();
	        }
	    	BenBean bb=translst11.get(position);
	    	String is_verified1=bb.getIs_verified();
	    	String recipient_name1=bb.getRecipient_name();
	    	String BankName1=bb.getBank();
	    	String AccountNo1=bb.getAccount();
			String IFSC1=bb.getIfsc();
			
			// Only the exact text '0' shows 'No'; every other value, including an empty one, shows
			// 'Yes'.
			if(is_verified1.equalsIgnoreCase("0")){
				is_verified1="No";
			}else{
				is_verified1="Yes";
			}
			
			holder.row00.setText("Varified: "+is_verified1+"\nName: "+recipient_name1+"\nBank: "+BankName1+"\nAcc No: "+AccountNo1+"\nIFSC Code: "+IFSC1);
			// Opens the transfer dialog for this row. available_channel picks the offered buttons:
			// '1' shows only radioButtonneft, '2' only radioButtonimps, and anything else shows
			// both with radioButtonimps checked.
			holder.btntransfer.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	final Dialog alertDialogsm = new Dialog(contfrginquiry);
					alertDialogsm.getWindow();
					alertDialogsm.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogsm.setContentView(R.layout.frgmntdmttransfer);
					alertDialogsm.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					alertDialogsm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
					alertDialogsm.setCancelable(false);
					
					final RadioButton radioButtonimps = (RadioButton) alertDialogsm.findViewById(R.id.radioButtonimps);
					final RadioButton radioButtonneft = (RadioButton) alertDialogsm.findViewById(R.id.radioButtonneft);
					final TextView textbankdet = (TextView) alertDialogsm.findViewById(R.id.textbankdet);
					final EditText dmtedtamnt = (EditText) alertDialogsm.findViewById(R.id.dmtedtamnt);
					Button dmtbtntfrproceed=(Button) alertDialogsm.findViewById(R.id.dmtbtntfrproceed);
					Button dmtbtntfrcancel=(Button) alertDialogsm.findViewById(R.id.dmtbtntfrcancel);
					final LinearLayout linlaydmtedtifsc = (LinearLayout) alertDialogsm.findViewById(R.id.linlaydmtedtifsc);
					final EditText dmtedtifsc = (EditText) alertDialogsm.findViewById(R.id.dmtedtifsc);
					// Hidden by default; the channel checks below show it only where an IFSC must
					// be typed.
					linlaydmtedtifsc.setVisibility(View.GONE);
					
					BenBean bb=translst11.get(position);
					String recipientname22=bb.getRecipient_name();
					String BankName22=bb.getBank();
					String AccountNo1=bb.getAccount();
					String IFSC22=bb.getIfsc();
					
					final String recipient_mobile22=bb.getRecipient_mobile();
					final String recipient_id22=bb.getRecipient_id();
					final String recipient_id_type22=bb.getRecipient_id_type();
					final String channel=bb.getAvailable_channel();
					final String ifsc_status=bb.getIfsc_status();
					
					final String IFSC33=IFSC22;
					
					// The IFSC row appears only when radioButtonneft is available, ifsc_status is
					// neither '1' nor '3', and the stored IFSC has at most one character. A stored
					// code such as 'AB12' keeps the row hidden.
					if(channel.equalsIgnoreCase("1")){
						radioButtonneft.setVisibility(View.VISIBLE);
						radioButtonimps.setVisibility(View.GONE);
						radioButtonneft.setChecked(true);
						if((ifsc_status.equalsIgnoreCase("1")) || (ifsc_status.equalsIgnoreCase("3"))){
							linlaydmtedtifsc.setVisibility(View.GONE);
						}else{
							if(IFSC22.length()<=1){
								linlaydmtedtifsc.setVisibility(View.VISIBLE);
							}
						}
					}else if(channel.equalsIgnoreCase("2")){
						radioButtonimps.setVisibility(View.VISIBLE);
						radioButtonneft.setVisibility(View.GONE);
						radioButtonimps.setChecked(true);
						linlaydmtedtifsc.setVisibility(View.GONE);
					}else{
						radioButtonneft.setVisibility(View.VISIBLE);
						radioButtonimps.setVisibility(View.VISIBLE);
						radioButtonimps.setChecked(true);
						if((ifsc_status.equalsIgnoreCase("1")) || (ifsc_status.equalsIgnoreCase("3"))){
							linlaydmtedtifsc.setVisibility(View.GONE);
						}else{
							if(IFSC22.length()<=1){
								linlaydmtedtifsc.setVisibility(View.VISIBLE);
							}
						}
					}
					
					// Checking radioButtonneft reapplies the IFSC rule, which only ever shows the
					// row. Checking radioButtonimps hides it again.
					radioButtonneft.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(radioButtonneft.isChecked()){
								if((ifsc_status.equalsIgnoreCase("1")) || (ifsc_status.equalsIgnoreCase("3"))){
									linlaydmtedtifsc.setVisibility(View.GONE);
								}else{
									if(IFSC33.length()<=1){
										linlaydmtedtifsc.setVisibility(View.VISIBLE);
									}
								}
							}
						}
					});
					radioButtonimps.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(radioButtonimps.isChecked()){
								linlaydmtedtifsc.setVisibility(View.GONE);
							}
						}
					});
					
					
					textbankdet.setText("Name: "+recipientname22+"\nBank: "+BankName22+"\nAcc No: "+AccountNo1+"\nIFSC Code: "+IFSC22);
					
					// Works out the channel again from available_channel and, when both are
					// offered, from the checked button: radioButtonimps gives '2' and
					// radioButtonneft gives '1'. On the '1' path, when the IFSC row applies, the
					// typed code replaces the empty stored one and must be longer than one
					// character.
					dmtbtntfrproceed.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String IFSC22=IFSC33;
							String Channel = "0";
							if(channel.equalsIgnoreCase("1")){
								Channel = "1";
								if((ifsc_status.equalsIgnoreCase("1")) || (ifsc_status.equalsIgnoreCase("3"))){
									
								}else{
									if(IFSC22.length()<=1){
										IFSC22 = dmtedtifsc.getText().toString().trim();
										if(IFSC22.length()<=1){
											Toast.makeText(contfrginquiry, "Invalid IFSC Code.", Toast.LENGTH_LONG).show();
											return;
										}
									}
								}
							}else if(channel.equalsIgnoreCase("2")){
								Channel = "2";
							}else{
								if(radioButtonimps.isChecked()){
									Channel = "2";
								}else{
									Channel = "1";
									if((ifsc_status.equalsIgnoreCase("1")) || (ifsc_status.equalsIgnoreCase("3"))){
										
									}else{
										if(IFSC22.length()<=1){
											IFSC22 = dmtedtifsc.getText().toString().trim();
											if(IFSC22.length()<=1){
												Toast.makeText(contfrginquiry, "Invalid IFSC Code.", Toast.LENGTH_LONG).show();
												return;
											}
										}
									}
								}
							}
							if(Channel.equalsIgnoreCase("0")){
								Toast.makeText(contfrginquiry, "Invalid Transfer Type.", Toast.LENGTH_LONG).show();
								return;
							}
							// Text that is not a plain integer, such as '150.50' or an empty
							// field, leaves amntint at 0 and is refused, as are zero and negative
							// values.
							String sstramnt = dmtedtamnt.getText().toString().trim();
							int amntint=0;
							try{
								amntint=Integer.parseInt(sstramnt);
							}catch(Exception e){
							}
							if(amntint<=0){
								Toast.makeText(contfrginquiry, "Invalid Amount.", Toast.LENGTH_LONG).show();
								return;
							}
							
							// Credentials are reloaded before the URL is built, so a PIN changed
							// since onCreate is used.
							SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
							AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
							AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
							
							// '<pinno>' does not match inside '<pinno2>', so both are filled with
							// the PIN separately. Name, bank name and IFSC are URL-encoded; the
							// account number, recipient id, id type and mobile go in as they are.
							String r = "https://www.moneyservice.example/ReCharge/moneyTransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>";
							String parafinal = r.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
							parafinal = parafinal.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
							parafinal = parafinal.replaceAll("<pinno2>", AppUtils.RECHARGE_REQUEST_PIN);
							parafinal = parafinal.replaceAll("<chnl>", Channel);
							parafinal = parafinal.replaceAll("<amt>", ""+amntint);
							parafinal = parafinal.replaceAll("<rname>", URLEncoder.encode(recipientname22));
							parafinal = parafinal.replaceAll("<bnknm>", URLEncoder.encode(BankName22));
							parafinal = parafinal.replaceAll("<raccno>", AccountNo1);
							parafinal = parafinal.replaceAll("<rid>", recipient_id22);
							parafinal = parafinal.replaceAll("<rtyp>", recipient_id_type22);
							parafinal = parafinal.replaceAll("<ifsccd>", URLEncoder.encode(IFSC22));
							parafinal = parafinal.replaceAll("<rmob>", recipient_mobile22);
							
							// Above 5000, the same fields are also collected as name/value pairs
							// for the split POST that may follow; doRequestTransferbb uses them
							// only after a successful first answer. Smaller amounts pass an empty
							// list. In both cases the first request is the TransferMoney GET.
							if(amntint>5000){
								ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
								nameValuePairs.add(new BasicNameValuePair("MobileNo",AppUtils.RECHARGE_REQUEST_MOBILENO));
				            	nameValuePairs.add(new BasicNameValuePair("PinNo",AppUtils.RECHARGE_REQUEST_PIN));
				            	nameValuePairs.add(new BasicNameValuePair("IfscCode",IFSC22));
				            	nameValuePairs.add(new BasicNameValuePair("Amount",""+amntint));
				            	nameValuePairs.add(new BasicNameValuePair("BankName",BankName22));
				            	nameValuePairs.add(new BasicNameValuePair("OTP",AppUtils.RECHARGE_REQUEST_PIN));
				            	nameValuePairs.add(new BasicNameValuePair("recipientid",recipient_id22));
				            	nameValuePairs.add(new BasicNameValuePair("recipient_mobileno",recipient_mobile22));
				            	nameValuePairs.add(new BasicNameValuePair("recipient_name",recipientname22));
				            	nameValuePairs.add(new BasicNameValuePair("recipient_id_type",recipient_id_type22));
				            	nameValuePairs.add(new BasicNameValuePair("recipient_accountno",AccountNo1));
				            	nameValuePairs.add(new BasicNameValuePair("Channel",Channel));
								
				            	try {
									doRequestTransferbb(parafinal,nameValuePairs,amntint);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else{
								try {
									ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
									doRequestTransferbb(parafinal,nameValuePairs,amntint);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// The transfer dialog closes once the request has been started.
							// Results arrive as toasts or as the split confirmation.
							alertDialogsm.dismiss();
						}
					});
					dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialogsm.dismiss();
						}
					});
					alertDialogsm.show();
	            }
	        });
			// Asks for confirmation, then checks that the stored customer mobile has 10 characters
			// and that the row's recipient id and id type are not empty before calling
			// DeleteBeneficiary.
			holder.imagedeletebene.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	final Dialog alertDialogsm = new Dialog(contfrginquiry);
					alertDialogsm.getWindow();
					alertDialogsm.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialogsm.setContentView(R.layout.customdialog);
					alertDialogsm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
					
					TextView textViewtitle1 = (TextView) alertDialogsm.findViewById(R.id.textViewtitle1);
					textViewtitle1.setText("Delete!!!");
					TextView textViewmsg1 = (TextView) alertDialogsm.findViewById(R.id.textViewmsg1);
					textViewmsg1.setText("Are you sure want to delete?");
					textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
					alertDialogsm.setCancelable(false);
					Button BTN_OK1=(Button) alertDialogsm.findViewById(R.id.BTN_OK1);
					BTN_OK1.setText("Delete");
					BTN_OK1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The bean is read again at confirm time by the captured position,
							// from the list doRequest refills.
							BenBean bb=translst11.get(position);
					    	String recipient_id1=bb.getRecipient_id();
					    	String recipient_id_type1=bb.getRecipient_id_type();
							SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
							String valimob = prefs.getString("valimob", "");
							AppUtils.RECHARGE_REQUEST_MOBILENO = prefs.getString("username", "");
							AppUtils.RECHARGE_REQUEST_PIN = prefs.getString("pin", "");
							
							if (valimob.length() != 10) {
								Toast.makeText(contfrginquiry, "Invalid Mobile No.",Toast.LENGTH_LONG).show();;
			            		return;
							}
							if (recipient_id1.length() <= 0) {
								Toast.makeText(contfrginquiry, "Invalid Recipient Id.",Toast.LENGTH_LONG).show();;
			            		return;
							}
							if (recipient_id_type1.length() <= 0) {
								Toast.makeText(contfrginquiry, "Invalid Recipient Id Type.",Toast.LENGTH_LONG).show();;
			            		return;
							}
							
							String r = "https://www.moneyservice.example/ReCharge/moneyTransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&recipientid=<rid>&recipientidtype=<rtyp>";
							String parafinal = r.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
							parafinal = parafinal.replaceAll("<validation_mobileno>", valimob);
							parafinal = parafinal.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
							parafinal = parafinal.replaceAll("<rid>", recipient_id1);
							parafinal = parafinal.replaceAll("<rtyp>", recipient_id_type1);
							
					    	try {
							    doRequestDeletebb(parafinal);
					    	} catch (Exception e) {
					    		e.printStackTrace();
					    	}
					    	
							alertDialogsm.dismiss();
						}
					});
					Button BTN_CANCEL1=(Button) alertDialogsm.findViewById(R.id.BTN_CANCEL1);
					BTN_CANCEL1.setText("Cancel");
					BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialogsm.dismiss();
						}
					});
					alertDialogsm.show();
	            }
	        });
	        return convertView;
	    }
	 
	}
	
	/**
	 * Sends the TransferMoney request. When both Status levels are 'True', an amount of 5000 or
	 * less just shows the inner Message. A larger amount opens a confirm dialog, and its OK button
	 * starts doSplitTransferRequest with the inner Message as Result. Any refusal shows the inner
	 * or outer Message.
	 */
	private void doRequestTransferbb(String parafinal,ArrayList<NameValuePair> nameValuePairs,int amtint) throws Exception {
		final String parameter1 = parafinal;
		final int amtintinner22=amtint;
		final ProgressDialog progresintdia = new ProgressDialog(contfrginquiry);
		progresintdia.setMessage("Please Wait...");
		progresintdia.show();
		Thread t1 = new Thread() {
			// the answer is fetched off the UI thread and handled there
			String fetched = "";
			Exception failure;
			public void run() {
				int totalcnt = 300;
				int cnt = 0;
				while (cnt < totalcnt) {
					try {
						sleep(100);
						cnt = cnt + 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				try { fetched = CustomHttpClient.executeHttpGet(parameter1); } catch (Exception e) { failure = e; }
				Message msgg = Message.obtain();
				msgg.what = 2;
				Bundle bb = new Bundle();
				bb.putString("text","done");
				msgg.setData(bb);
				grpmessageHandler2.sendMessage(msgg);
			}

			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						String res = "";
						try {
							if (failure != null) throw failure;
							res = fetched;
						} catch (Exception e) {
							e.printStackTrace();
						}
						System.out.println("res==" + res);
						progresintdia.dismiss();
						String res22 = "[" + res + "]";
						String Status = "", Message = "", Data = "";
						if (res22 != null && res22.length() > 0) {
							try {
								JSONArray jsonarr = new JSONArray(res22);
								for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
									JSONObject c = jsonarr.getJSONObject(jsoncont);
									Status = c.getString("Status").trim();
									Message = c.getString("Message").trim();
									Data = c.getString("Data").trim();
								}
							} catch (Exception e) {
								// A parse failure clears Status, so the branch below shows the
								// outer Message instead of continuing.
								Status="";
								Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(),Toast.LENGTH_LONG).show();;
							}
							if (Status.equalsIgnoreCase("True")) {
								String Status1="";
								String Message1="";
								try {
									String DataVal="["+Data+"]";
									JSONArray jsonarr = new JSONArray(DataVal);
									for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
										JSONObject c = jsonarr.getJSONObject(jsoncont);
										Status1 = c.getString("Status").trim();
										Message1 = c.getString("Message").trim();
									}
									if (Status1.equalsIgnoreCase("True")) {
										if (amtintinner22 > 5000) {
											String msss22=Message1;
											msss22 = msss22.replace("\\u", "*");
											msss22 = msss22.replace("\\", "");
											msss22 = msss22.replace("*", "\\u");
											final String msss222 = msss22;
											System.out.println("msss22==" + msss22);
											final Dialog alertDialogsm = new Dialog(contfrginquiry);
											alertDialogsm.getWindow();
											alertDialogsm.requestWindowFeature(Window.FEATURE_NO_TITLE);
											alertDialogsm.setContentView(R.layout.customdialog);
											alertDialogsm.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
											alertDialogsm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

											TextView textViewtitle1 = (TextView) alertDialogsm.findViewById(R.id.textViewtitle1);
											textViewtitle1.setText("Split Transaction?");
											TextView textViewmsg1 = (TextView) alertDialogsm.findViewById(R.id.textViewmsg1);
											textViewmsg1.setText("Your transfer amount is greater than Rs.5000 so amount will transfer by Split Transaction. Are you sure want to transfer?");
											// Not cancelable, so only OK or cancel closes it;
											// cancel sends nothing further.
											alertDialogsm.setCancelable(false);
											
											Button BTN_OK1=(Button) alertDialogsm.findViewById(R.id.BTN_OK1);
											BTN_OK1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        // The OK button is hidden before the call. The
                                                        // dialog is dismissed afterwards whether or not
                                                        // starting the request threw.
                                                        BTN_OK1.setVisibility(View.INVISIBLE);
                                                        doSplitTransferRequest(msss222,nameValuePairs);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        Toast.makeText(getApplicationContext(), "Error in sending request.",Toast.LENGTH_LONG).show();
                                                    }
                                                    alertDialogsm.dismiss();
                                                }
                                            });
											Button BTN_CANCEL1=(Button) alertDialogsm.findViewById(R.id.BTN_CANCEL1);
											BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													alertDialogsm.dismiss();
												}
											});
											alertDialogsm.show();
										}else{
											Toast.makeText(contfrginquiry, Message1,Toast.LENGTH_LONG).show();
										}
									}else{
										Toast.makeText(contfrginquiry, Message1,Toast.LENGTH_LONG).show();
									}
								} catch (Exception e) {
									Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(),Toast.LENGTH_LONG).show();;
								}
							}else{
								Toast.makeText(contfrginquiry, Message,Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(contfrginquiry,"Error to get response." ,Toast.LENGTH_LONG).show();;
						}
					}
				}
			};
		};
		t1.start();
	}
	
	/**
	 * POSTs the collected transfer fields plus Result to SplitTransferMoney. It then toasts the
	 * answer's Message, or the raw wrapped body when the body does not parse.
	 */
	private void doSplitTransferRequest(final String msss222,final ArrayList<NameValuePair> nameValuePairs) throws Exception {
		final ProgressDialog progresintdia = new ProgressDialog(contfrginquiry);
		progresintdia.setMessage("Please Wait...");
		progresintdia.show();
		Thread t1 = new Thread() {
			// the answer is fetched off the UI thread and handled there
			String fetched = "";
			Exception failure;
			public void run() {
				int totalcnt = 300;
				int cnt = 0;
				while (cnt < totalcnt) {
					try {
						sleep(100);
						cnt = cnt + 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				// After the assignment, nameValuePairs2 is the very list passed in, so Result is
				// appended to the caller's list, not to a copy.
				ArrayList<NameValuePair> nameValuePairs2=new ArrayList<NameValuePair>(1);
				nameValuePairs2=nameValuePairs;
				nameValuePairs2.add(new BasicNameValuePair("Result",msss222));
				String postURL = "https://www.moneyservice.example/ReCharge/moneyTransfer.asmx/SplitTransferMoney";
				try { fetched = CustomHttpClient.executeHttpPost(postURL,nameValuePairs2); } catch (Exception e) { failure = e; }
				Message msgg = Message.obtain();
				msgg.what = 2;
				Bundle bb = new Bundle();
				bb.putString("text","done");
				msgg.setData(bb);
				grpmessageHandler2.sendMessage(msgg);
			}

			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						String res = "";
						try {
							if (failure != null) throw failure;
							res = fetched;
						} catch (Exception e) {
							e.printStackTrace();
						}
						System.out.println("res==" + res);
						progresintdia.dismiss();
						String res22 = "[" + res + "]";
						String msss22 = "";
						if (res22 != null && res22.length() > 0) {
							try {
								JSONArray jsonarr = new JSONArray(res22);
								for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
									JSONObject c = jsonarr.getJSONObject(jsoncont);
									msss22 = c.getString("Message").trim();
								}
							} catch (Exception e) {
								msss22 = res22;
							}
						} else {
							msss22 = res22;
						}
						Toast.makeText(contfrginquiry, msss22,Toast.LENGTH_LONG).show();
					}
				}
			};
		};
		t1.start();
	}
	
	/**
	 * Shows the answer's Message, or the parse error text, and then switches to the list tab and
	 * reloads it whatever the outcome.
	 */
	private void doRequestDeletebb(String parafinal) throws Exception {
		final String parameter1 = parafinal;
		final ProgressDialog progresintdia = new ProgressDialog(contfrginquiry);
		progresintdia.setMessage("Please Wait...");
		progresintdia.show();
		Thread t1 = new Thread() {
			// the answer is fetched off the UI thread and handled there
			String fetched = "";
			Exception failure;
			public void run() {
				int totalcnt = 300;
				int cnt = 0;
				while (cnt < totalcnt) {
					try {
						sleep(100);
						cnt = cnt + 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				try { fetched = CustomHttpClient.executeHttpGet(parameter1); } catch (Exception e) { failure = e; }
				Message msgg = Message.obtain();
				msgg.what = 2;
				Bundle bb = new Bundle();
				bb.putString("text","done");
				msgg.setData(bb);
				grpmessageHandler2.sendMessage(msgg);
			}

			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						String res = "";
						try {
							if (failure != null) throw failure;
							res = fetched;
						} catch (Exception e) {
							e.printStackTrace();
						}
						System.out.println("res==" + res);
						progresintdia.dismiss();
						String res22 = "[" + res + "]";
						String msss22 = "";
						if (res22 != null && res22.length() > 0) {
							try {
								JSONArray jsonarr = new JSONArray(res22);
								for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
									JSONObject c = jsonarr.getJSONObject(jsoncont);
									msss22 = c.getString("Message").trim();
								}
							} catch (Exception e) {
								// A parse failure shows the JSON library's error text rather than
								// the raw body.
								msss22 = e.getMessage();
							}
						} else {
							msss22 = "Error to get response.";
						}
						
						Toast.makeText(contfrginquiry, msss22, Toast.LENGTH_LONG).show();
						txtlinerechargebb.setVisibility(View.VISIBLE);
						txtlinestvbb.setVisibility(View.INVISIBLE);
						lvbenilist.setVisibility(View.VISIBLE);
						scrollViewaddbene.setVisibility(View.GONE);
						txtlinetrbb.setVisibility(View.INVISIBLE);
						lvtranslist.setVisibility(View.GONE);
						try {
							doRequest();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(contfrginquiry, "Error in sending request.",Toast.LENGTH_LONG).show();
						}
					}
				}
			};
		};
		t1.start();
	}
	
	/**
	 * Fetches all beneficiaries for the customer mobile and rebuilds benbeanlist and its adapter.
	 * The answer has three layers: an outer object whose Data is the text of an inner object, and
	 * the inner object's Data is a JSON array of beneficiary objects.
	 */
	private void doRequest() throws Exception {
		final ProgressDialog progresintdia = new ProgressDialog(contfrginquiry);
		progresintdia.setMessage("Please Wait...");
		progresintdia.show();
		Thread t1 = new Thread() {
			// the answer is fetched off the UI thread and handled there
			String fetched = "";
			Exception failure;
			public void run() {
				int totalcnt = 300;
				int cnt = 0;
				while (cnt < totalcnt) {
					try {
						sleep(100);
						cnt = cnt + 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				// valimob is read again inside the worker, so the current stored value is used for
				// MobileNumber.
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
				final String valimob = prefs.getString("valimob", "");
				String r = "https://www.moneyservice.example/ReCharge/moneyTransfer.asmx/AllBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
				String parafinal = r.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);
				parafinal = parafinal.replaceAll("<validation_mobileno>", valimob);
				parafinal = parafinal.replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
				try { fetched = CustomHttpClient.executeHttpGet(parafinal); } catch (Exception e) { failure = e; }
				Message msgg = Message.obtain();
				msgg.what = 2;
				Bundle bb = new Bundle();
				bb.putString("text","done");
				msgg.setData(bb);
				grpmessageHandler2.sendMessage(msgg);
			}
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						String res = "";
						try {
							if (failure != null) throw failure;
							res = fetched;
						} catch (Exception e) {
							e.printStackTrace();
						}
						System.out.println("res==" + res);
						progresintdia.dismiss();
						String res22 = "[" + res + "]";
						String Status = "", Message = "", Data = "", DataVal = "";
						// Cleared before parsing, so a failed refresh leaves an empty list on
						// screen instead of the old rows.
						benbeanlist.clear();
						if (res22 != null && res22.length() > 0) {
							try {
								JSONArray jsonarr = new JSONArray(res22);
								for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
									JSONObject c = jsonarr.getJSONObject(jsoncont);
									Status = c.getString("Status").trim();
									Message = c.getString("Message").trim();
									Data = c.getString("Data").trim();
								}
							} catch (Exception e) {
								Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(),Toast.LENGTH_LONG).show();;
							}
							if (Status.equalsIgnoreCase("True")) {
								DataVal="["+Data+"]";
								String Status1="";
								String Message1="";
								String Data1="";
								try {
									JSONArray jsonarr = new JSONArray(DataVal);
									for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
										JSONObject c = jsonarr.getJSONObject(jsoncont);
										Status1 = c.getString("Status").trim();
										Message1 = c.getString("Message").trim();
										Data1 = c.getString("Data").trim();
									}
								} catch (Exception e) {
									Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(),Toast.LENGTH_LONG).show();
								}
								// Only an inner Status of 'True' reaches the array; otherwise the
								// inner Message is toasted and the list stays empty.
								if (Status1.equalsIgnoreCase("True")) {
									try {
										String is_verified1="";
										String is_otp_required1="";
										String recipient_id1="";
										String recipient_mobile1="";
										String recipient_name1="";
										String recipient_id_type1="";
										String is_self_account1="";
										String allowed_channel1="";
										String is_rblbc_recipient1="";
										String account1="";
										String ifsc_status1="";
										String bank1="";
										String channel1="";
										String available_channel1="";
										String ifsc1="";
										String account_type1="";
										// Every beneficiary object must have all sixteen keys. A
										// missing key throws, ends the loop with the rows already
										// added kept, and shows the error.
										JSONArray jsonarr = new JSONArray(Data1);
										for (int jsoncont = 0; jsoncont < jsonarr.length(); jsoncont++) {
											JSONObject c = jsonarr.getJSONObject(jsoncont);
											is_verified1 = c.getString("is_verified").trim();
											is_otp_required1 = c.getString("is_otp_required").trim();
											recipient_id1 = c.getString("recipient_id").trim();
											recipient_mobile1 = c.getString("recipient_mobile").trim();
											recipient_name1 = c.getString("recipient_name").trim();
											recipient_id_type1 = c.getString("recipient_id_type").trim();
											is_self_account1 = c.getString("is_self_account").trim();
											allowed_channel1 = c.getString("allowed_channel").trim();
											is_rblbc_recipient1 = c.getString("is_rblbc_recipient").trim();
											account1 = c.getString("account").trim();
											ifsc_status1 = c.getString("ifsc_status").trim();
											bank1 = c.getString("bank").trim();
											channel1 = c.getString("channel").trim();
											available_channel1 = c.getString("available_channel").trim();
											ifsc1 = c.getString("ifsc").trim();
											account_type1 = c.getString("account_type").trim();
											
											BenBean bb=new BenBean();
											bb.setIs_verified(is_verified1);
											bb.setIs_otp_required(is_otp_required1);
											bb.setRecipient_id(recipient_id1);
											bb.setRecipient_mobile(recipient_mobile1);
											bb.setRecipient_name(recipient_name1);
											bb.setRecipient_id_type(recipient_id_type1);
											bb.setIs_self_account(is_self_account1);
											bb.setAllowed_channel(allowed_channel1);
											bb.setIs_rblbc_recipient(is_rblbc_recipient1);
											bb.setAccount(account1);
											bb.setIfsc_status(ifsc_status1);
											bb.setBank(bank1);
											bb.setChannel(channel1);
											bb.setAvailable_channel(available_channel1);
											bb.setIfsc(ifsc1);
											bb.setAccount_type(account_type1);
											benbeanlist.add(bb);
										}
									} catch (Exception e) {
										Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(),Toast.LENGTH_LONG).show();;
									}
								}else{
									Toast.makeText(contfrginquiry, Message1,Toast.LENGTH_LONG).show();
								}
							}else{
								Toast.makeText(contfrginquiry, Message,Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(contfrginquiry,"Error to get response." ,Toast.LENGTH_LONG).show();;
						}
						// A new adapter is attached whatever the outcome, so the list shows
						// exactly what was parsed, possibly nothing.
						adapterbb = new BenAdapter(contfrginquiry, benbeanlist);
						lvbenilist.setAdapter(adapterbb);
						adapterbb.notifyDataSetChanged();
					}
				}
			};
		};
		t1.start();
	}
	
	/**
	 * Uses the same 'ut_type' routing as the back image in onCreate, finishing this screen before
	 * it starts the destination.
	 */
	@Override
	public void onBackPressed() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String user_typ = prefs.getString("ut_type", "");
		if (user_typ.toLowerCase().equalsIgnoreCase("dealer") || user_typ.toLowerCase().equalsIgnoreCase("user")){
			finish();
			Intent in = new Intent(FragmentDMTBenifiList.this, HomeScreenActivity.class);
			startActivity(in);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		}else if (user_typ.toLowerCase().equalsIgnoreCase("fos")) {
			finish();
			Intent in = new Intent(FragmentDMTBenifiList.this, FOSScreenActivity.class);
			startActivity(in);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		} else {
			finish();
			Intent in = new Intent(FragmentDMTBenifiList.this, DistributorScreenActivity.class);
			startActivity(in);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		}
	}
	
	
	/**
	 * Adapter for the bank search dialog, with a name filter that ignores letter case.
	 * dashboardDetailItems is the list being shown and is replaced by each filter result;
	 * dashboardDetailItems22 stays the full source.
	 */
	public class  BankAdapter44 extends BaseAdapter {
		
		 
	    private List<BankBean> dashboardDetailItems;
	    private List<BankBean> dashboardDetailItems22;
	    private Context context;
	    private LayoutInflater inflater;
	    /**
	     * The dialog that holds the list, dismissed when a row is picked.
	     */
	    private Dialog dlg;
 
	    public BankAdapter44(Context context, List<BankBean> dashboardDetailItems, List<BankBean> dashboardDetailItems22, Dialog dlg) {
	        this.dashboardDetailItems = dashboardDetailItems;
	        this.dashboardDetailItems22 = dashboardDetailItems22;
	        this.context = context;
	        this.dlg = dlg;
	        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	    }
	 
	    public int getCount(){
	    	return dashboardDetailItems.size();
	    }
	    public Object getItem(int position){
	        return dashboardDetailItems.get(position);
	    }
	    public long getItemId(int position){
	    	return position;
	    }

	    private Filter fRecords;
		/**
		 * A single filter is created on first use and reused for later text changes.
		 */
		public Filter getFilter() {

			if (fRecords == null)
				fRecords = new RecordFilter();

			return fRecords;
		}
	 
	    private class RecordFilter extends Filter {
	 
	        @Override
	        protected FilterResults performFiltering(CharSequence constraint) {
	            FilterResults filterResults = new FilterResults();
	            System.out.println("filter text====" + constraint);
	            if (constraint != null && constraint.length() != 0) {
	                List<BankBean> tempList=new ArrayList<BankBean>();
	                for (BankBean record: dashboardDetailItems22) {
	                    if (record.getBankName().toUpperCase().contains(constraint.toString().toUpperCase())) {
	                        tempList.add(record);
	                    }
	                }
	                filterResults.values = tempList;
	                filterResults.count = tempList.size();
	            } else {
	                System.out.println("---------No need for filter--------");
	                filterResults.values = dashboardDetailItems22;
	                filterResults.count = dashboardDetailItems22.size();
	            }
	            return filterResults;
	        }
	 
	        @Override
	        protected void publishResults(CharSequence constraint, FilterResults results) {
	            if (results.count == 0) {
	                System.out.println("if results.count == 0");
	                dashboardDetailItems=(List<BankBean>) results.values;
	                notifyDataSetChanged();
	            } else {
	                System.out.println("else results.count == 0");
	                dashboardDetailItems=(List<BankBean>) results.values;
	                notifyDataSetChanged();
	            }
	 
	        }
	 
	    }
	    /**
	     * Inflates a new row on every call and does not reuse convertView.
	     */
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        convertView = vi.inflate(R.layout.spinnertitle, null);

	        TextView row00 = (TextView) convertView.findViewById(R.id.spinnerTargetttl);
	        BankBean bankBean=dashboardDetailItems.get(position);
	        
	        row00.setText(""+bankBean.getBankName());
	        // Maps the tapped row back to its index in the full AppUtils.allbanklist by name and
	        // short code, ignoring letter case, because filtered positions differ from spinner
	        // positions. setSelection then fires the spinner listener, which starts the bank
	        // lookup, when the index differs from the current selection.
	        row00.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	String bankname22=bankBean.getBankName();
        			String shortnm22 = bankBean.getShortCode();
        			for(int a=0;a<AppUtils.allbanklist.size();a++){
						BankBean bb=AppUtils.allbanklist.get(a);
						String bankname1 = bb.getBankName();
						String shortnm = bb.getShortCode();
						if(bankname1.equalsIgnoreCase(bankname22)){
							if(shortnm.equalsIgnoreCase(shortnm22)){
								dmtspinbankbb.setSelection(a);
								dlg.dismiss();
								break;
							}
						}
					}
                }
            });
	        
	        return convertView;
	    }

	}
}
