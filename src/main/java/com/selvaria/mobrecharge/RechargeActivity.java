/*
 * Runs a prepaid recharge screen: a 10-digit number, amount and operator become a text command
 * such as "Rr <operator> <number> <amount> <pin>". After confirmation the command is sent to the
 * portal by an HTTP GET, either behind a progress dialog or in the background. Ten typed digits
 * trigger an operator lookup that preselects the spinner, and the tariff button chains that lookup
 * into a plan fetch. The plans appear in a dialog that can fill the amount. Balance and recent
 * transactions load through AsyncTasks, and the list is polled every five seconds while the screen
 * is resumed. Credentials in AppUtils feed the portal URLs, while detaillist and mpmlist carry
 * parsed results to the adapters.
 */
package com.selvaria.mobrecharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The five-second refresher is posted in onResume and removed in onPause, on back and from the
 * back image, so polling stops whenever the screen leaves the front. Worker-thread results come
 * back through Handlers whose fields are initialised while the thread object is built on the UI
 * thread. Their handleMessage therefore runs on the UI thread and may touch views.
 */
public class RechargeActivity extends Activity {

	/**
	 * Spinner entries. Position 0 is a prompt that the proceed button rejects; any other position
	 * indexes this array to name the operator in the command. Entries ending in "Special" are sent
	 * with the "Stv" keyword and the suffix removed. Each plain name directly precedes its
	 * "Special" twin, and the operator lookup relies on that order.
	 */
	private final String[] mobileProviderArray = { "Select Operator...", "Vodafone", "Idea", "Airtel", "Reliance", "Aircel",
		"Docomo", "Docomo Special", "BSNL", "BSNL Special", "MTS",
		"Telenor", "Telenor Special", "TataIndicom",  "RelianceJio", "MTNL" , "MTNL Special" };
	/**
	 * Logo resources paired by index with mobileProviderArray (17 entries each); the prompt entry
	 * has 0 in place of a resource. Adding an operator means inserting into both arrays at the
	 * same index.
	 */
	private final Integer[] mobileProviderArrayImages = { 0, R.drawable.vodafon_rgh, R.drawable.idea_logo, R.drawable.airtel_rgh, R.drawable.reliancegsm_rgh, R.drawable.aircel_rgh,
		R.drawable.tatadocomo_rgh, R.drawable.tatadocomo_rgh, R.drawable.bsnl_rgh, R.drawable.bsnl_rgh, R.drawable.mts_india,
		R.drawable.telenor, R.drawable.telenor, R.drawable.tataindicom_logo, R.drawable.rel_jio, R.drawable.mtnl_logo, R.drawable.mtnl_logo };

	/**
	 * Path slugs for the plan-page picker, substituted verbatim into its URL. They are paired by
	 * index with the 13 logos on the next array, where two slugs share one logo.
	 */
	private final String[] mobileProviderArrayireff = { "vodafone", "idea", "airtel", "reliance-gsm", "reliance-cdma","aircel", "tata-docomo", 
		"bsnl", "mts", "uninor-telenor", "tata-indicom", "jio", "mtnl" };
	private final Integer[] mobileProviderArrayImagesireff = { R.drawable.vodafon_rgh, R.drawable.idea_logo, R.drawable.airtel_rgh, R.drawable.reliancegsm_rgh, R.drawable.reliancegsm_rgh, R.drawable.aircel_rgh,
		R.drawable.tatadocomo_rgh,  R.drawable.bsnl_rgh, R.drawable.mts_india, R.drawable.telenor,  R.drawable.tataindicom_logo, R.drawable.rel_jio,  R.drawable.mtnl_logo };

	/**
	 * Circle slugs for the plan-page picker, 23 entries, used as the second path segment of the
	 * plan-page URL.
	 */
	private final String[] circlenameireff = { "andra-pradesh-telangana", "assam", "bihar-jharkhand", "chennai", "delhi-ncr", "gujarat", "haryana", "himachal-pradesh", "jammu-kashmir", "karnataka", "kerala",
		"kolkata", "madhya-pradesh-chhattisgarh", "maharashtra-goa",  "mumbai", "north-east", "orissa", "punjab", "rajasthan", "tamil-nadu","uttar-pradesh-east", "uttar-pradesh-west-uttarakhand", "west-bengal" };
	/**
	 * Holds one 0 per circle slug, so circle rows carry no logo while the adapter still receives
	 * arrays of equal length.
	 */
	private final Integer[] circlenameimageireff = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Contact picker state. Both lists are cleared and refilled on each FetchFromContact call:
	 * listc keeps name/number beans, and nameListc keeps the shown "name\nnumber" rows.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	/**
	 * The number extracted from the last tapped contact row. fetchednumberc is reset to "" once it
	 * is written into the field, while cnumberc keeps the raw row tail.
	 */
	private String fetchednumberc = "";
	private String cnumberc = "";

	/**
	 * Display names paired by index with circleidarry (25 entries each), used only to title the
	 * plan dialog. For example, circle id "5" is found at index 3 and shown as "Chennai".
	 */
	private final String[] circlename = { "Andhra Pradesh", "Assam", "Bihar", "Chennai", "Delhi", "Gujarat", "Haryana", "Himachal Pradesh", "Karnataka", "Kerala", "Kolkata", "Madhya Pradesh", 
		"Maharashtra",  "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu","Uttar Pradesh (E)", "Uttar Pradesh (W)", "West Bengal",  "ALL", "JK","UTTARANCHAL" };
	/**
	 * Ids as the mapping endpoint returns them, compared as trimmed strings ignoring case. There
	 * is no "4" here, so a circle id of "4" leaves the circle part of the title empty.
	 */
	private final String[] circleidarry = { "1", "2", "3", "5", "6", "7", "8", "9", "10", "11", "12", "13", 
		"14",  "15", "16", "17", "18", "19", "20", "21", "22", "23", "33", "34","35" };

	/**
	 * Operator names paired by index with freechargeidArray (31 entries each). Several names occur
	 * more than once under different ids, and some are absent from mobileProviderArray. The lookup
	 * then matches those by containment or leaves the spinner alone.
	 */
	private final String[] freechargeArray = { "Aircel", "Airtel", "BSNL", "Docomo", "Tata Docomo", "Idea", "MTNL", "MTS", "Reliance", "Uninor", "Vodafone", "Virgin","VirginCDMA", "T24",  "MTNL", "RelianceJio",
		"Airtel", "BSNL", "Docomo", "Idea", "Docomo", "Vodafone", 
		"Reliance", "Aircel", "MTS", "AirtelDTH", "DishTV", "RelianceBigTv", "SunDirect", "TataSky", "VideoconD2H" };

	/**
	 * Lookups scan from index 0 and stop at the first id equal to the one returned. For example,
	 * id "9" sits at index 6, so the name at index 6 of freechargeArray is used.
	 */
	private final String[] freechargeidArray = { "1", "2", "3", "5", "42", "6", "9", "22", "11", "13", "14", "30", "31", "43",  "54", "90", "56", "58", "59", "60", 
		"61", "62", "64", "65", "66", "17", "4", "16", "18", "19", "20"  };

	/**
	 * Plan categories from the last plan fetch. methodShowplan clears and refills this list, and
	 * HAdapter reads the same list object, so a new fetch changes what an open plan dialog would
	 * show.
	 */
	private List<ModelPlanMain> mpmlist = new ArrayList<ModelPlanMain>();
	/**
	 * Recent transactions. DownloadLast clears and refills this list in place, every TansAdapter
	 * holds this same list, and both item click handlers read it by the clicked position.
	 */
	private List<ModelClassLastTransaction> detaillist = new ArrayList<ModelClassLastTransaction>();


	// Varaibles from the screen...

	private EditText rechedtmobile, rechedtamount;
	private Button rechbtnphbook, rechbtntariff, rechbtnproceed, rechbtnproceedcancel;
	private Spinner rechspinoperator;
	private Button ireffplanbtn;
	private ImageView imageViewback;
	private TextView textuserbalance;
	private CheckBox chkbxfastrech;
	private ListView ListViewlast;
	private ImageView imgopencomm;
	private ImageView imgrefresh;
	/**
	 * Adapter over nameListc for the contact dialog, kept as a field so the search box's watcher
	 * can filter it.
	 */
	private ArrayAdapter<String> adapterc;
	/**
	 * lazyList1 and tv_categoryshow are set by showLayoutPlan each time a plan dialog opens and
	 * are read by HAdapter's click handler. Category taps therefore fill the views of the most
	 * recently opened dialog.
	 */
	private ListView lazyList1;
	private TextView tv_categoryshow;
	/**
	 * Adapter of the transaction dialog, remembered so DownloadLast can notify it after refilling
	 * detaillist. It stays set after that dialog closes.
	 */
	private TansAdapter dialogadapter;

	// operator name fragments matched against the service name, with their logos
	private  final String[] allProviderArray = { "VODAFONE" , "AIRTEL" , "IDEA" , "BSNL" , "TELENOR" , "DOCOMO"  , "RELIANCE" ,
		"Jio" ,  "INDICOM" , "MTS" , "MTNL" , "VIDEOCON" , "AIRCEL" , "LOOP" ,  "DTH" , "BigTv" ,  "DishTV" , "Sky" , "D2H",
		"Sun" ,  "PGVCL" , "UGVCL" , "MGVCL"  , "GEB"  , "Bangalore" ,  "Rajdhani","Delhi","Yamuna","Telangana",
		"Transport","Rajasthan" , "Energy"  ,  "AndhraPradesh", "Torrent"  ,  "MadhyaPradesh" , "Jamshedpur"  , "India" , "Chhattis"  , "Calcutta" , 
		"PaschimKshetra"  ,  "Noida" ,"MSEDC" , "ADANI","Mahanagar",  "Indraprast"  , "Gujarat", "BajajFinserv", "HomeCredit"
	};


