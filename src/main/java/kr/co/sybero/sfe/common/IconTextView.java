/*
 * Builds one list row: the constructor picks a row layout for the list type through getRow,
 * inflates it as the view's only child and sends every item field through setText. setText writes
 * the text, switches the row background on the colour-flag field and, for brochure rows, stores
 * each value and shows or hides the two buttons. Brochure rows also get download and view clicks.
 * Download saves the PDF on an AsyncTask, then swaps the buttons on the UI thread. View posts a
 * log entry in the background and starts the viewer at once without waiting for it.
 */
package kr.co.sybero.sfe.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.brochure.Brochure;

import org.json.JSONObject;

/**
 * IconTextView
 * IconTextListAdapter의 한 줄 뷰. menuValue(리스트 종류)마다 정해진 row 레이아웃을 inflate 하고,
 * 아이템의 필드 i를 TextView dataItemNN(NN = i+1)에 넣는다. 레이아웃에 TextView가 없는 필드(코드, 순번 같은
 * 데이터)는 넘어간다. 색상 플래그 필드가 "true"이면 row 배경이 selector_list_item2, 아니면 selector_list_item1.
 */
public class IconTextView extends LinearLayout {
	/**
	 * 필드 index i가 들어갈 TextView id.
	 */
	static final int[] DATA_ITEM_IDS = {
		R.id.dataItem01, R.id.dataItem02, R.id.dataItem03, R.id.dataItem04,
		R.id.dataItem05, R.id.dataItem06, R.id.dataItem07, R.id.dataItem08,
		R.id.dataItem09, R.id.dataItem10, R.id.dataItem11, R.id.dataItem12,
		R.id.dataItem13, R.id.dataItem14, R.id.dataItem15, R.id.dataItem16,
		R.id.dataItem17, R.id.dataItem18, R.id.dataItem19, R.id.dataItem20,
		R.id.dataItem21, R.id.dataItem22, R.id.dataItem23, R.id.dataItem24,
		R.id.dataItem25, R.id.dataItem26, R.id.dataItem27, R.id.dataItem28,
		R.id.dataItem29, R.id.dataItem30, R.id.dataItem31, R.id.dataItem32
	};

