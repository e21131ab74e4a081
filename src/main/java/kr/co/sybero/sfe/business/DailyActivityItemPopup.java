/*
 * Runs a popup where the user builds a list of activity items from three sources: the items passed
 * in by the launching intent, a favorites list restored from shared preferences, and results of a
 * server search. Tapping a favorite or a search result appends it to the selected list, unless an
 * item with the same code is already there. Searches run on an AsyncTask that fills a private list
 * in the background and then swaps it into ActItem_AL on the UI thread. The confirm button returns
 * the selected codes and names as parallel arrays and writes the favorites back to preferences.
 */
package kr.co.sybero.sfe.business;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.WebServiceUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyActivityItemPopup extends Activity{

	
	/**
	 * Parallel code and name arrays read from the launching intent; entry i of each describes the
	 * same item.
	 */
	private String[] strItemCode;
	private String[] strItemName;
	private String[] strItemGubun;
	
	public static boolean isClicked = false;
	private SharedPreferences prefs;
	
	/**
	 * Items the user has picked, in pick order. The list is seeded from the intent in onCreate and
	 * turned back into arrays by the confirm button.
	 */
	private ArrayList<DailyActivityItemVO> SelectedActItem_AL = new ArrayList<DailyActivityItemVO>();
	
	// 즐겨찾기 된 제품
	public static ArrayList<DailyActivityItemVO> FavoriteActItem_AL = new ArrayList<DailyActivityItemVO>();
	public Adapter_FavoriteActItemList FavoriteActItemAdapter;

	
	// 제품조회
	public static ArrayList<DailyActivityItemVO> ActItem_AL = new ArrayList<DailyActivityItemVO>();
	public Adapter_ActItemList ActItemAdapter;
	/**
	 * Search mode, either "NAME" or "CODE". It becomes the first path segment of the search URL
	 * and also decides whether typing alone starts a search.
	 */
	public String strGUBUN = "NAME";
	
	// 선택한 제품
	public Adapter_SelectedActItemList SelectedActItemAdapter;
			
	private String strMemberId;
			
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // No title bar		
		setContentView(R.layout.daily_activity_item_popup);
		FunctionClass.getChildViews(this, (LinearLayout) findViewById(R.id.fam_popup_root));
		
		// Hide the action bar.
		ActionBar actionBar = this.getActionBar();
		if (actionBar != null) {
			actionBar.hide(); 
		}
		
		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The code and name strings are split in parallel, so entry i of one must match entry i of
		// the other. For example, "A#B#" splits to ["A","B",""], because empty pieces are kept,
		// and the last piece after the final '#' is skipped.
		prefs = getSharedPreferences("HWFavoriteItems", MODE_PRIVATE);
		String[] arrFavoriteItemCode = prefs.getString("FavoriteItemCode", "").split("#", -1);
		String[] arrFavoriteItemName = prefs.getString("FavoriteItemName", "").split("#", -1);
		
		// Both lists are static, so they outlive the activity; clearing them here keeps items from
		// an earlier opening of the popup from showing again.
		FavoriteActItem_AL.clear();
		ActItem_AL.clear();
		
		// With nothing stored, the empty default splits to [""], so the first test skips loading.
		// If the code and name counts differ, no favorites are loaded at all.
		if(!arrFavoriteItemCode[0].equals("") && arrFavoriteItemCode.length == arrFavoriteItemName.length) {
			for(int i = 0; i < arrFavoriteItemCode.length - 1; i++) {
				DailyActivityItemVO vo = new DailyActivityItemVO();
				vo.setStrActItemCode(arrFavoriteItemCode[i]);
				vo.setStrActItemName(arrFavoriteItemName[i]);
				FavoriteActItem_AL.add(vo);
			}
		}
		
		
		// 전달받은 데이터를 받아옴.
		Intent intent= getIntent();
	
		// Both extras are walked together below, with the code array's length used as the count
		// for both.
		strItemCode	= intent.getStringArrayExtra("strItemCode");
		strItemName	= intent.getStringArrayExtra("strItemName");

		
		// The adapter is bound to SelectedActItem_AL itself, so each later add to that list only
		// needs notifyDataSetChanged to show up.
		SelectedActItemAdapter = new Adapter_SelectedActItemList(this, R.layout.daily_activity_item, SelectedActItem_AL);
		SelectedActItemAdapter.setMainClass(this);
		ListView lv = (ListView) findViewById(R.id.lvSelectedItem);
		lv.setAdapter(SelectedActItemAdapter);	
		lv.setDivider(new ColorDrawable(0x99000000));
    	lv.setDividerHeight(1);
    	
		FavoriteActItemAdapter = new Adapter_FavoriteActItemList(this, R.layout.daily_activity_item, FavoriteActItem_AL);
		FavoriteActItemAdapter.setMainClass(this);
		ListView lv_favorite = (ListView) findViewById(R.id.lvFavoriteItem);
		lv_favorite.setAdapter(FavoriteActItemAdapter);	
		lv_favorite.setDivider(new ColorDrawable(0x99000000));
		lv_favorite.setOnItemClickListener(onFavoriteListClick);
		lv_favorite.setDividerHeight(1);
		
		// 전달받은 데이터를 ArrayList 데이터에 넣는다.
		for(int i = 0; i < strItemCode.length; i++) {
			DailyActivityItemVO vo = new DailyActivityItemVO();
			vo.setStrActItemCode(strItemCode[i]);
			vo.setStrActItemName(strItemName[i]);
			SelectedActItem_AL.add(vo);
		}
		SelectedActItemAdapter.notifyDataSetChanged();
		
		
		
		Button btnSearch_Code = (Button) findViewById(R.id.btn_item_search_code);
		btnSearch_Code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching to code mode changes only the mode flag, the look of the two toggle
				// buttons and the hint. No search runs until text is typed or the search button is
				// pressed.
				strGUBUN = "CODE";
				
				((Button)findViewById(R.id.btn_item_search_code)).setBackgroundResource(R.drawable.selector_search_button_click);
				((Button)findViewById(R.id.btn_item_search_code)).setTextColor(Color.WHITE);
				((Button)findViewById(R.id.btn_item_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
				((Button)findViewById(R.id.btn_item_search_name)).setTextColor(Color.BLACK);
				((EditText)findViewById(R.id.edt_item_search)).setHint("코드를 입력하세요.");
				((EditText)findViewById(R.id.edt_item_search)).setInputType(InputType.TYPE_CLASS_TEXT);
				
			}
		});
		
		Button btnSearch_Name = (Button) findViewById(R.id.btn_item_search_name);
		btnSearch_Name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Name mode restores the opposite button styling; in this mode typing never starts
				// a search by itself.
				strGUBUN = "NAME";
				EditText edtSearch = (EditText)findViewById(R.id.edt_item_search);
				edtSearch.setInputType(InputType.TYPE_CLASS_TEXT);
				
				((Button)findViewById(R.id.btn_item_search_code)).setBackgroundResource(R.drawable.selector_search_button_noclicked);
				((Button)findViewById(R.id.btn_item_search_code)).setTextColor(Color.BLACK);
				((Button)findViewById(R.id.btn_item_search_name)).setBackgroundResource(R.drawable.selector_search_button_name_click);
				((Button)findViewById(R.id.btn_item_search_name)).setTextColor(Color.WHITE);
				((EditText)findViewById(R.id.edt_item_search)).setHint("상호를 입력하세요.");
				((EditText)findViewById(R.id.edt_item_search)).setInputType(InputType.TYPE_CLASS_TEXT);
			}
		});
		
		Button btnSave = (Button) findViewById(R.id.btn_insert_confirm);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The arrays are sized from the selected list, so the result holds exactly the
				// picked items in pick order; for example, two picks give two-element code and
				// name arrays.
				String[] strItemCode = new String[SelectedActItem_AL.size()];
				String[] strItemName = new String[SelectedActItem_AL.size()];
				
				//ArrayList에 넣은 데이터를 String배열형식으로 만든다.
				for(int i = 0; i < SelectedActItem_AL.size(); i++) {
					strItemCode[i] = SelectedActItem_AL.get(i).getStrActItemCode();
					strItemName[i] = SelectedActItem_AL.get(i).getStrActItemName();
				}
				
    			Intent mResultIntent = new Intent();
    			mResultIntent.putExtra("strItemCode", strItemCode);
    			mResultIntent.putExtra("strItemName", strItemName);
    			
    			// 현재 즐겨찾기 목록을 로컬에 저장
    			String strFavoriteItemCode = "";
				String strFavoriteItemName = "";
				// Each entry gets a trailing '#', so favorites with codes P1 and P2 are stored as
				// "P1#P2#", the form the loader in onCreate expects.
				for(int i = 0; i < FavoriteActItem_AL.size(); i++) {
					strFavoriteItemCode += FavoriteActItem_AL.get(i).getStrActItemCode() + "#";
					strFavoriteItemName += FavoriteActItem_AL.get(i).getStrActItemName() + "#";
				}
				
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("FavoriteItemCode", strFavoriteItemCode);
				editor.putString("FavoriteItemName", strFavoriteItemName);
				// commit writes synchronously before finish, so the next opening reads the updated
				// favorites. The back button finishes without this step and leaves the stored
				// favorites unchanged.
				editor.commit();

				
				setResult(RESULT_OK, mResultIntent);
				finish();
			}
		});
		
		LinearLayout btnSearch = (LinearLayout) findViewById(R.id.btnItemSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Searches with the current box text in whichever mode is active.
				itemRev(((EditText)findViewById(R.id.edt_item_search)).getText().toString());
			}
		});
		
		EditText edt = (EditText) findViewById(R.id.edt_item_search);
		edt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// In code mode, a search starts whenever an edit leaves exactly five characters in
				// the box. A sixth character does not search, and deleting back to five characters
				// searches again.
				if(strGUBUN.equals("CODE")) {
					if(((EditText)findViewById(R.id.edt_item_search)).getText().toString().length() == 5) {
						itemRev(((EditText)findViewById(R.id.edt_item_search)).getText().toString());
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		
	}
	
	/**
	 * Blank input is sent as "ALL", so an empty box in name mode builds a URL ending in
	 * "NAME/ALL". Each call creates a new task, because an AsyncTask instance can run only once.
	 */
	private void itemRev(String strSearch) {
		if(FunctionClass.isNullOrBlank(strSearch)) {
			strSearch = "ALL";
		}
		String[] params = new String[] {strGUBUN, strSearch};
		new DailyActivityItemPopupTask().execute(params);
	}
	
    /**
     * Used for the search result list. The duplicate check compares item codes, and the result
     * object itself, not a copy, is added to the selection.
     */
    private AdapterView.OnItemClickListener onListClick = new AdapterView.OnItemClickListener() {
		@Override		
		public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
			
			// 이미 선택된 항목이라 선택할 수 없음
			for(int i = 0; i<SelectedActItem_AL.size(); i++){
				if(SelectedActItem_AL.get(i).getStrActItemCode().equals(ActItem_AL.get(position).getStrActItemCode())){
					Toast.makeText(DailyActivityItemPopup.this, "이미 선택된 품목 입니다.", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			
			SelectedActItem_AL.add(ActItem_AL.get(position));
			SelectedActItemAdapter.notifyDataSetChanged();
			
		}
    };
    
    /**
     * Same rule as onListClick, but it reads from the favorites list, so a favorite that is
     * already selected is refused with a toast.
     */
    private AdapterView.OnItemClickListener onFavoriteListClick = new AdapterView.OnItemClickListener() {
		@Override		
		public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {

			// 이미 선택된 항목이라 선택할 수 없음
			for(int i = 0; i<SelectedActItem_AL.size(); i++){
				if(SelectedActItem_AL.get(i).getStrActItemCode().equals(FavoriteActItem_AL.get(position).getStrActItemCode())){
					Toast.makeText(DailyActivityItemPopup.this, "이미 선택된 품목 입니다.", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			
			SelectedActItem_AL.add(FavoriteActItem_AL.get(position));
			SelectedActItemAdapter.notifyDataSetChanged();
		}
    };
	
	/**
	 * Takes the search mode and term as params[0] and params[1]. Results and any error text are
	 * kept in fields and handed to the UI in onPostExecute.
	 */
	class DailyActivityItemPopupTask extends AsyncTask<String, Integer, String> {
		
		private JSONObject jsonConnect;
		JSONObject json;
		JSONArray mJsonarr;
		String addr;
		ProgressDialog mProgress;
		DailyActivityItemVO ActItem_VO;
		/**
		 * True when the eaiPRODH value parses as a single JSON object; false when it has to be
		 * read as an array.
		 */
		private Boolean EX_GUBUN_FLAG = true;
		int resultCount;
		
		String strResult;
		String strErr = "";
		ArrayList<DailyActivityItemVO> resultList = new ArrayList<DailyActivityItemVO>();
		
		protected void onPreExecute() {
			mProgress= new ProgressDialog(DailyActivityItemPopup.this);
			mProgress.setMessage("제품 조회 중...");
			mProgress.setCancelable(false); 
			// The cancel button cancels the task, and onCancelled then closes the whole popup, not
			// just the dialog.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					cancel(true);
				}
			});
			mProgress.show();
			// The background fill goes into resultList; ActItem_AL is replaced on the UI thread
			// in onPostExecute.
			resultList.clear();
			
		}
		protected String doInBackground(String... params) {
			
			try {
				// For example, mode CODE and term 12345 give findActProd followed by "CODE/12345".
				addr = WebServiceUrl.findActProd + params[0] + "/" + params[1];
				jsonConnect = JsonClient.connect2(addr);
				// A null or empty reply yields no items; instead it sets a message that is shown
				// as a toast.
				if (jsonConnect != null && jsonConnect.length() != 0) {
					Log.e("jsonConnect", jsonConnect.getString("eaiPRODH"));
					// The eaiPRODH value may be one object or an array. Trying the object form
					// first and catching JSONException picks the branch below.
					try {
						json = new JSONObject(jsonConnect.getString("eaiPRODH"));
						EX_GUBUN_FLAG = true;
					} catch (JSONException e) {
						EX_GUBUN_FLAG = false; // JSONArray
					}
					if (EX_GUBUN_FLAG) {

						json = new JSONObject(jsonConnect.getString("eaiPRODH"));
						ActItem_VO = new DailyActivityItemVO();
						ActItem_VO.setStrActItemCode(json.getString("PRODH"));
						ActItem_VO.setStrActItemName(json.getString("PRODH_NAME"));
						// 즐겨찾기 목록에 있는 제품인지 체크해서 처리한다.
						for(int j=0; j<FavoriteActItem_AL.size(); j++){
							if(FavoriteActItem_AL.get(j).getStrActItemCode().equals(json.getString("PRODH"))){
								ActItem_VO.setFavorite(true);
							}
						}
						
			    			
						resultList.add(ActItem_VO);
					} else {
						mJsonarr = new JSONArray(jsonConnect.getString("eaiPRODH"));

						// Each array element is read the same way as the single-object case,
						// keeping the server's order.
						for (int i = 0; i < mJsonarr.length(); i++) {
							json = mJsonarr.getJSONObject(i);		
							ActItem_VO = new DailyActivityItemVO();
							ActItem_VO.setStrActItemCode(json.getString("PRODH"));
							ActItem_VO.setStrActItemName(json.getString("PRODH_NAME"));
							
							// 즐겨찾기 목록에 있는 제품인지 체크해서 처리한다.
							for(int j=0; j<FavoriteActItem_AL.size(); j++){
								if(FavoriteActItem_AL.get(j).getStrActItemCode().equals(json.getString("PRODH"))){
									ActItem_VO.setFavorite(true);
								}
							}
							
							resultList.add(ActItem_VO);
							
						}
					}
				} else {
					strErr = "검색결과가 없습니다. 검색어를 확인해주십시오. ";
				}

			} catch (JSONException e) {
				strErr = e.getMessage();
			}
			
			
			
			// The return value is not used; onPostExecute reads the task's fields instead.
			return null;
		}
		
		protected void onProgressUpdate (Integer... progress) { 
		}
		
		protected void onPostExecute(String result) {
			
			mProgress.dismiss();
			
			// Only the contents are replaced, so the static list that onListClick indexes into
			// always holds the rows now on screen.
			ActItem_AL.clear();
			ActItem_AL.addAll(resultList);
			if(!FunctionClass.isNullOrBlank(strErr)) {
				Toast.makeText(DailyActivityItemPopup.this, strErr, Toast.LENGTH_SHORT).show();
			}
			
			// A new adapter and click listener are installed after every search, so the result
			// list view is rebuilt from ActItem_AL each time.
			ActItemAdapter = new Adapter_ActItemList(DailyActivityItemPopup.this, R.layout.daily_activity_item, ActItem_AL);
		    ActItemAdapter.setMainClass(DailyActivityItemPopup.this);
			ListView lv = (ListView) findViewById(R.id.lvItem);
			lv.setAdapter(ActItemAdapter);
			lv.setOnItemClickListener(onListClick);
			lv.setDivider(new ColorDrawable(0x99000000));
	    	lv.setDividerHeight(1);
				
			FunctionClass.doHideKeyBoard(DailyActivityItemPopup.this);
			
		}
		
		@Override
		protected void onCancelled() {
			// 백그라운드 작업 진행 중이던 작업을 취소시킬 경우
			super.onCancelled();
			mProgress.dismiss();
			finish();
		}
		
		
	}

}