	/**
	 * Logos paired by index with allProviderArray above (48 entries each). TansAdapter uppercases
	 * both the service name and each fragment, so "Jio" or "Sky" compare in upper case, and it
	 * keeps the last fragment contained. Later entries therefore win: a name containing the
	 * index-1 fragment and "DTH" ends on index 14. A name matching no fragment gets the noop logo.
	 */
	private final Integer[] allProviderArrayImages = { R.drawable.vodafon_rgh, R.drawable.airtel_rgh, R.drawable.idea_logo, R.drawable.bsnl_rgh, R.drawable.telenor, R.drawable.tatadocomo_rgh, R.drawable.reliancegsm_rgh,
		R.drawable.rel_jio, R.drawable.tataindicom_logo, R.drawable.mts_india,  R.drawable.mtnl_logo, R.drawable.videocon_logo, R.drawable.aircel_rgh, R.drawable.loop_logo, R.drawable.airtel_dth, 
		R.drawable.bigtv_dth, R.drawable.dishtv_dth, R.drawable.tatasky_dth, R.drawable.videocon_dth,R.drawable.sun_dth, R.drawable.paschimgujvij, R.drawable.uttargujvij, R.drawable.madhyagujvij, 
		R.drawable.geb, R.drawable.bescom, R.drawable.bsesrajdhani, R.drawable.ndpl,  R.drawable.bsesyamuna, R.drawable.southernpower, R.drawable.bestele,
		R.drawable.rajele, R.drawable.energy, R.drawable.andhraele, R.drawable.torrent, R.drawable.madhyaele,  R.drawable.jamshedpur, R.drawable.indiapower,  
		R.drawable.chattis, R.drawable.cesce, R.drawable.madhyaele, R.drawable.noida, R.drawable.msedc, R.drawable.adani, R.drawable.mgas, R.drawable.igl, R.drawable.ggas, R.drawable.bajaj, R.drawable.homefirst };