	/**
	 * 리스트 종류별 { menuValue, row 레이아웃, 색상 플래그 필드 index (-1: 없음) }.
	 * 새 리스트 종류는 IconTextListAdapter의 switch와 함께 여기에도 넣는다.
	 * Brochure.expListId(실행 중에 정해지는 id)는 getRow에서 따로 본다.
	 */
	private static final int[][] ROWS = {
		{ R.layout.lc_search_view, R.layout.lc_search_list_item, 0 },
		{ R.layout.quickaction_instead_popup, R.layout.quickaction_instead_list_item, 1 },
		{ R.layout.manager_search_popup, R.layout.manager_search_list_item, -1 },
		{ R.layout.client_search_popup_basic, R.layout.client_search_popup_basic_list_item, 5 },
		{ R.id.info_client_listview, R.layout.info_client_search_list_item, 16 },
		{ R.layout.info_item_search_view, R.layout.info_item_search_list_item, 9 },
		{ R.id.btn_company_search_recently_click, R.layout.act_client_search_list_item, 9 },
		{ R.id.btn_normal_search_confirm, R.layout.act_client_search_list_item, 9 },
		{ R.id.btn_card_payment_report_search, R.layout.card_payment_report_search_list_item, 10 },
		{ R.id.btn_card_payment_search, R.layout.card_payment_search_list_item, 8 },
		{ R.id.btn_customer_search_confirm, R.layout.card_payment_client_list_item, 6 },
		{ R.id.btn_partner_search_confirm, R.layout.card_payment_client_list_item, 6 },
		{ R.id.btn_info_cstmr_search, R.layout.info_cstmr_search_list_item, 14 },
		{ R.layout.client_search_popup, R.layout.client_search_popup_list_item, 11 },
		{ R.layout.prod_search_popup, R.layout.prod_popup_search_list_item, -1 },
		{ R.layout.bu_search_popup, R.layout.bu_search_list_item, -1 },
		{ R.layout.block_search_popup, R.layout.block_search_list_item, 2 },
		{ R.layout.cust_search_popup, R.layout.cust_search_list_item, 12 },
		{ R.layout.team_self_con_search_view, R.layout.team_self_con_search_list_item, 7 },
		{ R.layout.taking_over_popup, R.layout.taking_over_list_item, 4 },
		{ R.layout.con_insert_view, R.layout.con_insert_list_item, 5 },
		{ R.layout.opportunity_help_popup, R.layout.opportunity_help_popup_list_item, 5 },
		{ R.layout.working_day_view, R.layout.working_day_search_list_item, 7 },
		{ R.layout.act_order_working_day_list_item, R.layout.act_order_working_day_list_item, 7 },
		{ R.layout.act_result_popup, R.layout.act_result_list_item, -1 },
		{ R.layout.navermap, R.layout.navermap_list_item, 5 },
		{ R.layout.order_check_list_view, R.layout.order_check_list_item, 9 },
		{ R.layout.order_search_view, R.layout.order_search_list_item, 12 },
		{ R.layout.post_search_popup, R.layout.post_search_list_item, 3 },
		{ R.id.btn_order_search_view, R.layout.dash_board_order_search_list_item, 5 },
		{ R.id.btn_products_search_confirm, R.layout.product_search_list_item, -1 },
		{ R.layout.rx_client_search_view, R.layout.rx_client_search_list_item, 15 },
		{ R.layout.rx_prod_search_view, R.layout.rx_prod_search_list_item, 16 },
		{ R.layout.school_search_popup, R.layout.school_search_list_item, 4 },
		{ R.id.btn_direct_client_search_find, R.layout.order_direct_client_list_item, 6 },
		{ R.id.btn_send_target_user_search, R.layout.send_target_user_list_item, -1 },
		{ R.id.btn_indirect_client_search_find, R.layout.order_indirect_client_list_item, 6 },
		{ R.id.btn_order_products_search_find, R.layout.order_products_search_list_item, 4 },
		{ R.id.btn_conn_drug_store_search, R.layout.conn_drug_store_list_item, 5 },
		{ R.id.btn_company_search_confirm, R.layout.company_search_list_item, -1 },
		{ R.id.btn_with_call_search, R.layout.with_call_list_item, -1 },
		{ R.id.btn_customer_search, R.layout.customer_search_list_item, -1 },
		{ R.id.presentation_listview, R.layout.presentation_list_item, 10 },
		{ R.id.reply_listview, R.layout.reply_list_item, 5 },
		{ R.id.info_cstmr_act_history_listview, R.layout.info_cstmr_act_history_list_item, 8 },
		{ R.id.order_insert_listview, R.layout.order_insert_list_item, -1 },
		{ R.id.kind_search_listview, R.layout.brochure_kind_list_item, -1 },
		{ R.id.best_exam_listview, R.layout.best_exam_list_item, 10 },
		{ R.id.report_user_listview, R.layout.result_user_search_list_item, 13 },
		{ R.id.info_cstmr_opportunity_history_listview, R.layout.info_cstmr_opportunity_history_list_item, 3 },
		{ R.id.gwcwp_file_listview, R.layout.notice_file_list_item, 4 },
		{ R.id.role_play_listview, R.layout.role_play_list_item, 10 },
		{ R.id.dashnew_anniversary_listview, R.layout.dash_board_new_client_anniversary_list_item, 5 },
		{ R.id.dashnew_leader_order_listview_tj, R.layout.dash_board_new_leader_order_tj_list_item, 4 },
		{ R.id.dashnew_leader_order_listview, R.layout.dash_board_new_leader_order_list_item, 4 },
		{ R.id.btn_notice_search, R.layout.notice_list_item, 5 },
		{ R.id.btn_anniversary, R.layout.dash_board_client_anniversary_list_item, 5 },
		{ R.id.btn_leader_order, R.layout.dash_board_leader_order_list_item, 4 },
		{ R.id.btn_jw_notice, R.layout.dash_board_notice_list_item, 5 },
		{ R.id.education_listview, R.layout.education_list_item, 9 },
		{ R.id.file_listview, R.layout.file_list_item, -1 },
		{ R.id.client_won_jang_listview, R.layout.result_jang_search_list_item, 7 },
		{ R.id.client_won_jang_month_listview, R.layout.result_jang_month_search_list_item, 8 },
		{ R.id.btn_return_kind, R.layout.return_order_kind_list_item, -1 },
		{ R.id.btn_withcall_search, R.layout.with_call_result_list_item, 13 },
		{ R.id.btn_act_plan, R.layout.act_plan_list_item, -1 },
		{ R.id.btn_act_cstmr_search, R.layout.act_cstmr_list_item, 16 },
		{ R.id.btn_act_manager_search, R.layout.act_manager_list_item, 6 },
		{ R.id.btn_act_history_search, R.layout.act_history_list_item, 8 },
		{ R.id.dashnew_notice_listview, R.layout.dash_board_new_notice_list_item, 5 },
		{ R.layout.order_search_detail_view, R.layout.order_search_detail_list_item, 8 },
		{ R.id.morning_report_listview, R.layout.morning_report_list_item, 9 },
		{ R.id.report_client_listview, R.layout.result_client_search_list_item, 12 },
		{ R.id.btn_act_order_inspect_search, R.layout.act_order_inspect_list_item, 15 },
		{ R.id.btn_act_order_check_search, R.layout.act_order_check_list_item, 15 },
		{ R.id.btn_act_order_detail_search, R.layout.act_search_list_item2, 20 },
		{ R.id.btn_act_order_search, R.layout.act_order_list_item, 6 },
		{ R.id.btn_act_search, R.layout.act_search_list_item2, 20 },
		{ R.id.btn_act_sap_client_search, R.layout.sap_client_list_item, 6 },
		{ R.id.ssep_kind_search_listview, R.layout.ssep_kind_list_item, -1 },
	};

