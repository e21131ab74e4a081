/*
 * Runs the screen where a user records the consultation text, follow-up appointment, result code
 * and companion for one activity, and checks the user's position against the client's reference
 * point when the activity has no GPS registration yet. onCreate copies the incoming parcel into
 * ActConInsertVO, fills the widgets, and loads the client's activity history and the list of
 * companions. The completion button either posts the text directly or fetches the client's
 * reference point and radius, takes a first location fix through locationListener under the
 * LocationTask timer, and checks the radius or registers the fix as the new reference. After the
 * user confirms the address, it takes a second fix through locationListener2 under LocationTask2,
 * and setACTConsert submits those coordinates with the form. The tasks share ActConInsertVO,
 * strLatitude/strLongitude, currentLocationAddress, the RESULT string, the reusable mProgress
 * dialog and the isPopup counter that gates the first fix.
 */
package kr.co.sybero.sfe.business;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.common.ActionItemVertical;
import kr.co.sybero.sfe.common.FunctionClass;
import kr.co.sybero.sfe.common.IconTextItem;
import kr.co.sybero.sfe.common.IconTextListAdapter;
import kr.co.sybero.sfe.common.JsonClient;
import kr.co.sybero.sfe.common.QuickActionVertical;
import kr.co.sybero.sfe.common.ServerDate;
import kr.co.sybero.sfe.common.WebServiceUrl;
import kr.co.sybero.sfe.common.pop.ActResultPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every button click itself through onClick, and owns two independent location phases,
 * each with its own LocationManager reference, listener and timeout task.
 */
public class ConInsert extends Activity implements View.OnClickListener {

	/**
	 * 정적으로 참조할 변수들
	 */
	public static String RADIUS;
	public static String data1 = "NO";
	public static ServerDate SD = new ServerDate();

	private InputMethodManager imm;
	private AlertDialog.Builder aDialog;
	private AlertDialog ad;
	private IconTextListAdapter adapter;
	/**
	 * Shared status text written by most background tasks; several onPostExecute methods read this
	 * field rather than their parameter, so it must hold the server reply when they run.
	 */
	private String RESULT;
	/**
	 * Holds the id of the caller's layout or button: R.layout.act_search_view selects the
	 * "ASLVO_VO" parcel, and R.id.btn_act_order_detail_search makes the screen read-only.
	 */
	private int VIEW_GUBUN_FLAG;
	private ActSearchListVO ASLVO;
	private ActSearchItemListVO ASLVO_VO;
	private QuickActionVertical qaWithCall;
	/**
	 * Every task's onPreExecute replaces this with a new dialog, so a later dismiss() closes
	 * whichever dialog was created most recently.
	 */
	private ProgressDialog mProgress;
	/**
	 * Kept apart from mProgress because getConHistory and getWithCall both start in onCreate; with
	 * one shared field, the history dialog reference would be overwritten and never dismissed.
	 */
	private ProgressDialog mProgress2;
	public static ActionItemVertical[] menuItemWithCall;
	/**
	 * Set by the date picker to the chosen date as digits only, for example Y0305 for March 5 of
	 * year Y.
	 */
	private String strDate = "";
	private String strToday = "";
	private String strRADIUS = "";
	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the appointment date picker.
	 */
	public static final int DATE_DIALOG_ID = 0;
	private String strLoadDate = "";
	private String strREMARK_DATE = "";
	private String strDETAIL_REMARK = "";
	private String strDETAIL_REMARK1 = "";
	private String strCLIENT_LATITUDE = "";
	private String strCLIENT_LONGITUDE = "";
	/**
	 * Text form of the most recent fix; both listeners overwrite it, and the client-reference
	 * update and setACTConsert send it as-is.
	 */
	private String strLatitude = "";
	private String strLongitude = "";
	private String strJUSO = "";
	private DailyActivityWithCallVO withCallVO;
	private ArrayList<DailyActivityWithCallVO> withCallVO_AL;
	/**
	 * Id of the last clicked view; being public static, it is reachable from other classes without
	 * an instance.
	 */
	public static int viewId;
	/**
	 * The result code and name views are public static, so other classes can read or set them; the
	 * completion button treats an empty code as "no result chosen yet".
	 */
	public static TextView mActResultName, mActResultCode;

	private String result = "";
	private String result_message = "";
	private View view;
	private String v_remark = "";
	private String v_chk = "";
	private String[] params;

	/**
	 * GPS 변수
	 */
	LocationManager locationManager;
	/**
	 * Second handle for the re-check phase; removeUpdates on one listener leaves the other phase's
	 * registration alone.
	 */
	LocationManager locationManager2;
	Location location;

	/**
	 * An AsyncTask instance can run only once, so every start creates a new LocationTask or
	 * LocationTask2 before calling execute.
	 */
	LocationTask locationTask = new LocationTask();
	LocationTask2 locationTask2 = new LocationTask2();
	/**
	 * Milliseconds slept per progress step; with 101 steps a search times out after about 101 ×
	 * 600 = 60,600 ms, roughly one minute.
	 */
	private int gpsSearchTime = 600;

	boolean succeedClientGps = false;
	boolean succeedActGps = false;
	boolean isNetwork = false;

	/**
	 * When true, the back key and back button close the screen with no confirmation; while false,
	 * back goes through FunctionClass.btnFinish or a confirm dialog.
	 */
	private boolean gps_chk;
	private int mMenuValue;
	private String strErrMsg;
	/**
	 * Picks the CheckTime endpoints over the CSLT ones in the consultation-only posts; the
	 * completion button sets it to false before posting.
	 */
	public boolean bUpdateDttm;

	/**
	 * Prefixed address text, or a fallback message, shown in the radius-failure and confirmation
	 * dialogs; both listeners rewrite it for each fix.
	 */
	private String currentLocationAddress = "";

	/**
	 * The field has the same name as its class, so inside this class ActConInsertVO.x always
	 * refers to this instance. It holds every value copied from the caller plus the RADIUS, LAT,
	 * LNG and CLIENT_GBN fetched before a location check.
	 */
	private ActConInsertVO ActConInsertVO = new ActConInsertVO();
	/**
	 * Counts start requests for the first location phase; getGps and getNetWorkGps start a search
	 * only when their increment brings it to 1, and locationListener acts on a fix only while it
	 * equals 1.
	 */
	public int isPopup = 0;

	// 선택된 동행자
	private String selectWithCallCode = " ";
	/**
	 * Current companion choice; onCreate replaces these placeholders with the activity's stored
	 * companion, and setConInsertCSLT2 compares the code against the stored one to decide on
	 * INSERT or DEL.
	 */
	private String selectWithCallName = " ";

