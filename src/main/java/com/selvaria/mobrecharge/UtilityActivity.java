/*
 * Runs the utility bill payment screen. It collects an operator, account number, amount, consumer
 * mobile and consumer name, checks them, builds a "BP" text command and sends it to the web
 * service once the user confirms it in a dialog. onCreate copies the stored username and PIN from
 * the default SharedPreferences into the AppUtils statics, and the balance lookup and both payment
 * paths read them from there. On confirm, the "fastrech" preference chooses the path:
 * fastrechargeMethodut sends through DofastRechargeut and shows the reply as a toast, while
 * doRequest uses a worker thread behind a progress dialog and shows the reply in a dialog. Both
 * paths then call showBalance to refresh the shown balance. The phone-book buttons open a
 * searchable contact picker that writes a cleaned ten-digit number into the chosen field.
 */
package com.selvaria.mobrecharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UtilityActivity extends Activity{

	private TextView textuserbalance;
	private CheckBox chkbxfastrechut;
	private EditText rechedtmobile, rechedtamount,rechedtmobilecust,rechedtname;
	private Button rechbtnphbook,rechbtnproceed,rechbtnproceedcancel,rechbtnphbookcust;
	private Spinner rechspinoperator;

	/**
	 * Operator names for the spinner. Index 0 is a placeholder that the proceed handler rejects.
	 * The chosen name is copied unchanged into the command.
	 */
	private final String eleProviders[] = {"Select Operator...","MPPKVVCL","BSNLLANDLINE","AIRTELLANDLINE"};
	/**
	 * Spinner icons, matched by index to eleProviders; the placeholder row gets 0.
	 */
	private final Integer[] eleProvidersImages = {0,R.drawable.mppachim,R.drawable.bsnl_rgh,R.drawable.airtel_rgh};

	/**
	 * Contacts for the picker; FetchFromContact clears and refills this list each time it opens.
	 */
	private List<ContactBean> listc=new ArrayList<ContactBean>();
	/**
	 * Row texts for the picker, each "name\nnumber", held in the same order as listc.
	 */
	private List<String> nameListc = new ArrayList<String>();
	private ArrayAdapter<String> adapterc;
	/**
	 * Scratch values from the last picker tap; fetchednumberc is reset to empty after each use.
	 */
	private String fetchednumberc="",cnumberc="";

	/**
	 * The proceed handler reads the operator name at the spinner's position, so this array must
	 * keep the same order as the adapter built from it.
	 */
	private String[] menuItemsoperatorHome = {};
	private Integer[] mThumbIdsfinaloperator = {};
	private ImageView imageViewback;
	private List<ModelClassLastTransaction> detaillist = new ArrayList<ModelClassLastTransaction>();
	private ListView ListViewlast;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.utility_screen);

		textuserbalance = (TextView)findViewById(R.id.textuserbalance);
		chkbxfastrechut = (CheckBox)findViewById(R.id.chkbxfastrechut);
		rechedtmobile = (EditText)findViewById(R.id.rechedtmobile);
		rechbtnphbook = (Button)findViewById(R.id.rechbtnphbook);
		rechedtname = (EditText)findViewById(R.id.rechedtname);
		rechedtamount = (EditText)findViewById(R.id.rechedtamount);
		rechspinoperator = (Spinner)findViewById(R.id.rechspinoperator);
		rechedtmobilecust = (EditText)findViewById(R.id.rechedtmobilecust);
		rechbtnphbookcust = (Button)findViewById(R.id.rechbtnphbookcust);
		rechbtnproceed = (Button)findViewById(R.id.rechbtnproceed);
		rechbtnproceedcancel = (Button)findViewById(R.id.rechbtnproceedcancel);
		imageViewback = (ImageView)findViewById(R.id.imageViewback);


		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Both values are empty strings when nothing is stored, and the balance and payment URLs
		// are then built with empty values.
		AppUtils.RECHARGE_REQUEST_MOBILENO = preferences.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = preferences.getString("pin", "");

		boolean fastrechargstatus = preferences.getBoolean("fastrech", false);
		// The checkbox only shows the stored flag. createConfirmDialog reads the preference
		// itself, so this listener must save every change.
		chkbxfastrechut.setChecked(fastrechargstatus);

		CustomAdapter adapterope = new CustomAdapter(UtilityActivity.this, R.layout.spinner,menuItemsoperatorHome ,mThumbIdsfinaloperator);
		rechspinoperator.setAdapter(adapterope);
		rechspinoperator.setSelection(0);

		chkbxfastrechut.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				boolean ischecked = chkbxfastrechut.isChecked();
				SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(UtilityActivity.this);
				SharedPreferences.Editor e = mSharedPreferences.edit();
				e.putBoolean("fastrech", ischecked);
				// commit() writes at once, so a confirm dialog opened right after the tap sees the
				// new value.
				e.commit();
			}
		});

		menuItemsoperatorHome = eleProviders;
		mThumbIdsfinaloperator = eleProvidersImages;
		menuItemsoperatorHome = (AppUtils.arrayToString(menuItemsoperatorHome)).split(",");        

		// Replaces the adapter set earlier with one built from the filled operator arrays, and
		// resets the selection to the placeholder.
		CustomAdapter adapterope_ut = new CustomAdapter(UtilityActivity.this, R.layout.spinner,menuItemsoperatorHome ,mThumbIdsfinaloperator);
		rechspinoperator.setAdapter(adapterope_ut);
		rechspinoperator.setSelection(0);

		rechedtmobile.setFilters(new InputFilter[]{ new InputFilterMinMaxLength(0,16)});
		rechedtamount.setFilters(new InputFilter[]{ new InputFilterMinMaxLength(0,8)});

		rechbtnphbook.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				FetchFromContact(rechedtmobile);				
			}
		});

		rechbtnphbookcust.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				FetchFromContact(rechedtmobilecust);				
			}
		});

		rechbtnproceed.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {

				String mobile_no = rechedtmobile.getText().toString().trim();
				String amount = rechedtamount.getText().toString().trim();
				String cmobile_no = rechedtmobilecust.getText().toString().trim();
				String cname = rechedtname.getText().toString().trim();
				// Position 0 is the "Select Operator..." placeholder.
				int operator = rechspinoperator.getSelectedItemPosition();

				// The checks run in this order and only the first failure shows a toast. The
				// consumer mobile must be exactly 10 characters after trimming; the other fields
				// only need to be non-empty.
				if(operator == 0)
				{
					Toast.makeText(UtilityActivity.this, "Invalid Operator.", Toast.LENGTH_LONG).show();
				}
				else if(mobile_no.length() <= 0){
					Toast.makeText(UtilityActivity.this, "Invalid Account Number.", Toast.LENGTH_LONG).show();
				}
				else if(amount.length() <= 0){
					Toast.makeText(UtilityActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
				}
				else if(cmobile_no.length() != 10)
				{
					Toast.makeText(UtilityActivity.this, "Invalid Consumer Mobile Number.", Toast.LENGTH_LONG).show();
				}
				else if(cname.length() <= 0)
				{
					Toast.makeText(UtilityActivity.this, "Invalid Consumer Name.", Toast.LENGTH_LONG).show();
				}
				else
				{
					// Spaces in the name become underscores because spaces separate the command's
					// fields. For example, operator 1, account 12345, name "Main Shop", mobile
					// 9876543210 and amount 500 give "BP MPPKVVCL 12345-NA-NA-Main_Shop-9876543210
					// 500 " followed by the PIN.
					String messageToSent = "";

					// Bill payment command: BP <operator> <account>-NA-NA-<name>-<consumer mobile> <amount> <pin>
					messageToSent = "BP "+menuItemsoperatorHome[operator]+" "+mobile_no+"-NA"+"-NA"+"-"+cname.replace(" ", "_")+"-"+cmobile_no+" "+amount+" "+AppUtils.RECHARGE_REQUEST_PIN;
					// The form is cleared before the dialog opens, so cancelling the dialog does
					// not bring the input back.
					rechedtmobile.setText("");
					rechedtamount.setText("");
					rechedtname.setText("");
					rechedtmobilecust.setText("");
					rechspinoperator.setSelection(0);
					createConfirmDialog(messageToSent);
				}
			}
		});

		rechbtnproceedcancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				rechedtmobile.setText("");
				rechedtamount.setText("");
				rechedtname.setText("");
				rechedtmobilecust.setText("");
				rechspinoperator.setSelection(0);
			}
		});

		imageViewback.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(UtilityActivity.this);
				String userType = preferences.getString("ut_type", "");

				// "dealer" or "user" goes to HomeScreenActivity and "fos" goes to
				// FOSScreenActivity. Any other value, including an empty one, goes to
				// DistributorScreenActivity.
				if(userType.toLowerCase().equalsIgnoreCase("dealer") || userType.toLowerCase().equalsIgnoreCase("user"))
				{
					finish();
					Intent myintent = new Intent(UtilityActivity.this, HomeScreenActivity.class);
					startActivity(myintent);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
				else if(userType.toLowerCase().equalsIgnoreCase("fos"))
				{
					finish();
					Intent myintent = new Intent(UtilityActivity.this, FOSScreenActivity.class);
					startActivity(myintent);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
				else
				{
					finish();
					Intent myintent = new Intent(UtilityActivity.this, DistributorScreenActivity.class);
					startActivity(myintent);
					overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				}
			}
		});

		showBalance();
	}

	/**
	 * Fills the mobile and PIN into the Balance URL and fetches it off the UI thread.
	 * DownloadBal.onPostExecute puts the result into textuserbalance. It runs on create and after
	 * every payment reply.
	 */
	private void showBalance(){
		String request = new String("https://www.topup.example/Service/AndroidApi.asmx/Balance?" +
				"MobileNo=<mob>&PinNo=<pin>");
		request = request.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
		request = request.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
		new DownloadBal().execute(request);
	}

	/**
	 * Shows the command with the PIN masked. CONFIRM sends the unmasked message by the path that
	 * the "fastrech" preference chose when the dialog was built.
	 */
	private void createConfirmDialog(final String message) {
		final Dialog dialog = new Dialog(UtilityActivity.this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		TextView textViewtitle1 = (TextView)dialog.findViewById(R.id.textViewtitle1);
		textViewtitle1.setText("Confirm Details");

		String upin = "";

		// Builds one asterisk per PIN character, so a 4-digit PIN becomes "****".
		for(int i=0;i<AppUtils.RECHARGE_REQUEST_PIN.length();i++)
		{
			upin+="*";
		}

		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(UtilityActivity.this);
		final boolean fastrechargstatus = preferences.getBoolean("fastrech", false);

		// show the message with the PIN masked
		String msg = message.replace(" "+AppUtils.RECHARGE_REQUEST_PIN, " "+upin);
		// The PIN is the last token and follows a space, so replacing " "+PIN masks it in the
		// command text.
		TextView textViewmsg = (TextView)dialog.findViewById(R.id.textViewmsg1);	

		textViewmsg.setText(msg);
		// The dialog cannot be cancelled, so only the two buttons close it.
		dialog.setCancelable(false);
		Button btnok = (Button)dialog.findViewById(R.id.BTN_OK1);
		btnok.setText("CONFIRM");
		btnok.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {					
				// An exception thrown while starting either path shows a toast. The dialog is
				// dismissed whether or not sending failed.
				try {
					if(fastrechargstatus)
					{
						fastrechargeMethodut(AppUtils.RECHARGE_REQUEST_MOBILENO, message);
					}
					else
					{
						doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(UtilityActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
				}

				dialog.dismiss();
			}
		});

		Button btncancel = (Button)dialog.findViewById(R.id.BTN_CANCEL1);
		btncancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * URL-encodes the message, which turns spaces into "+", and adds the sender mobile. The
	 * "submitted" toast appears before the request runs; the server reply comes later as a second
	 * toast.
	 */
	private void fastrechargeMethodut(String mobileNumber, String message){
		String request = new String("https://www.topup.example/Service/APIs.aspx?");

		String params = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
		params = params.replaceAll("<message>",URLEncoder.encode(message));
		params = params.replaceAll("<mobile_number>",mobileNumber);

		String url = request+params;

		Toast.makeText(UtilityActivity.this, "Utility Recharge Submitted Successfully.", Toast.LENGTH_SHORT).show();		        	 
		new DofastRechargeut().execute(url);
	}

	/**
	 * Shows a progress dialog and runs the GET on a new thread. The thread stores the reply in res
	 * and then posts message 2 to a Handler that runs on the thread that called this method.
	 */
	private void doRequest(final String mobileNumber,final String message) throws Exception {
		final ProgressDialog progressDialog  = new ProgressDialog(UtilityActivity.this,R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();

		new Thread() {
			String res = "";

			// created on the calling (UI) thread, so results are handled there
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Only message code 2 is ever sent. It dismisses the progress dialog, shows
					// the reply and refreshes the balance.
					if (msg.what == 2) {
						progressDialog.dismiss();
						// The service separates reply parts with "</br>", and each one becomes a
						// dashed divider line in the plain-text dialog.
						res = res.replace("</br>",
								"\n------------------------\n");
						getInfoDialog(res);
						showBalance();
					}
				}
			};

			@Override
			public void run() {
				try {
					String request = new String("https://www.topup.example/Service/APIs.aspx?");
					String params = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
					params = params.replaceAll("<message>",URLEncoder.encode(message));
					params = params.replaceAll("<mobile_number>",mobileNumber);
					request+=params;

					res = CustomHttpClient.executeHttpGet(request);
				}
				catch (Exception e) {
					e.printStackTrace();
					// On a network or URL failure, the result dialog shows this text in place of a
					// server reply.
					res = "Error in sending request.";
				}

				Message m = Message.obtain();
				m.what = 2;
				Bundle bb = new Bundle();
				bb.putString("text", "done");
				m.setData(bb);
				grpmessageHandler2.sendMessage(m);
			}

		}.start();
	}

	/**
	 * Shows a server reply in a dialog whose text can scroll, for long replies. Both buttons only
	 * close it.
	 */
	private void getInfoDialog(String message){
		final Dialog dialog = new Dialog(UtilityActivity.this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		TextView textViewtitle1 = (TextView)dialog.findViewById(R.id.textViewtitle1);
		textViewtitle1.setText("Utility Bill Payment");

		TextView textViewmsg = (TextView)dialog.findViewById(R.id.textViewmsg1);	

		textViewmsg.setText(message);
		textViewmsg.setMovementMethod(new ScrollingMovementMethod());

		dialog.setCancelable(false);
		Button btnok = (Button)dialog.findViewById(R.id.BTN_OK1);
		btnok.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {					

				dialog.dismiss();
			}
		});

		Button btncancel = (Button)dialog.findViewById(R.id.BTN_CANCEL1);
		btncancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {					

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Sends the fast payment URL and toasts the reply. With several URLs only the last reply is
	 * kept; a failure returns the exception message in place of a reply.
	 */
	public class DofastRechargeut extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String wData = ""; 
			for (String webUrl : params) {
				try {
					wData = CustomHttpClient.executeHttpGet(webUrl).toString();
					System.out.println("bal="+wData);
				}
				catch (Exception e) {
					wData = e.getMessage();
					e.printStackTrace();
				}
			}
			return wData;
		}

		@Override
		protected void onPostExecute(String result){
			try {
				// Any error from the toast or the balance refresh is dropped.
				Toast.makeText(UtilityActivity.this, result, Toast.LENGTH_LONG).show();
				showBalance();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Fetches the balance reply. A failure returns an empty string, which onPostExecute skips, so
	 * the old balance stays shown.
	 */
	public class DownloadBal extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String wData = ""; 
			for (String webUrl : params) {
				try {
					wData = CustomHttpClient.executeHttpGet(webUrl).toString();
					System.out.println("bal="+wData);
				}
				catch (Exception e) {
					e.printStackTrace();
					wData = "";				
				}
			}
			return wData;
		}

		@Override
		protected void onPostExecute(String result){
			if(result != null && !result.equals(""))
			{		
				// Wrapping the reply in brackets lets a single JSON object parse as a one-element
				// array. If there are several objects, the loop keeps the last one's Status and
				// Data.
				result = "["+result+"]";

				String ubalance = "";
				try{

					JSONArray dataJsonArray = new JSONArray(result);					
					String tstatus = "";
					String tdata = "";
					for(int i=0;i<dataJsonArray.length();i++)
					{
						JSONObject c = dataJsonArray.getJSONObject(i);
						tstatus = c.getString("Status").trim();
						tdata = c.getString("Data").trim();
					}

					// Data is parsed the same way to read Balance. For example, Status "True" with
					// Data {"Balance":"150.00"} shows "150.00"; any other status leaves the text
					// unchanged.
					if(tstatus.equalsIgnoreCase("True"))
					{
						tdata = "["+tdata+"]";
						JSONArray dataJsonArray2 = new JSONArray(tdata);
						for(int i=0;i<dataJsonArray2.length();i++)
						{
							JSONObject c2 = dataJsonArray2.getJSONObject(i);
							ubalance = c2.getString("Balance").trim();
						}

						textuserbalance.setText(""+ubalance);
					}

				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Opens a full-screen dialog listing every phone entry, so a contact with two numbers appears
	 * twice. The chosen number reaches edt through the item listener. The return value is whatever
	 * cnumberc held when the dialog opened.
	 */
	public String  FetchFromContact(final EditText edt){
		final Dialog searchDialogc = new Dialog(UtilityActivity.this);
		searchDialogc.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		searchDialogc.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.contactsearchh, null);
		searchDialogc.setContentView(view);
		searchDialogc.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		searchDialogc.show();

		final ListView lv=(ListView)view.findViewById(R.id.ListView01);
		listc.clear();
		nameListc.clear();

		Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,null,null, null);
		while (phones.moveToNext())
		{
			String name=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

			ContactBean bean = new ContactBean();
			bean.setName(name);
			bean.setPhoneNo(phoneNumber);

			listc.add(bean);

			nameListc.add(name+"\n"+phoneNumber);
		}

		phones.close();

		adapterc = new ArrayAdapter<String>(UtilityActivity.this, R.layout.contactrow, nameListc);
		lv.setAdapter(adapterc);
		// Typing in EditText01 feeds adapterc's filter, which narrows the rows by their
		// "name\nnumber" text.
		lv.setTextFilterEnabled(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// row text is "name\nnumber"; keep the number part
				cnumberc = ((TextView) arg1).getText().toString();
				// The substring starts at the newline, so it still holds "\n" before the number;
				// trim removes it. For example, "Shop\n+00 12345-67890" becomes "001234567890"
				// after digit stripping, then "1234567890".
				cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));

				fetchednumberc = cnumberc;
				fetchednumberc = fetchednumberc.trim();
				fetchednumberc = SplRemoverInt(fetchednumberc);

				searchDialogc.dismiss();

				// keep only the last 10 digits
				if (fetchednumberc.length() > 10) {
					fetchednumberc = fetchednumberc.substring(fetchednumberc
							.length() - 10);
				}

				edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
				fetchednumberc = "";
			}
		});

		EditText myFilter = (EditText) view.findViewById(R.id.EditText01);
		myFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				adapterc.getFilter().filter(s);
			}
		});

		if(listc!=null)
		{
			if(listc.size()!=0)
			{
				// Both lists are sorted after the adapter was built on nameListc. Each row starts
				// with its name, so sorting the row texts also puts them in name order.
				Collections.sort(listc, new Comparator<ContactBean>() {
					@Override
					public int compare(ContactBean lhs, ContactBean rhs) {
						return lhs.getName().compareTo(rhs.getName());
					}
				});
				Collections.sort(nameListc); // the shown rows, "name\nnumber"
			}
		}

		return cnumberc;
	}

	/**
	 * Removes every character that is not a digit, so "+1 (555)" becomes "1555" and a string with
	 * no digits becomes "".
	 */
	public String SplRemoverInt(String data) {
		return data.replaceAll("[^\\d]", "");
	}

	@Override
	public void onBackPressed() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String userType = preferences.getString("ut_type", "");

		if(userType.toLowerCase().equalsIgnoreCase("dealer") || userType.toLowerCase().equalsIgnoreCase("user"))
		{
			finish();
			Intent myintent = new Intent(UtilityActivity.this, HomeScreenActivity.class);
			startActivity(myintent);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		}
		else if(userType.toLowerCase().equalsIgnoreCase("fos"))
		{
			finish();
			Intent myintent = new Intent(UtilityActivity.this, FOSScreenActivity.class);
			startActivity(myintent);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		}
		else
		{
			finish();
			Intent myintent = new Intent(UtilityActivity.this, DistributorScreenActivity.class);
			startActivity(myintent);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		}
	}

}