	/**
	 * Brochure.expListId의 row. 첫 값은 쓰지 않는다.
	 * 필드: 0 품목, 1 브로셔명, 2 파일명(BROCH_FILE_REALNAME), 3 BROCH_KIND, 4 다운로드 버튼("true"면 보임),
	 * 5 보기 버튼("true"면 보임), 6 (쓰지 않음), 7 색상 플래그, 8 BROCHID.
	 */
	private static final int[] BROCHURE_ROW = { 0, R.layout.brochure_list_item, 7 };

	/**
	 * inflate 한 row 레이아웃의 root.
	 */
	private View mRow;

	/**
	 * 브로셔 row가 받은 필드 값 (다운로드, 보기, 로그에 쓴다).
	 */
	private String[] mBrochure = new String[DATA_ITEM_IDS.length];

	/**
	 * menuValue must match an entry in ROWS or Brochure.expListId, otherwise getRow throws here
	 * and no row is built.
	 */
	public IconTextView(Context context, IconTextItem aItem, int menuValue) {
		super(context);

		// Inflated against this for layout params but not attached, then added explicitly, so mRow
		// is the row root that every later findViewById searches.
		mRow = LayoutInflater.from(context).inflate(getRow(menuValue)[1], this, false);
		addView(mRow);

		// 아이템보다 큰 index는 getData가 ""를 주므로, 모든 dataItem을 한 번에 채운다.
		for (int i = 0; i < DATA_ITEM_IDS.length; i++) {
			// Runs all 32 indexes, so for brochure rows every slot of mBrochure is filled before a
			// click can read it.
			setText(i, aItem.getData(i), menuValue);
		}

		// Only brochure rows have working buttons: dataItem05 and dataItem06 are the views for
		// fields 4 and 5 that setText shows or hides.
		if (menuValue == Brochure.expListId) {
			mRow.findViewById(R.id.dataItem05).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					downloadBrochure();
				}
			});
			mRow.findViewById(R.id.dataItem06).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					viewBrochure();
				}
			});
		}
	}

	/**
	 * 필드 index의 값을 row에 넣는다. 색상 플래그 필드이면 배경을 바꾸고, 그 index의 TextView가 없으면
	 * 아무것도 하지 않는다(재사용 row를 다시 채울 때도 같다).
	 */
	public void setText(int index, String data, int menuValue) {
		// The value is stored before anything else so the download and view handlers can read
		// fields 2 and 8 later.
		if (menuValue == Brochure.expListId) {
			mBrochure[index] = data;
			// 4, 5는 다운로드/보기 버튼을 보이거나 감춘다
			if (index == 4 || index == 5) {
				// The early return means these two fields never get text or a background change; a
				// value other than "true" hides the button.
				mRow.findViewById(DATA_ITEM_IDS[index]).setVisibility(Boolean.parseBoolean(data) ? VISIBLE : GONE);
				return;
			}
		}
		// getRow is looked up again on each call; a list type whose flag index is -1 never
		// matches, so its background is left as inflated.
		if (index == getRow(menuValue)[2]) {
			mRow.setBackgroundResource(Boolean.parseBoolean(data) ? R.drawable.selector_list_item2
					: R.drawable.selector_list_item1);
		}

		// Guards the id table; an index outside it gets no text.
		if (index < DATA_ITEM_IDS.length) {
			TextView text = (TextView) mRow.findViewById(DATA_ITEM_IDS[index]);
			// Layouts with fewer TextViews than fields skip the rest, e.g. a code field with no
			// dataItem view.
			if (text != null) {
				text.setText(data);
			}
		}
	}

	/**
	 * 브로셔 PDF를 WebFilePath + "brochure/" 에서 받아 외장 저장소의 WebServiceUrl.pdf_path 폴더에 두고,
	 * 다운로드 버튼 대신 보기 버튼을 보인다.
	 */
	private void downloadBrochure() {
		// The file name is read when the click happens, so it reflects the latest setText for
		// field 2.
		final String name = mBrochure[2];
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// mkdirs returns false when the folder already exists; that case is not an
					// error, so the result is not checked.
					File dir = new File(Environment.getExternalStorageDirectory().getPath() + WebServiceUrl.pdf_path);
					dir.mkdirs();
					File file = new File(dir, name);
					// 서버가 준 파일명이므로 폴더 밖을 가리키면 받지 않는다
					if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
						throw new IOException("Invalid file name: " + name);
					}
					// URLEncoder encodes spaces as "+", which a URL path reads literally, so they
					// become %20: "a b.pdf" → "a%20b.pdf".
					InputStream in = new URL(WebServiceUrl.WebFilePath + "brochure/"
							+ URLEncoder.encode(name, "UTF-8").replace("+", "%20")).openStream();
					try {
						FileOutputStream out = new FileOutputStream(file);
						try {
							byte[] buffer = new byte[1024];
							int length;
							// read returns -1 at end of stream, which ends the loop.
							while ((length = in.read(buffer)) > 0) {
								out.write(buffer, 0, length);
							}
						} finally {
							// The output is closed before the input in the outer finally, so the
							// file is complete on disk before success is reported.
							out.close();
						}
					} catch (IOException e) {
						// Deletes the partly written file so a broken PDF is not left for the view
						// button to open; the rethrow reaches the outer catch, which returns
						// false.
						file.delete();
						throw e;
					} finally {
						in.close();
					}
					return true;
				} catch (IOException e) {
					Log.e("Brochure download", e.toString());
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean ok) {
				if (ok) {
					// Runs on the UI thread: hides download, shows view, and stores "false"/"true"
					// in mBrochure through the same brochure path of setText.
					setText(4, "false", Brochure.expListId);
					setText(5, "true", Brochure.expListId);
				} else {
					Toast.makeText(getContext(), "파일 다운로드에 실패 했습니다.\n잠시 후 다시 시도하세요.", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	/**
	 * 받아 둔 브로셔 PDF를 뷰어로 열고, 본 것을 BrochureLog에 남긴다 (응답은 로그로만 본다).
	 */
	private void viewBrochure() {
		// Captured before the task starts so the background thread does not read the shared array.
		final String brochId = mBrochure[8];
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					JSONObject json = new JSONObject();
					json.put("BROCHID", brochId);
					// Reads the user from the static login state; if it is not set, the exception
					// becomes the logged string below.
					json.put("USERID", Login._SFEG_USERVO.getUSERID());
					json.put("BROCH_LOG_TYPE", "V");
					return JsonClient.sendHttpPost(WebServiceUrl.BrochureLog, json);
				} catch (Exception e) {
					// Any failure is returned as text, so onPostExecute always has something to
					// log and nothing reaches the user.
					return e.toString();
				}
			}

			@Override
			protected void onPostExecute(String result) {
				Log.e("BrochureLog", result);
			}
		}.execute();
		// Starts the viewer without waiting for the log request; a failure to open, such as no app
		// able to handle the intent, is only logged.
		try {
			getContext().startActivity(FunctionClass.pdfview(Environment.getExternalStorageDirectory().getPath()
					+ WebServiceUrl.pdf_path + "/" + mBrochure[2]));
		} catch (Exception e) {
			Log.e("Brochure view", e.toString());
		}
	}

	/**
	 * The brochure id is compared first because it is a value set at run time and cannot be a
	 * constant in ROWS.
	 */
	private static int[] getRow(int menuValue) {
		if (menuValue == Brochure.expListId) {
			return BROCHURE_ROW;
		}
		// Linear scan; the first entry whose first value equals menuValue wins.
		for (int[] row : ROWS) {
			if (row[0] == menuValue) {
				return row;
			}
		}
		// Every list type an adapter passes in needs a row in ROWS; this exception is what a
		// missing entry produces.
		throw new IllegalArgumentException("no row layout for list type " + menuValue);
	}
}