	// 현재 위치의 GPS 정보를 가지고 옴
	public LocationListener locationListener = new LocationListener() {
		/**
		 * 위치가 바뀔 때마다 업데이트 함
		 */
		public void onLocationChanged(Location location) {

			// A fix that arrives when no search is pending, for example after the counter reached
			// 2 through a repeated request, is ignored, and the counter is reset to 0 at the end
			// of the method.
			if (isPopup == 1) {
				Log.e("listener2222", "listener2222");
				// One fix is enough, so updates stop here; cancelling the timer means AsyncTask
				// calls onCancelled instead of onPostExecute, so the "GPS수신 실패" retry dialog does
				// not appear.
				locationManager.removeUpdates(locationListener);
				locationTask.cancel(true);
				mProgress.dismiss();

				if (location != null) {
					double lat = location.getLatitude(); // 위도
					double lng = location.getLongitude(); // 경도
					// Cleared first so a failed conversion leaves empty strings, which the blank
					// check below turns into a retry prompt.
					strLatitude = "";
					strLongitude = "";
					try {
						strLatitude = Double.toString(lat);
						strLongitude = Double.toString(lng);

					} catch (Exception e) {
						Toast.makeText(ConInsert.this, e.getMessage(),
								Toast.LENGTH_SHORT).show();
						Log.i("e.getMessage() : ", e.getMessage());
					}
					// location 정보로 주소 가져오기
					try {
						if (strLatitude == null
								|| strLatitude.trim().length() == 0
								|| strLongitude == null
								|| strLongitude.trim().length() == 0) {
							new AlertDialog.Builder(ConInsert.this)
									.setTitle("위치확인 실패")
									.setMessage("GPS정보를 찾을 수 없습니다. ")
									.setPositiveButton(
											"재시도",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													getNetWorkAndGps(
															"위치확인방식 선택",
															"1.GPS 탐색 - GPS위성을 이용해 좌표값을 얻어옵니다. 실외에서만 가능합니다.(정확도 높음) \n\n"
																	+ "2.네트워크 탐색 - 통신사기지국을 이용해 좌표값을 얻어옵니다. 실내/실외 모두 가능합니다.(정확도 떨어짐)");
												}
											}).setNeutralButton("취소", null)
									.show();
						} else {
							// Asks for at most one address; a list with a first address line
							// becomes the "※ 현재위치: " text, and an empty result leaves the text
							// empty.
							Geocoder geocoder = new Geocoder(ConInsert.this,
									Locale.KOREA);

							currentLocationAddress = "";

							if (geocoder != null) {
								try {
									// 좌표 정보를 주소로 바꾸는 부분 !
									List<Address> address = geocoder
											.getFromLocation(lat, lng, 1);

									if (address != null && address.size() > 0) {
										currentLocationAddress = address.get(0)
												.getAddressLine(0).toString();
										currentLocationAddress = "※ 현재위치: "
												+ currentLocationAddress;
									}
								} catch (IOException e) {
									// An IOException from the geocoder does not stop the flow; the
									// message tells the user the call can still be registered with
									// the coordinates alone.
									currentLocationAddress = "※ 현재위치: 현재 위치의 좌표로  주소를 확인 할 수 없습니다.\n콜 등록은 정상적으로 가능합니다.";
								}
							}

							// With no stored reference latitude and no "X" lock, there is nothing
							// to compare against, so this fix becomes the client's reference point
							// through setUPDATE_CLIENTXY and no radius check happens this time.
							if (FunctionClass.isNullOrBlank(ActConInsertVO.getLAT())
									&& !"X".equals(ActConInsertVO.getCODE_VALUE())) {

								/**
								 * 거래처 기준좌표가 없으면 현재 좌표를 기준좌표로 등록
								 */
								AsyncTask<Void, Void, String> mTask = new AsyncTask<Void, Void, String>() {

									// The progress text includes the looked-up address so the user
									// sees which position is being stored as the reference.
									protected void onPreExecute() {
										mProgress = new ProgressDialog(
												ConInsert.this);
										mProgress
												.setMessage("주소확인 : "
														+ currentLocationAddress
														+ "\n거래처의 기준좌표 등록 중 입니다.\n잠시만 기다려 주세요.");
										mProgress.setCancelable(false);
										mProgress.show();
									};

									@Override
									protected String doInBackground(Void... params) {
										try {
											JSONObject json = new JSONObject();
											json.put("LATITUDE", strLatitude);
											json.put("LONGITUDE", strLongitude);
											json.put("UPDATEDBY",
													Login._SFEG_USERVO.getUSERID());
											json.put("CLIENTID",
													ActConInsertVO.getCOM_CODE());

											// Posts LATITUDE, LONGITUDE, UPDATEDBY and CLIENTID
											// (the COM_CODE); any exception becomes "0", which
											// onPostExecute treats as a failed registration.
											RESULT = JsonClient
													.sendHttpPost(
															WebServiceUrl.setUPDATE_CLIENTXY,
															json);
											Log.e("RESULT", RESULT);
										} catch (Exception e) {
											e.printStackTrace();
											RESULT = "0";
										}
										return RESULT;
									}

									protected void onPostExecute(final String RESULT) {
										mProgress.dismiss();
										// A reply other than 1 only shows a toast; the flow still
										// goes on to the mock check and confirmation, so a failed
										// reference registration does not block the call.
										if (Integer.parseInt(RESULT) != 1) {
											Toast.makeText(ConInsert.this,
													"거래처기준좌표 등록실패 후 현재 활동의 위치를 등록중입니다...",
													Toast.LENGTH_SHORT).show();
										}

										// When FunctionClass.isMockCheck reports true, the server
										// GPS check must answer "1" before the confirmation
										// dialog; otherwise the confirmation appears directly.
										if (FunctionClass.isMockCheck(ConInsert.this)) { // Mock App 설치 확인
											setGPSCheck();
										} else {
											setACT_CON();
										}

									};
								};
								mTask.execute();

							} else {

								// The point (LAT, LNG) and the radius compared below are the ones
								// getActClientXY just fetched for this client.
								Log.e("1", strLatitude);
								Log.e("2", strLongitude);
								Log.e("3", RADIUS);
								// 좌표잠금(X)이면 반경 비교 없이 진행, 아니면 기준좌표와 반경을 비교.
								if ("X".equals(ActConInsertVO.getCODE_VALUE())) {
									if (FunctionClass.isMockCheck(ConInsert.this)) { // Mock App 설치 확인
										setGPSCheck();
									} else {
										setACT_CON();
									}
								} else if (checkLocRadius(
										Double.parseDouble(ActConInsertVO.getLAT()),
										Double.parseDouble(ActConInsertVO.getLNG()),
										Double.parseDouble(strLatitude),
										Double.parseDouble(strLongitude),
										Float.parseFloat(ActConInsertVO.getRADIUS()))) {
									if (FunctionClass.isMockCheck(ConInsert.this)) { // Mock App 설치 확인
										setGPSCheck();
									} else {
										setACT_CON();
									}
								} else {
									// Outside the radius the flow stops at this dialog; the user
									// has to start a new search from the completion button.
									new AlertDialog.Builder(ConInsert.this)
											.setTitle("거리 반경")
											.setMessage(
													"기준좌표에서 거리 반경을 초과했습니다. \n"
															+ currentLocationAddress)
											.setPositiveButton("확인", null).show();
								}
							}
						}
					} catch (Exception e) {
						// Parse failures of the stored LAT, LNG or RADIUS strings, or any other
						// exception in this block, end here: updates stop and the gate resets, and
						// the user sees no dialog.
						Log.e("GPS Exception", e.toString());
						locationManager.removeUpdates(locationListener);
						isPopup = 0;
						return;
					}
				} else {
					// A null fix offers the same GPS-or-network choice again as a retry.
					new AlertDialog.Builder(ConInsert.this)
							.setTitle("위치확인실패")
							.setMessage("GPS정보를 찾을 수 없습니다.")
							.setPositiveButton(
									"재시도",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											getNetWorkAndGps(
													"위치확인방식 선택",
													"1.GPS 탐색 - GPS위성을 이용해 좌표값을 얻어옵니다. 실외에서만 가능합니다.(정확도 높음) \n\n"
															+ "2.네트워크 탐색 - 통신사기지국을 이용해 좌표값을 얻어옵니다. 실내/실외 모두 가능합니다.(정확도 떨어짐)");

										};
									})
							.setNeutralButton("취소",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).show();
				}
			}
			// Resets the gate on every path that does not return from the catch above, including
			// ignored fixes, so the next getGps or getNetWorkGps call can start a new search.
			isPopup = 0;

		}

		// Confirmation step after the radius check; "확인" starts the second fix, "재탐색" restarts the
		// first phase, and "취소" ends the flow.
		public void setACT_CON() {

			new AlertDialog.Builder(ConInsert.this)
					.setTitle("주소 확인")
					.setMessage(
							currentLocationAddress
									+ "\n 해당 위치로 등록하시겠습니까? ")
					.setPositiveButton("확인",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// isNetwork still holds the provider chosen for the first
									// phase, so the re-check uses the same provider with a 1000 ms
									// minimum interval and no minimum distance.
									if (isNetwork) {
										// Removing first keeps locationListener2 from being
										// registered twice when the confirmation is accepted
										// again.
										locationManager2
												.removeUpdates(locationListener2);
										locationManager2
												.requestLocationUpdates(
														LocationManager.NETWORK_PROVIDER,
														1000,
														0, locationListener2);
										// A fresh LocationTask2 is created because a finished or
										// cancelled AsyncTask cannot be executed again.
										locationTask2 = new LocationTask2();
										locationTask2.execute("location");
									} else {
										locationManager2
												.removeUpdates(locationListener2);
										locationManager2
												.requestLocationUpdates(
														LocationManager.GPS_PROVIDER,
														1000, 0,
														locationListener2);
										locationTask2 = new LocationTask2();
										locationTask2.execute("location");
									}
								}
							}).setNeutralButton("재탐색",

					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							getNetWorkAndGps(
									"위치확인방식 선택",
									"1.GPS 탐색 - GPS위성을 이용해 좌표값을 얻어옵니다. 실외에서만 가능합니다.(정확도 높음) \n\n"
											+ "2.네트워크 탐색 - 통신사기지국을 이용해 좌표값을 얻어옵니다. 실내/실외 모두 가능합니다.(정확도 떨어짐)");
						}
					}).setNegativeButton("취소", null).show();
		}

		// Posts USERID and CLIENTID (the COM_CODE) to setGpsCheck; only the exact reply "1" leads
		// on to the confirmation dialog, and any other reply or a failure shows an error and
		// stops.
		public void setGPSCheck() {
			AsyncTask<Void, Void, String> mTask = new AsyncTask<Void, Void, String>() {

				protected void onPreExecute() {
					mProgress = new ProgressDialog(ConInsert.this);
					mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgress.setMessage("GPS Checking...");
					mProgress.setCancelable(false);
					mProgress.show();
				};

				@Override
				protected String doInBackground(Void... params) {
					try {
						JSONObject json = new JSONObject();
						json.put("USERID", ActConInsertVO.getACT_USERID());
						json.put("CLIENTID", ActConInsertVO.getCOM_CODE());

						result = JsonClient.sendHttpPost(
								WebServiceUrl.setGpsCheck, json);
						Log.e("result", result);
					} catch (Exception e) {
						e.printStackTrace();
						// A network or JSON failure is turned into "0" so onPostExecute shows the
						// error dialog.
						result = "0";
					}
					return result;
				}

				protected void onPostExecute(final String result) {
					mProgress.dismiss();
					if (result.equals("1")) {
						setACT_CON();
					} else {
						new AlertDialog.Builder(ConInsert.this)
								.setMessage(
										"GPSCHECK 등록 중 오류가 발생했습니다.\n잠시 후 다시 시도하세요.")
								.setPositiveButton("확인", null).show();
					}

				};
			};
			mTask.execute();
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		// Shows each provider status change to the user as a toast.
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Toast.makeText(ConInsert.this,
					"provider: " + provider + "status: " + status,
					Toast.LENGTH_SHORT).show();
		}

	};

	// 등록 직전 현재 위치의 GPS 정보를 다시 가지고 옴
	public LocationListener locationListener2 = new LocationListener() {
		/**
		 * 위치가 바뀔 때마다 업데이트 함
		 */

		public void onLocationChanged(Location location) {

			// Unlike the first listener there is no isPopup gate; the first fix after the
			// confirmation ends the re-check, stops its timer and closes the LocationTask2 dialog.
			locationManager2.removeUpdates(locationListener2);
			locationTask2.cancel(true);
			mProgress.dismiss();

			if (location != null) {
				double lat = location.getLatitude(); // 위도
				double lng = location.getLongitude(); // 경도
				strLatitude = "";
				strLongitude = "";
				try {
					strLatitude = Double.toString(lat);
					strLongitude = Double.toString(lng);

				} catch (Exception e) {
					Toast.makeText(ConInsert.this, e.getMessage(),
							Toast.LENGTH_SHORT).show();
					Log.i("e.getMessage() : ", e.getMessage());
				}
				// location 정보로 주소 가져오기2
				try {
					if (strLatitude == null
							|| strLatitude.trim().length() == 0
							|| strLongitude == null
							|| strLongitude.trim().length() == 0) {
						new AlertDialog.Builder(ConInsert.this)
								.setTitle("위치확인 실패")
								.setMessage("GPS정보를 찾을 수 없습니다. ")
								.setPositiveButton(
										"재시도",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												getNetWorkAndGps(
														"위치확인방식 선택",
														"1.GPS 탐색 - GPS위성을 이용해 좌표값을 얻어옵니다. 실외에서만 가능합니다.(정확도 높음) \n\n"
																+ "2.네트워크 탐색 - 통신사기지국을 이용해 좌표값을 얻어옵니다. 실내/실외 모두 가능합니다.(정확도 떨어짐)");
											}
										}).setNeutralButton("취소", null).show();
					} else {
						// The address is looked up again so currentLocationAddress matches the
						// coordinates about to be submitted.
						Geocoder geocoder = new Geocoder(ConInsert.this,
								Locale.KOREA);

						currentLocationAddress = "";

						if (geocoder != null) {
							try {
								// 좌표 정보를 주소로 바꾸는 부분 !
								List<Address> address = geocoder
										.getFromLocation(lat, lng, 1);

								if (address != null && address.size() > 0) {
									currentLocationAddress = address.get(0)
											.getAddressLine(0).toString();
									currentLocationAddress = "※ 현재위치: "
											+ currentLocationAddress;
								}
							} catch (IOException e) {
								currentLocationAddress = "※ 현재위치: 현재 위치의 좌표로  주소를 확인 할 수 없습니다.\n콜 등록은 정상적으로 가능합니다.";
							}
						}

						// The method lives on LocationTask2 but only starts its own new AsyncTask,
						// so calling it on the task whose timer was just cancelled still submits
						// the form.
						locationTask2.setACTConsert();
					}
				} catch (Exception e) {
					// Any failure here stops the second-phase updates and submits nothing, with
					// only a log entry.
					Log.e("GPS Exception", e.toString());
					locationManager2.removeUpdates(locationListener2);
				}
			} else {
				// A null second fix offers the provider choice again, which restarts from the
				// first phase.
				new AlertDialog.Builder(ConInsert.this)
						.setTitle("위치확인실패")
						.setMessage("GPS정보를 찾을 수 없습니다.")
						.setPositiveButton(
								"재시도",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										getNetWorkAndGps(
												"위치확인방식 선택",
												"1.GPS 탐색 - GPS위성을 이용해 좌표값을 얻어옵니다. 실외에서만 가능합니다.(정확도 높음) \n\n"
														+ "2.네트워크 탐색 - 통신사기지국을 이용해 좌표값을 얻어옵니다. 실내/실외 모두 가능합니다.(정확도 떨어짐)");
									}
								})
						.setNeutralButton("취소",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {

									}
								}).show();
			}
		}

		// Same confirmation as setACT_CON, reached from this listener's setGPSCheck; accepting
		// starts another second-phase fix.
		public void setACT_CON_INNER() {
			new AlertDialog.Builder(ConInsert.this)
					.setTitle("주소 확인")
					.setMessage(
							currentLocationAddress
									+ "\n 해당 위치로 등록하시겠습니까? ")
					.setPositiveButton("확인",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									if (isNetwork) {
										locationManager2
												.removeUpdates(locationListener2);
										locationManager2
												.requestLocationUpdates(
														LocationManager.NETWORK_PROVIDER,
														1000,
														0, locationListener2);
										locationTask2 = new LocationTask2();
										locationTask2.execute("location");
									} else {
										locationManager2
												.removeUpdates(locationListener2);
										locationManager2
												.requestLocationUpdates(
														LocationManager.GPS_PROVIDER,
														1000, 0,
														locationListener2);
										locationTask2 = new LocationTask2();
										locationTask2.execute("location");
									}
								}
							}).setNeutralButton("재탐색",

					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							getNetWorkAndGps(
									"위치확인방식 선택",
									"1.GPS 탐색 - GPS위성을 이용해 좌표값을 얻어옵니다. 실외에서만 가능합니다.(정확도 높음) \n\n"
											+ "2.네트워크 탐색 - 통신사기지국을 이용해 좌표값을 얻어옵니다. 실내/실외 모두 가능합니다.(정확도 떨어짐)");
						}
					}).setNegativeButton("취소", null).show();
		}

		// Mirrors the first listener's GPS check, but sends CUS_CODE rather than COM_CODE as
		// CLIENTID and continues to setACT_CON_INNER on "1".
		public void setGPSCheck() {
			AsyncTask<Void, Void, String> mTask = new AsyncTask<Void, Void, String>() {

				protected void onPreExecute() {
					mProgress = new ProgressDialog(ConInsert.this);
					mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgress.setMessage("GPS Checking...");
					mProgress.setCancelable(false);
					mProgress.show();
				};

				@Override
				protected String doInBackground(Void... params) {
					try {
						JSONObject json = new JSONObject();
						json.put("USERID", ActConInsertVO.getACT_USERID());
						json.put("CLIENTID", ActConInsertVO.getCUS_CODE());

						result = JsonClient.sendHttpPost(
								WebServiceUrl.setGpsCheck, json);
						Log.e("result", result);
					} catch (Exception e) {
						e.printStackTrace();

					}
					return result;
				}

				protected void onPostExecute(final String result) {
					mProgress.dismiss();
					if (result.equals("1"))
						setACT_CON_INNER();
					else {
						new AlertDialog.Builder(ConInsert.this)
								.setMessage(
										"GPSCHECK 등록 중 오류가 발생했습니다.\n잠시 후 다시 시도하세요.")
								.setPositiveButton("확인", null).show();

					}
				};
			};
			mTask.execute();
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		// Shows each provider status change to the user as a toast.
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Toast.makeText(ConInsert.this,
					"provider: " + provider + "status: " + status,
					Toast.LENGTH_SHORT).show();

		}
	};

	// DatePickerDialog Change Listener 정의
	private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
		// DatePicker months are zero-based, so one is added before padding. For example,
		// monthOfYear 2 and dayOfMonth 5 give "03" and "05", the button shows Y.03.05 and strDate
		// becomes Y0305.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			String tmp = "";
			String tmp2 = "";
			if ((monthOfYear + 1) < 10) {
				tmp = "0" + String.valueOf(monthOfYear + 1);
			} else {
				tmp = String.valueOf(monthOfYear + 1);
			}
			if (dayOfMonth < 10) {
				tmp2 = "0" + String.valueOf(dayOfMonth);
			} else {
				tmp2 = String.valueOf(dayOfMonth);
			}
			String date_selected = new StringBuilder().append(
					String.valueOf(year)).append(".").append(tmp).append(".")
					.append(tmp2).toString();

			// The button text, not strDate, is what the save tasks read back through
			// FunctionClass.getFormatday_YYYYMMDD.
			Button btn = (Button) findViewById(R.id.btn_appointment);
			btn.setText(date_selected);

			strDate = new StringBuilder().append(String.valueOf(year))
					.append(tmp).append(tmp2).toString();

		}
	};

	// ┌─────────────────────────────────────────
	// │
	// │ Method 영역
	// │
	// └─────────────────────────────────────────

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		// Order matters here: the managers are fetched and the layout is set before any
		// findViewById, and ActConInsertVO is filled before the widgets, the edit rules and the
		// history query read it.
		super.onCreate(savedInstanceState);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// 액션바 표시 안되게...
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		// 위치정보 받는 LocationManager 객체 생성
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		locationManager2 = (LocationManager) getSystemService(LOCATION_SERVICE);

		// Every later findViewById depends on this layout being set.
		setContentView(R.layout.con_insert_view);

		((TextView) findViewById(R.id.login_user)).setText(Login._SFEG_USERVO
				.getUSERNAME()
				+ "("
				+ Login._SFEG_USERVO.getUSERID()
				+ ")");

		// 호출한 화면 구분 값
		VIEW_GUBUN_FLAG = this.getIntent().getExtras()
				.getInt("VIEW_GUBUN_FLAG");

		// 넘어온 Bundle 에서 parcelable vo를 받아옴.
		if (VIEW_GUBUN_FLAG == R.layout.act_search_view) {
			// Both branches copy the same fields; only the parcel key and its type differ,
			// depending on which screen opened this one.
			ASLVO_VO = this.getIntent().getExtras()
					.getParcelable("ASLVO_VO");

			ActConInsertVO.setACT_DATE(ASLVO_VO.getACT_DATE());
			ActConInsertVO.setACT_USERID(ASLVO_VO.getACT_USERID());
			ActConInsertVO.setACT_SEQ(ASLVO_VO.getACT_SEQ());
			ActConInsertVO.setCONSULTMODYN(ASLVO_VO.getCONSULTMODYN());
			ActConInsertVO.setLAT(ASLVO_VO.getLAT());
			ActConInsertVO.setLNG(ASLVO_VO.getLNG());
			ActConInsertVO.setCALL_GUBUN(ASLVO_VO.getCALL_GUBUN());
			ActConInsertVO.setCOM_CODE(ASLVO_VO.getCOM_CODE());
			ActConInsertVO.setCOM_NAME(ASLVO_VO.getCOM_NAME());
			ActConInsertVO.setACT_AUTH_GBN(ASLVO_VO.getACT_AUTH_GBN());
			ActConInsertVO.setCUS_CODE(ASLVO_VO.getCUS_CODE());
			ActConInsertVO.setCUS_NAME(ASLVO_VO.getCUS_NAME());
			ActConInsertVO.setCHART_YN(ASLVO_VO.getCHART_YN());
			ActConInsertVO.setCONSULT_YN(ASLVO_VO.getCONSULT_YN());
			ActConInsertVO.setACT_PLAN_CODE(ASLVO_VO.getACT_PLAN_CODE());
			ActConInsertVO.setACT_PLAN_NAME(ASLVO_VO.getACT_PLAN_NAME());
			ActConInsertVO.setACT_RESULT_CODE(ASLVO_VO.getACT_RESULT_CODE());
			ActConInsertVO.setACT_RESULT_NAME(ASLVO_VO.getACT_RESULT_NAME());
			ActConInsertVO.setGPS_INPUT_TIME(ASLVO_VO.getGPS_INPUT_TIME());
			ActConInsertVO.setGPS_YN(ASLVO_VO.getGPS_YN());
			ActConInsertVO.setPROD_NAME(ASLVO_VO.getPROD_NAME());
			ActConInsertVO.setJUSO(ASLVO_VO.getJUSO());
			ActConInsertVO.setWITH_CALL(ASLVO_VO.getWITH_CALL());
			ActConInsertVO.setWITH_CALL_CODE(ASLVO_VO.getWITH_CALL_CODE());
			ActConInsertVO.setCSLT_CTNT(ASLVO_VO.getCSLT_CTNT());
			ActConInsertVO.setPRMS_MTTR(ASLVO_VO.getPRMS_MTTR());
			ActConInsertVO.setPRMS_DATE(ASLVO_VO.getPRMS_DATE());
			ActConInsertVO.setCLIENT_GBN(ASLVO_VO.getCLIENT_GBN());
			// 위치 비교를 위한 변수
			ActConInsertVO.setCODE_VALUE(ASLVO_VO.getCODE_VALUE());

		} else {
			// Every caller other than the search view passes the parcel under "ASLVO".
			ASLVO = this.getIntent().getExtras().getParcelable("ASLVO");
			ActConInsertVO.setACT_DATE(ASLVO.getACT_DATE());
			ActConInsertVO.setACT_USERID(ASLVO.getACT_USERID());
			ActConInsertVO.setACT_SEQ(ASLVO.getACT_SEQ());
			ActConInsertVO.setCONSULTMODYN(ASLVO.getCONSULTMODYN());
			ActConInsertVO.setLAT(ASLVO.getLAT());
			ActConInsertVO.setLNG(ASLVO.getLNG());
			ActConInsertVO.setCALL_GUBUN(ASLVO.getCALL_GUBUN());
			ActConInsertVO.setCOM_CODE(ASLVO.getCOM_CODE());
			ActConInsertVO.setCOM_NAME(ASLVO.getCOM_NAME());
			ActConInsertVO.setACT_AUTH_GBN(ASLVO.getACT_AUTH_GBN());
			ActConInsertVO.setCUS_CODE(ASLVO.getCUS_CODE());
			ActConInsertVO.setCUS_NAME(ASLVO.getCUS_NAME());
			ActConInsertVO.setCHART_YN(ASLVO.getCHART_YN());
			ActConInsertVO.setCONSULT_YN(ASLVO.getCONSULT_YN());
			ActConInsertVO.setACT_PLAN_CODE(ASLVO.getACT_PLAN_CODE());
			ActConInsertVO.setACT_PLAN_NAME(ASLVO.getACT_PLAN_NAME());
			ActConInsertVO.setACT_RESULT_CODE(ASLVO.getACT_RESULT_CODE());
			ActConInsertVO.setACT_RESULT_NAME(ASLVO.getACT_RESULT_NAME());
			ActConInsertVO.setGPS_INPUT_TIME(ASLVO.getGPS_INPUT_TIME());
			ActConInsertVO.setGPS_YN(ASLVO.getGPS_YN());
			ActConInsertVO.setPROD_NAME(ASLVO.getPROD_NAME());
			ActConInsertVO.setJUSO(ASLVO.getJUSO());
			ActConInsertVO.setWITH_CALL(ASLVO.getWITH_CALL());
			ActConInsertVO.setWITH_CALL_CODE(ASLVO.getWITH_CALL_CODE());
			ActConInsertVO.setCSLT_CTNT(ASLVO.getCSLT_CTNT());
			ActConInsertVO.setPRMS_MTTR(ASLVO.getPRMS_MTTR());
			ActConInsertVO.setPRMS_DATE(ASLVO.getPRMS_DATE());
			ActConInsertVO.setCLIENT_GBN(ASLVO.getCLIENT_GBN());
			// 위치 비교를 위한 변수
			ActConInsertVO.setCODE_VALUE(ASLVO.getCODE_VALUE());
		}

		// Starts the selection from the stored companion, so saving without touching the companion
		// menu sends no companion change.
		selectWithCallCode = ActConInsertVO.getWITH_CALL_CODE();
		selectWithCallName = ActConInsertVO.getWITH_CALL();

		// 전달받은 반경 값
		RADIUS = this.getIntent().getExtras().getString("RADIUS");

		FunctionClass.getChildViews(this,
				(LinearLayout) findViewById(R.id.con_insert_view_root));

		// //////////////////////////////////////////////////////////////////////////
		//
		// 기본 Widget
		//
		// //////////////////////////////////////////////////////////////////////////

		mProgress = new ProgressDialog(this);

		// 실적구분
		mActResultCode = (TextView) findViewById(R.id.txt_con_insert_result_code);

		// The result views are kept in static fields because the completion button checks
		// mActResultCode to decide whether a result must be chosen first.
		mActResultName = (TextView) findViewById(R.id.txt_con_insert_result_name);

		// //////////////////////////////////////////////////////////////////////////
		//
		// 컨텐츠 Widget
		//
		// //////////////////////////////////////////////////////////////////////////

		// 활동일
		((TextView) findViewById(R.id.txt_con_insert_date))
				.setText(FunctionClass
						.getFormatday_YYYY_MM_DD(ActConInsertVO.getACT_DATE()));

		// 동행자 명
		((TextView) findViewById(R.id.txt_con_insert_withcall))
				.setText(ActConInsertVO.getWITH_CALL());

		// 동행자 코드
		((TextView) findViewById(R.id.txt_con_insert_withcall_code))
				.setText(ActConInsertVO.getWITH_CALL_CODE());

		// 거래처 코드
		((TextView) findViewById(R.id.txt_con_insert_com_code))
				.setText(ActConInsertVO.getCOM_CODE());

		// 거래처 명
		((TextView) findViewById(R.id.txt_con_insert_com_name))
				.setText(ActConInsertVO.getCOM_NAME());

		// 고객 코드
		((TextView) findViewById(R.id.txt_con_insert_cus_code))
				.setText(ActConInsertVO.getCUS_CODE());

		// 고객 명
		((TextView) findViewById(R.id.txt_con_insert_cus_name))
				.setText(ActConInsertVO.getCUS_NAME());

		// 활동계획
		((TextView) findViewById(R.id.txt_con_insert_plan_code))
				.setText(ActConInsertVO.getACT_PLAN_CODE());

		((TextView) findViewById(R.id.txt_con_insert_plan_name))
				.setText(ActConInsertVO.getACT_PLAN_NAME());

		// 실적
		((TextView) findViewById(R.id.txt_con_insert_result_code))
				.setText(ActConInsertVO.getACT_RESULT_CODE());

		((TextView) findViewById(R.id.txt_con_insert_result_name))
				.setText(ActConInsertVO.getACT_RESULT_NAME());

		// GPS INPUT TIME
		((TextView) findViewById(R.id.txt_con_gps_input_time))
				.setText(ActConInsertVO.getGPS_INPUT_TIME());

		// 상담내용
		((EditText) findViewById(R.id.edt_con_content)).setText(ActConInsertVO
				.getCSLT_CTNT());

		// 예약날짜
		((Button) findViewById(R.id.btn_appointment))
				.setText(FunctionClass.getFormatday_YYYY_MM_DD(ActConInsertVO
						.getPRMS_DATE()));

		// 예약사항
		((EditText) findViewById(R.id.edt_appointment)).setText(ActConInsertVO
				.getPRMS_MTTR());

		// ┌────────────────────────────┐
		// │ 수정 가능 여부
		// │ 본인 활동이고 상담 수정이 가능할 때만 수정 가능
		// └────────────────────────────┘

		// 조회 전용 화면이면 수정 불가
		boolean isEdit = true;

		// Editing is allowed only outside the read-only detail view, when the logged-in user is
		// the activity's user and CONSULTMODYN is exactly "Y"; any other case disables the inputs
		// and hides the completion button.
		if (VIEW_GUBUN_FLAG == R.id.btn_act_order_detail_search) {
			isEdit = false;
		} else { // 조회 전용 화면이 아닐 경우

			// 활동자 와 로그인한 유저가 같을 때
			if (Login._SFEG_USERVO.getUSERID().equals(
					ActConInsertVO.getACT_USERID())) {

				// 상담 수정 가능일 때
				if ("Y".equals(ActConInsertVO.getCONSULTMODYN())) {
					isEdit = true;
				} else {
					isEdit = false;
				}
			} else {
				isEdit = false;
			}
		}

		// Once GPS_YN is "●" the activity is already GPS-registered, so the result and companion
		// selectors get no click listener and stay fixed.
		if (isEdit) {
			((Button) findViewById(R.id.btn_consult_end))
					.setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.edt_con_content)).setEnabled(true);

			// GPS 등록을 하지 않은 경우
			if (!"●".equals(ActConInsertVO.getGPS_YN())) {
				((LinearLayout) findViewById(R.id.btn_con_insert_result))
						.setOnClickListener(this);

				((TextView) findViewById(R.id.btn_con_insert_withcall))
						.setOnClickListener(this);
			}
		} else {
			((Button) findViewById(R.id.btn_consult_end))
					.setVisibility(View.GONE);
			((EditText) findViewById(R.id.edt_con_content)).setEnabled(false);
			((Button) findViewById(R.id.btn_appointment)).setEnabled(false);
			((EditText) findViewById(R.id.edt_appointment)).setEnabled(false);
		}

		// //////////////////////////////////////////////////////////////////////////
		//
		// Header Widget Listener(Button Event)
		//
		// //////////////////////////////////////////////////////////////////////////

		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);

		((Button) findViewById(R.id.btn_consult_end)).setOnClickListener(this); // 상담내용 등록 버튼

		((LinearLayout) findViewById(R.id.btn_logout)).setOnClickListener(this);

		((LinearLayout) findViewById(R.id.btn_home)).setOnClickListener(this);

		// //////////////////////////////////////////////////////////////////////////
		//
		// 활동 실적 선택 Button event
		//
		// //////////////////////////////////////////////////////////////////////////

		// 날짜
		((Button) findViewById(R.id.btn_appointment))
				.setOnClickListener(this);

		// 상담내용
		((EditText) findViewById(R.id.edt_con_content))
				.setOnClickListener(this);

		// ////////////////////////////////////////////////////////////////////////////
		//
		// 로그 카운팅
		//
		// ////////////////////////////////////////////////////////////////////////////
		FunctionClass.menuLogReg(ConInsert.this.getClass().getName(),
				Login.bMenuLogUse);

		// Loads the history list for this client, user and customer in the background while the
		// rest of onCreate continues.
		getConHistory();

		// ┌───────────┐
		// │ 동행자 조회
		// └───────────┘
		withCallVO = new DailyActivityWithCallVO();
		withCallVO_AL = new ArrayList<DailyActivityWithCallVO>();

		// A stored companion becomes the only menu entry and no server lookup happens; otherwise
		// the candidate list is fetched for the activity's user.
		if (!FunctionClass.isNullOrBlank(ActConInsertVO.getWITH_CALL())) {
			withCallVO = new DailyActivityWithCallVO();
			withCallVO.setUSERID(ActConInsertVO.getWITH_CALL_CODE());
			withCallVO.setUSERNAME(ActConInsertVO.getWITH_CALL());
			withCallVO_AL.add(withCallVO);
		} else {
			getWithCall(ActConInsertVO.getACT_USERID());
		}

	}

	// 네트워크 활성화 요청
	public void getNetWorkGps() {
		// 네트워크 상태 받아오기(확인하기)
		if (!locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			// With the network provider off, the user is only sent to the location settings; no
			// search starts, so they must come back and choose again.
			new AlertDialog.Builder(this)
					.setTitle("네트워크 활성화")
					.setMessage("무선 네트워크를 활성화하시겠습니까?")
					.setPositiveButton("예",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									startActivity(new Intent(
											android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
								}
							})
					.setNegativeButton("아니오",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();

		} else {
			// Only the call that brings the counter from 0 to 1 starts a search; repeated taps
			// while a search runs just raise the counter.
			isPopup++;

			if (isPopup == 1) {

				locationManager.removeUpdates(locationListener);
				// Recorded so the progress messages and the second phase use the network provider
				// too.
				isNetwork = true;
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 1000, 0,
						locationListener);

				locationTask = new LocationTask();
				locationTask.execute("location");

			}
		}

	}

	// GPS활성화 요청
	// GPS 서비스가 활성화 상태가 아니면, AlertDialog를 통해 GPS활성화를 요청함.
	// AlertDialog의 positive button을 클릭하면 위치 설정 화면을 보여줌.
	// requestLocationUpdates(식별자, 시간, 거리, 콜백객체)
	// 지정된 시간과 거리 이동시에 만족하면 콜백함수를 호출한다.
	@SuppressWarnings("deprecation")
	public void getGps() {
		// Same gate and timer as getNetWorkGps, but for the satellite provider, with isNetwork
		// cleared so the second phase also uses GPS.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			new AlertDialog.Builder(this)
					.setTitle("GPS 활성화")
					.setMessage(
							"환경설정 > 위치 및 보안 > GPS위성 사용을 체크 후 재시도해주십시오.")
					.setPositiveButton("위치 및 보안 화면으로",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									startActivity(new Intent(
											android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
								}
							})
					.setNegativeButton("취소",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		} else {
			isPopup++;
			if (isPopup == 1) {
				locationManager.removeUpdates(locationListener);
				isNetwork = false;
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 1000, 0,
						locationListener);
				locationTask = new LocationTask();
				locationTask.execute("location");
			}
		}
	}

	/**
	 * Returns true only when the straight-line distance in meters from the client point to the
	 * current point is strictly less than the radius. With radius 500, a distance of 320 passes,
	 * while 500 or more fails.
	 */
	@SuppressWarnings("unused")
	public boolean checkLocRadius(double dClientLatitude,
			double dClientLongitude, double dNowLatitude, double dNowLongitude,
			float fLocRadius) {
		boolean checkLocation = false;

		try {
			// The provider strings on these two Location objects are just labels; only the
			// coordinates matter to distanceTo.
			Location locationA = new Location("point A");

			locationA.setLatitude(dClientLatitude);
			locationA.setLongitude(dClientLongitude);

			Location locationB = new Location("point B");

			locationB.setLatitude(dNowLatitude);
			locationB.setLongitude(dNowLongitude);

			// 거래처좌표와 현재위치의 거리값
			float distance = locationA.distanceTo(locationB);

			// 기준좌표와 비교하여 반경 초과 여부 확인.
			if (fLocRadius > distance) {
				// Equality counts as outside, and any exception leaves the result false, which the
				// caller treats as outside the radius.
				checkLocation = true; // 반경 초과 되지 않음.
			}

		} catch (Exception e) {

		}

		return checkLocation;
	}

	// ─────────────────────────────────────────
	// GPS/네트워크위치확인 종료
	// ─────────────────────────────────────────

	public void setConInsertCSLT() {
		// Saves the result code, consultation text and appointment with no location and no
		// companion fields, to the CheckTime or CSLT endpoint chosen by bUpdateDttm.
		AsyncTask<Void, Void, String> mTask2 = new AsyncTask<Void, Void, String>() {

			protected void onPreExecute() {
				mProgress = new ProgressDialog(ConInsert.this);
				mProgress.setMessage("상담내용입력 중입니다.\n잠시만 기다려 주세요.");
				mProgress.setCancelable(false);
				mProgress.show();
			};

			@Override
			protected String doInBackground(Void... params) {
				JSONObject json = new JSONObject();

				try {
					json.put("ACT_DATE", ActConInsertVO.getACT_DATE());
					json.put("ACT_USERID", ActConInsertVO.getACT_USERID());
					json.put("ACT_SEQ", ActConInsertVO.getACT_SEQ());
					json.put("ACT_RESULT",
							((TextView) findViewById(R.id.txt_con_insert_result_code)).getText().toString());
					json.put("CSLT_CTNT",
							((EditText) findViewById(R.id.edt_con_content)).getText().toString().trim());
					json.put("PRMS_MTTR",
							((EditText) findViewById(R.id.edt_appointment)).getText().toString().trim());
					// Reads the date back from the button text, so the date picker's button label
					// is what gets saved.
					json.put("PRMS_DATE",
							FunctionClass.getFormatday_YYYYMMDD(
									((Button) findViewById(R.id.btn_appointment)).getText().toString()));
					json.put("UPDATEDBY", Login._SFEG_USERVO.getUSERID());

					String addr = "";

					if (bUpdateDttm) {
						addr = WebServiceUrl.setConInsertCheckTime;
					} else {
						addr = WebServiceUrl.setConInsertCSLT;
					}

					// Cleared before the call so a stale "1" from an earlier task does not count
					// as success for this post.
					RESULT = "";
					RESULT = JsonClient.sendHttpPost(addr, json);

				} catch (Exception er) {
					Log.e("ActUpdate err", er.toString());
				}

				return RESULT;
			}

			protected void onPostExecute(final String result) {
				mProgress.dismiss();

				// Success means the reply is exactly "1"; the user then returns to the daily
				// activity list through finish().
				if (RESULT.equals("1")) {
					new AlertDialog.Builder(ConInsert.this)
							.setMessage("활동내용 입력을 완료했습니다.\n일일활동조회 화면으로 이동합니다.")
							.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ConInsert.this.finish();
								}
							}).show();

				} else {
					new AlertDialog.Builder(ConInsert.this).setMessage("활동내용 저장을 실패했습니다.")
							.setPositiveButton("확인", null).show();
				}
			};
		};
		mTask2.execute();
	}

	/**
	 * Same save as setConInsertCSLT, plus a companion change decided by comparing the stored
	 * companion code with the current selection.
	 */
	public void setConInsertCSLT2() {
		AsyncTask<Void, Void, String> mTask3 = new AsyncTask<Void, Void, String>() {

			protected void onPreExecute() {
				mProgress = new ProgressDialog(ConInsert.this);
				mProgress.setMessage("상담내용입력 중입니다.\n잠시만 기다려 주세요.");
				mProgress.setCancelable(false);
				mProgress.show();
			};

			@Override
			protected String doInBackground(Void... params) {
				JSONObject json = new JSONObject();

				try {
					json.put("ACT_DATE", ActConInsertVO.getACT_DATE());
					json.put("ACT_USERID", ActConInsertVO.getACT_USERID());
					json.put("ACT_SEQ", ActConInsertVO.getACT_SEQ());
					json.put("ACT_RESULT",
							((TextView) findViewById(R.id.txt_con_insert_result_code)).getText().toString());
					json.put("CSLT_CTNT",
							((EditText) findViewById(R.id.edt_con_content)).getText().toString().trim());
					json.put("PRMS_MTTR",
							((EditText) findViewById(R.id.edt_appointment)).getText().toString().trim());
					json.put("PRMS_DATE",
							FunctionClass.getFormatday_YYYYMMDD(
									((Button) findViewById(R.id.btn_appointment)).getText().toString()));
					json.put("UPDATEDBY", Login._SFEG_USERVO.getUSERID());

					String addr = "";

					// No stored companion but one now selected: sends COMPANIONID with
					// WITHCALL_TYPE "INSERT" to one of the "2" endpoints.
					if (FunctionClass.isNullOrBlank(ActConInsertVO.getWITH_CALL_CODE())
							&& !FunctionClass.isNullOrBlank(selectWithCallCode)) {
						Log.e("YSH",
								"동행자 등록 : " + ActConInsertVO.getWITH_CALL_CODE() + "####" + selectWithCallCode);
						json.put("COMPANIONID", selectWithCallCode);
						json.put("WITHCALL_TYPE", "INSERT");

						if (bUpdateDttm) {
							addr = WebServiceUrl.setConInsertCheckTime2;
						} else {
							addr = WebServiceUrl.setConInsertCSLT2;
						}
					} else if (!FunctionClass.isNullOrBlank(ActConInsertVO.getWITH_CALL_CODE())
							&& FunctionClass.isNullOrBlank(selectWithCallCode)) {
						// Stored companion now cleared: sends WITHCALL_TYPE "DEL" with the blank
						// selection as COMPANIONID. Both blank or both set falls through to the
						// plain endpoints, so replacing one companion with another sends no
						// companion fields.
						Log.e("YSH", "동행자 삭제 : " + ActConInsertVO.getWITH_CALL_CODE() + "####" + selectWithCallCode);
						json.put("COMPANIONID", selectWithCallCode);
						json.put("WITHCALL_TYPE", "DEL");

						if (bUpdateDttm) {
							addr = WebServiceUrl.setConInsertCheckTime2;
						} else {
							addr = WebServiceUrl.setConInsertCSLT2;
						}
					} else {
						if (bUpdateDttm) {
							addr = WebServiceUrl.setConInsertCheckTime;
						} else {
							addr = WebServiceUrl.setConInsertCSLT;
						}
					}

					Log.e("addr", addr);
					Log.e("json", json.toString());

					RESULT = JsonClient.sendHttpPost(addr, json);

					Log.e("RESULT", RESULT.toString());

				} catch (Exception er) {
					Log.e("ActUpdate err", er.toString());
					// A failure leaves RESULT empty, so the failure dialog appends nothing to its
					// message.
					RESULT = "";
				}

				return RESULT;
			}

			protected void onPostExecute(final String result) {
				mProgress.dismiss();

				// Any reply other than exactly "1" is shown to the user after the failure text.
				if (RESULT.equals("1")) {
					new AlertDialog.Builder(ConInsert.this)
							.setMessage("활동내용 입력을 완료했습니다.\n일일활동조회 화면으로 이동합니다.")
							.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ConInsert.this.finish();
								}
							}).show();

				} else {
					new AlertDialog.Builder(ConInsert.this).setMessage("활동내용 저장을 실패했습니다. " + RESULT)
							.setPositiveButton("확인", null).show();
				}
			};
		};
		mTask3.execute();
	}

	// 해당 거래처의 기준 좌표 값 초기화
	@SuppressWarnings("deprecation")
	private void clearClientLatitude() {
		// Asks the server to reset this client's reference point, using the client code shown on
		// screen and the logged-in user id as path segments.
		try {
			AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>() {
				private ProgressDialog dialog;

				@Override
				protected void onPreExecute() {

					dialog = new ProgressDialog(ConInsert.this);
					dialog.setMessage("Clearing...");
					dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dialog.show();
				}

				@Override
				protected Void doInBackground(Void... params) {
					try {
						JSONObject json = new JSONObject();
						// Fetches by URL path rather than posting a JSON body; the reply's RESULT1
						// value is the status.
						json = JsonClient
								.connect2(WebServiceUrl.clearXY
										+ ((TextView) findViewById(R.id.txt_con_insert_com_code)).getText()
												.toString() + "/" + Login._SFEG_USERVO.getUSERID());

						RESULT = json.getString("RESULT1");
					} catch (Exception e) {
						Log.e("Exception", e.toString());
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					try {
						dialog.dismiss();
						Log.e("WHAT", RESULT);
						// A non-numeric or missing status throws inside this try and is only
						// logged, after the progress dialog has already been dismissed.
						if (Integer.parseInt(RESULT) == 1) {
							new AlertDialog.Builder(ConInsert.this)
									.setMessage("거래처 좌표 초기화를 완료 했습니다.\n계속해서 완료 진행을 하시기 바랍니다.")
									.setPositiveButton("확인", null).show();
						} else {
							new AlertDialog.Builder(ConInsert.this).setMessage("잠시 후 다시 시도하세요.")
									.setPositiveButton("확인", null).show();
						}

					} catch (Exception e) {
						Log.e("Exception", e.toString());
					}
				}
			};
			mTask.execute();

		} catch (Exception e) {
			Log.e("ConInsert", "Exception" + e.toString());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key acts; returning true consumes every back event,
		// including repeats, so the default finish never runs.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				if (gps_chk) {
					finish();
				} else {
					FunctionClass.btnFinish(this, true);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Finishes this screen and brings back an existing MenuView by clearing the activities above
	 * it, passing KILL_ACT as true.
	 */
	private void close() {
		finish();

		Intent intent = new Intent(ConInsert.this, MenuView.class);
		// 기존 MenuView 위의 액티비티들을 정리하고 기존 MenuView를 재사용한다.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		intent.putExtra("KILL_ACT", true);

		startActivity(intent);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// A managed dialog is built once per id and reused by showDialog, so the picker opens on
		// the date current when it was first created.
		Dialog dialog = null;
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDataSetListener, cyear, cmonth,
					cday);
			break;
		}
		return dialog;
	}

	@Override
	public void onClick(final View v) {

		// The clicked view and its id are stored in fields before dispatch.
		view = v;

		viewId = v.getId();

		switch (viewId) {
		case R.id.btn_home: { // 메뉴 Home 버튼
			FunctionClass.btnLogoutHome(this, false, false);
			break;
		}

		case R.id.btn_logout: { // 메뉴 로그아웃 버튼
			FunctionClass.btnLogoutHome(this, true, true);
			break;
		}

		case R.id.btn_back: { // 이전 버튼
			if (gps_chk) {
				finish();
			} else {
				aDialog = new AlertDialog.Builder(this);
				aDialog.setTitle("상담내역 창을 닫으시겠습니까?");
				aDialog.setPositiveButton("완료", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ConInsert.this.finish();
					}
				});
				aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				ad = aDialog.create();
				ad.show();
			}
			break;
		}

		// A GPS-registered activity saves text only, through setConInsertCSLT2. Otherwise a result
		// code must be chosen first, then the client's reference point and radius are fetched
		// before any location search.
		case R.id.btn_consult_end: { // 완료 버튼

			// GPS 등록이 이루어진 경우
			if ("●".equals(ActConInsertVO.getGPS_YN())) {

				// 상담내용이 비어 있는 경우
				if (FunctionClass.isNullOrBlank(((EditText) findViewById(R.id.edt_con_content)).getText().toString())) {

					// 상담내용이 필수인 활동계획인 경우
					if (((TextView) findViewById(R.id.txt_con_insert_plan_code)).getText().toString().startsWith("001A")
							|| ((TextView) findViewById(R.id.txt_con_insert_plan_code)).getText().toString()
									.equals("001D21")
							|| ((TextView) findViewById(R.id.txt_con_insert_plan_code)).getText().toString()
									.equals("001D41")
							|| ((TextView) findViewById(R.id.txt_con_insert_plan_code)).getText().toString()
									.equals("001D51")) {

						// Plan codes starting with "001A", or exactly "001D21", "001D41" or
						// "001D51", need consultation text; other plans may be saved with it
						// empty.
						new AlertDialog.Builder(ConInsert.this).setMessage("상담내용이 입력되지 않았습니다.\n상담내용을 입력하시기 바랍니다.")
								.setPositiveButton("확인", null).show();
					} else {
						// Routes the save to the CSLT endpoints rather than the CheckTime ones.
						bUpdateDttm = false;
						setConInsertCSLT2();
					}
				} else {

					bUpdateDttm = false;
					setConInsertCSLT2();
				}
			} else {

				// With no result chosen, opening the result popup replaces the save; the user must
				// press the button again afterwards.
				if (FunctionClass.isNullOrBlank(mActResultCode.getText().toString())) {

					popupResult();

				} else {

					// 거래처 기준좌표와 반경을 조회한 뒤 위치 확인을 진행
					AsyncTask<Void, String, String> mTask = new AsyncTask<Void, String, String>() {

						@Override
						protected void onPreExecute() {
							mProgress = new ProgressDialog(ConInsert.this);
							mProgress.setMessage("거래처 기준좌표를 가져오고 있습니다.\n잠시만 기다려주세요.");
							mProgress.setCancelable(false);
							mProgress.show();
						}

						@Override
						protected String doInBackground(Void... params) {
							String s;
							try {
								// The client code passes through Integer.parseInt, so leading
								// zeros are dropped (for example "00123" becomes 123), and a
								// non-numeric code throws, which becomes an error string and the
								// retry dialog.
								String addr = WebServiceUrl.getActClientXY
										+ Integer.parseInt(ActConInsertVO.getCOM_CODE()) + "/"
										+ ActConInsertVO.getACT_DATE() + "/" + ActConInsertVO.getACT_USERID();
								JSONObject clientXY = JsonClient.connect2(addr);
								Log.i("addr", addr);
								// An empty reply yields null, and any missing key yields the
								// exception text; only "ok" continues, after RADIUS, LAT, LNG and
								// CLIENT_GBN are stored in ActConInsertVO.
								if (clientXY.length() > 0) {
									try {
										ActConInsertVO.setRADIUS(clientXY.getString("RADIUS"));
										ActConInsertVO.setLAT(clientXY.getString("CLIENT_LATITUDE"));
										ActConInsertVO.setLNG(clientXY.getString("CLIENT_LONGITUDE"));
										ActConInsertVO.setCLIENT_GBN(clientXY.getString("CLIENT_GBN"));
										s = "ok";
									} catch (Exception ex) {
										s = ex.toString();
									}
								} else {
									s = null;
								}
							} catch (Exception e) {
								Log.e("doInBackground", e.toString());
								s = e.toString();
							}
							return s;
						}

						@Override
						protected void onPostExecute(String result) {
							mProgress.dismiss();
							if ("ok".equals(result)) {
								String strComName;
								if (!FunctionClass.isNullOrBlank(ActConInsertVO.getCUS_NAME())) {
									strComName = ActConInsertVO.getCOM_NAME() + "(" + ActConInsertVO.getCUS_NAME()
											+ ")";
								} else {
									strComName = ActConInsertVO.getCOM_NAME();
								}

								// 종병 거래처이면 상담내용만 등록할지, 활동위치까지 일괄 등록할지 선택
								if ("Y".equals(ActConInsertVO.getCLIENT_GBN())) {
									aDialog = new AlertDialog.Builder(ConInsert.this);
									aDialog.setTitle("종병 상담내용등록");
									aDialog.setMessage("1. 상담내용수정 : 상담내용을 등록합니다.\n2. 활동위치일괄등록 : 상담내용과 "
											+ ActConInsertVO.getCOM_NAME() + "의 활동위치를  일괄 등록합니다. ");
									aDialog.setPositiveButton("1.상담내용등록", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Choosing option 1 saves the text without any
											// location check, even though the activity has no GPS
											// registration.
											setConInsertCSLT2();
										}
									});
									aDialog.setNeutralButton("2.활동위치일괄등록", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											getNetWorkAndGps("위치확인방식 선택",
													"1.GPS 탐색 - GPS위성을 이용해 좌표값을 얻어옵니다. 실외에서만 가능합니다.(정확도 높음) \n\n"
															+ "2.네트워크 탐색 - 통신사기지국을 이용해 좌표값을 얻어옵니다. 실내/실외 모두 가능합니다.(정확도 떨어짐)");
										}
									});
									aDialog.setNegativeButton("취소", null);
									ad = aDialog.create();
									ad.show();
								} else {
									getNetWorkAndGps("위치확인방식 선택",
											"1.GPS 탐색 - GPS위성을 이용해 좌표값을 얻어옵니다. 실외에서만 가능합니다.(정확도 높음) \n\n"
													+ "2.네트워크 탐색 - 통신사기지국을 이용해 좌표값을 얻어옵니다. 실내/실외 모두 가능합니다.(정확도 떨어짐)");
								}
							} else {
								new AlertDialog.Builder(ConInsert.this)
										.setMessage("거래처의 기준좌표, 반경을 가져오지 못했습니다. 다시 시도하세요.")
										.setPositiveButton("확인", null).show();
							}
						}
					};

					// 상담내용이 비어 있는 경우
					if (FunctionClass.isNullOrBlank(((EditText) findViewById(R.id.edt_con_content)).getText().toString())) {

						// 상담내용이 필수인 활동계획인 경우
						if (((TextView) findViewById(R.id.txt_con_insert_plan_code)).getText().toString().startsWith("001A")
								|| ((TextView) findViewById(R.id.txt_con_insert_plan_code)).getText().toString()
										.equals("001D21")
								|| ((TextView) findViewById(R.id.txt_con_insert_plan_code)).getText().toString()
										.equals("001D41")
								|| ((TextView) findViewById(R.id.txt_con_insert_plan_code)).getText().toString()
										.equals("001D51")) {

							new AlertDialog.Builder(ConInsert.this).setMessage("상담내용이 입력되지 않았습니다.\n상담내용을 입력하시기 바랍니다.")
									.setPositiveButton("확인", null).show();
						} else {
							// The lookup starts only after the consultation text rule passes; a
							// required-but-empty text stops with a message and no server call.
							mTask.execute();
						}
					} else {
						mTask.execute();
					}
				}

			}
			break;
		}

		case R.id.btn_con_insert_withcall: { // 동행자 리스트
			// The popup is anchored to the clicked companion button.
			qaWithCall = new QuickActionVertical(v);
			// There is one slot per loaded companion. When a companion is already selected, there
			// is a single slot 0, with an option that clears the selection. Otherwise every loaded
			// companion gets an item.
			menuItemWithCall = new ActionItemVertical[withCallVO_AL.size()];

			// With a companion already selected, the menu shrinks to one "선택안함" entry, so a
			// different companion can be picked only after clearing the current one.
			if (!FunctionClass.isNullOrBlank(selectWithCallCode)) {
				menuItemWithCall = new ActionItemVertical[1];
				menuItemWithCall[0] = new ActionItemVertical();
				menuItemWithCall[0].setTitle("선택안함");
				menuItemWithCall[0].setIcon(getResources().getDrawable(R.drawable.next_btn_1));

				menuItemWithCall[0].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						qaWithCall.dismiss();

						// Clearing writes empty strings; if a companion was stored,
						// setConInsertCSLT2 then sends a DEL.
						selectWithCallCode = "";
						selectWithCallName = "";

						((TextView) findViewById(R.id.txt_con_insert_withcall_code)).setText(selectWithCallCode);
						((TextView) findViewById(R.id.txt_con_insert_withcall)).setText(selectWithCallName);
					}
				});
			} else {
				// Each item captures its index in nSEQ, so a tap reads that companion's id and
				// name from withCallVO_AL.
				for (int i = 0; i < withCallVO_AL.size(); i++) {
					final int nSEQ = i;

					menuItemWithCall[i] = new ActionItemVertical();
					menuItemWithCall[i].setTitle(withCallVO_AL.get(i).getUSERNAME());
					menuItemWithCall[i].setIcon(getResources().getDrawable(R.drawable.next_btn_1));

					menuItemWithCall[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							qaWithCall.dismiss();

							selectWithCallCode = withCallVO_AL.get(nSEQ).getUSERID();
							selectWithCallName = withCallVO_AL.get(nSEQ).getUSERNAME();

							Toast.makeText(ConInsert.this, selectWithCallCode + " " + selectWithCallName,
									Toast.LENGTH_SHORT).show();
							((TextView) findViewById(R.id.txt_con_insert_withcall_code)).setText(selectWithCallCode);
							((TextView) findViewById(R.id.txt_con_insert_withcall)).setText(selectWithCallName);
						}
					});
				}
			}

			// Adds every slot built above; with an empty companion list the popup shows no items.
			for (int i = 0; i < menuItemWithCall.length; i++) {
				qaWithCall.addActionItem(menuItemWithCall[i]);
			}

			qaWithCall.show();
			break;
		}

		case R.id.btn_con_insert_result: { // 실적 선택 팝업
			popupResult();
			break;
		}

		case R.id.btn_appointment: { // 다음예약일자
			// Uses the managed dialog built in onCreateDialog under DATE_DIALOG_ID.
			showDialog(DATE_DIALOG_ID);
			break;
		}

		}
	}

	// 실적 선택 팝업
	private void popupResult() {
		// Passes the plan code so the popup can offer results for that plan; the chosen result is
		// not returned through onActivityResult.
		Intent intent = new Intent(ConInsert.this, ActResultPopup.class);
		intent.putExtra("ACT_PLAN", ((TextView) findViewById(R.id.txt_con_insert_plan_code)).getText().toString());
		startActivity(intent);
	}

	/**
	 * Common entry to a location search: "1.GPS 탐색" runs getGps, "2.네트워크 탐색" runs getNetWorkGps,
	 * and "취소" does nothing. Also used as the retry prompt after failures.
	 */
	private void getNetWorkAndGps(String strTitle, String strMsg) {
		new AlertDialog.Builder(this).setTitle(strTitle).setMessage(strMsg)
				.setPositiveButton("1.GPS 탐색", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						getGps();

					}
				}).setNeutralButton("2.네트워크 탐색", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						getNetWorkGps();

					}
				}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	// 위치 탐색 진행 표시 클래스
	// 제한 시간 안에 위치를 받지 못하면 실패 처리
	public class LocationTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			// A horizontal bar shows elapsed time out of the default maximum of 100; the task only
			// measures time and never reads a location itself.
			mProgress = new ProgressDialog(ConInsert.this);
			mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			if (isNetwork)
				mProgress.setMessage("네트워크신호를 찾는 중...");
			else
				mProgress.setMessage("GPS신호를 찾는 중...");
			mProgress.setCancelable(false);
			mProgress.setProgress(0);

			// Cancelling stops the updates, stops the timer and resets the gate, so the next
			// search request can start.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					locationManager.removeUpdates(locationListener);
					LocationTask.this.cancel(true);
					isPopup = 0;
				}
			});

			mProgress.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				// Publishes steps 0 through 100, sleeping after each, and returns "fail" after the
				// last sleep; an interruption, for example from cancel(true), returns null.
				for (int i = 0; i <= 100; i++) {
					publishProgress(i);
					Thread.sleep(gpsSearchTime);
					if (i == 100)
						return "fail";
				}
				return "ok";
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			mProgress.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Reaching onPostExecute means the timer ran out without the listener cancelling it,
			// so the gate is reset here.
			isPopup = 0;
			mProgress.dismiss();
			Log.e("result", result);
			// On timeout the updates stop and the user is offered the GPS-or-network choice again.
			if (result.equals("fail") || result == null) {
				locationManager.removeUpdates(locationListener);
				getNetWorkAndGps("GPS수신 실패", "GPS수신에 실패하였습니다. 재시도하시겠습니까?");
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			cancel(true);
		}
	}

	// ########################################################################
	// Network Location Control class 2
	// ########################################################################
	public class LocationTask2 extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			// Timer for the second fix, with the same timing as LocationTask; its message tells
			// the user the position is being re-checked.
			mProgress = new ProgressDialog(ConInsert.this);
			mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			if (isNetwork)
				mProgress.setMessage("콜 악용 등록 방지를 위하여 네트워크  신호를 재 탐색하여 찾는 중...");
			else
				mProgress.setMessage("콜 악용 등록 방지를 위하여 GPS 신호를 재 탐색하여 찾는 중...");
			mProgress.setCancelable(false);
			mProgress.setProgress(0);

			// Cancelling only stops the second phase; isPopup was already reset when the first fix
			// was handled.
			mProgress.setButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					locationManager2.removeUpdates(locationListener2);
					LocationTask2.this.cancel(true);
				}
			});
			mProgress.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				for (int i = 0; i <= 100; i++) {
					publishProgress(i);
					Thread.sleep(gpsSearchTime);
					if (i == 100)
						return "fail";
				}
				return "ok";
			} catch (InterruptedException e) {
				Log.e("ex", e.toString());
			}
			return "ok";
		}

		@Override
		protected void onPostExecute(String result) {
			// A timeout just stops the second-phase updates and closes the dialog, with no
			// message, and nothing is submitted.
			mProgress.dismiss();
			locationManager2.removeUpdates(locationListener2);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			cancel(true);
		}

		/**
		 * Final submission with the second fix's coordinates and the form values; unlike the CSLT
		 * saves, the text fields are sent untrimmed.
		 */
		public void setACTConsert() {
			AsyncTask<Void, Void, String> mTask = new AsyncTask<Void, Void, String>() {

				protected void onPreExecute() {
					mProgress = new ProgressDialog(ConInsert.this);
					mProgress.setMessage("상담내용입력 중입니다.\n잠시만 기다려 주세요.");
					mProgress.setCancelable(false);
					mProgress.show();
				};

				@Override
				protected String doInBackground(Void... params) {
					JSONObject json = new JSONObject();

					try {
						json.put("ACT_DATE", ActConInsertVO.getACT_DATE());
						json.put("ACT_USERID", ActConInsertVO.getACT_USERID());
						json.put("ACT_SEQ", ActConInsertVO.getACT_SEQ());
						json.put("ACT_RESULT",
								((TextView) findViewById(R.id.txt_con_insert_result_code)).getText().toString());
						json.put("LATITUDE", strLatitude);
						json.put("LONGITUDE", strLongitude);
						json.put("CSLT_CTNT",
								((EditText) findViewById(R.id.edt_con_content)).getText().toString());
						json.put("PRMS_MTTR",
								((EditText) findViewById(R.id.edt_appointment)).getText().toString());
						json.put("PRMS_DATE",
								FunctionClass.getFormatday_YYYYMMDD(
										((Button) findViewById(R.id.btn_appointment)).getText().toString()));
						json.put("UPDATEDBY", Login._SFEG_USERVO.getUSERID());

						String addr = "";

						// Four endpoints: no companion uses setConInsert, or
						// setConInsertCheckAllGps with CLIENTID when CLIENT_GBN is "Y"; a selected
						// companion adds COMPANIONID and "INSERT" and uses the matching "2"
						// endpoint.
						if (FunctionClass.isNullOrBlank(selectWithCallCode)) {

							// 종병 거래처(CLIENT_GBN = Y)는 거래처 ID를 함께 보내 일괄 등록
							if ("Y".equals(ActConInsertVO.getCLIENT_GBN())) {
								json.put("CLIENTID", ActConInsertVO.getCOM_CODE());
								addr = WebServiceUrl.setConInsertCheckAllGps;

							} else {

								addr = WebServiceUrl.setConInsert;
							}

						} else {

							json.put("COMPANIONID", selectWithCallCode);
							json.put("WITHCALL_TYPE", "INSERT");

							// 종병 거래처(CLIENT_GBN = Y)는 거래처 ID를 함께 보내 일괄 등록
							if ("Y".equals(ActConInsertVO.getCLIENT_GBN())) {
								json.put("CLIENTID", ActConInsertVO.getCOM_CODE());
								addr = WebServiceUrl.setConInsertCheckAllGps2;

							} else {

								addr = WebServiceUrl.setConInsert2;
							}
						}

						Log.i("json", json.toString());

						RESULT = JsonClient.sendHttpPost(addr, json);

						Log.e("RESULT", RESULT);

					} catch (Exception er) {
						Log.e("ActUpdate err", er.toString());
						// Any failure becomes "0", which counts as not saved.
						RESULT = "0";
					}

					return RESULT;
				}

				protected void onPostExecute(final String result) {
					mProgress.dismiss();
					try {
						// Any positive numeric reply counts as success; a non-numeric reply throws
						// and is shown verbatim in the catch below.
						if (Integer.parseInt(RESULT) > 0) {
							new AlertDialog.Builder(ConInsert.this).setTitle("상담내용 입력 성공")
									.setMessage("상담내용 입력을 완료했습니다. \n일일활동조회화면으로 이동합니다.")
									.setPositiveButton("확인",

											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													ConInsert.this.finish();
												}
											})
									.show();

						} else {
							new AlertDialog.Builder(ConInsert.this)
									.setMessage("상담내용 등록 실패\n활동일자 또는 네트워크상태를 확인하세요.")
									.setPositiveButton("확인", null).show();
						}
					} catch (Exception e) {
						new AlertDialog.Builder(ConInsert.this).setMessage("상담내용 등록 실패\n" + RESULT)
								.setPositiveButton("확인", null).show();
					}

				};
			};
			mTask.execute();
		}
	}

	/**
	 * Loads earlier activities for this client, user and customer into the history list.
	 */
	public void getConHistory() {

		AsyncTask<Void, Void, String> mTask = new AsyncTask<Void, Void, String>() {

			protected void onPreExecute() {
				mProgress = new ProgressDialog(ConInsert.this);
				mProgress.setMessage("활동이력 Loading...\n잠시만 기다려 주세요.");
				mProgress.setCancelable(false);
				mProgress.show();
			};

			@Override
			protected String doInBackground(Void... params) {
				try {
					// json을 가져오는 url 주소
					String address = WebServiceUrl.findConHistory + ActConInsertVO.getCOM_CODE() + "/"
							+ ActConInsertVO.getACT_USERID() + "/" + ActConInsertVO.getCUS_CODE();

					// 본문내용 파싱하기 위한 JSONObject 선언
					JSONObject json = JsonClient.connect2(address);

					boolean EX_GUBUN_FLAG;

					// 단건이면 object, 여러 건이면 array
					try {

						// Parsing the "sfeaACT" value as an object is a probe: success means a
						// single record, a JSONException means an array or a missing key.
						new JSONObject(json.getString("sfeaACT"));

						EX_GUBUN_FLAG = true;
					} catch (JSONException e) {
						EX_GUBUN_FLAG = false;
					}

					if (EX_GUBUN_FLAG) { // object

						JSONObject json3 = new JSONObject(json.getString("sfeaACT"));

						// The adapter is built on the background thread and attached to the
						// ListView only in onPostExecute on the UI thread.
						ConInsert.this.adapter = new IconTextListAdapter(ConInsert.this, R.layout.con_insert_view);

						ConInsert.this.adapter
								.addItem(
										new IconTextItem(
												json3.getString("ACT_DTTM"),
												FunctionClass.isNullOrBlank(json3.getString("CSLT_CTNT").trim())
														? ""
														: json3.getString("CSLT_CTNT").trim(),
												json3.getString("ACT_PLAN"), json3.getString("ACT_RESULT"),
												json3.getString("CSTMR_NAME"), "true"));

					} else if (json.length() != 0) {

						// For an array, each row's color flag comes from
						// FunctionClass.getListItemColorFlag by index; the single-record case
						// passes "true".
						JSONArray mJsonarr = new JSONArray(json.getString("sfeaACT"));

						ConInsert.this.adapter = new IconTextListAdapter(ConInsert.this, R.layout.con_insert_view);

						for (int idx = 0; idx < mJsonarr.length(); idx++) {

							ConInsert.this.adapter
									.addItem(
											new IconTextItem(
													mJsonarr.getJSONObject(idx).getString("ACT_DTTM"),
													FunctionClass.isNullOrBlank(mJsonarr.getJSONObject(idx)
															.getString("CSLT_CTNT").trim())
																	? ""
																	: mJsonarr.getJSONObject(idx)
																			.getString("CSLT_CTNT").trim(),
													mJsonarr.getJSONObject(idx).getString("ACT_PLAN"),
													mJsonarr.getJSONObject(idx).getString("ACT_RESULT"),
													mJsonarr.getJSONObject(idx).getString("CSTMR_NAME"),
													FunctionClass.getListItemColorFlag(idx)));

						}

					}

					// An empty reply also ends as "1", and the list is then given whatever adapter
					// the field already holds, which is null on the first load.
					RESULT = "1";

				} catch (Exception er) {
					Log.e("ConInsert err", er.toString());
					RESULT = "0";
				}

				return RESULT;
			}

			protected void onPostExecute(final String result) {
				mProgress.dismiss();

				if (result.equals("1")) {

					ListView list = (ListView) findViewById(R.id.act_history_listview);
					list.setAdapter(adapter);
				} else {

					// Any failure, including a missing field in a history row, shows this
					// customer-registration message.
					new AlertDialog.Builder(ConInsert.this).setMessage("해당 거래처의 고객이 등록되어 있지 않습니다.\n고객을 등록 하세요.")
							.setPositiveButton("확인", null).show();

				}
			};

		};

		mTask.execute();
	}

	/**
	 * Appends the companion candidates for the given activity user to withCallVO_AL, which the
	 * companion menu reads later.
	 */
	public void getWithCall(String sActUserid) {

		AsyncTask<String, Void, String> mTask = new AsyncTask<String, Void, String>() {

			protected void onPreExecute() {
				mProgress2 = new ProgressDialog(ConInsert.this);
				mProgress2.setMessage("동행자 조회 Loading...\n잠시만 기다려 주세요.");
				mProgress2.setCancelable(false);
				mProgress2.show();
			};

			@Override
			protected String doInBackground(String... params) {
				try {
					// url 주소
					String address = WebServiceUrl.findActWithCall + params[0];

					// 본문내용 파싱하기 위한 JSONObject 선언
					JSONObject json = JsonClient.connect2(address);

					boolean EX_GUBUN_FLAG;

					// 단건이면 object, 여러 건이면 array
					try {

						// The same probe as in getConHistory: an object value means one candidate,
						// otherwise the value is parsed as an array.
						new JSONObject(json.getString("withCallListVO"));

						EX_GUBUN_FLAG = true;
					} catch (JSONException e) {
						EX_GUBUN_FLAG = false;
					}

					if (EX_GUBUN_FLAG) { // object

						JSONObject jsonWithCall = new JSONObject(json.getString("withCallListVO"));

						Log.e("YSH", json.getString("withCallListVO"));

						withCallVO = new DailyActivityWithCallVO();

						withCallVO.setUSERID(jsonWithCall.getString("USERID"));
						withCallVO.setUSERNAME(jsonWithCall.getString("USERNAME"));

						// Items are appended rather than replacing the list, so calling this again
						// would add duplicate entries.
						withCallVO_AL.add(withCallVO);

					} else if (json.length() != 0) {

						JSONArray mJsonarr = new JSONArray(json.getString("withCallListVO"));

						Log.e("YSH2", json.getString("withCallListVO"));

						for (int i = 0; i < mJsonarr.length(); i++) {

							JSONObject jsonItem = mJsonarr.getJSONObject(i);

							withCallVO = new DailyActivityWithCallVO();

							withCallVO.setUSERID(jsonItem.getString("USERID"));
							withCallVO.setUSERNAME(jsonItem.getString("USERNAME"));

							withCallVO_AL.add(withCallVO);
						}
					}

					// Reached also for an empty reply, which adds no candidates but still counts
					// as success.
					return "1";

				} catch (Exception er) {
					Log.e("동행자  err", er.toString());
				}

				// The status travels through the return value.
				return "0";
			}

			protected void onPostExecute(final String result) {
				mProgress2.dismiss();

				// Only "0", from an exception, shows the failure dialog; on success nothing is
				// shown.
				if (Integer.parseInt(result) != 1) {
					aDialog = new AlertDialog.Builder(ConInsert.this);
					aDialog.setTitle("동행자 조회에 실패 했습니다..");
					aDialog.setIcon(getResources().getDrawable(R.drawable.logout));
					aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					ad = aDialog.create();
					ad.show();
				}
			};

		};

		mTask.execute(sActUserid);
	}
}
