/*
 * Lets a logged-in user add a money-transfer beneficiary. The user picks a bank from a spinner
 * backed by the shared list AppUtils.allbanklist, which is downloaded once and then reused. Each
 * bank choice asks the server whether that bank needs account verification and an IFSC, and the
 * answer sets which rows and buttons are shown and the ifscbool flag. The verify and submit
 * buttons then read that flag. Verify fills in the holder name, and a successful submit opens the
 * beneficiary list screen. The three Thread-based requests each wait about 300 ms, fetch off the
 * UI thread, then hand the result to a Handler that updates the views.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTAddBenificery extends Activity {

	/**
	 * Holds this activity itself; it is used as the Context for every toast, dialog and preference
	 * lookup below.
	 */
	private Context contfrginquiry;
	private EditText dmtedtmobilenoadd,dmtedtaccno,dmtedtaccname;
	private TableRow viewdmtedtaccname;
	private TableRow viewdmtedtifsc;
	private Spinner dmtspinbank;
	private Button dmtbanksearch;
	private EditText dmtedtifsc;
	private ImageView imageViewback;
	/**
	 * True only after the bank-detail answer for the selected bank reports Ifsc "True". While set,
	 * verify and submit both require an IFSC longer than 4 characters and send it; while false
	 * they send an empty IfscCode. Every failure path and the placeholder selection reset it to
	 * false.
	 */
	private boolean ifscbool=false;
	private Button dmtbtnsubmitadd,dmtbtnverify;
	/**
	 * Binds the views and copies the stored login into AppUtils. It puts the form in its starting
	 * state: name and IFSC rows hidden, verify hidden, submit disabled. It then fills the bank
	 * spinner and installs the five listeners. Those listeners carry all further behaviour and
	 * share state only through the views and ifscbool.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.frgmntdmtaddbenif);
	 contfrginquiry=FragmentDMTAddBenificery.this;
		dmtedtmobilenoadd=(EditText) findViewById(R.id.dmtedtmobilenoadd);
		dmtedtaccno=(EditText) findViewById(R.id.dmtedtaccno);
		dmtedtaccname=(EditText) findViewById(R.id.dmtedtaccname);
		viewdmtedtaccname=(TableRow)findViewById(R.id.tableRowaccname);
		dmtspinbank=(Spinner)findViewById(R.id.dmtspinbank);
		dmtbanksearch=(Button)findViewById(R.id.dmtbanksearch);
		imageViewback=(ImageView)findViewById(R.id.imageViewback);
		
		dmtedtifsc=(EditText) findViewById(R.id.dmtedtifsc);
		viewdmtedtifsc=(TableRow) findViewById(R.id.tableRowifsc);
		dmtbtnsubmitadd=(Button) findViewById(R.id.dmtbtnsubmitadd);
		dmtbtnverify=(Button) findViewById(R.id.dmtbtnverify);


        	// valdmob is the stored customer mobile number, shown prefilled and later sent by
        	// submit. username and pin go into static AppUtils fields that every request URL in
        	// this class reads, so they must be set before any listener or loadBanks runs.
        	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
        	final String valdmob = sharedPreferences.getString("valimob", "");
        	AppUtils.RECHARGE_REQUEST_MOBILENO = sharedPreferences.getString("username", ""); 
        	AppUtils.RECHARGE_REQUEST_PIN = sharedPreferences.getString("pin", "");
       
       
        	dmtedtmobilenoadd.setText(valdmob);
        	dmtedtaccno.setText("");
        	dmtedtaccname.setText("");
        	dmtedtifsc.setText("");
        	// The name and IFSC edit texts are hidden together with their TableRows, so both the
        	// field and its label row disappear. The bank-detail and verify answers later bring
        	// them back.
        	dmtedtaccname.setVisibility(View.GONE);
        	viewdmtedtaccname.setVisibility(View.GONE);
        	dmtedtifsc.setVisibility(View.GONE);
        	viewdmtedtifsc.setVisibility(View.GONE);
        	dmtbtnverify.setVisibility(View.GONE);
        	dmtbtnsubmitadd.setEnabled(false);
        	ifscbool=false;
        	
    	// A non-empty cached list is reused without a network call. When DownloadBanks built it,
    	// index 0 is the "Select" placeholder, which is why later checks treat spinner position 0
    	// as "no bank".
    	if(AppUtils.allbanklist.size()>0){
           System.out.println("AppUtils.allbanklist.size()=="+AppUtils.allbanklist.size());
       	 BankAdapter adapter = new BankAdapter(
       			 contfrginquiry, R.layout.spinner,
       			 AppUtils.allbanklist);
             dmtspinbank.setAdapter(adapter);
             adapter.notifyDataSetChanged();
    	}else{
    		loadBanks();
    	}
        
    	 // Routes back by the stored ut_type, compared case-insensitively: "dealer" or "user" go
    	 // to HomeScreenActivity and "fos" goes to FOSScreenActivity. Any other value, including a
    	 // missing one (""), goes to DistributorScreenActivity. This activity is finished before
    	 // the next one starts, so it does not stay on the back stack.
    	 imageViewback.setOnClickListener(new View.OnClickListener() {
 		    @Override
 		    public void onClick(View v) {
 		    	 String utype="";
 		    	 SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FragmentDMTAddBenificery.this);
 		    	 utype =sharedPreferences.getString("ut_type", "");
 		    	 if(utype.toLowerCase().equalsIgnoreCase("dealer")||utype.toLowerCase().equalsIgnoreCase("user")){
 		    		 finish();
 			     Intent i = new Intent(FragmentDMTAddBenificery.this,HomeScreenActivity.class);
 			     startActivity(i);
 			     overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
 		    	 }
 		    	 else if(utype.toLowerCase().equalsIgnoreCase("fos")){
 		    		 finish();
 				     Intent intent = new Intent(FragmentDMTAddBenificery.this,FOSScreenActivity.class);
 				     startActivity(intent);
 				     overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
 				  
 		    	 }
 		    	 else{
 		    		 finish();
 				     Intent intent = new Intent(FragmentDMTAddBenificery.this,DistributorScreenActivity.class);
 				     startActivity(intent);
 				     overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
 		    	 }
 		    
 		    }
	 });
        
        
        
        // Opens a full-screen, title-less, cancelable dialog that lists the banks with a search
        // box. Picking a row selects that bank in the main spinner, which in turn fires the
        // spinner's selection listener and its bank-detail request.
        dmtbanksearch.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        final Dialog dialog = new Dialog( contfrginquiry );

        		
        		final Window window = dialog.getWindow();
        		
                dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
                dialog.setContentView(R.layout.banklistsearch);
                dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                dialog.setCancelable( true );

                EditText inputSearch = (EditText) dialog.findViewById(R.id.EditText01);
                ListView targetlist = (ListView)dialog.findViewById(R.id.ListView01);
                
          		// The same shared list is passed twice: the first becomes the displayed list,
          		// which the filter replaces, and the second stays the unfiltered source every
          		// search starts from. The placeholder entry is listed too.
          		final FragmentDMTAddBenificery.BankAdapter446 adapter44 = new FragmentDMTAddBenificery.BankAdapter446(contfrginquiry,
        				AppUtils.allbanklist,AppUtils.allbanklist,dialog);
        		
		targetlist.setAdapter(adapter44);
		adapter44.notifyDataSetChanged();


        	
        	 // Each keystroke re-runs the filter on the whole text typed so far, not on the single
        	 // change.
        	 inputSearch.addTextChangedListener(new TextWatcher() {

     	        public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
     	        	adapter44.getFilter().filter(arg0);
     	        }
     	        public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {

     	        }
     	        
     	        public void afterTextChanged(Editable arg0) {

     	        }
     	    });

   			dialog.show();
		    }
		});
        
        
    	 // Checks inputs in a fixed order and stops at the first failure with a toast. The order
    	 // is IFSC (only when ifscbool is set) longer than 4 characters, account longer than 5 (so
    	 // "12345" fails and "123456" passes), mobile exactly 10 characters, then a bank other
    	 // than the placeholder. Only then does it call VerifyAccount.
    	 dmtbtnverify.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			        		String ifsc="";
			        		if(ifscbool==true){
			        			ifsc=dmtedtifsc.getText().toString().trim();
			        			if(ifsc.length()<=4){
			        				 Toast.makeText(contfrginquiry,"Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
			        				 return;
			        			}
			        		}
			        		String accno=dmtedtaccno.getText().toString().trim();
			        		if(accno.length()<=5){
			        		  Toast.makeText(contfrginquiry,"Invalid Account Number.", Toast.LENGTH_SHORT).show();
		    				  return;
			        		}
			        		String validation_mobileno=dmtedtmobilenoadd.getText().toString().trim();
							if(validation_mobileno.length()!=10){
		    				  Toast.makeText(contfrginquiry,"Invalid Mobile No.", Toast.LENGTH_SHORT).show();
		    				  return;
							}
							int selectedbank = dmtspinbank.getSelectedItemPosition();
							if(selectedbank<=0){
			        		  Toast.makeText(contfrginquiry,"Please Select Proper Bank.", Toast.LENGTH_SHORT).show();
		    				  return;  
							}
							String bnkcd="";
							// Indexing the shared list by spinner position is valid because the
							// spinner adapter is built over that same list.
							BankBean bankBeaninfo=AppUtils.allbanklist.get(selectedbank);
							bnkcd=bankBeaninfo.getShortCode().trim();
						  // Each angle-bracket placeholder is swapped for its value with
						  // replaceAll. Unlike submit, this request sends the number typed in the
						  // mobile field as MobileNumber.
						  final String paraAccVer="https://www.paymentsportal.example/ReCharge/moneyTransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>";
						   String parafinal=paraAccVer.replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
						   parafinal=parafinal.replaceAll("<validation_mobileno>",validation_mobileno);
						   parafinal=parafinal.replaceAll("<bnkcd>",bnkcd);
						   parafinal=parafinal.replaceAll("<accno>",accno);
						   // When ifscbool is false, ifsc is still "" here, so the URL carries an
						   // empty IfscCode= parameter.
						   parafinal=parafinal.replaceAll("<ifsccd>",ifsc);
						   parafinal=parafinal.replaceAll("<pinno>",AppUtils.RECHARGE_REQUEST_PIN);
						   final String requestUrl=parafinal;
						 
			    		    final ProgressDialog dialog1= new ProgressDialog(contfrginquiry);
			    		    dialog1.setMessage("Please Wait...");
			    		    dialog1.show();
			    		 
			    		    
			    		    // The loop sleeps three times: i goes 0, 100, 200, 300, for about 300
			    		    // ms, before the request is sent. Any exception from the fetch is kept
			    		    // in failure rather than thrown, so the handler can report it on the
			    		    // UI thread.
			    		    new Thread() {
			    		        // the answer is fetched off the UI thread and handled there
			    		        String fetched = "";
			    		        Exception failure;
			    		        @Override
			    		        public void run() {
			    		            try{
				    		            int i=0;
				    		            while(i<300){
				    		                sleep(100);
				    		                i=i+100;
				    		            }
			    		            }
			    		            catch(InterruptedException e){
			    		                e.printStackTrace();
			    		            }
			    		            try { fetched = CustomHttpClient.executeHttpGet(requestUrl); } catch (Exception e) { failure = e; }
			    		            Message msg = Message.obtain();
			    		            msg.what = 2;
			    		            Bundle b = new Bundle();
			    		            b.putString("text", "done");
			    		            msg.setData(b);
			    		            grpmessageHandler2.sendMessage(msg);
			    		        }

			    		        // This field is initialised while the Thread object is being
			    		        // built, which happens inside onClick on the UI thread. The
			    		        // no-argument Handler therefore binds to that thread's Looper, and
			    		        // handleMessage may safely touch views. The handler looks only at
			    		        // msg.what, not the Bundle.
			    		        private Handler grpmessageHandler2 = new Handler() {
			    		            @Override
			    		            public void handleMessage(Message msg) {
			    		                super.handleMessage(msg);
			    		                if(msg.what == 2){
			    		                	
			    		    				String res="";
			    		    					
			    		    				 try{
			    		    					 
			    		    					 // Rethrowing the stored network failure sends it to
			    		    					 // the outer catch below, which resets the form and
			    		    					 // shows "Error!!! " with the exception message.
			    		    					 if (failure != null) throw failure;
			    		    					 res = fetched;
			    					    	System.out.println("res=="+res);
			    					    	// An empty answer changes no views. Only the progress
			    					    	// dialog is dismissed further down.
			    					    	if((res==null)||(res.equals(""))) 
			    					    	{
			    					    		 
			    					    	}
			    					    	else{
			    					    	String Status = "";
			    							String Message = "";
			    							String Data = "";
			    							
			    							// Wrapping the body in brackets lets a single JSON
			    							// object parse as a one-element array. If there were
			    							// several elements, the loop would keep only the last
			    							// one's Status, Message and Data.
			    							res= "["+res+"]";
			    					     		JSONArray itemsArray;
			    					     		try {
			    					     			itemsArray = new JSONArray(res);
			    					     		
			    					     		for(int i=0;i<itemsArray.length();i++){
			    					     			JSONObject jsnobject = itemsArray.getJSONObject(i);
			    					     			
			    					     			Status = jsnobject.getString("Status").trim();
			    					     			Message = jsnobject.getString("Message").trim();
			    					     			Data = jsnobject.getString("Data").trim();
			    					     	}}
			    					     	catch(Exception e) {
			    					            Toast.makeText(contfrginquiry, e.getMessage(), Toast.LENGTH_LONG).show();}
			    					     	
			    					     	// Data is itself the text of a JSON object and is
			    					     	// unwrapped the same way. Its own Status and Message
			    					     	// replace the outer ones, so from here on Status means
			    					     	// the verification outcome and not the call outcome.
			    					     	if(Status.equalsIgnoreCase("True")){
			    					     		
			    					     		Data= "["+Data+"]";
			    					     		Status="";
			    					     		Message="";
			    					     		String name="";
			    					     		String ifsccode="";
			    					     		
			    					     		JSONArray itemsArray1;
			    					     		try {
			    					     			itemsArray1 = new JSONArray(Data);
			    					     		
			    					     		for(int i=0;i<itemsArray1.length();i++){
			    					     			JSONObject jsnobject2 = itemsArray1.getJSONObject(i);
			    					     			
			    					     			Status = jsnobject2.getString("Status").trim();
			    					     			Message = jsnobject2.getString("Message").trim();
			    					     			name = "";
			    					     			try{
			    					     				// RecipientName and IFSC may be absent. getString
			    					     				// throws for a missing key, so each is read in its
			    					     				// own try and left as "" when missing.
			    					     				name =jsnobject2.getString("RecipientName").trim();
			    					     			}catch (Exception e) {
								     					// the recipient name is optional
								     				}
			    					     			ifsccode="";
			    					     			try{
			    					     				ifsccode=  jsnobject2.getString("IFSC").trim();
			    					     			}catch (Exception e) {
								     					// the IFSC is optional
								     				}
			    					     			
			    					     			
			    					     		}}catch(Exception e){
			    					     			Toast.makeText(contfrginquiry, e.getMessage(), Toast.LENGTH_LONG).show();
			    					     		}
			    					     		try{
			    					     			// Verified: the name row is shown with the returned
			    					     			// name and the IFSC row only if ifscbool is set.
			    					     			// Verify is hidden and submit enabled. Not verified:
			    					     			// a Message containing "invalid" in any case resets
			    					     			// the whole form. Any other message still shows the
			    					     			// returned name, keeps verify visible for a retry,
			    					     			// enables submit and toasts the message.
			    					     			if(Status.equalsIgnoreCase("True")){
			    					     				dmtedtaccname.setVisibility(View.VISIBLE);
			    							        	viewdmtedtaccname.setVisibility(View.VISIBLE);
			    							        	dmtedtaccname.setText(""+name);
			    							        	if(ifscbool==true){
			    							        		dmtedtifsc.setVisibility(View.VISIBLE);
			    							        		viewdmtedtifsc.setVisibility(View.VISIBLE);
		 		 		 						        	dmtedtifsc.setText(""+ifsccode);
			    							        	}
			    							        	else{
			    							        		dmtedtifsc.setVisibility(View.GONE);
			    							        		viewdmtedtifsc.setVisibility(View.GONE);
			    							        	}
			    							        	dmtbtnverify.setVisibility(View.GONE);
			    							        	dmtbtnsubmitadd.setEnabled(true);											        	
			    					     			}else{
			    					     				if(Message.toLowerCase().contains("invalid")){
			    					     					dmtedtaccname.setVisibility(View.GONE);
			    						        	    viewdmtedtaccname.setVisibility(View.GONE);
			    						        	    dmtedtifsc.setVisibility(View.GONE);
			    						        	    viewdmtedtifsc.setVisibility(View.GONE);
			    						        		dmtbtnverify.setVisibility(View.GONE);
			    						        	    dmtbtnsubmitadd.setEnabled(false);
			    						        	    ifscbool=false;
			    						        	}
			    						        	else{
			    						        		dmtedtaccname.setVisibility(View.VISIBLE);
			    						        		viewdmtedtaccname.setVisibility(View.VISIBLE);
			    						        		dmtedtaccname.setText(""+name);
			    						        		if(ifscbool==true){
			    						        			dmtedtifsc.setVisibility(View.VISIBLE);
			    						        			viewdmtedtifsc.setVisibility(View.VISIBLE);
			    						        			dmtedtifsc.setText(""+ifsccode);
			    						        		}
			    						        		else{
			    						        			dmtedtifsc.setVisibility(View.GONE);
			    						        			viewdmtedtifsc.setVisibility(View.GONE);
			    						        		}
			    						        		dmtbtnverify.setVisibility(View.VISIBLE);
			    						        		dmtbtnsubmitadd.setEnabled(true);
			    					     				}
			    							        	
			    							     	 Toast.makeText(contfrginquiry, Message, Toast.LENGTH_LONG).show();
			    							        }
				    					     	  }catch (Exception e) {
				    					     		 dmtedtaccname.setVisibility(View.GONE);
				    							     viewdmtedtaccname.setVisibility(View.GONE);
				    							     dmtedtifsc.setVisibility(View.GONE);
				    							     viewdmtedtifsc.setVisibility(View.GONE);
				    							     dmtbtnverify.setVisibility(View.GONE);
				    							     dmtbtnsubmitadd.setEnabled(false);
				    							     ifscbool=false;
				    					     		e.printStackTrace();
				    					     		Toast.makeText(contfrginquiry, "Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
				    					     	}
			    					    }
			    					     	else{
			    					     		dmtedtaccname.setVisibility(View.GONE);
			    					     		viewdmtedtaccname.setVisibility(View.GONE);
			    					     		dmtedtifsc.setVisibility(View.GONE);
			    					     		viewdmtedtifsc.setVisibility(View.GONE);
			    					     		dmtbtnverify.setVisibility(View.GONE);
			    					     		dmtbtnsubmitadd.setEnabled(false);
			    					     		ifscbool=false;
			    					     		Toast.makeText(contfrginquiry, Message, Toast.LENGTH_LONG).show();
			    					     	}
			    					    }
			    					    	 
			    					     
			    					    }
			    					     	catch(Exception e) {
							     				e.printStackTrace();
							     				dmtedtaccname.setVisibility(View.GONE);
							    			    viewdmtedtaccname.setVisibility(View.GONE);
							    			    dmtedtifsc.setVisibility(View.GONE);
							    			    viewdmtedtifsc.setVisibility(View.GONE);
							    			    dmtbtnverify.setVisibility(View.GONE);
							    			    dmtbtnsubmitadd.setEnabled(false);
							    			    ifscbool=false;
							     				Toast.makeText(contfrginquiry, "Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
							     			}			    					
			    		    				
			    		                	
			    		                	// Runs after both the success path and the catch, so
			    		                	// the progress dialog closes whenever a message with
			    		                	// what 2 arrives.
			    		                	dialog1.dismiss();
			    		                }
			    		            }
			    		        };
			    		    }.start();
			    }
			});
        
        // Each selection asks the server how the chosen bank works, and the answer decides whether
        // the user verifies the account or types the holder name. It also decides whether an IFSC
        // is needed. Choosing the placeholder at position 0 hides the extra rows, disables submit
        // and clears ifscbool.
        dmtspinbank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			 
		     @Override
		     public void onItemSelected(AdapterView<?> parent, View view,
		             int position, long id) {
		    	
		    if(position<=0){
		    	dmtedtaccname.setVisibility(View.GONE);
		    	viewdmtedtaccname.setVisibility(View.GONE);
		    	dmtedtifsc.setVisibility(View.GONE);
		    	viewdmtedtifsc.setVisibility(View.GONE);
		    	dmtbtnverify.setVisibility(View.GONE);
		    	dmtbtnsubmitadd.setEnabled(false);
		    	 ifscbool=false;
		     }
		     else{
		     BankBean bankBeaninfo=AppUtils.allbanklist.get(position);
			 String shortcode=bankBeaninfo.getShortCode().trim();
			 // A bank with an empty short code cannot be queried, so the selection moves back to
			 // the placeholder instead of sending a request. The placeholder built by
			 // DownloadBanks has an empty code.
			 if(shortcode.length()>0){
				 final ProgressDialog dialog1= new ProgressDialog(contfrginquiry);
		    		    dialog1.setMessage("Please Wait...");
		    		    dialog1.show();
		    		 // AllBankDetailByEKOAPI is queried with the login and the bank short code
		    		 // only; the account number is not sent here.
		    		 final String paraBankList="https://www.paymentsportal.example/ReCharge/moneyTransfer.asmx/AllBankDetailByEKOAPI?MobileNo=<mobile_number>&PinNo=<pinno>&BankCode=<bnkcd>";
		     
				     	   String parafinal=paraBankList.replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
				    	   parafinal=parafinal.replaceAll("<bnkcd>",shortcode);
				    	   parafinal=parafinal.replaceAll("<pinno>",AppUtils.RECHARGE_REQUEST_PIN);
				    	   final String requestUrl=parafinal;
		    		    
		    		    // Same pattern as the verify request: a wait of about 300 ms, a fetch
		    		    // whose exception is stored, and a UI-thread handler bound when the Thread
		    		    // object is built in onItemSelected.
		    		    new Thread() {
		    		        // the answer is fetched off the UI thread and handled there
		    		        String fetched = "";
		    		        Exception failure;
		    		        @Override
		    		        public void run() {
		    		            try{
			    		            int i=0;
			    		            while(i<300){
			    		                sleep(100);
			    		                i=i+100;
			    		            }
		    		            }
		    		            catch(InterruptedException e){
		    		                e.printStackTrace();
		    		            }
		    		            try { fetched = CustomHttpClient.executeHttpGet(requestUrl); } catch (Exception e) { failure = e; }
		    		            Message msg = Message.obtain();
		    		            msg.what = 2;
		    		            Bundle b = new Bundle();
		    		            b.putString("text", "done");
		    		            msg.setData(b);
		    		            grpmessageHandler2.sendMessage(msg);
		    		        }

		    		        private Handler grpmessageHandler2 = new Handler() {
		    		            @Override
		    		            public void handleMessage(Message msg) {
		    		                super.handleMessage(msg);
		    		                if(msg.what == 2){
		    		                	
		    		    				String res="";
		    		    				try{
		    				    	if (failure != null) throw failure;
		    				    	res = fetched;
		    				    	System.out.println("res=="+res);
		    				    	
		    			    	   String Data1="",Data2="";
		    			    	   String Status="",Message="";
		    			    	   if((res==null)||(res.equals(""))) 
		    			    	   { }
		    			    	   else{
		    			    		   // The body is an object whose Data1 and Data2 fields each
		    			    		   // hold the text of another JSON object. Data1 carries
		    			    		   // IsVarify and Data2 carries Ifsc, and each is unwrapped
		    			    		   // with the same bracket trick.
		    			    		   res= "["+res+"]";
		    					     		JSONArray itemsArray;
		    					     		try {
		    					     			itemsArray = new JSONArray(res);
		    					     		
		    					     		for(int i=0;i<itemsArray.length();i++){
		    					     			JSONObject jsnobject = itemsArray.getJSONObject(i);
		    					     			
		    					     			Status = jsnobject.getString("Status").trim();
		    					     			Message = jsnobject.getString("Message").trim();
		    					     			Data1 =jsnobject.getString("Data1").trim();
		    					     			Data2=  jsnobject.getString("Data2").trim();
		    					     		}}catch(Exception e) {
							     				   Toast.makeText(contfrginquiry, e.getMessage(), Toast.LENGTH_LONG).show();
							     			}
		    					     	
		    					     		 if(Status.equalsIgnoreCase("True")){
		    					     			 
		    					     			 
		    					     			 String strData="["+Data1+"]";
		    			     	    	   		String IsVarify="";
		    			     	    	
		    			     	    	   		JSONArray itemsArray1;
		    						     		try {
		    						     			itemsArray1 = new JSONArray(strData);
		    						     		
		    						     		for(int i=0;i<itemsArray1.length();i++){
		    						     			JSONObject jsnobject1 = itemsArray1.getJSONObject(i);
		    						     			
		    						     			IsVarify = jsnobject1.getString("IsVarify").trim();
		    						     	}}catch(Exception e) {
		    							     	   Toast.makeText(contfrginquiry, e.getMessage(), Toast.LENGTH_LONG).show();
		    							     	}
		    					     			
		    					     		// IsVarify "True" means the name must come from the
		    					     		// verify call: the name row stays hidden, verify is
		    					     		// shown and submit stays disabled until verify
		    					     		// succeeds. Any other value, including "" after a
		    					     		// parse error, shows the name row for manual entry,
		    					     		// hides verify and enables submit.
		    					     		if(IsVarify.equalsIgnoreCase("True")){
		    					     			dmtedtaccname.setVisibility(View.GONE);
		    					     			viewdmtedtaccname.setVisibility(View.GONE);
		    					     			dmtedtifsc.setVisibility(View.GONE);
		    					     			viewdmtedtifsc.setVisibility(View.GONE);
		    					     			dmtbtnverify.setVisibility(View.VISIBLE);
		    					     			dmtbtnsubmitadd.setEnabled(false);
		    							     }
		    							     else{
		    							    	dmtedtaccname.setVisibility(View.VISIBLE);
		    									viewdmtedtaccname.setVisibility(View.VISIBLE);
		    					     			dmtedtifsc.setVisibility(View.GONE);
		    					     			viewdmtedtifsc.setVisibility(View.GONE);
		    					     			dmtbtnverify.setVisibility(View.GONE);
		    					     			dmtbtnsubmitadd.setEnabled(true);
		    							     }
		    					     		
		    					     		 
		    					     		
		    					     		
		    					     		 String strifsc="["+Data2+"]";
		    			     	    	   		String ifsc="";
		    			     	    	   		
		    						     		JSONArray itemsArray3;
		    						     		try {
		    						     			itemsArray3 = new JSONArray(strifsc);
		    						     		
		    						     		for(int i=0;i<itemsArray3.length();i++){
		    						     			JSONObject jsnobject1 = itemsArray3.getJSONObject(i);
		    						     			
		    						     			ifsc = jsnobject1.getString("Ifsc").trim();
		    						     	}}catch(Exception e) {
		    							     			Toast.makeText(contfrginquiry, e.getMessage(), Toast.LENGTH_LONG).show();
		    						     		     }
		    					     		
		    					     		// Only the exact text "True", in any case, in Ifsc
		    					     		// turns on the IFSC row and ifscbool. Any other value,
		    					     		// or a parse failure, clears them. This flag is what
		    					     		// the verify and submit checks read.
		    					     		if(ifsc.equalsIgnoreCase("True")){
		    					     			dmtedtifsc.setVisibility(View.VISIBLE);
		    					     			viewdmtedtifsc.setVisibility(View.VISIBLE);
		    					     			ifscbool=true;
		    					     		}
		    					     		else{
		    					     			ifscbool=false;
		    					     			dmtedtifsc.setVisibility(View.GONE);
		    					     			viewdmtedtifsc.setVisibility(View.GONE);
		    					     		}
		    							     
		    					     
		    							     }
		    							     else{
		    							    	 dmtedtaccname.setVisibility(View.GONE);
		    							    	 viewdmtedtaccname.setVisibility(View.GONE);
		    							    	 dmtedtifsc.setVisibility(View.GONE);
		    					     			 viewdmtedtifsc.setVisibility(View.GONE);
		    					     			 dmtbtnverify.setVisibility(View.GONE);
		    					     			 dmtbtnsubmitadd.setEnabled(false);
		    					     			ifscbool=false;
		    							    	 Toast.makeText(contfrginquiry, Message, Toast.LENGTH_LONG).show();
		    						    	 }
		    			    	   }
		    			    	   
		    		    						     	
		    		    				
		    		    				 }catch(Exception e){
		    		    					
		    		    					 // A network failure rethrown above, or an error while
		    		    					 // updating the views, ends here with the form reset.
		    		    					 dmtedtaccname.setVisibility(View.GONE); 
	    					     			 viewdmtedtaccname.setVisibility(View.GONE);
	    					     			 dmtedtifsc.setVisibility(View.GONE);
	    					     			 viewdmtedtifsc.setVisibility(View.GONE);
	    					     			 dmtbtnverify.setVisibility(View.GONE);
	    					     			 dmtbtnsubmitadd.setEnabled(false);
	    					     			ifscbool=false;
		    					     		 e.printStackTrace();
		    					     		Toast.makeText(contfrginquiry, "Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
		    					     	}	
		    		                	
		    		                	dialog1.dismiss();
		    		                }
		    		            }
		    		        };
		    		    }.start();
				
			 }
			 else{
				 dmtspinbank.setSelection(0);
			 }
		     }
		        
		         
		    }
		 
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) {
		        
		    }
		});
   
        // Validates in order and stops at the first failure with a toast. The order is mobile
        // exactly 10 characters, account longer than 5, name longer than 1 character, a bank other
        // than the placeholder, then the IFSC when ifscbool is set. It then builds the
        // AddBeneficiary URL and passes it to doRequest.
        dmtbtnsubmitadd.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	
		    	String validation_mobileno=dmtedtmobilenoadd.getText().toString().trim();
		       if(validation_mobileno.length()!=10){
				  Toast.makeText(contfrginquiry,"Invalid Mobile No.", Toast.LENGTH_SHORT).show();
				  return;
	 		}
		    String accnumber_beni=dmtedtaccno.getText().toString().trim();
		       if(accnumber_beni.length()<=5){
			   Toast.makeText(contfrginquiry,"Invalid Account Number.", Toast.LENGTH_SHORT).show();
			   return; 
		     	}
		       String accname_beni=dmtedtaccname.getText().toString().trim();
		       if(accname_beni.length()<=1){
				   Toast.makeText(contfrginquiry,"Invalid Account Name.", Toast.LENGTH_SHORT).show();
				   return; 
			     	} 
		       int selectedbank = dmtspinbank.getSelectedItemPosition();
				if(selectedbank<=0){
       		  Toast.makeText(contfrginquiry,"Please Select Proper Bank.", Toast.LENGTH_SHORT).show();
       		   return;
				}
				String bnkcd="";
				BankBean bankBeaninfo=AppUtils.allbanklist.get(selectedbank);
				bnkcd=bankBeaninfo.getShortCode().trim();
				String ifsc="";
				if(ifscbool==true){
        			ifsc=dmtedtifsc.getText().toString().trim();
        			if(ifsc.length()<=4){
        			  Toast.makeText(contfrginquiry,"Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
        			  return;
        			}
				}
        		
		       // The closing ">" keeps "<validation_mobileno>" from matching inside
		       // "<validation_mobileno2>", so replacing the shorter token first leaves the second
		       // placeholder intact.
		       final String paraAddBen="https://www.paymentsportal.example/ReCharge/moneyTransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>";
		       String parafinal=paraAddBen.replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO );
		    	   // Both MobileNumber and CustomerMobileNo take valdmob, the number read from
		    	   // preferences in onCreate. The text in the mobile field is only checked for its
		    	   // length here.
		    	   parafinal=parafinal.replaceAll("<validation_mobileno>",valdmob);
		    	   parafinal=parafinal.replaceAll("<validation_mobileno2>",valdmob);
		    	   parafinal=parafinal.replaceAll("<pinno>",AppUtils.RECHARGE_REQUEST_PIN);
		    	   // The holder name is form-encoded because it can contain spaces, for example "A
		    	   // Kumar" becomes "A+Kumar". The other values go in as typed.
		    	   parafinal=parafinal.replaceAll("<accname>",URLEncoder.encode(accname_beni));
		    	   parafinal=parafinal.replaceAll("<accno>",accnumber_beni);
		    	   parafinal=parafinal.replaceAll("<ifsccd>",ifsc);
		    	   
		    	   parafinal=parafinal.replaceAll("<bnkcd>",bnkcd);
		    		
		    	   // Only failures while starting doRequest reach this catch. Network and parse
		    	   // errors are handled later on the UI thread inside doRequest.
		    	   try{
		        		doRequest(parafinal);
		        	}catch(Exception ex){
		        		ex.printStackTrace();
		        		Toast.makeText(contfrginquiry,"Error in sending request.", Toast.LENGTH_LONG).show();
		        	}
		    }
		    
		    
		    
		});
        
      }
  
      
      
 /**
  * Sends the prepared add-beneficiary URL on a background thread after the same 300 ms wait, then
  * parses the answer on the UI thread. The answer is a Status and Message wrapping a Data object
  * with its own Status and Message. Only when both Status values are "True" does it open
  * FragmentDMTBenifiList and finish this screen; otherwise it toasts the relevant message. The
  * progress dialog is dismissed before parsing starts.
  */
 private void doRequest(final String requestUrl) throws Exception{
	  		
   final ProgressDialog dialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!","Please Wait...");
		 
		    dialog.setMessage("Please Wait...");
		    dialog.show();
		    new Thread() {
		        // the answer is fetched off the UI thread and handled there
		        String fetched = "";
		        Exception failure;
		        @Override
		        public void run() {
		            try{
	    		            int i=0;
	    		            while(i<300){
	    		                sleep(100);
	    		                i=i+100;
	    		            }
		            }
		            catch(InterruptedException e){
		                e.printStackTrace();
		            }
		            try { fetched = CustomHttpClient.executeHttpGet(requestUrl); } catch (Exception e) { failure = e; }
		            Message msg = Message.obtain();
		            msg.what = 2;
		            Bundle b = new Bundle();
		            b.putString("text", "done");
		            msg.setData(b);
		            grpmessageHandler2.sendMessage(msg);
		        }

		        private Handler grpmessageHandler2 = new Handler() {
		            @Override
		            public void handleMessage(Message msg) {
		                super.handleMessage(msg);
		                if(msg.what == 2){
		                	
		                	String res="";
		                	 try {
   		                		// A network failure is only printed. res stays "", so the wrapped
   		                		// text is "[]" and the length check below reports "Error to get
   		                		// response.".
   		                		if (failure != null) throw failure;
   		                		res = fetched;
							} catch (Exception e) {
								e.printStackTrace();
							}
		                	
		    		    System.out.println("res=="+res);
		    		    
		    		    dialog.dismiss();
		    		    
		    		   
		    		    	   String Status = "";
		    		    	   String Message = "";
		    		    	   String Data = "";
		    		    	     res= "["+res+"]";
		    		     		JSONArray itemsArray;
		    		     		if(res!=null){
		    		     			if(res.length()>2){ // more than the brackets around an empty answer
		    		     		try {
		    		     			itemsArray = new JSONArray(res);
		    		     		
		    		     		for(int i=0;i<itemsArray.length();i++){
		    		     			JSONObject jsnobject = itemsArray.getJSONObject(i);
		    		     			
		    		     			Status = jsnobject.getString("Status").trim();
		    		     			Message = jsnobject.getString("Message").trim();
		    		     			Data = jsnobject.getString("Data").trim();
		    		     	}}
		    		     	catch(Exception e) {
		    		     		Status = "";
		    		            Toast.makeText(contfrginquiry, "Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();}
		    		     	
		    		     	// The outer Status says whether the call ran, and the inner Status in
		    		     	// Data says whether the beneficiary was added. For example, outer
		    		     	// "True" with inner "False" shows the inner Message and keeps the form
		    		     	// open.
		    		     	if(Status.equalsIgnoreCase("True")){
		    		     		
		    		     		Data= "["+Data+"]";
		    		     		Status = "";
		    		     		Message = "";
		    		     		
		    		     		JSONArray itemsArray1;
		    		     		try {
		    		     			itemsArray1 = new JSONArray(Data);
		    		     		
		    		     		for(int i=0;i<itemsArray1.length();i++){
		    		     			JSONObject jsnobject2 = itemsArray1.getJSONObject(i);
		    		     			
		    		     			Status = jsnobject2.getString("Status").trim();
		    		     			Message = jsnobject2.getString("Message").trim();
		    		     			
		    		     		}
		    		    	 
		    		    		 if(Status.equalsIgnoreCase("True")){
		    		    			 
		    		    			 Intent intent = new Intent(FragmentDMTAddBenificery.this,FragmentDMTBenifiList.class);
		      				         startActivity(intent);  
		      				         finish();
		    		    		 }else{
		    		    			 Toast.makeText(contfrginquiry, Message, Toast.LENGTH_LONG).show();
		    		    		 }
		    		     		}catch(Exception e){
		    		     			Toast.makeText(contfrginquiry, "Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
		    		     		}
		    		    	 
		    		     }
		    		     else{
		    		     	Toast.makeText(contfrginquiry, Message, Toast.LENGTH_LONG).show();
		    		     }
		    		     			}else{
		    		     				Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
		    		     			}
		    		     		}
		    		    	   else{
		    		    		   Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
		    		    	   }
		                	
		                }
		            }
		        };
		    }.start();

	  
  }
/**
 * Starts DownloadBanks. From Honeycomb on it is given the thread-pool executor, so it runs in
 * parallel rather than waiting behind other AsyncTasks on the default serial executor.
 */
private void loadBanks(){
		  
		  DownloadBanks downloadTask = new DownloadBanks();
			  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			    downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			  }
			  else {
			    downloadTask.execute();
			  }
			
  }
  
  	
  /**
   * Uses the same ut_type routing as the back image: dealer or user, fos, and any other value each
   * go to their home screen. This activity is finished first.
   */
  @Override
  public void onBackPressed() {
	  String utype = PreferenceManager.getDefaultSharedPreferences(this).getString("ut_type", "");
	  if(utype.toLowerCase().equalsIgnoreCase("dealer")||utype.toLowerCase().equalsIgnoreCase("user")){
		  finish();
		  startActivity(new Intent(this,HomeScreenActivity.class));
		  overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
	  }
	  else if(utype.toLowerCase().equalsIgnoreCase("fos")){
		  finish();
		  startActivity(new Intent(this,FOSScreenActivity.class));
		  overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
	  }
	  else{
		  finish();
		  startActivity(new Intent(this,DistributorScreenActivity.class));
		  overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
	  }
  }
  
  /**
   * Downloads the bank list once and rebuilds the shared AppUtils.allbanklist, with a "Select"
   * placeholder at index 0, before rebinding the spinner. Every later use of that list, including
   * the search dialog and position lookups, relies on this layout.
   */
  public class DownloadBanks extends AsyncTask<String, Void, String> {

		
	  
		/**
		 * Builds the BankList URL from the login stored in AppUtils by onCreate. Any exception is
		 * printed and "" is returned, which onPostExecute treats as an empty answer.
		 */
		@Override
	    protected String doInBackground(String... param) {
			String res="";
	   try{
		   String paraBaks="https://www.paymentsportal.example/ReCharge/moneyTransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>";
		   String parafinal=paraBaks.replaceAll("<pinno>",AppUtils.RECHARGE_REQUEST_PIN);
		   parafinal=parafinal.replaceAll("<mobile_number>",AppUtils.RECHARGE_REQUEST_MOBILENO);
		   res=CustomHttpClient.executeHttpGet(parafinal).toString();
		   
		   return res;
	   }
	   catch(Exception d)
	   {
		   d.printStackTrace(); 
	   }
	return res;
		}
		/**
		 * Runs on the UI thread. Statusg "True" rebuilds the list and spinner, "False" toasts the
		 * server message, and anything else toasts a generic error. An empty or unparsable body
		 * leaves Statusg "" and so lands in the generic error branch.
		 */
		@Override
		protected void onPostExecute(String res) {
	      
	    	   String Statusg = "";
	           String Messageg = "";
	           String Datag = "";
	    	   if((res==null)||(res.equals(""))) 
	    	   { }
	    	   else{
	    		   res= "["+res+"]";
			     		JSONArray itemsArray;
			     		try {
			     			itemsArray = new JSONArray(res);
			     		
			     		for(int i=0;i<itemsArray.length();i++){
			     			JSONObject jsnobject = itemsArray.getJSONObject(i);
			     			
			     			Statusg = jsnobject.getString("Status").trim();
			     			Messageg = jsnobject.getString("Message").trim();
			     			Datag = jsnobject.getString("Data").trim();
			     			
			     	
			     		}
			     		}catch(Exception e) {
			     			Statusg = "";
			     			// The toast shows the bracket-wrapped raw body, not the exception
			     			// message.
			     			Toast.makeText(contfrginquiry, "Error!!! "+res, Toast.LENGTH_LONG).show();
			     		}
			     	
	    	   }
	    	   
				   if(Statusg.equalsIgnoreCase("True")){
					   
					    try{
							 
							
							// The shared list is cleared before parsing. If Data fails partway,
							// the list holds the placeholder plus the entries added so far, and
							// the spinner is still rebuilt from it below.
							AppUtils.allbanklist.clear();
							
							// The placeholder's empty short code is what makes the selection
							// listener snap back to position 0 instead of requesting details for
							// it.
							BankBean bankBean0=new BankBean();
							bankBean0.setBankName("Select");
							bankBean0.setShortCode("");
							
							AppUtils.allbanklist.add(bankBean0);
							
							JSONArray itemsArray1;
				    		 itemsArray1 = new JSONArray(Datag);
				    		 for(int i=0;i<itemsArray1.length();i++){
				    			JSONObject jsnobject2 = itemsArray1.getJSONObject(i);
				    			BankBean bankBean=new BankBean();
				    			
				    			String  BankName = jsnobject2.getString("BankName").trim();
				    			String ShortCode = jsnobject2.getString("ShortCode").trim();
				    			
				    			bankBean.setBankName(BankName);
				    			bankBean.setShortCode(ShortCode);
						   
				    			AppUtils.allbanklist.add(bankBean);
				    		 }
							}
							catch(Exception e){
								Toast.makeText(contfrginquiry, e.getMessage(), Toast.LENGTH_LONG).show();} 
							
							
							
									    	BankAdapter adapter = new BankAdapter(
									    			contfrginquiry, R.layout.spinner,
									    			 AppUtils.allbanklist);
									          dmtspinbank.setAdapter(adapter);
									          adapter.notifyDataSetChanged();
									          
				    	}else if(Statusg.equalsIgnoreCase("False")){
				    		Toast.makeText(contfrginquiry, Messageg, Toast.LENGTH_LONG).show();
						}else{
				    		Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
						}		     
		}
	}
  
  /**
   * Lists banks in the search dialog. It keeps two lists: dashboardDetailItems is what is shown
   * and is swapped for each filter result, and dashboardDetailItems22 is the unfiltered source the
   * filter always searches. Tapping a row selects the matching bank in the main spinner and
   * dismisses the dialog passed in.
   */
  public class BankAdapter446 extends BaseAdapter {
  		private Context context;
  	    private List<BankBean> dashboardDetailItems,dashboardDetailItems22;
  	    private Dialog dialog;
  		private LayoutInflater inflater;
  		private Filter fRecords;
  		  		
  		public BankAdapter446(Context context, List<BankBean> items1,List<BankBean> items2,Dialog dialog1)
  		{
  			this.context = context;
  			dashboardDetailItems = items1;
  			dashboardDetailItems22=items2;
  			dialog=dialog1;
  			inflater = (LayoutInflater) context
  					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  		}

  		@Override
  		public int getCount() {
  			return dashboardDetailItems.size();
  		}

  		@Override
  		public Object getItem(int position) {
  			return dashboardDetailItems.get(position);
  		}

  		@Override
  		public long getItemId(int position) {
  			return position;
  		}
  		
  		/**
  		 * The filter is created on first use and then reused, so every keystroke goes through the
  		 * same RecordFilter.
  		 */
  		public Filter getFilter() {
            if (fRecords == null) {
            	fRecords = new RecordFilter();
            }
            return fRecords;
        }
  		
	/**
	 * Inflates a new row on each call and binds the bank name. Because the shown list may be
	 * filtered, a row's position does not match the spinner's, so the click handler searches the
	 * shared list for the entry with the same name and short code, ignoring case. For example, a
	 * bank shown at filtered position 0 but stored at index 7 selects spinner item 7.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
  				View rowView = inflater.inflate(R.layout.spinnertitle, null);
  				TextView targettext = (TextView) rowView
  						.findViewById(R.id.spinnerTargetttl);
  				final BankBean bankBean = dashboardDetailItems
  							.get(position);
  				targettext.setText(""+bankBean.getBankName());
  				targettext.setOnClickListener(new View.OnClickListener() {
  		            @Override
  		            public void onClick(View view) {
  		            	String name=bankBean.getBankName();
  		            	String code=bankBean.getShortCode();
  		            	for(int i=0;i<AppUtils.allbanklist.size();i++){
  		            		BankBean bankBeaninfo=AppUtils.allbanklist.get(i);
  		            		String bankname=bankBeaninfo.getBankName();
  		            		String shortcode=bankBeaninfo.getShortCode();
  	    		            if(bankname.equalsIgnoreCase(name)&&shortcode.equalsIgnoreCase(code)){
  	    		            	dmtspinbank.setSelection(i);
  	    		            	dialog.dismiss();
  	    		            	break;
  	    		            }
  		            	}
  		            }
  		        });
  				
  		return rowView;
  			}  
  	   
  		
  		/**
  		 * A Filter that narrows the shown banks to those whose name contains the typed text,
  		 * ignoring case. performFiltering runs off the UI thread and publishResults on it, so the
  		 * shown list is only replaced on the UI thread.
  		 */
  		private class RecordFilter extends Filter {


  	        /**
  	         * Both sides are upper-cased before the substring test, so typing "nat" keeps any name
  	         * containing "NAT". Null or empty text returns the whole source list, which restores
  	         * the full view after the search box is cleared.
  	         */
  	        @Override
  	        protected FilterResults performFiltering(CharSequence constraint) {
  	        	FilterResults result = new FilterResults();
  	        	System.out.println("filter text===="+constraint);
  	            if ((constraint != null) && (constraint.length() != 0)) {
  	            	List<BankBean> records = new ArrayList<BankBean>();
  	                for (BankBean record : dashboardDetailItems22) {
  	                    if (record.getBankName().toUpperCase().contains(constraint.toString().toUpperCase())) {
  	                        records.add(record);
  	                       
  	                    }
  	                }
  	                result.values = records;
  	                result.count = records.size();
  	            } else {
  	            	System.out.println("---------No need for filter--------");
  	            	List<BankBean>records = dashboardDetailItems22;
  	                result.values = records;
  	                result.count = records.size();
  	            }
  	            return result;
  	        }
  	        /**
  	         * Both branches do the same thing: the result list becomes the shown list and the
  	         * ListView is refreshed. A count of zero therefore shows an empty list rather than
  	         * keeping the previous rows.
  	         */
  	        @Override
  	        protected void publishResults(CharSequence constraint, FilterResults results) {
  	        	
  	            if (results.count == 0) {
  	            	System.out.println("if results.count == 0");
  	            	 dashboardDetailItems = (List<BankBean>) results.values;
  	            	 notifyDataSetChanged();
  	            }
  	            else{ 
  	            	System.out.println("else results.count == 0");
  	            	 dashboardDetailItems = (List<BankBean>) results.values;
  	           	 notifyDataSetChanged();
  	            }
  	        }

  	    }
  	}
}