	/**
	 * Created with the activity on the UI thread, so runner executes there and may start
	 * AsyncTasks.
	 */
	private Handler hand = new Handler();
	private Runnable runner = new Runnable() {
		@Override
		public void run() {
			try {
				// Reposting before the fetch keeps the five-second chain alive even if showLast5
				// throws. Each tick starts a new DownloadLast whether or not the previous one has
				// finished.
				hand.postDelayed(runner, 5000); // mili seconds
				showLast5();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_screen);

		// initialize the veriables ....

		textuserbalance = (TextView) findViewById(R.id.textuserbalance);
		chkbxfastrech = (CheckBox) findViewById(R.id.chkbxfastrech);
		rechedtmobile = (EditText) findViewById(R.id.rechedtmobile);
		rechbtnphbook = (Button) findViewById(R.id.rechbtnphbook);
		rechedtamount = (EditText) findViewById(R.id.rechedtamount);
		rechbtntariff = (Button) findViewById(R.id.rechbtntariff);
		rechspinoperator = (Spinner) findViewById(R.id.rechspinoperator);
		ireffplanbtn = (Button) findViewById(R.id.ireffplanbtn);
		rechbtnproceed = (Button) findViewById(R.id.rechbtnproceed);
		rechbtnproceedcancel = (Button) findViewById(R.id.rechbtnproceedcancel);
		imageViewback = (ImageView) findViewById(R.id.imageViewback);

		ListViewlast = (ListView) findViewById(R.id.ListViewlast); 
		imgopencomm = (ImageView) findViewById(R.id.imgopencomm);
		imgrefresh = (ImageView) findViewById(R.id.imgrefresh);


		// initialize prefernce manager ....

		SharedPreferences myPreferences =PreferenceManager.getDefaultSharedPreferences(this);
		// The login number and PIN are copied from preferences into static AppUtils fields, which
		// the balance, transaction and recharge requests read later. A missing key yields "".
		AppUtils.RECHARGE_REQUEST_MOBILENO = myPreferences.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = myPreferences.getString("pin", "");
		boolean isFastRech = myPreferences.getBoolean("fastrech", false);
		// Only the initial check state comes from the stored flag. createConfirmDialog re-reads
		// the preference, which the checkbox click listener keeps in step.
		chkbxfastrech.setChecked(isFastRech);

		// setting the operator adapter to the spinner

		CustomAdapter adapterspinoperator = new CustomAdapter(this,R.layout.spinner, mobileProviderArray, mobileProviderArrayImages);
		rechspinoperator.setAdapter(adapterspinoperator);


		// set the mobile and amount len

		rechedtmobile.setFilters(new InputFilter[] {new InputFilterMinMaxLength(0, 10)});
		rechedtamount.setFilters(new InputFilter[] {new InputFilterMinMaxLength(0, 8)});

		// set on click for the mobile no
		rechbtnphbook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The returned string is ignored; the picked number reaches the field through the
				// contact list's click handler.
				FetchFromContact(rechedtmobile);
			}
		});

		// getting operator dynamically from freecharge on text change

		rechedtmobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start,int before, int count) {
				// Fires whenever the text is exactly ten characters after a change. That includes
				// a contact pick filling the field and a digit being replaced within a full
				// number, and each time a fresh lookup thread starts.
				if(s.length()==10){ // getting operator from mobile no....
					getOperator(s+"");
				}	
			}
		});

		// set the chk box state ...

		chkbxfastrech.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the state after the click has toggled it and stores it with commit, which
				// writes synchronously, so the next confirm dialog sees the new value.
				boolean checked = chkbxfastrech.isChecked();
				SharedPreferences myPreferences =PreferenceManager.getDefaultSharedPreferences(RechargeActivity.this);
				SharedPreferences.Editor myEditor = myPreferences.edit();
				myEditor.putBoolean("fastrech", checked);
				myEditor.commit();
			}
		});

		// setting the functionality for ireff plan for each circle and operator ...

		ireffplanbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Plan-page picker: two spinners choose an operator slug and a circle slug, and
				// search opens the matching page in a full-screen WebView dialog.
				final Dialog dialog1= new Dialog(RechargeActivity.this);
				dialog1.getWindow();
				dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE); // for remove title bar
				dialog1.setContentView(R.layout.ireffplan_screen);
				dialog1.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 

				final Spinner rechspinoperatorireff = (Spinner) dialog1.findViewById(R.id.rechspinoperatorireff);
				final Spinner rechspincircleireff = (Spinner) dialog1.findViewById(R.id.rechspincircleireff);

				// setting ireff circle and opeator spinner ...

				CustomAdapter adapterspinoperatorireff = new CustomAdapter(RechargeActivity.this,R.layout.spinner, mobileProviderArrayireff, mobileProviderArrayImagesireff);
				rechspinoperatorireff.setAdapter(adapterspinoperatorireff);

				CustomAdapter adaptercircleireff = new CustomAdapter(RechargeActivity.this,R.layout.spinner, circlenameireff, circlenameimageireff);
				rechspincircleireff.setAdapter(adaptercircleireff);

				// Non-cancelable, so only the search or cancel button closes the picker.
				dialog1.setCancelable(false);
				Button rechbtnireffplansearch = (Button) dialog1.findViewById(R.id.rechbtnireffplansearch);
				Button rechbtnireffcancel = (Button) dialog1.findViewById(R.id.rechbtnireffcancel);

				// search button to serach for the plan

				rechbtnireffplansearch.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final String operatorp = rechspinoperatorireff.getSelectedItem().toString();
						final String circlep = rechspincircleireff.getSelectedItem().toString();
						// The selected items' string forms are substituted into the path: operator
						// slug "x" and circle slug "y" yield ".../plans/x/y". replaceAll replaces
						// every occurrence of each placeholder.
						String url = new String("http://www.ireff.in/plans/<op>/<cir>").replaceAll("<op>", operatorp).replaceAll("<cir>", circlep);
						// The picker closes before the page dialog is built, so closing the page
						// returns straight to the recharge screen.
						dialog1.dismiss();

						// creating the new dialog for the plan screen....
						final Dialog dialog= new Dialog(RechargeActivity.this);
						Window window = dialog.getWindow();
						window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // for remove title bar
						LayoutInflater inf = (LayoutInflater)RechargeActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View v1 = inf.inflate(R.layout.ireffplanlist,null);
						dialog.setContentView(v1);
						// Back presses and outside touches are ignored, leaving the back strip and
						// the close image as the ways out.
						dialog.setCancelable(false); // to disable the back button
						dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); // show dialog in full screen
						dialog.show();

						LinearLayout linlaybackweb = (LinearLayout) v1.findViewById(R.id.linlaybackweb);
						final WebView web = (WebView) v1.findViewById(R.id.webplan);
						ImageView imageireffclose = (ImageView) v1.findViewById(R.id.imageireffclose);
						final ImageView imageload = (ImageView) v1.findViewById(R.id.imageload);


						// JavaScript is enabled for the page. The client set below loads followed
						// links in this same WebView.
						web.getSettings().setJavaScriptEnabled(true);
						web.loadUrl(url);

						web.setWebViewClient(new WebViewClient(){
							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								view.loadUrl(url);
								return false; 
							}
							@Override
							public void onPageFinished(WebView view, String url) {
								// Hides the loading image when any page finishes, including later
								// link targets.
								imageload.setVisibility(View.GONE);
							} 

						});
						// The back strip closes the page dialog at once. The close image below
						// first walks back through the WebView history and closes only when no
						// earlier page remains.
						linlaybackweb.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						imageireffclose.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if(web.canGoBack()){
									web.goBack();
								}else{
									dialog.dismiss();	
								}
							}
						});
					}
				});

				rechbtnireffcancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
					}
				});
				dialog1.show();
			}
		});

		rechbtntariff.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobno = rechedtmobile.getText().toString().trim();
				// Only the length is checked here, after trimming; the lookup itself decides
				// whether the number is known.
				if(mobno.length() != 10){
					Toast.makeText(RechargeActivity.this, "Invalid Mobile Number.",Toast.LENGTH_LONG).show();
					return;
				}
				// The amount field is passed along so a tapped plan can write its amount into it.
				getOperatorPlan(mobno,rechedtamount);
			}
		});

		// on recharge proceed button....

		rechbtnproceed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String mobno = rechedtmobile.getText().toString().trim();
				String refurl = "";
				String amt = rechedtamount.getText().toString().trim();
				// The spinner position doubles as the index into mobileProviderArray.
				int opno = rechspinoperator.getSelectedItemPosition();

				// Checks run in the order number, amount, operator. The first failure shows a
				// toast and returns with the fields untouched.
				if(mobno.length()!=10){
					Toast.makeText(RechargeActivity.this, "Invalid Mobile Number.",Toast.LENGTH_LONG).show();
					return;
				}
				if(amt.length() <= 0){
					Toast.makeText(RechargeActivity.this, "Invalid Amount.",Toast.LENGTH_LONG).show();
					return;
				}
				if(opno ==0 ){
					Toast.makeText(RechargeActivity.this, "Invalid Operator.",Toast.LENGTH_LONG).show();
					return;
				}
				String operator = mobileProviderArray[opno];
				// Worked example: an entry "X Special" with number 9876543210, amount 49 and PIN p
				// gives "Stv X 9876543210 49 p", while a plain "X" gives "Rr X 9876543210 49 p".
				// The PIN is the last space-separated token, and createConfirmDialog depends on
				// that to mask it.
				if(operator.contains("Special")){
					// Removing "Special" leaves a trailing space, which trim drops so the command
					// keeps single spaces.
					String assumedoprat = operator.replace("Special", "");
					operator=assumedoprat.trim();
					refurl = "Stv " + operator +" "+ mobno +" "+ amt + " " + AppUtils.RECHARGE_REQUEST_PIN;
				}else{
					refurl = "Rr " + operator +" "+ mobno +" "+ amt + " " + AppUtils.RECHARGE_REQUEST_PIN;
				}
				// The fields are cleared before the confirm dialog opens, so cancelling there
				// discards the entered values.
				rechedtmobile.setText("");
				rechedtamount.setText("");
				rechspinoperator.setSelection(0);
				createConfirmDialog(refurl);
			}
		});

		// Resets the form to its initial state, with the spinner back on the prompt.
		rechbtnproceedcancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rechedtmobile.setText("");
				rechedtamount.setText("");
				rechspinoperator.setSelection(0);
			}
		});

		// Finish the current activity and start the previous one ....

		imageViewback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// stop the handler
				try { hand.removeCallbacks(runner);} catch (Exception e) {}
				// Role-based return: "dealer" or "user" goes to HomeScreenActivity, "fos" to
				// FOSScreenActivity, and any other value, including a missing one, to
				// DistributorScreenActivity. onBackPressed repeats this mapping, so both need the
				// same change.
				SharedPreferences myPreferences =PreferenceManager.getDefaultSharedPreferences(RechargeActivity.this);
				String type =myPreferences.getString("ut_type", ""); 	
				if(type.toLowerCase().equalsIgnoreCase("dealer") || type.toLowerCase().equalsIgnoreCase("user") ){
					// finish is called before the next screen starts, so this activity does not
					// stay in the back stack.
					finish();
					Intent myIntent = new Intent(RechargeActivity.this, HomeScreenActivity.class);
					startActivity(myIntent);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else if(type.toLowerCase().equalsIgnoreCase("fos")){
					finish();
					Intent myIntent = new Intent(RechargeActivity.this,  FOSScreenActivity.class);
					startActivity(myIntent);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}else{
					finish();
					Intent myIntent = new Intent(RechargeActivity.this,  DistributorScreenActivity.class);
					startActivity(myIntent);
					overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
				}
			}
		});

		// Positions line up with detaillist because the list's adapter is built from that same
		// list.
		ListViewlast.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				String amt="";
				String mobno="";
				String tranid = "";
				String datetime = "";
				String operator = "";

				String incentive = "";
				String closingbal = "";
				String commission = "";
				String status="";
				String operatorid = "";
				String openingbal ="";
				String surcharge="";

				// A labeled do-while(false) runs its body exactly once; the break only leaves the
				// block.
				allselected:do{

					datetime = detaillist.get(arg2).getCreatedDate();
					// Takes the digits between the last "(" and the last ")" as epoch
					// milliseconds, so "...(1500000000000)..." gives 1500000000000. A value
					// without both brackets makes substring or parseLong throw inside this click
					// handler.
					long timemilae = Long.parseLong(datetime.substring(datetime.lastIndexOf("(")+1, datetime.lastIndexOf(")")));
					// "hh" with "a" gives a 12-hour clock with an AM/PM marker, formatted in the
					// device's default time zone and locale.
					SimpleDateFormat formatter = new  SimpleDateFormat("yyyy/MM/dd hh:mm:ss a");
					datetime = formatter.format(new Date(timemilae)).toString();

					mobno = detaillist.get(arg2).getMobileNo();
					tranid = detaillist.get(arg2).getRechargeId();

					amt = detaillist.get(arg2).getAmount();
					status =  detaillist.get(arg2).getStatus();
					operator = detaillist.get(arg2).getServiceName();
					incentive = detaillist.get(arg2).getIncentive();
					operatorid = detaillist.get(arg2).getOperatorId();
					openingbal = detaillist.get(arg2).getOpeningBal();
					closingbal = detaillist.get(arg2).getClosingBal();
					commission = detaillist.get(arg2).getCommission();
					surcharge = detaillist.get(arg2).getSurcharge();
					break allselected;
				}while(false);

				// The right-hand side is evaluated before the assignment, so the raw incentive is
				// embedded in the text before the variable is reused to hold the whole message.
				incentive = "Status : "+ status + "\n" +
						datetime + "\n" +
						"Operator : "+ operator + "\n" +
						"Mobile No : "+ mobno + "\n" +
						"Amount : "+ amt + "\n" +
						"Recharge ID : "+ tranid + "\n" +
						"Operator ID : "+ operatorid + "\n" +
						"Opening-Closing : " + openingbal + " - " + closingbal + "\n" +
						"Incentive : " + incentive + "\n" +
						"Surcharge : " + surcharge + "\n" +
						"Commission : " + commission;

				final String msg = incentive;

				final Dialog dialog= new Dialog(RechargeActivity.this);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // for remove title bar
				dialog.setContentView(R.layout.customdialog);
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
				// Uses the shared customdialog layout with a slide animation; both buttons just
				// dismiss it.
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

				TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
				textViewtitle1.setText("Detail Info");
				TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
				textViewmsg1.setText(msg+"");

				Button BTN_OK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
				BTN_OK1.setText("OK");
				BTN_OK1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				Button  BTN_CANCEL1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
				BTN_CANCEL1.setText("CANCEL");
				BTN_CANCEL1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		// open comm  button click listner ....

		imgopencomm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Full-screen dialog listing the same detaillist as the on-screen list. The role
				// decides whether each row shows the MDS, Dist and Dealer line.
				final Dialog dialog1= new Dialog(RechargeActivity.this);
				dialog1.getWindow();
				dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE); // for remove title bar
				dialog1.setContentView(R.layout.comoplist);
				dialog1.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); 

				dialog1.setCancelable(false);
				final ImageView imgcommdown = (ImageView) dialog1.findViewById(R.id.imgcommdown);
				final ListView ListViewlastdialog = (ListView) dialog1.findViewById(R.id.ListViewlastdialog);


				SharedPreferences myPreferences =PreferenceManager.getDefaultSharedPreferences(RechargeActivity.this);
				String type =myPreferences.getString("ut_type", ""); 	
				String typeusr = "NO";
				// "YES" for dealer or user hides that line in TansAdapter; every other role sees
				// it.
				if(type.toLowerCase().equalsIgnoreCase("dealer") || type.toLowerCase().equalsIgnoreCase("user") ){
					typeusr = "YES";
				}	
				final TansAdapter transadapter = new TansAdapter(RechargeActivity.this, detaillist, typeusr);
				// Storing the adapter lets DownloadLast refresh this dialog's list when the polled
				// data changes underneath it.
				dialogadapter = transadapter;
				ListViewlastdialog.setAdapter(transadapter);
				transadapter.notifyDataSetChanged();	

				// listner for every listview
				ListViewlastdialog.setOnItemClickListener(new OnItemClickListener() {
					// Builds the same detail text as the on-screen list's handler, so a change to
					// either must be copied to the other.
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						String amt="";
						String mobno="";
						String tranid = "";
						String datetime = "";
						String operator = "";

						String incentive = "";
						String closingbal = "";
						String commission = "";
						String status="";
						String operatorid = "";
						String openingbal ="";
						String surcharge="";

						allselected:do{

							datetime = detaillist.get(arg2).getCreatedDate();
							long timemilae = Long.parseLong(datetime.substring(datetime.lastIndexOf("(")+1, datetime.lastIndexOf(")")));
							SimpleDateFormat formatter = new  SimpleDateFormat("yyyy/MM/dd hh:mm:ss a");
							datetime = formatter.format(new Date(timemilae)).toString();

							mobno = detaillist.get(arg2).getMobileNo();
							tranid = detaillist.get(arg2).getRechargeId();

							amt = detaillist.get(arg2).getAmount();
							status =  detaillist.get(arg2).getStatus();
							operator = detaillist.get(arg2).getServiceName();
							incentive = detaillist.get(arg2).getIncentive();
							operatorid = detaillist.get(arg2).getOperatorId();
							openingbal = detaillist.get(arg2).getOpeningBal();
							closingbal = detaillist.get(arg2).getClosingBal();
							commission = detaillist.get(arg2).getCommission();
							surcharge = detaillist.get(arg2).getSurcharge();
							break allselected;
						}while(false);

						incentive = "Status : "+ status + "\n" +
								datetime + "\n" +
								"Operator : "+ operator + "\n" +
								"Mobile No : "+ mobno + "\n" +
								"Amount : "+ amt + "\n" +
								"Recharge ID : "+ tranid + "\n" +
								"Operator ID : "+ operatorid + "\n" +
								"Opening-Closing : " + openingbal + " - " + closingbal + "\n" +
								"Incentive : " + incentive + "\n" +
								"Surcharge : " + surcharge + "\n" +
								"Commission : " + commission;

						final String msg = incentive;

						final Dialog dialog= new Dialog(RechargeActivity.this);
						dialog.getWindow();
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // for remove title bar
						dialog.setContentView(R.layout.customdialog);
						dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
						dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

						TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
						textViewtitle1.setText("Detail Info");
						TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
						textViewmsg1.setText(msg+"");

						Button BTN_OK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
						BTN_OK1.setText("OK");
						BTN_OK1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

						Button  BTN_CANCEL1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
						BTN_CANCEL1.setText("CANCEL");
						BTN_CANCEL1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();

					}
				});// list item click ...


				imgcommdown.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
					}
				});
				dialog1.show();
			}
		});

		// Manual refresh: starts both fetches at once without touching the five-second chain.
		imgrefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showBalance();
				showLast5();
			}
		});


		// show the balance of the user ....

		showBalance();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dropping the pending post stops polling while the activity is not in front.
		try { hand.removeCallbacks(runner);} catch (Exception e) {}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// runOnUiThread executes runner immediately on the UI thread, which schedules a delayed
		// repeat and fetches. removeCallbacks then drops that repeat, and post queues one fresh
		// run. Resuming thus yields two fetches close together and leaves a single five-second
		// chain.
		try { runOnUiThread(runner);
		hand.removeCallbacks(runner);
		hand.post(runner); 
		} catch (Exception e) {}
	}

	// to show the latest transactions
	private void showLast5(){
		// The PIN and login number travel as query parameters, and ten records are requested. Each
		// call starts a new DownloadLast, whose result replaces the contents of detaillist.
		String url = new String("https://www.topupportal.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=<mob>&PinNo=<pin>&PageSize=10").replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
		new DownloadLast().execute(url);
	}

	// to show balance of the user ....

	private void showBalance(){
		// Uses the same credentials as the transaction request; DownloadBal writes the result into
		// textuserbalance.
		String url = new String("https://www.topupportal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>").replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN).replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
		new DownloadBal().execute(url);
	}

	/**
	 * Receives the full command including the PIN. Only the displayed copy is masked; the unmasked
	 * command is what gets sent.
	 */
	private void createConfirmDialog(final String message){
		final Dialog dialog = new Dialog(RechargeActivity.this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // for remove title bar
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		final TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewtitle1.setText("Confirm Details");

		// One asterisk per PIN character, so a four-character PIN becomes "****".
		String numpin ="";
		for(int i=0; i<AppUtils.RECHARGE_REQUEST_PIN.length(); i++){
			numpin+="*";
		}
		SharedPreferences myPreferences =PreferenceManager.getDefaultSharedPreferences(this);
		// The flag is captured when the dialog is built, so toggling the checkbox while the dialog
		// is open does not change the path taken.
		final boolean isFastRech = myPreferences.getBoolean("fastrech", false);

		// mask the pin no before showing the message
		final String message1 = message.replace(" "+AppUtils.RECHARGE_REQUEST_PIN, " "+numpin);
		// String.replace masks every occurrence of a space followed by the PIN. If the amount
		// equals the PIN, for example both "1234", both tokens show as asterisks.
		final TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textViewmsg1.setText(message1);
		dialog.setCancelable(false);

		Button BTN_OK = (Button) dialog.findViewById(R.id.BTN_OK1);
		BTN_OK.setText("CONFIRM");
		BTN_OK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try{
					// The fast path fires an AsyncTask and reports through a toast; the other path
					// blocks with a progress dialog and shows the reply in a dialog. An exception
					// thrown while starting either path shows an error toast, and the dialog
					// closes in every case.
					if(isFastRech){	
						fastrechargeMethod(AppUtils.RECHARGE_REQUEST_MOBILENO,message);
					}else{
						doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO,message);	
					}
				}catch(Exception e){e.printStackTrace();
				Toast.makeText(RechargeActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
			}
		});
		Button BTN_CANCEL = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		BTN_CANCEL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// fast recharge method

	private void fastrechargeMethod(String mobileno,String message){
		// The success toast is shown before the request is started, so it reflects submission
		// only. DofastRecharge later toasts the server's reply.
		String strUrl = new String("https://www.topupportal.example/ReCharge/APIs.aspx?");
		// URLEncoder.encode turns spaces into "+", so "Rr X 98765 49 p" becomes "Rr+X+98765+49+p".
		// The encoded message is substituted before the mobile number.
		String strParam = new String("Mob=<mobile_number>&message=<message>&source=ANDROID").replaceAll("<message>", URLEncoder.encode(message)).replaceAll("<mobile_number>", mobileno);
		Toast.makeText(RechargeActivity.this, "Recharge Submitted Successfully.", Toast.LENGTH_SHORT).show();
		new DofastRecharge().execute(strUrl+strParam);
	}
	//request from android user
	private void doRequest(final String mobileNumber,final String message) throws  Exception{
		// The progress dialog stays up until the handler below receives message 2 from the worker.
		final ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		// Both the worker's run and the handler use the thread's strResult field. The message is
		// sent after the last write in run, so the UI-thread handler reads the final value.
		Thread th1=new Thread(){
			String strResult = "";
			@Override public void run(){
				try{
					String strUrl = new String("https://www.topupportal.example/ReCharge/APIs.aspx?");
					String strParam = new String("Mob=<mobile_number>&message=<message>&source=ANDROID").replaceAll("<message>", URLEncoder.encode(message)).replaceAll("<mobile_number>", mobileNumber);
					strResult = CustomHttpClient.executeHttpGet(strUrl+strParam);

				} catch(Exception e) {
					e.printStackTrace();
					// On any failure the reply text becomes a fixed error message, so the result
					// dialog always has something to show.
					strResult = "Error in sending request.";
				}
				Message msg=Message.obtain();
				msg.what=2;
				Bundle bundle = new Bundle();
				bundle.putString("text","done");
				msg.setData(bundle);
				// The bundle's "text" entry is not read; the handler uses strResult directly.
				grpmessageHandler2.sendMessage(msg);
			}
			// Initialised while the Thread object is built on the calling UI thread, so it binds
			// to that thread's looper and handleMessage runs there.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					int keygroup=msg.what;
					switch(keygroup) {
					case 2:
						progressDialog.dismiss();
						// Each "</br>" in the reply becomes a dashed separator framed by newlines,
						// so "A</br>B" shows as "A", a dashed line, then "B".
						strResult = strResult.replace("</br>", "\n------------------------\n");
						getInfoDialog(strResult);
						// A recharge changes the balance and the recent list, so both are fetched
						// again once the reply arrives.
						showBalance();
						showLast5();
						break;
					}
				}};
		};
		th1.start();
	}


	/**
	 * Shows a server reply in a non-cancelable dialog. The scrolling movement method lets long
	 * replies scroll inside the text view, and both buttons close it.
	 */
	private void getInfoDialog(String strMessage) {
		final Dialog dialog= new Dialog(RechargeActivity.this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // for remove title bar
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewtitle1.setText("Prepaid Recharge");
		final TextView textViewmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textViewmsg1.setText(strMessage);
		textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		Button BTN_OK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
		BTN_OK1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button BTN_CANCEL1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		BTN_CANCEL1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	//=========================== Get Contact List=========================//

	 public String FetchFromContact(final EditText edt) {

		// Opens a full-screen, searchable list of every phone entry in the contacts provider and
		// writes the chosen number into edt. Reading the provider requires the contacts
		// permission.
		final Dialog dialog= new Dialog(RechargeActivity.this);
		Window window = dialog.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // for remove title bar
		LayoutInflater inf = (LayoutInflater) RechargeActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v1 = inf.inflate(R.layout.contactsearchh,null);
		dialog.setContentView(v1);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); // show dialog in full screen
		dialog.show();

		final ListView ListView01 = (ListView) v1.findViewById(R.id.ListView01);



		// Clearing first keeps entries from a previous opening from piling up.
		listc.clear();
		nameListc.clear();

		final Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		final String[] projection = null;
		final String selection = null;
		final String[] selectionArgs = null;
		final String sortOrder = null;
		// Null projection, selection and sort order ask for all columns of all phone rows in the
		// provider's default order. A contact with several numbers gives several rows.
		final Cursor cursor = getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		while (cursor.moveToNext()) {
			String namestr=  cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			String phoneStr = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			ContactBean bean = new ContactBean();
			bean.setName(namestr);
			bean.setPhoneNo(phoneStr);
			listc.add(bean);
			// Each shown row is the name, a newline, then the number; the click handler below
			// depends on that newline to split them.
			nameListc.add(namestr+"\n"+phoneStr);
		}
		cursor.close();

		adapterc = new ArrayAdapter<String>(this, R.layout.contactrow, nameListc);
		ListView01.setAdapter(adapterc);
		// Text filtering is driven by the search box watcher below, which passes each change to
		// the adapter's filter.
		ListView01.setTextFilterEnabled(true);
		ListView01.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// Worked example: a row "Name\n+91 98765-43210" keeps "\n+91 98765-43210". That is
				// trimmed to "+91 98765-43210", stripped to "919876543210", and cut to the last
				// ten digits, "9876543210".
				cnumberc = ((TextView) arg1).getText().toString();
				cnumberc = cnumberc.substring(cnumberc.indexOf("\n")); // keep the number part
				fetchednumberc=cnumberc;
				fetchednumberc=fetchednumberc.trim();
				fetchednumberc=SplRemoverInt(fetchednumberc);
				dialog.dismiss();
				if(fetchednumberc.length() > 10) {
					fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10 );
				}
				// Setting the text fires the mobile field's watcher, so a ten-digit pick also
				// starts the operator lookup.
				edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
				// Cleared so the next pick starts empty; cnumberc still holds the raw row tail.
				fetchednumberc="";
			}
		});
		EditText EditText01 = (EditText) v1.findViewById(R.id.EditText01);
		EditText01.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}
			@Override
			public void onTextChanged(CharSequence s, int start,int before, int count) {
				// Runs ArrayAdapter's own filter over the row strings as the user types.
				adapterc.getFilter().filter(s);
			}
		});

		// The adapter was given nameListc itself, so sorting that list reorders the rows it shows.
		// listc is sorted separately by name and is not displayed.
		if (listc != null && listc.size() != 0) {
			Collections.sort(listc, new Comparator<ContactBean>() {
				@Override
				public int compare(ContactBean lhsItem,ContactBean rhsItem) {
					return lhsItem.getName().compareTo(rhsItem.getName());
				}
			});
			Collections.sort(nameListc); // the shown rows, "name\nnumber"
		}
		// The dialog is still open when this returns, so the value is whatever the previous pick
		// left in cnumberc, or "" on the first call.
		return cnumberc;
	}


	 public String SplRemoverInt(String s) {
		 // Keeps only digits, so "+91 98765-43210" becomes "919876543210"; a string with no digits
		 // becomes "".
		 return s.replaceAll("[^\\d]", "");
	 }

	 // Freecharge Api Get operator  ...

	 private void getOperator(final String mobb){

		 // Operator lookup on a worker thread. A progress dialog covers the request, and the
		 // UI-thread handler closes it.
		 final ProgressDialog progressDialog = new ProgressDialog(this);
		 progressDialog.setMessage("Please Wait...");
		 progressDialog.show();
		 Thread th1=new Thread(){
			 String operatorid="";
			 // Obtained while the thread is constructed. Its what field is set to 2 before the
			 // request, and the handler acts on no other value.
			 Message grpresp =Message.obtain();
			 @Override public void run(){
				 try{
					 String urlStr ="https://www.freecharge.in/rest/operators/mapping/v3/<mobno>".replaceAll("<mobno>", mobb);
					 System.out.println(urlStr);
					 grpresp.what=2;
					 String strResult = CustomHttpClient.executeHttpGet(urlStr);
					 System.out.println(strResult);

					 // Wrapping the reply in brackets lets a single JSON object be read as a
					 // one-element array.
					 strResult = "["+strResult+"]";
					 JSONArray jArray = new JSONArray(strResult);
					 String strdataone = "";
					 for (int i = 0; i < jArray.length(); i++) {
						 JSONObject json = jArray.getJSONObject(i);
						 try {
							 // getString returns the "prepaid" value as JSON text, which is
							 // wrapped again so that an object or an array both parse. A failure
							 // here is logged and leaves operatorid as it was.
							 strdataone = json.getString("prepaid");
							 strdataone = "["+strdataone+"]";
							 JSONArray arrayfree = new JSONArray(strdataone);
							 for (int j = 0; j < arrayfree.length(); j++) {
								 json = arrayfree.getJSONObject(j);
								 // With several entries, the last operatorId wins.
								 operatorid=json.getString("operatorId");
							 }
						 } catch(Exception e) { e.printStackTrace();
						 }
					 }
					 Bundle bundle = new Bundle();
					 bundle.putString("text",operatorid);
					 grpresp.setData(bundle);
				 } catch (MalformedURLException e) {operatorid="";
				 Bundle bundle = new Bundle();
				 bundle.putString("text",operatorid);
				 grpresp.setData(bundle);
				 e.printStackTrace();
				 } catch (IOException e) {operatorid="";
				 Bundle bundle = new Bundle();
				 bundle.putString("text",operatorid);
				 grpresp.setData(bundle);
				 e.printStackTrace();
				 } catch (JSONException e) {operatorid="";
				 Bundle bundle = new Bundle();
				 bundle.putString("text",operatorid);
				 grpresp.setData(bundle);
				 e.printStackTrace(); 
				 } catch (Exception e) { operatorid="";
				 Bundle bundle = new Bundle();
				 bundle.putString("text",operatorid);
				 grpresp.setData(bundle);
				 e.printStackTrace();
				 }
				 System.out.println("opid="+operatorid);

				 // The handler reads the thread's operatorid field rather than the bundle.
				 grpmessageHandler21.sendMessage(grpresp);
			 }
			 private Handler grpmessageHandler21 = new Handler() {
				 @Override
				 public void handleMessage(Message msg) {
					 super.handleMessage(msg);
					 int keygroup = msg.what;
					 switch(keygroup) {
					 case 2:
						 progressDialog.dismiss();
						 // An empty id shows a toast and leaves the spinner unchanged. It results
						 // from a failed request, an unparsable reply or a missing field.
						 if(operatorid.length()<=0){
							 Toast.makeText(RechargeActivity.this, "Sorry!!!\nOperator not available for this Mobile No." , Toast.LENGTH_LONG).show();
							 return;
						 }
						 // By operator precedence, the test below reads: equals OR (contains AND
						 // mapped name absent from mobileProviderArray). A mapped name "AB" that
						 // is not an entry selects the first entry "B" it contains. A mapped name
						 // "XY" that is itself an entry ignores the entry "X" and selects only
						 // "XY". contains is case-sensitive, while equalsIgnoreCase is not.
						 for(int i=0;i<freechargeidArray.length;i++){
							 if(freechargeidArray[i].equalsIgnoreCase(operatorid)){ //match operatorid found
								 String mapedproviderFromFreeCharge = freechargeArray[i];
								 for(int j=0;j<mobileProviderArray.length;j++){
									 // Stripping "Special" makes a plain entry and its twin
									 // compare equal. The plain one comes first, so a "Special"
									 // entry is never selected here.
									 String assumedoprat = mobileProviderArray[j].replace("Special", "");
									 assumedoprat=assumedoprat.trim();
									 // a part of the name matches only when no operator has the whole name (RelianceJio is not Reliance)
									 if(mapedproviderFromFreeCharge.equalsIgnoreCase(assumedoprat) || mapedproviderFromFreeCharge.contains(assumedoprat) && !Arrays.asList(mobileProviderArray).contains(mapedproviderFromFreeCharge)){
										 // The first matching position is selected and the method
										 // returns.
										 rechspinoperator.setSelection(j);
										 return;// finish this method matching found
									 }
								 }//for ...
								 // A known id whose name matches no entry leaves the spinner as it
								 // was, without a message.
								 return; // available in freecharge but not available in our APP 
							 } // if...
						 }// for...
						 // An id absent from freechargeidArray also leaves the spinner unchanged,
						 // silently.
						 break;
					 }// swich...
				 }};
		 }; th1.start();
	 }

	 // Freecharege Api Plan for Recharge ....
	 private void getOperatorPlan(final String mobb , final EditText rechedtamount){

		 // Repeats the operator lookup, also reading circleId. On success it starts
		 // methodShowplan, which opens its own progress dialog and thread.
		 final ProgressDialog progressDialog = new ProgressDialog(this);
		 progressDialog.setMessage("Please Wait...");
		 progressDialog.show();
		 Thread th1=new Thread(){
			 String operatorid="";
			 String circleid="";
			 Message grpresp =Message.obtain();
			 @Override public void run(){
				 try{
					 String urlStr ="https://www.freecharge.in/rest/operators/mapping/v3/<mobno>".replaceAll("<mobno>", mobb);
					 System.out.println(urlStr);
					 grpresp.what=2;
					 String strResult = CustomHttpClient.executeHttpGet(urlStr);
					 System.out.println(strResult);
					 strResult = "["+strResult+"]";
					 JSONArray jArray = new JSONArray(strResult);
					 String strdataone = "";
					 for (int i = 0; i < jArray.length(); i++) {
						 JSONObject json = jArray.getJSONObject(i);
						 try {
							 strdataone = json.getString("prepaid");
							 strdataone = "["+strdataone+"]";
							 JSONArray arrayfree = new JSONArray(strdataone);
							 for (int j = 0; j < arrayfree.length(); j++) {
								 json = arrayfree.getJSONObject(j);
								 operatorid=json.getString("operatorId");
								 // Operator and circle come from the same entry; with several
								 // entries, the last pair wins.
								 circleid=json.getString("circleId");
							 }
						 } catch(Exception e) { e.printStackTrace();
						 }
					 }
					 Bundle bundle = new Bundle();
					 bundle.putString("text",operatorid);
					 grpresp.setData(bundle);
				 } catch (MalformedURLException e) {operatorid="";circleid="";
				 Bundle bundle = new Bundle();
				 bundle.putString("text",operatorid);
				 grpresp.setData(bundle);
				 e.printStackTrace();
				 } catch (IOException e) {operatorid="";circleid="";
				 Bundle bundle = new Bundle();
				 bundle.putString("text",operatorid);
				 grpresp.setData(bundle);
				 e.printStackTrace();
				 } catch (JSONException e) {operatorid="";circleid="";
				 Bundle bundle = new Bundle();
				 bundle.putString("text",operatorid);
				 grpresp.setData(bundle);
				 e.printStackTrace(); 
				 } catch (Exception e) { operatorid="";circleid="";
				 Bundle bundle = new Bundle();
				 bundle.putString("text",operatorid);
				 grpresp.setData(bundle);
				 e.printStackTrace();
				 }
				 System.out.println("opid="+operatorid+", cirid="+circleid);

				 grpmessageHandler21.sendMessage(grpresp);
			 }
			 private Handler grpmessageHandler21 = new Handler() {
				 @Override
				 public void handleMessage(Message msg) {
					 super.handleMessage(msg);
					 int keygroup = msg.what;
					 switch(keygroup) {
					 case 2:
						 progressDialog.dismiss();
						 // Both ids are needed for the plan URL; if either is empty, the flow ends
						 // with a toast.
						 if(operatorid.length()<=0 || circleid.length() <=0 ){
							 Toast.makeText(RechargeActivity.this, "Sorry!!!\nTariff Plans not available for this Operator." , Toast.LENGTH_LONG).show();
							 return;
						 }
						 methodShowplan(operatorid, circleid , mobb, rechedtamount);

						 break;
					 }// swich...
				 }}; // handler...
		 }; th1.start();
	 }

	 // actual method to show the plan from the Freecharge Plan API....

	 private void methodShowplan(final String operatorid , final String circleid, final String mobb, final EditText rechedtamount  ){

		 // Fetches the plan catalogue for operator, circle and number, then parses it on the UI
		 // thread into mpmlist before showing the plan dialog.
		 final ProgressDialog progressDialog = new ProgressDialog(this);
		 progressDialog.setMessage("Please Wait...");
		 progressDialog.show();
		 Thread th1=new Thread(){
			 String resp = "";
			 Message grpresp =Message.obtain();
			 @Override public void run(){
				 try{
					 // Example: operator "9", circle "5" and number 9876543210 give the path
					 // ".../plans/9/5/Mobile/9876543210".
					 String urlStr ="https://www.freecharge.in/rds/plans/<opr>/<cir>/Mobile/<mobno>".replaceAll("<opr>", operatorid).replaceAll("<cir>", circleid).replaceAll("<mobno>", mobb);
					 System.out.println("planurl===="+urlStr);
					 grpresp.what=2;
					 resp = CustomHttpClient.executeHttpGet(urlStr);
					 System.out.println("resp=="+resp);

					 Bundle bundle = new Bundle();
					 bundle.putString("text",resp);
					 grpresp.setData(bundle);
				 } 
				 catch (Exception e) { resp="";
				 Bundle bundle = new Bundle();
				 bundle.putString("text",resp);
				 grpresp.setData(bundle);
				 e.printStackTrace();
				 }
				 System.out.println("resp=="+resp);

				 // A failed request leaves resp as "", which the JSON parse below rejects, so the
				 // user sees the "not available" toast.
				 grpmessageHandler2.sendMessage(grpresp);
			 }
			 // Bound to the UI thread like the other handlers; parsing happens here, on the UI
			 // thread, after the response arrives.
			 private Handler grpmessageHandler2 = new Handler() {
				 @Override
				 public void handleMessage(Message msg) {
					 super.handleMessage(msg);
					 int keygroup = msg.what;
					 switch(keygroup) {
					 case 2:
						 try{
							 // Cleared first so plans from an earlier fetch never mix with this
							 // one.
							 mpmlist.clear();
							 final JSONObject plans = new JSONObject(resp);
							 // Expects "rechargePlans" as an array of objects carrying "category"
							 // and "planIds", and "plansDetails" as an object keyed by plan id.
							 final String rechargeplan = plans.getString("rechargePlans");
							 String planDetails = plans.getString("plansDetails");
							 // Wrapped so the details object can be walked as a one-element array.
							 planDetails = "["+planDetails+"]";

							 final JSONArray planflow = new JSONArray(rechargeplan);  // managed for every category

							 final JSONArray planDetailsflow = new JSONArray(planDetails); // managed for every planId according to category

							 for(int i=0; i<planflow.length(); i++){

								 JSONObject planfirst = planflow.getJSONObject(i);

								 ModelPlanMain mpm  = new ModelPlanMain();
								 String category = planfirst.getString("category");
								 // getString renders the "planIds" array as text. Stripping the
								 // brackets turns "[101,102]" into "101,102", which the split
								 // below breaks into "101" and "102".
								 String planid = planfirst.getString("planIds");
								 planid = planid.replace("[", "");
								 planid = planid.replace("]", "");
								 mpm.setCategory(category); 

								 List<ModelPlanSub> listprimsb = new ArrayList<ModelPlanSub>();

								 // Text of one character or less skips the ids; "" from "[]" is
								 // one case, and a lone single-character id is another. The
								 // category is still added, but with no plans.
								 if(planid.length()>1){
									 String[] planarry;
									 planarry = planid.split(",");
									 for(int o=0; o<planarry.length; o++){
										 ModelPlanSub mps = new ModelPlanSub(); 
										 String keyid = planarry[o];
										 for(int k=0;k<planDetailsflow.length(); k++){
											 // getString throws when an id is missing from the
											 // details, which ends the whole parse in the catch
											 // below. Categories added before that point stay in
											 // mpmlist.
											 String keydetail = planDetailsflow.getJSONObject(k).getString(keyid);
											 keydetail = "["+keydetail+"]";	
											 JSONArray desflow =  new JSONArray(keydetail);
											 // Each plan's details fill one ModelPlanSub; if the
											 // value holds several objects, the last one's fields
											 // remain.
											 for(int z=0; z<desflow.length(); z++){
												 JSONObject planfth = desflow.getJSONObject(z);
												 String description = planfth.getString("description");
												 String amount = planfth.getString("amount");
												 String talktime = planfth.getString("talktime");
												 String validity = planfth.getString("validity");
												 mps.setDescription(description);
												 mps.setAmount(amount);
												 mps.setTalktime(talktime);
												 mps.setValidity(validity);
											 }

										 } // get details of perticular keyid

										 listprimsb.add(mps);
									 }// array looop for planIds....
								 }// if condition for id length ....

								 mpm.setPlandetails(listprimsb);
								 mpmlist.add(mpm);
							 } // flow every category....
						 }catch(Exception e){ 
							 System.out.println("error to get rechargePlans==");
							 e.printStackTrace(); 
						 }
						 // The progress dialog closes whether parsing succeeded or not. An empty
						 // mpmlist shows a toast instead of the plan dialog; that happens after a
						 // failed request, an empty category array or a parse error before the
						 // first category.
						 progressDialog.dismiss();
						 if(mpmlist.size() <= 0){
							 Toast.makeText(RechargeActivity.this, "Sorry!!!\nTariff Plans not available for this Operator." , Toast.LENGTH_LONG).show();
							 return;
						 }
						 showLayoutPlan(operatorid, circleid  , rechedtamount);
						 break;
					 }// swich...
				 }}; // handler...
		 }; th1.start();
	 }// method

	 // to show the plan ...
	 private void showLayoutPlan(String operatorid , String circleid  , final EditText rechedtamount){

		 // Plan dialog: a horizontal list of categories on top and a vertical list of the chosen
		 // category's plans, titled with the operator and circle names.
		 final Dialog dialog= new Dialog(RechargeActivity.this);
		 Window window = dialog.getWindow();
		 window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // for remove title bar
		 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		 LayoutInflater inf = (LayoutInflater)RechargeActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View v1 = inf.inflate(R.layout.planlist_main,null);
		 dialog.setContentView(v1);
		 // Sized from the activity's decor view: a 1080 x 1920 pixel view gives 1026 x 1785, after
		 // 1785.6 is truncated.
		 dialog.getWindow().setLayout((int)(getWindow().peekDecorView().getWidth()*0.95), (int)(getWindow().peekDecorView().getHeight()*.93));
		 dialog.show();

		 final HorizontalListView hlistview =  (HorizontalListView)  v1.findViewById(R.id.hlistview);
		 TextView tv_opcir = (TextView) v1.findViewById(R.id.tv_opcir);
		 // Stored in activity fields so HAdapter's click handler can reach this dialog's header
		 // and plan list.
		 tv_categoryshow = (TextView) v1.findViewById(R.id.tv_categoryshow);

		 lazyList1 = (ListView) v1.findViewById(R.id.lazyList1);

		 tv_categoryshow.setText("Click on Category To View Plan.");

		 try{

			 String opname = "";
			 String cirname = "";

			 // Maps the operator id back to a name through the first matching index. With no match
			 // the name stays "", so the title reads " - " followed by the circle.
			 operid: for(int l=0; l<freechargeidArray.length; l++){
				 if(freechargeidArray[l].trim().equalsIgnoreCase(operatorid)){
					 opname = freechargeArray[l].trim();
					 break operid;
				 }
			 }

			 circleid: for(int m=0; m<circleidarry.length; m++){
				 if(circleidarry[m].trim().equalsIgnoreCase(circleid)){
					 cirname = circlename[m].trim();
					 break circleid;
				 }
			 }


			 // Any exception during the lookups leaves the title empty. Afterwards, HAdapter
			 // receives mpmlist and this dialog so that a plan tap can close it.
			 tv_opcir.setText(opname+" - "+cirname );

		 }catch(Exception e){ tv_opcir.setText(""); }

		 // for showing the horizontal list if found
		 hlistview.setAdapter(new HAdapter(this,mpmlist ,  rechedtamount, dialog));
	 } 


	 // adapter for plan screen

	 private class HAdapter extends BaseAdapter {
		 /**
		  * One horizontal row per plan category. Tapping a category swaps the vertical list's
		  * adapter for a PlanAdapter over that category's plans.
		  */
		 private List<ModelPlanMain> mpmList ;
		 private LayoutInflater inflater ;
		 private EditText rechedtamount;
		 private Dialog dialog ;

		 public HAdapter(Context context, List<ModelPlanMain> mpmList, EditText rechedtamount, Dialog dialog) {
			 this.rechedtamount=rechedtamount;
			 this.dialog=dialog;
			 inflater = ( LayoutInflater ) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 this.mpmList=mpmList;
		 }
		 @Override
		 public int getCount() {
			 return mpmList.size();
		 }
		 @Override
		 public Object getItem(int position) {
			 // Returns the position rather than the model; getView reads the model from mpmList
			 // itself.
			 return position;
		 }
		 @Override
		 public long getItemId(int position) {
			 return position;
		 }

		 @Override
		 public View getView(final int position, View v, ViewGroup parent) {

			 HViewHolder holder;
			 // Rows are recycled through the holder tag. The click listener below is set on every
			 // bind, so a reused row acts for its current category.
			 if(v == null){
				 v = inflater.inflate(R.layout.plancategoryrow, null);
				 holder = new HViewHolder();
				 holder.tv_category = (TextView) v.findViewById(R.id.tv_category);
				 v.setTag(holder);
			 } else {
				 holder=(HViewHolder)v.getTag();
			 }
			 final ModelPlanMain mpm  =  mpmList.get(position);
			 holder.tv_category.setText(mpm.getCategory().trim());
			 //===on click on that listener
			 holder.tv_category.setOnClickListener(new OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 try{
						 // Any exception from the tap is swallowed, leaving the header and plan
						 // list unchanged.
						 if(tv_categoryshow != null){
							 tv_categoryshow.setText(mpm.getCategory().trim());
						 }
						 if(lazyList1 != null){
							 List<ModelPlanSub> plandetail = mpm.getPlandetails();
							 // A new adapter is built per tap; it writes to the same amount field
							 // and closes the same dialog as the category list.
							 PlanAdapter planadapter = new PlanAdapter(RechargeActivity.this, plandetail, rechedtamount, dialog);
							 lazyList1.setAdapter(planadapter);
							 planadapter.notifyDataSetChanged();
						 }
					 }catch(Exception e){}
				 }
			 });
			 return v;
		 }

		 public class HViewHolder{
			 TextView tv_category;
		 }
	 }

	 //============================showing plan in vertical manner===========/========/
	 public class PlanAdapter extends BaseAdapter{ 

		 /**
		  * Lists one category's plans showing validity, amount and description; only the amount
		  * text is clickable.
		  */
		 private Context activity;
		 private EditText rechedtamount;
		 private Dialog dialog ;
		 private LayoutInflater inflater ;
		 private List<ModelPlanSub> plansub ;
		 public PlanAdapter(Context activity, List<ModelPlanSub> plansub, EditText rechedtamount, Dialog dialog) {

			 this.activity=activity;
			 this.plansub=plansub;
			 this.rechedtamount=rechedtamount;
			 this.dialog=dialog;
			 inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 }
		 @Override
		 public int getCount() {
			 return plansub.size();
		 }
		 /**
		  * Item and id are both the position.
		  */
		 @Override   public Object getItem(int position)     { return position; }
		 @Override   public long getItemId(int position)     { return position; }

		 @Override
		 public View getView(final int position, View convertView, ViewGroup parent) {

			 DataHolder holder;
			 if (convertView == null) {  
				 convertView = inflater.inflate(R.layout.planlistrow, null);
				 holder = new DataHolder();
				 holder.tvalidity = (TextView)convertView.findViewById(R.id.tvalidity); 
				 holder.tvalue = (TextView)convertView.findViewById(R.id.tvalue); 
				 holder.tdiscription = (TextView)convertView.findViewById(R.id.tdiscription);

				 convertView.setTag(holder);
			 } else {
				 holder = (DataHolder) convertView.getTag();
			 }
			 final ModelPlanSub mps = plansub.get(position);
			 holder.tvalidity.setText("Validity: "+mps.getValidity());
			 holder.tvalue.setText(""+mps.getAmount());
			 holder.tdiscription.setText(""+mps.getDescription());

			 // Tapping the amount closes the plan dialog and copies the amount, as text, into the
			 // recharge amount field.
			 holder.tvalue.setOnClickListener(new OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 String amount = mps.getAmount();
					 dialog.dismiss();
					 rechedtamount.setText(""+amount);
				 }
			 });
			 return convertView;
		 }

		 public class DataHolder{
			 TextView tvalidity,tvalue,tdiscription;	 
		 }
	 }

	 /**
	  * Polled transaction fetch. The background step returns the last URL's reply, or "" on
	  * failure, and the UI-thread step rebuilds detaillist and the adapters.
	  */
	 public class DownloadLast extends AsyncTask<String, Void, String> {
		 @Override
		 protected String doInBackground(String... params) {
			 String bal = "";
			 // showLast5 passes a single URL; with several, only the last reply would be kept.
			 for (String url : params) {
				 try {
					 bal = CustomHttpClient.executeHttpGet(url).toString();
					 System.out.println("last5="+bal);
				 } catch (Exception e) {
					 e.printStackTrace();
					 bal="";
				 }
			 }
			 return bal;
		 }

		 @Override
		 protected void onPostExecute(String result) {

			 // Clearing before parsing means every failure path leaves an empty list rather than
			 // stale records.
			 detaillist.clear();
			 allselected:do{
				 if(result  == null || result.equals("") ){
					 detaillist.clear();
					 break allselected;
				 }

				 try {
					 // Expects a JSON object with "Status", "Message" and "Data". Wrapping lets
					 // the array loop read it, and the last element's values win.
					 String strdataone = "["+result+"]";
					 JSONArray jArray = new JSONArray(strdataone);
					 String strdataTwo = "";
					 String status = "" ;
					 String Message = "" ;
					 for (int i = 0; i < jArray.length(); i++) {
						 JSONObject json = jArray.getJSONObject(i);
						 status = json.getString("Status").trim();  
						 Message = json.getString("Message").trim();
						 strdataTwo = json.getString("Data").trim();  
					 }
					 // A boolean true renders as "true" through getString, which equalsIgnoreCase
					 // accepts as "True". Any other status empties the list.
					 if(status.equalsIgnoreCase("True")){
						 // "Data" must hold an array of transaction objects. Each key read below
						 // outside a try block is required, and one missing key clears the whole
						 // list in the catch.
						 final JSONArray array = new JSONArray(strdataTwo);
						 for (int i = 0; i <array.length(); i++) {
							 JSONObject json = array.getJSONObject(i);
							 final ModelClassLastTransaction model =  new  ModelClassLastTransaction();
							 String rechargeid = json.getString("RechargeId").trim();
							 model.setRechargeId(rechargeid);

							 String servicename = json.getString("ServiceName").trim();
							 model.setServiceName(servicename);

							 String mob = json.getString("MobileNo").trim();
							 model.setMobileNo(mob);

							 String amt = json.getString("Amount").trim();
							 model.setAmount(amt);

							 String relstatus = json.getString("Status").trim();
							 model.setStatus(relstatus);

							 String operatorId = json.getString("OperatorId").trim();
							 model.setOperatorId(operatorId);

							 String createdDate  = json.getString("CreatedDate").trim();
							 model.setCreatedDate(createdDate);

							 String personalSurcharge   = json.getString("PersonalSurcharge").trim();
							 model.setSurcharge(personalSurcharge);

							 String incentive   = json.getString("Incentive").trim();
							 model.setIncentive(incentive);

							 String rechargeType   = json.getString("RechargeType").trim();
							 model.setRechargeType(rechargeType);

							 String OpeningBal   = json.getString("OpeningBal").trim();
							 model.setOpeningBal(OpeningBal);

							 String ClosingBal   = json.getString("ClosingBal").trim();
							 model.setClosingBal(ClosingBal);

							 String Commission   = json.getString("Commission").trim();
							 model.setCommission(Commission);

							 // MDS, Dist and Dealer are optional per record and fall back to "NA",
							 // which TansAdapter shows to roles other than dealer and user.
							 try{
								 String MDS   = json.getString("MDS").trim();
								 model.setMDS(MDS);
							 }catch(Exception e){
								 model.setMDS("NA");
							 }

							 try{
								 String Dist   = json.getString("Dist").trim();
								 model.setDist(Dist);
							 }catch(Exception e){
								 model.setDist("NA");
							 }

							 try{
								 String Dealer   = json.getString("Dealer").trim();
								 model.setDealer(Dealer);
							 }catch(Exception e){
								 model.setDealer("NA");
							 }
							 detaillist.add(model);
						 }		
					 }else{
						 detaillist.clear();
						 break allselected;
					 }
				 } catch (Exception e){ detaillist.clear(); }
			 }while(false);

			 // The role decides whether TansAdapter shows the MDS, Dist and Dealer line, as in the
			 // dialog handler.
			 SharedPreferences myPreferences =PreferenceManager.getDefaultSharedPreferences(RechargeActivity.this);
			 String type =myPreferences.getString("ut_type", ""); 	
			 String typeusr = "NO";
			 if(type.toLowerCase().equalsIgnoreCase("dealer") || type.toLowerCase().equalsIgnoreCase("user") ){
				 typeusr = "YES";
			 }	

			 // A fresh adapter each poll keeps the on-screen list bound to detaillist. The
			 // dialog's adapter already shares that list and only needs notifying.
			 final TansAdapter adapter = new TansAdapter(RechargeActivity.this, detaillist, typeusr);
			 ListViewlast.setAdapter(adapter);
			 adapter.notifyDataSetChanged();	
			 if(dialogadapter != null){ // the list dialog shows the same list
				 dialogadapter.notifyDataSetChanged();
			 }
		 }
	 }

	 /**
	  * Balance fetch. On any failure or a status other than true, the balance label keeps its
	  * previous text.
	  */
	 public class DownloadBal extends AsyncTask<String, Void, String> {
		 @Override
		 protected String doInBackground(String... params) {
			 String bal = "";
			 for (String url : params) {
				 try {
					 bal = CustomHttpClient.executeHttpGet(url).toString();
					 System.out.println("bal="+bal);
				 } catch (Exception e) {
					 e.printStackTrace();
					 bal="";
				 }
			 }
			 return bal;
		 }

		 @Override
		 protected void onPostExecute(String result) {

			 allselected:do{
				 if(result  == null || result.equals("") ){
					 break allselected;
				 }
				 try {
					 String strdataone = "["+result+"]";
					 JSONArray jArray = new JSONArray(strdataone);
					 String strdataTwo = "";
					 String status = "" ;
					 for (int i = 0; i < jArray.length(); i++) {
						 JSONObject json = jArray.getJSONObject(i);
						 status = json.getString("Status").trim();  
						 strdataTwo = json.getString("Data").trim();  
					 }
					 if(status.equalsIgnoreCase("True")){
						 String balan = "";
						 // Wrapping lets a single "Data" object be read as a one-element array;
						 // the last element's "Balance" is shown.
						 strdataTwo = "["+strdataTwo+"]";
						 final JSONArray array = new JSONArray(strdataTwo);
						 for (int i = 0; i <array.length(); i++) {
							 JSONObject json = array.getJSONObject(i);
							 balan = json.getString("Balance").trim();
						 }		
						 textuserbalance.setText(""+balan);
					 }else{
						 break allselected;
					 }
				 } catch (Exception e){ }
			 }while(false);
		 }
	 }

	 // adapter for last transactions 

	 public class TansAdapter extends BaseAdapter {
		 /**
		  * Renders one transaction row: time, surcharge or commission, number, recharge id,
		  * coloured status, opening and closing balances, amount, and a logo chosen by service
		  * name.
		  */
		 private Context context;
		 private List<ModelClassLastTransaction> savedrec;
		 private LayoutInflater inflater;
		 /**
		  * "YES" hides the MDS, Dist and Dealer line; any other value shows it.
		  */
		 private String typeusr;

		 public TansAdapter(Context context, List<ModelClassLastTransaction> savedrec, String typeusr) {
			 this.typeusr=typeusr;
			 this.context = context;
			 this.savedrec = savedrec;
			 inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 }

		 @Override
		 public int getCount() {
			 return savedrec.size();
		 }

		 @Override
		 public Object getItem(int position) {
			 return position;
		 }

		 @Override
		 public long getItemId(int position) {
			 return position;
		 }

		 @Override
		 public View getView(int position, View convertView, ViewGroup parent) {

			 ViewHolder holder;
			 // Views are recycled through the holder tag. Every field below, colours included, is
			 // set on each bind, so a reused row keeps nothing from its previous record.
			 if (convertView == null) {  
				 convertView = inflater.inflate(R.layout.lasttransrownew, parent, false);
				 holder = new ViewHolder();
				 holder.tableRowsucfail = (TableRow) convertView.findViewById(R.id.tableRowsucfail);
				 holder.row00 = (TextView)convertView.findViewById(R.id.textdatetime); 
				 holder.row11 = (TextView)convertView.findViewById(R.id.textinsentive); 
				 holder.row22 = (TextView)convertView.findViewById(R.id.textmobileno); 
				 holder.row33 = (TextView)convertView.findViewById(R.id.texttransactionid);
				 holder.row44 = (TextView)convertView.findViewById(R.id.textstatus); 
				 holder.row55 = (TextView)convertView.findViewById(R.id.textbalance); 
				 holder.row66 = (TextView)convertView.findViewById(R.id.textamount); 

				 holder.tableRowmds = (TableRow) convertView.findViewById(R.id.tableRowmds);
				 holder.textmdsname = (TextView)convertView.findViewById(R.id.textmdsname); 
				 holder.textdistname = (TextView)convertView.findViewById(R.id.textdistname); 
				 holder.textdealername = (TextView)convertView.findViewById(R.id.textdealername);

				 holder.img00 = (ImageView)convertView.findViewById(R.id.imageoperator); 

				 convertView.setTag(holder);
			 } else {
				 holder = (ViewHolder) convertView.getTag();
			 }

			 ModelClassLastTransaction modelclass = savedrec.get(position);

			 String cdate  = modelclass.getCreatedDate();

			 // Uses the same bracketed epoch-milliseconds parse as the click handlers; a malformed
			 // date throws while the row is drawn.
			 long timemilae = Long.parseLong(cdate.substring(cdate.lastIndexOf("(")+1, cdate.lastIndexOf(")")));
			 SimpleDateFormat formatter = new  SimpleDateFormat("yyyy/MM/dd hh:mm:ss a");
			 String datetime = formatter.format(new Date(timemilae)).toString();

			 holder.row00.setText(""+datetime);
			 final String status = modelclass.getStatus().toUpperCase();
			 final String oppp = modelclass.getServiceName().toUpperCase();
			 String incentive = modelclass.getIncentive();
			 String surcharge = modelclass.getSurcharge();
			 String commission = modelclass.getCommission();

			 // Any digit 1-9 counts as non-zero: "0.00" falls through to the commission test,
			 // while "0.50" shows "Surcharge 0.50". Surcharge takes precedence when both are
			 // non-zero, and a blank line appears when neither is.
			 if(surcharge.matches(".*[1-9].*")){ // not zero
				 holder.row11.setText("Surcharge "+surcharge);
			 }else 	if(commission.matches(".*[1-9].*")){
				 holder.row11.setText("Commission "+commission);
			 }else{
				 holder.row11.setText("");
			 }

			 if(!typeusr.equalsIgnoreCase("YES")){
				 holder.tableRowmds.setVisibility(View.VISIBLE);
				 holder.textmdsname.setText(""+modelclass.getMDS().trim());
				 holder.textdistname.setText(""+modelclass.getDist().trim());
				 holder.textdealername.setText(""+modelclass.getDealer().trim());
			 }else{
				 holder.tableRowmds.setVisibility(View.GONE);
			 }


			 holder.row22.setText(""+modelclass.getMobileNo());
			 holder.row33.setText(""+modelclass.getRechargeId());
			 holder.row55.setText(modelclass.getOpeningBal()+"-"+modelclass.getClosingBal());
			 holder.row66.setText(""+modelclass.getAmount());
			 holder.row44.setText(""+status);

			 // The status was uppercased, so "failed" and "Success" both match. FAIL is tested
			 // before SUCCESS, and anything else gets grey.
			 if(status.contains("FAIL")){
				 holder.tableRowsucfail.setBackgroundColor(Color.parseColor("#ff0000"));
				 holder.row44.setTextColor(Color.parseColor("#ff0000"));
			 }else if(status.contains("SUCCESS")){
				 holder.row44.setTextColor(Color.parseColor("#00e500"));
				 holder.tableRowsucfail.setBackgroundColor(Color.parseColor("#00e500"));
			 }else{
				 holder.tableRowsucfail.setBackgroundColor(Color.parseColor("#d1d1d1"));
				 holder.row44.setTextColor(Color.parseColor("#000000"));
			 }

			 //for image view

			 int providerindex = -1;
			 // The loop does not break, so the last matching fragment decides the logo.
			 for(int i=0; i<allProviderArray.length; i++){
				 if(oppp.contains(allProviderArray[i].toUpperCase())){
					 providerindex = i;		
				 }
			 }
			 if(providerindex!= -1){
				 holder.img00.setImageResource(allProviderArrayImages[providerindex]);
			 }else{
				 holder.img00.setImageResource(R.drawable.noop);
			 }
			 return convertView;
		 }


		 /**
		  * Caches the row's views so findViewById runs only when a row is first inflated.
		  */
		 public class ViewHolder {
			 public TextView row00,row44,row22,row33,row11,row55;
			 public TextView row66 ; 
			 public TableRow tableRowsucfail;
			 public TextView textmdsname,textdistname, textdealername;
			 public TableRow tableRowmds;
			 public ImageView img00;
		 }
	 }
	 // dofastrecharge...

	 public class DofastRecharge extends AsyncTask<String, Void, String> {
		 @Override
		 protected String doInBackground(String... params) {
			 String bal = "";
			 for (String url : params) {
				 try {
					 bal = CustomHttpClient.executeHttpGet(url).toString();
					 System.out.println("bal="+bal);
				 } catch (Exception e) {
					 // A failed request turns its exception message into the text toasted below.
					 bal = e.getMessage();
					 e.printStackTrace();
				 }
			 }
			 return bal;
		 }

		 @Override
		 protected void onPostExecute(String result) {
			 try{
				 Toast.makeText(RechargeActivity.this,result, Toast.LENGTH_LONG).show();
				 // The refreshes run after the toast; any exception in this block is ignored.
				 showBalance();
				 showLast5();
			 }catch(Exception e){}
		 }
	 }

	 /**
	  * Does not call the superclass. Back stops polling, finishes this activity and navigates by
	  * role exactly as the back image does.
	  */
	 @Override
	 public void onBackPressed() {
		 // stop the handler
		 try { hand.removeCallbacks(runner);} catch (Exception e) {}

		 SharedPreferences myPreferences =PreferenceManager.getDefaultSharedPreferences(this);
		 String type =myPreferences.getString("ut_type", ""); 		
		 if(type.toLowerCase().equalsIgnoreCase("dealer") || type.toLowerCase().equalsIgnoreCase("user") ){
			 finish();
			 Intent myIntent = new Intent(RechargeActivity.this, HomeScreenActivity.class);
			 startActivity(myIntent);
			 overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
		 }else if(type.toLowerCase().equalsIgnoreCase("fos")){
			 finish();
			 Intent myIntent = new Intent(RechargeActivity.this,  FOSScreenActivity.class);
			 startActivity(myIntent);
			 overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
		 }else{
			 finish();
			 Intent myIntent = new Intent(RechargeActivity.this,  DistributorScreenActivity.class);
			 startActivity(myIntent);
			 overridePendingTransition(R.anim.backslide_in_left,R.anim.backslide_out_left);
		 }

	 }
}
