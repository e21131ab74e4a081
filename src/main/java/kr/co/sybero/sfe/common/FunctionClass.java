/*
 * Static helpers shared by the app's screens. They switch search controls between enabled and
 * disabled looks, and format or parse date, time, amount and phone strings. They convert
 * coordinates between decimal degrees and a degrees-plus-minutes string, decode encoded polylines
 * into GeoPoints, and check the device's storage, network, running services and mock-location
 * setting. The card-terminal routines call KiccModule and KiccSaveBmp, reading the storage path
 * and terminal IDs from MenuView._KiccInfoVO, and one helper renders a view into a Base64 JPEG for
 * CardPayment. The dialog helpers share the static builder and dialog fields, and the nested
 * classes attach amount formatting and next-field focus to EditText widgets.
 */
package kr.co.sybero.sfe.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.android.maps.GeoPoint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kicc.module.KiccModule;

import kr.co.kicc.KiccSaveBmp.KiccSaveBmp;
import kr.co.sybero.sfe.Login;
import kr.co.sybero.sfe.MenuView;
import kr.co.sybero.sfe.R;
import kr.co.sybero.sfe.collection.CardPayment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method, the input filter and the nested classes are static, so callers never create an
 * instance.
 */
public class FunctionClass {

	private JSONArray mJsonarr;
	private JSONObject json;
	/**
	 * Holds the dialog last created by btnLogoutHome, btnFinish or stateSDCardAndMakeDIR. Each
	 * call overwrites it, so only the most recent dialog stays referenced.
	 */
	private static AlertDialog ad;
	/**
	 * Builder shared by the same three methods. Each of them replaces it with a new builder before
	 * setting the title and buttons.
	 */
	private static AlertDialog.Builder aDialog;
	private static String str_endymd;
	private static String str_endymd1;
	private static String str_firstymd;
	private static String str_firstymd1;
	private static String str_yyyymm;
	private static String str_yyyymm1;
	private static String str_yyyymmdd;
	private static String str_yyyymmdd1;

	/**
	 * Sets all six given panels to GONE so they take no layout space. Nothing in this class makes
	 * them visible again.
	 */
	public static void setDailyInsertRightView(LinearLayout departure, LinearLayout arrival, LinearLayout activity_customer, LinearLayout call_statics_grades, LinearLayout call_div, LinearLayout activity_products) {
		departure.setVisibility(View.GONE);
		arrival.setVisibility(View.GONE);
		activity_customer.setVisibility(View.GONE);
		call_statics_grades.setVisibility(View.GONE);
		call_div.setVisibility(View.GONE);
		activity_products.setVisibility(View.GONE);
	}

	/**
	 * Disabled state of the new-customer search. It must stay in step with
	 * setActiveNewCustomerSearch, which applies the matching active drawables and text colour and
	 * re-enables both widgets.
	 */
	public static void setINActiveNewCustomerSearch(EditText edt_search, Button btn_confirm) {
		edt_search.setBackgroundResource(R.drawable.selector_edittext4);
		edt_search.setEnabled(false);
		btn_confirm.setBackgroundResource(R.drawable.selector_button9);
		// The text-colour selector is kept as a drawable resource and loaded through
		// getColorStateList, so the button's text colour follows its pressed and enabled state.
		btn_confirm.setTextColor(btn_confirm.getResources().getColorStateList(R.drawable.selector_textcolor2));
		btn_confirm.setEnabled(false);
	}

	public static void setActiveNewCustomerSearch(EditText edt_search, Button btn_confirm) {
		edt_search.setBackgroundResource(R.drawable.selector_edittext3);
		edt_search.setEnabled(true);
		btn_confirm.setBackgroundResource(R.drawable.selector_button7);
		btn_confirm.setTextColor(btn_confirm.getResources().getColorStateList(R.drawable.selector_textcolor));
		btn_confirm.setEnabled(true);
	}
	
	/**
	 * Disables the four interactive widgets and greys their text. txt_search is only recoloured,
	 * because the clickable element is the btn_search layout that contains it.
	 */
	public static void setInActiveNormalCustomerSearch(Button btn_code, Button btn_name, EditText edt_name, LinearLayout btn_search, TextView txt_search) {
		btn_code.setEnabled(false);
		btn_name.setEnabled(false);
		edt_name.setEnabled(false);
		btn_search.setEnabled(false);
		
		btn_code.setBackgroundResource(R.drawable.selector_search_button_noclicked);
		btn_code.setTextColor(Color.GRAY);
		
		btn_name.setBackgroundResource(R.drawable.selector_edittext4);
		btn_name.setTextColor(Color.GRAY);
		
		edt_name.setBackgroundResource(R.drawable.selector_edittext4);
		
		btn_search.setBackgroundResource(R.drawable.selector_button9);
		txt_search.setTextColor(Color.GRAY);
	}

	public static void setActiveNormalCustomerSearch(Button btn_code, Button btn_name, EditText edt_name, LinearLayout btn_search, TextView txt_search) {
		btn_code.setEnabled(true);
		btn_name.setEnabled(true);
		edt_name.setEnabled(true);
		btn_search.setEnabled(true);
		
		btn_code.setBackgroundResource(R.drawable.selector_search_button_click);
		btn_code.setTextColor(Color.WHITE);
		
		btn_name.setBackgroundResource(R.drawable.selector_search_button_name_noclicked);
		btn_name.setTextColor(Color.BLACK);
		
		edt_name.setBackgroundResource(R.drawable.selector_edittext3);
		
		btn_search.setBackgroundResource(R.drawable.selector_button7);
		txt_search.setTextColor(Color.WHITE);
	}

	/**
	 * Returns only the group's direct children, in index order. As a side effect it gives
	 * MenuView.face to every Button or TextView child. Because Button is a TextView, the Button
	 * test comes first, and any text widget ends up with the same typeface either way.
	 */
	public static View[] getChildViews(Context ctx, ViewGroup group) {
		int childCount = group.getChildCount();
		View[] childViews = new View[childCount];

		for (int index = 0; index < childCount; index++) {
			childViews[index] = group.getChildAt(index);
			if (group.getChildAt(index) instanceof Button) {
				((Button) group.getChildAt(index)).setTypeface(MenuView.face);
			} else if (group.getChildAt(index) instanceof TextView) {
				((TextView) group.getChildAt(index)).setTypeface(MenuView.face);
			} else if (group.getChildAt(index) instanceof EditText) {
				((EditText) group.getChildAt(index)).setTypeface(MenuView.face);
			}
		}

		return childViews;
	}

	/**
	 * Creates dirName under the external storage root when storage is mounted. It returns that
	 * File whether or not mkdirs succeeded, and returns null when storage is not mounted, so
	 * callers must check for null.
	 */
	public static File makeDIR(String dirName) {
		String ess = Environment.getExternalStorageState();
		File dir = null;

		if (ess.equals(Environment.MEDIA_MOUNTED)) {

			String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			Log.i("PATH", "First Folder : " + sdCardPath);

			dir = new File(sdCardPath, "/" + dirName);
			if (dir.isDirectory()) {
				Log.i("LOG", "I have this DIR!");
			} else {
				Log.i("LOG", "I don't have this DIR! " + dir.getPath());
				// make directory
				if (dir.mkdirs()) {
					Log.i("LOG", "Make Complete!");
				} else {
					Log.i("LOG", "Make Failed!");
				}
			}
		}
		return dir;
	}

	/**
	 * Each getToday helper formats the current moment with a new SimpleDateFormat in the default
	 * locale and time zone. A fresh formatter per call avoids sharing a SimpleDateFormat, which is
	 * not thread-safe.
	 */
	public static String getToday_tab() {
		Date today = new Date();
		SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd");
		return date.format(today);
	}

	public static String getToday_YYYYMMDD_tab() {
		Date today = new Date();
		SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd");
		return date.format(today);
	}

	public static String getToday_YYYYMMDD_tab_dot() {
		Date today = new Date();
		SimpleDateFormat date = new SimpleDateFormat("yyyy.MM.dd");
		return date.format(today);
	}

	/**
	 * Gets the first day of the current month by formatting only the year and month and appending
	 * the literal '.01', so no calendar arithmetic is needed.
	 */
	public static String getToday_YYYYMMDD_tab_dot_1day() {
		Date today = new Date();
		String strDate = "";
		SimpleDateFormat date = new SimpleDateFormat("yyyy.MM");
		strDate = date.format(today);

		return strDate + ".01";
	}

	public static String getToday_YYYYMM_tab_dot() {
		Date today = new Date();
		SimpleDateFormat date = new SimpleDateFormat("yyyy.MM");
		return date.format(today);
	}

	/**
	 * Keeps characters 0-3, 5-6 and 8-9 of a ten-character year.month.day string, so any
	 * one-character separator is dropped. Empty input comes back as is. Shorter input, or null,
	 * throws inside the try and is returned unchanged.
	 */
	public static String getFormatday_YYYYMMDD(String YYYY_MM_DD) {
		try {
			if (!YYYY_MM_DD.equals("")) {
				YYYY_MM_DD = YYYY_MM_DD.substring(0, 4) + YYYY_MM_DD.substring(5, 7) + YYYY_MM_DD.substring(8, 10);
			}
		} catch (Exception e) {
		}

		return YYYY_MM_DD;
	}

	/**
	 * Inserts dots only when the input is exactly eight characters, giving yyyy.MM.dd. Any other
	 * length, including empty, comes back untouched, and a null input is returned as null because
	 * the NullPointerException is swallowed.
	 */
	public static String getFormatday_YYYY_MM_DD(String YYYYMMDD) {
		try {
			if (!YYYYMMDD.equals("") && YYYYMMDD.length() == 8) {
				YYYYMMDD = YYYYMMDD.substring(0, 4) + "." + YYYYMMDD.substring(4, 6) + "." + YYYYMMDD.substring(6, 8);
			}
		} catch (Exception e) {
		}

		return YYYYMMDD;
	}

	/**
	 * Same layout as getFormatday_YYYY_MM_DD but starts at index 2 to drop the century, giving
	 * yy.MM.dd. There is no try here, so null input throws.
	 */
	public static String getFormatday_YY_MM_DD(String YYYYMMDD) {
		if (!YYYYMMDD.equals("") && YYYYMMDD.length() == 8) {
			YYYYMMDD = YYYYMMDD.substring(2, 4) + "." + YYYYMMDD.substring(4, 6) + "." + YYYYMMDD.substring(6, 8);
		}

		return YYYYMMDD;
	}

	/**
	 * The numeric pattern uses a 24-hour clock and the default time zone. Only the locale object
	 * differs from the other date helpers.
	 */
	public static String getTime() {
		String pattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat formatter = new SimpleDateFormat(pattern, new Locale("ko", "KOREA"));

		Date date = new Date();
		String result = formatter.format(date);

		return result;
	}

	/**
	 * Fourteen-digit stamp with a 24-hour clock, for example ending in 143005 at 2:30:05 PM.
	 */
	public static String getSysdate_tab() {
		Date today = new Date();
		SimpleDateFormat date = new SimpleDateFormat("yyyyMMddHHmmss");
		return date.format(today);
	}

	/**
	 * Expects at least six characters and turns yyyyMM into yyyy.MM. Characters after index 6 are
	 * dropped, and shorter non-empty input throws StringIndexOutOfBoundsException.
	 */
	public static String getFormatday_YYYY_MM(String YYYYMM) {
		if (!YYYYMM.equals("")) {
			YYYYMM = YYYYMM.substring(0, 4) + "." + YYYYMM.substring(4, 6);
		}

		return YYYYMM;
	}

	/**
	 * Six digits are split in pairs, so 093045 becomes 09:30:45. Five digits get a leading zero
	 * first, so 93045 also becomes 09:30:45. Any other length is returned unchanged.
	 */
	public static String getFormatTime(String strTime) {
		if (!strTime.equals("") && strTime.length() == 6) {
			strTime = strTime.substring(0, 2) + ":" + strTime.substring(2, 4) + ":" + strTime.substring(4, 6);
		} else if (!strTime.equals("") && strTime.length() == 5) {
			strTime = "0" + strTime.substring(0, 1) + ":" + strTime.substring(1, 3) + ":" + strTime.substring(3, 5);
		}

		return strTime;
	}

	/**
	 * Builds yyyyMMdd by hand. Calendar.MONTH is zero-based, so 1 is added, and month and day are
	 * left-padded to two digits. Calendar.add carries the step back across month and year
	 * boundaries.
	 */
	public static String getYesterday() {
		String yesterday;

		Calendar cal = Calendar.getInstance();
		cal.add(cal.DATE, -1);

		String y_year = Integer.toString(cal.get(Calendar.YEAR));
		String y_month = Integer.toString(cal.get(Calendar.MONTH) + 1);
		String y_date = Integer.toString(cal.get(Calendar.DATE));

		if (y_month.length() == 1)
			y_month = "0" + y_month;

		if (y_date.length() == 1)
			y_date = "0" + y_date;

		yesterday = y_year + y_month + y_date;

		return yesterday;
	}

	/**
	 * Turns decimal degrees into a string of two-digit degrees followed by minutes with up to five
	 * decimals. Example: 37.5665 gives degrees '37', fraction 0.5665 × 60 = 33.99 minutes, so the
	 * result is '3733.99'.
	 */
	public static String convertLatitude84To128(double strLatitude) {

		String strLat1, strLat2;
		String strLat84;

		DecimalFormat df1 = new DecimalFormat(".00000000");
		DecimalFormat df2 = new DecimalFormat(".#####");
		DecimalFormat df3 = new DecimalFormat("00.00000000");

		// Padding to eight fraction digits lets fixed substring positions work. 37.5665 becomes
		// '37.56650000', the degrees are characters 0-1 and the fraction is the eight characters
		// after the dot. This holds only for values from 10 up to below 100.
		String lat84 = df1.format(strLatitude) + "";

		strLat1 = lat84.substring(0, 2);

		strLat2 = "0." + lat84.substring(3, 11);

		// df3 keeps two integer digits of minutes, so 5.1 minutes becomes '05.10000000' and the
		// concatenation keeps the DDMM layout. df2 then trims trailing zeros to at most five
		// decimals.
		strLat84 = strLat1 + df3.format(Double.parseDouble(strLat2) * 60);
		strLat84 = df2.format(Double.parseDouble(strLat84));

		return strLat84;
	}

	/**
	 * Longitude version with three-digit degrees and up to four minute decimals. Example: 126.978
	 * becomes '126.97800000', then 0.978 × 60 = 58.68, giving '12658.68'. It holds only for values
	 * from 100 up to below 1000.
	 */
	public static String converLongtitude84To128(double strLongtitude) {

		String strLng1, strLng2;
		String strLng84;

		DecimalFormat df1 = new DecimalFormat(".00000000");
		DecimalFormat df2 = new DecimalFormat(".####");
		DecimalFormat df3 = new DecimalFormat("00.00000000");

		String lng84 = df1.format(strLongtitude) + "";

		strLng1 = lng84.substring(0, 3);

		strLng2 = "0." + lng84.substring(4, 12);

		strLng84 = strLng1 + df3.format(Double.parseDouble(strLng2) * 60);

		strLng84 = df2.format(Double.parseDouble(strLng84));

		return strLng84;
	}

	/**
	 * Inverse of convertLatitude84To128: the first two characters are whole degrees and the rest
	 * are minutes divided by 60. Example: '3733.99' gives 37 + 33.99/60 = 37.5665.
	 */
	public static double convertLatitude128To84(String strLatitude) {
		double dLatitude;

		dLatitude = Integer.parseInt(strLatitude.substring(0, 2)) + (Double.parseDouble(strLatitude.substring(2, strLatitude.length())) / 60);

		return dLatitude;
	}

	/**
	 * Three-digit degrees plus minutes over 60. Example: '12658.68' gives 126 + 58.68/60 =
	 * 126.978.
	 */
	public static double converLongtitude128To84(String strLongtitude) {
		double dLongtitude;

		dLongtitude = Integer.parseInt(strLongtitude.substring(0, 3)) + (Double.parseDouble(strLongtitude.substring(3, strLongtitude.length())) / 60);

		return dLongtitude;
	}

	// Google Maps API utility methods
	public static ArrayList<GeoPoint> decodePolyline(String encoded) {
		// Decodes the encoded polyline format. Each value is a zigzag-encoded delta sent as 5-bit
		// chunks, least significant first, with 63 added to every character and bit 0x20 set on
		// every chunk except the last. The deltas are summed into lat and lng in units of 1e-5
		// degree. Input that ends in the middle of a latitude and longitude pair throws
		// StringIndexOutOfBoundsException.
		ArrayList<GeoPoint> geopoints = new ArrayList<GeoPoint>();
		int index1 = 0;
		int len = encoded.length();
		int lat = 0, lng = 0;

		while (index1 < len) {
			int b;
			int shift = 0;
			int result = 0;
			do {
				b = encoded.charAt(index1++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			// Zigzag decoding, where a set low bit means a negative value. Example: result 3 gives
			// ~(1) = -2, and result 4 gives 2.
			int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			lat += dlat;

			shift = 0;
			result = 0;
			do {
				b = encoded.charAt(index1++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			lng += dlng;

			// Rescales from 1e-5 degree to the microdegrees GeoPoint takes. Example: lat 3756650
			// is 37.5665 degrees, about 37566500 microdegrees, and the int cast truncates.
			GeoPoint p = new GeoPoint((int) (((double) lat / 1E5) * 1E6), (int) (((double) lng / 1E5) * 1E6));

			geopoints.add(p);
		}
		return geopoints;
	}

	/**
	 * Like convertLatitude128To84, but reads only characters 2-5 as minutes and returns
	 * microdegrees. Example: '3733.99' reads '33.9', giving 37 + 33.9/60 = 37.565, about 37565000.
	 * Input shorter than six characters throws.
	 */
	public static int formatLatitude(String strLatitude) {
		double dLatitude;

		dLatitude = Integer.parseInt(strLatitude.substring(0, 2)) + (Double.parseDouble(strLatitude.substring(2, 6)) / 60);
		int iLatitude = (int) (dLatitude * 1E6);

		return iLatitude;
	}

	/**
	 * Reads every character after the first three as minutes. Example: '12658.68' gives 126.978,
	 * about 126978000 microdegrees after truncation.
	 */
	public static int formatLongtitude(String strLongtitude) {
		double dLongtitude;

		dLongtitude = Integer.parseInt(strLongtitude.substring(0, 3)) + (Double.parseDouble(strLongtitude.substring(3, strLongtitude.length())) / 60);
		int iLongtitude = (int) (dLongtitude * 1E6);

		return iLongtitude;
	}

	// User 영업사원 코드 변환
	public static String getUserIdSetting(String strUserId) {
		// Only seven-character IDs are rewritten. The two-digit prefix is replaced by one letter
		// from the switch and the last five characters are kept, so '1112345' becomes 'B12345'. An
		// unlisted prefix adds no letter, a non-numeric prefix throws NumberFormatException, and
		// other lengths are returned untouched.
		String strResultId = "";
		String strResultId2 = "";
		int nUserId;

		if (strUserId.length() == 7) {
			nUserId = Integer.parseInt(strUserId.substring(0, 2));

			switch (nUserId) {
			case 0:
				strResultId2 = "A";
				break;
			case 11:
				strResultId2 = "B";
				break;
			case 12:
				strResultId2 = "C";
				break;
			case 19:
				strResultId2 = "D";
				break;
			case 20:
				strResultId2 = "E";
				break;
			case 22:
				strResultId2 = "F";
				break;
			case 98:
				strResultId2 = "G";
				break;
			case 99:
				strResultId2 = "H";
				break;
			}

			strResultId = strResultId2 + strUserId.substring(2, 7);
		} else {
			strResultId = strUserId;
		}

		return strResultId;
	}

	// 금액 콤마제거
	public static String deleteAmtComma(String amt) {

		// Removes every comma by splitting and rejoining, so '1,234,567' becomes '1234567'. A null
		// input throws before the try is reached.
		String[] arAmt = amt.split(",");
		String s = "";

		try {
			for (int split = 0; split < arAmt.length; split++)
				s += arAmt[split];
		} catch (Exception e) {
		}

		return s;
	}

	/**
	 * True only when the text, with commas removed, parses as a long. '1,234' is true, while
	 * '12a', '' and anything beyond the long range are false. A leading sign passes, and null
	 * gives false because the exception is caught.
	 */
	public static boolean moneyFormat(String str) {
		String str2;
		Long result = null;
		boolean bBlean = false;

		try {

			str2 = deleteAmtComma(str);

			result = Long.parseLong(str2);

			bBlean = true;
		} catch (Exception e) {
		}

		return bBlean;
	}

	// 변동성입력 화폐단위
	public static String getFormatDEC(String number) {
		DecimalFormat dec = new DecimalFormat("##,###,###");

		if (!number.trim().equals("")) {
			number = dec.format(Long.valueOf(number));
		}

		return number;
	}

	// 숫자만 입력 허용
	public static InputFilter filterNumber = new InputFilter() {

		// Rejects a whole inserted chunk unless it is entirely ASCII digits: returning '' drops it
		// and returning null keeps it. On a deletion the source is empty and fails the pattern,
		// but replacing nothing with '' still lets the deletion happen.
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			Pattern ps = Pattern.compile("^[0-9]+$");
			if (!ps.matcher(source).matches()) {
				return "";
			}
			return null;
		}
	};

	// 콤마 제거
	public static int ExtractComma(String str) {

		// Removes one comma per pass and recurses until none is left after index 0, then parses.
		// Example: '1,234,567' becomes '1234,567', then '1234567', then 1234567. A result above
		// Integer.MAX_VALUE throws NumberFormatException.
		String s;
		if (str.indexOf(",") <= 0) {
			return (Integer.parseInt(str));
		} else {
			s = str.substring(0, str.indexOf(","));
			s += str.substring(str.indexOf(",") + 1);

			if (s.indexOf(",") <= 0) {
				return (Integer.parseInt(s));
			} else {
				return (ExtractComma(s));
			}
		}

	}

	// 콤마 붙이기
	public static String makeStringWithComma(String string, boolean ignoreZero) {
		// A dot in the text selects a pattern with exactly two fraction digits, so '1234.5'
		// becomes '1,234.50'. Otherwise the text is parsed as a long, so '1234567' becomes
		// '1,234,567'. With ignoreZero set, '0' or '0.00' becomes ''. Unparseable text is logged
		// and returned unchanged.
		DecimalFormat format;
		if (string.length() == 0)
			string = "";
		else {
			try {
				if (string.indexOf(".") >= 0) {
					double value = Double.parseDouble(string);
					if (ignoreZero && value == 0)
						string = "";
					else {
						format = new DecimalFormat("##,###,##0.00");
						string = format.format(value);
					}
				} else {
					long value = Long.parseLong(string);
					if (ignoreZero && value == 0)
						string = "";
					else {
						format = new DecimalFormat("##,###,###");
						string = format.format(value);
					}
				}
			} catch (Exception e) { // String 이 전부 Numeric 만 존재 해야 함!!
				e.printStackTrace();
			}
		}
		return string;
	}
	
	/**
	 * Same as the two-argument form with ignoreZero off, so zero is shown as '0' or '0.00'.
	 */
	public static String makeStringWithComma(String string) {
		DecimalFormat format;
		if (string.length() == 0)
			string = "";
		else {
			try {
				if (string.indexOf(".") >= 0) {
					double value = Double.parseDouble(string);
					format = new DecimalFormat("##,###,##0.00");
					string = format.format(value);
				} else {
					long value = Long.parseLong(string);
					format = new DecimalFormat("##,###,###");
					string = format.format(value);
				}
			} catch (Exception e) { // String 이 전부 Numeric 만 존재 해야 함!!
				e.printStackTrace();
			}
		}
		return string;
	}

	/**
	 * Mode 1 truncates toward zero, 2 rounds half up and 3 rounds away from zero, at loc decimal
	 * places. new BigDecimal(double) keeps the exact binary value, so 2.675 with mode 2 and loc 2
	 * gives 2.67, because the stored double is slightly below 2.675.
	 */
	public static double decimalScale(double value, int loc, int mode) {
		BigDecimal bd = new BigDecimal(value);
		BigDecimal result = null;

		if (mode == 1) { // 버림
			result = bd.setScale(loc, BigDecimal.ROUND_DOWN);
		} else if (mode == 2) { // 반올림
			result = bd.setScale(loc, BigDecimal.ROUND_HALF_UP);
		} else if (mode == 3) { // 올림
			result = bd.setScale(loc, BigDecimal.ROUND_UP);
		}
		return result.doubleValue();
	}

	/**
	 * Returns 0 for null, empty, non-numeric or out-of-range text, so a result of 0 can also mean
	 * failure.
	 */
	public static int stringTOint(String str) {
		int i = 0;

		try {
			i = Integer.parseInt(str);
		} catch (Exception e) {

		}

		return i;
	}

	/**
	 * Long counterpart of stringTOint, with the same 0-on-failure rule.
	 */
	public static long stringTOlong(String str) {
		long l = 0;

		try {
			l = Long.parseLong(str);
		} catch (Exception e) {

		}

		return l;
	}

	/**
	 * Same day one month earlier. Calendar.add clamps to the last valid day, so the 31st of a
	 * month that follows a 30-day month gives the 30th.
	 */
	public static String beforeMonthDate() {
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMMdd");
		Calendar c = new GregorianCalendar(Locale.KOREA);
		Date date = new Date();
		c.setTime(date);
		c.add(Calendar.MONTH, -1);
		String strToday = sdf.format(c.getTime()).toString();
	
		return strToday;
	}
	
	public static String beforeMonthDate_dot() {
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMMdd");
		Calendar c = new GregorianCalendar(Locale.KOREA);
		Date date = new Date();
		c.setTime(date);
		c.add(Calendar.MONTH, -1);
		String strToday = sdf.format(c.getTime()).toString();

		// Inserts dots after the year and the month of the yyyyMMdd value.
		String strDate = strToday.substring(0, 4) + "." + strToday.substring(4, 6) + "." + strToday.substring(6);
	
		return strDate;
	}
	
	/**
	 * Seven days earlier as yyyyMMdd, carrying across month and year ends.
	 */
	public static String beforeWeekDate() {
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMMdd");
		Calendar c = new GregorianCalendar(Locale.KOREA);
		Date date = new Date();
		c.setTime(date);
		c.add(Calendar.DATE, -7);
		String strToday = sdf.format(c.getTime()).toString();
	
		return strToday;
	}

	/**
	 * Joins three parts with dashes and treats the literal text 'null' as empty. If all three
	 * parts are empty, the bare '--' becomes ''. A single empty part keeps its dashes, so '02',
	 * '', '1234' gives '02--1234', and an actual null reference throws.
	 */
	public static String strTEL_NO(String tel1, String tel2, String tel3) {
		if (tel1.equals("null"))
			tel1 = "";
		if (tel2.equals("null"))
			tel2 = "";
		if (tel3.equals("null"))
			tel3 = "";

		String strTEL = tel1 + "-" + tel2 + "-" + tel3;

		if (strTEL.equals("--"))
			strTEL = "";

		return strTEL;
	}

	/**
	 * Compares each running service's fully qualified class name to className for an exact match,
	 * logging every name it checks. An empty list gives false.
	 */
	public static Boolean isServiceExisted(Context context, String className) {

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);

		if (serviceList.size() > 0) {
			for (int i = 0; i < serviceList.size(); i++) {
				ActivityManager.RunningServiceInfo serviceInfo = serviceList.get(i);
				ComponentName serviceName = serviceInfo.service;
				Log.e("serviceName", serviceName.getClassName());
				if (serviceName.getClassName().equals(className)) {
					return true;
				}
			}
			return false;
		}

		return false;
	}

	/**
	 * Splits a phone number by its length. More than 10 characters either splits on dashes, which
	 * can return a number of parts other than three, or cuts 3/4/rest. Fewer than 9 gives three
	 * empty strings. On any exception, such as a null input, the array is returned with its null
	 * entries.
	 */
	public static String[] StringTelDiv(String TEL) {
		String[] TEL_DIV = new String[3];

		try {
			if (TEL.length() > 10) {
				if (TEL.contains("-")) {
					TEL_DIV = TEL.split("-");
				} else {
					TEL_DIV[0] = TEL.substring(0, 3);
					TEL_DIV[1] = TEL.substring(3, 7);
					TEL_DIV[2] = TEL.substring(7);
				}
			} else if (TEL.length() < 9){
				TEL_DIV[0] = "";
				TEL_DIV[1] = "";
				TEL_DIV[2] = "";
			} else {
				switch (TEL.length()) {
				//지역번호
				case 9:
					// Nine characters are split only after the two-digit area code 02, so
					// '021234567' gives 02, 123 and 4567. Any other prefix gives three empty
					// parts.
					if(TEL.substring(0, 2).equals("02")){
						TEL_DIV[0] = TEL.substring(0, 2);
						TEL_DIV[1] = TEL.substring(2, 5);
						TEL_DIV[2] = TEL.substring(5);
					}else{
						TEL_DIV[0] = "";
						TEL_DIV[1] = "";
						TEL_DIV[2] = "";
					}
				
					break;
				case 10:
					// Ten characters split 2/4/4 after 02, so '0212345678' gives 02, 1234 and
					// 5678. Otherwise they split 3/3/4, so '0311234567' gives 031, 123 and 4567.
					if(TEL.substring(0, 2).equals("02")){
						TEL_DIV[0] = TEL.substring(0, 2);
						TEL_DIV[1] = TEL.substring(2, 6);
						TEL_DIV[2] = TEL.substring(6);
					}else{
						TEL_DIV[0] = TEL.substring(0, 3);
						TEL_DIV[1] = TEL.substring(3, 6);
						TEL_DIV[2] = TEL.substring(6);
					}
					
					break;
				//휴대전화
				case 11:
					TEL_DIV[0] = TEL.substring(0, 3);
					TEL_DIV[1] = TEL.substring(3, 6);
					TEL_DIV[2] = TEL.substring(6);
					break;
				default:
					TEL_DIV[0] = "";
					TEL_DIV[1] = "";
					TEL_DIV[2] = "";
					break;
				}
			}
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		return TEL_DIV;
	}

	///////// number to String with comma
	public static String StringWithComma(long val) {
		// Integer grouping for a long: 1234567 becomes '1,234,567', and negative values keep their
		// sign.
		DecimalFormat format;
		String s = "";

		try {
			 format = new DecimalFormat("##,###,###");
			 s = format.format(val);
		} catch (Exception e) {
		}

		return s;
	}
	
	/**
	 * Parses the text as a double and always shows two decimals, so '1234' becomes '1,234.00'.
	 * Unparseable text or null gives ''.
	 */
	public static String StringWithComma(String string) {
		DecimalFormat format;
		String s = "";

		try {
			 double value = Double.parseDouble(string);
			 format = new DecimalFormat("##,###,##0.00");
			 s = format.format(value);
		} catch (Exception e) {
		}

		return s;
	}

	/**
	 * Builds a big-endian int from the first four bytes. Each mask strips the sign extension Java
	 * applies when a negative byte is widened, so bytes 00 00 01 FF give 511. Fewer than four
	 * bytes throws ArrayIndexOutOfBoundsException.
	 */
	public static int getInt(byte[] bytes) {
		int newValue = 0;

		newValue |= bytes[0] << 24 & 0xFF000000;
		newValue |= bytes[1] << 16 & 0x00FF0000;
		newValue |= bytes[2] << 8 & 0x0000FF00;
		newValue |= bytes[3] & 0x000000FF;

		return newValue;
	}

	public static boolean getNetworkState(Context ctx) {
		// True when either the Wi-Fi or the mobile network reports connected. A network type the
		// device lacks returns null info and counts as not connected.
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		return ((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected())) ? true : false;
	}

	public static boolean isNull(String str) {
		boolean bReturn = false;

		if (str == null) {
			bReturn = true;
		}
		return bReturn;
	}

	public static boolean isNullOrBlank(String param) {
		// Blank means null, whitespace only, or the literal text 'null'. isNull runs first, so
		// trim is never called on null.
		return isNull(param) || param.trim().length() == 0 || param.equals("null");
	}

	/**
	 * For a response whose status is OK, returns results[0].geometry.location as its JSON text.
	 * Any other status returns ''. Malformed JSON, a missing status, or an empty results array
	 * raises JSONException, which is logged and also gives ''.
	 */
	public static String parseJson(String st, Context ctx) {
		JSONObject outer;
		String parsedName = "";

		try {
			Log.v("MAP", "toogle breakpoint");
			Log.v("MAP", st);
			outer = new JSONObject(st);

			if (outer != null) {
				Log.v("MAP", "JSON status: " + outer.getString("status"));
				if (outer.getString("status").equals("OK")) { // OK 일 때
					parsedName = outer.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getString("location");
				} else if (outer.getString("status").equals("ZERO_RESULTS")) {
					Log.e("MAP", "JSON status: " + outer.getString("status"));
					parsedName = "";
				} else if (outer.getString("status").equals("INVALID_REQUEST")) {
					Log.e("MAP", "JSON status: " + outer.getString("status"));
				} else if (outer.getString("status").equals("REQUEST_DENIED")) {
					Log.e("MAP", "JSON status: " + outer.getString("status"));
				}
			}
		} catch (JSONException e) {
			Log.e("MAP", "JSON Exception");
			e.printStackTrace();
		}

		return parsedName;
	}

	public static boolean checkKorNnumValid(String str) {
		// True only for a non-empty string made solely of consonant jamo ㄱ-ㅎ, syllables 가-힣 and
		// ASCII digits. Spaces, Latin letters and standalone vowel jamo fail.
		boolean result = Pattern.matches("^[ㄱ-ㅎ가-힣0-9]*$", str);

		return str.length() <= 0 || !result ? false : true;
	}

	public static String getListItemColorFlag(int i) {
		// Alternating row flag as text: an even index gives 'true' and an odd one 'false'.
		return i % 2 == 0 ? "true" : "false";
	}

	public static void doHideKeyBoard(Activity act) {
		// Hides the soft keyboard using the focused view's window token. When nothing has focus,
		// getCurrentFocus returns null and the resulting exception is swallowed, so the keyboard
		// stays as it is.
		try {
			InputMethodManager imm;
			imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}

	}

	/**
	 * Draws the view into an RGB_565 bitmap at its current size, scales it to a quarter in each
	 * direction (800x400 becomes 200x100) and encodes it as JPEG at quality 50. Only for viewName
	 * 'CardPayment' is the Base64 text stored, in CardPayment.imageStr. A view that is not laid
	 * out has size 0, so createBitmap throws and the error is only logged.
	 */
	public static void saveView(View view, String viewName) {
		try {
			Log.i("view", view.getWidth() + ", " + view.getHeight());
			Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
			if (b != null) {
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				try {
					Canvas c = new Canvas(b);
					view.draw(c);
					Bitmap resize_size = Bitmap.createScaledBitmap(b, view.getWidth() / 4, view.getHeight() / 4, true);
					resize_size.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
					byte[] bArray = outStream.toByteArray();
					Log.i("bArray.length", String.valueOf(bArray.length));
					if (viewName.equals("CardPayment")) {
						CardPayment.imageStr = Base64.encodeToString(bArray, Base64.DEFAULT);
					}
				} catch (Exception e) {
					Log.e("saveView", "Exception " + e.toString());
				} finally {
					try {
						b.recycle();
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			Log.e("saveView", "Exception " + e.toString());
		}
	}

	// 날짜 문자 슬래시제거
	public static String getDeleteSlash(String Data) {
		// Removes every '/' by splitting and rejoining. The next three helpers do the same for
		// '-', '.' and ':', and a null input throws before the try in each of them.
		String[] arDate = Data.split("\\/");
		String s = "";

		try {
			for (int split = 0; split < arDate.length; split++)
				s += arDate[split];
		} catch (Exception e) {
		}

		return s;
	}

	// 날짜 문자 대시제거
	public static String getDeleteDash(String Data) {
		String[] arDate = Data.split("\\-");
		String s = "";

		try {
			for (int split = 0; split < arDate.length; split++)
				s += arDate[split];
		} catch (Exception e) {
		}

		return s;
	}

	// 날짜 문자 점제거
	public static String getDeleteDot(String Data) {
		// The dot is escaped because split takes a regular expression, in which a bare '.' matches
		// every character and the result would be empty.
		String[] arDate = Data.split("\\.");
		String s = "";

		try {
			for (int split = 0; split < arDate.length; split++)
				s += arDate[split];
		} catch (Exception e) {
		}

		return s;
	}

	// 시간 문자 콜론제거
	public static String getDeleteColon(String Data) {
		String[] arDate = Data.split("\\:");
		String s = "";

		try {
			for (int split = 0; split < arDate.length; split++)
				s += arDate[split];
		} catch (Exception e) {
		}

		return s;
	}

	/**
	 * Returns a VIEW intent. The PDF data and type are set only when the file exists, so a missing
	 * file yields an intent with neither data nor type.
	 */
	public static Intent pdfview(String str_path) {// PDF일때 뷰어실행용
		File file = new File(str_path);
		Intent intent = new Intent(Intent.ACTION_VIEW);

		if (file.exists()) {
			Uri path = Uri.fromFile(file);
			intent.setDataAndType(path, "application/pdf");
		}
		return intent;
	}

	/**
	 * Same as pdfview, but with a MIME type the caller supplies.
	 */
	public static Intent fileView(String str_path, String data_type) {// 지정한 타입의 뷰어실행용
		File file = new File(str_path);
		Intent intent = new Intent(Intent.ACTION_VIEW);

		if (file.exists()) {
			Uri path = Uri.fromFile(file);
			intent.setDataAndType(path, data_type);
		}
		return intent;
	}

	/**
	 * Makes sure the stored terminal info matches strTID and returns {code, message}. On success
	 * the code is the stored terminal ID, and on failure it is a negative string: -1 for clear or
	 * update failures, -2 for other errors reading existing info, -3 for an encoding failure
	 * during download. When ShopInfo.ini exists and its stored ID equals strTID, the method
	 * returns at once. Otherwise it clears the info if the file exists and downloads it again.
	 */
	public static String[] btn_KiccShopInfo(String KiccServerIP, int KiccServerPort, String strTID) {
		byte[] abKiccGetShopInfo;
		String strKiccGetShopInfo;
		String strNowKiccGetShopInfo;

		byte[] abKiccClearShopInfo;
		String strKiccClearShopInfo;

		byte[] abKiccDownShopInfo;
		String strKiccDownShopInfo;

		File fileShopInfo = new File(MenuView._KiccInfoVO.getKiccPath() + "ShopInfo.ini");

		// Ensures the LOG and TRLOG folders exist under the KICC path before any module call.
		File path = new File(MenuView._KiccInfoVO.getKiccPath() + "LOG");
		if (!path.isDirectory()) {
			path.mkdirs();
		}

		File path_trlog = new File(MenuView._KiccInfoVO.getKiccPath() + "TRLOG");
		if (!path_trlog.isDirectory()) {
			path_trlog.mkdirs();
		}

		String[] ss = { "-10", "" };

		boolean isDownload = false;
		// The default {-10, ''} survives only when the stored ID differs and clearing does not
		// report '0'.
		String[] strReturnData = new String[2];
		strReturnData[0] = "-10";
		strReturnData[1] = "";

		if(fileShopInfo.isFile()){
			System.out.println("OK 파일 있습니다.");

			/**
			 * 2. 기존파일이 있다면
			 * -> a.기기내 단말기정보의 단말기번호와 전달받은 TID를 비교하여
			 * -> b.같으면 리턴 문자열에 단말기정보관련 메시지와 TID를 넣어주고
			 *     리턴한다.
			 * -> c.다르면 기존정보를 삭제하고, 삭제 결과가 "0" 이면
			 * -> d 서버에서 단말기정보를 새롭게 받아온다.
             */
			try {
				// The module replies with EUC-KR bytes, and the third '|'-separated field is taken
				// as the stored terminal ID. A reply with fewer fields throws, and the catch below
				// turns that into -2.
				strKiccGetShopInfo = new String(KiccModule.KiccGetShopInfo("1200", MenuView._KiccInfoVO.getKiccPath()), "EUC-KR");
				Log.i("현재기기내에KiccGetShopInfo버전", strKiccGetShopInfo);
				strNowKiccGetShopInfo = strKiccGetShopInfo.split("\\|")[2];

				if(strTID.equals(strNowKiccGetShopInfo)) { // 같다
					strReturnData[0] = strTID;
					strReturnData[1] = "KICC단말기정보_최신정보 ";
					return strReturnData;
				} else { // 다르다
					try{
						strKiccClearShopInfo = new String(KiccModule.KiccClearShopInfo(MenuView._KiccInfoVO.getKiccPath()), "EUC-KR");
						// A download follows only when clearing reports exactly '0'. Any other
						// reply leaves isDownload false.
						if("0".equals(strKiccClearShopInfo)){
							isDownload = true;
						}
					}catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						strReturnData[0] = "-1";
						strReturnData[1] = "단말기정보 삭제 실패 [결과값]"+e.toString();
						return strReturnData;
					}
				}
			}catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				strReturnData[0] = "-1";
				strReturnData[1] = "단말기정보 삭제 실패 [결과값]"+e.toString();
				Log.e("UnsupportedEncodingException",e.toString());
				return strReturnData;
			}catch (Exception e) {
				strReturnData[0] = "-2";
				strReturnData[1] = "btn_KiccShopInfo 실패 [결과값]"+e.toString();
				return strReturnData;
			}
		}else{
			/**
			 * 1. 기존 파일이 없다면
			 * -> a.무조건 단말기 정보를 다운로드하여 파일을 생성하고
			 * -> b.다운 결과값이 "0" 이면 기기내에 저장된
			 *     단말기번호를 리턴하고.
			 * -> c.아니면 NEGATIVE 값을 리턴해 준다.
			 */
			System.out.println("단말기번호("+strTID+") ShopInfo 파일이 없습니다.");
			isDownload = true;
		}

		if(isDownload) {
			//단말기정보 다운로드 한다.
			try{
				try {
					// Any exception from starting KiccInfoRevTask is ignored, so the download
					// below runs either way.
					new KiccInfoRevTask().execute();
				} catch (Exception e) {
				}
				
				// Apart from strTID, the arguments come from MenuView._KiccInfoVO and fixed
				// literals. Exceptions other than UnsupportedEncodingException are not caught here
				// and reach the caller.
				abKiccDownShopInfo = KiccModule.KiccDownShopInfo(MenuView._KiccInfoVO.getStrCompanyNO(), "02", strTID, MenuView._KiccInfoVO.getStrMemberNO(), "028011000", MenuView._KiccInfoVO.getKiccServerIP(), 4110, MenuView._KiccInfoVO.getKiccPath());
				strKiccDownShopInfo = new String(abKiccDownShopInfo, "EUC-KR");
			}catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				strReturnData[0] = "-3";
				strReturnData[1] = "단말기정보 다운 실패 [결과값]"+e.toString();
				Log.e("UnsupportedEncodingException",e.toString());
				return strReturnData;
			}

			// Field 0 of the download reply is the result code. On '0' the stored info is read
			// again, so the returned ID is the one now saved on the device.
			String[] ss1 = strKiccDownShopInfo.split("\\|");

			try{
				if ("0".equals(ss1[0])) {

					abKiccGetShopInfo = KiccModule.KiccGetShopInfo("1200", MenuView._KiccInfoVO.getKiccPath());
					strKiccGetShopInfo = new String(abKiccGetShopInfo, "EUC-KR");
					Log.i("현재기기내에KiccGetShopInfo버전", strKiccGetShopInfo);

					strNowKiccGetShopInfo = strKiccGetShopInfo.split("\\|")[2];
					strReturnData[0] = strNowKiccGetShopInfo;
					strReturnData[1] = "단말기번호 업데이트 완료 ";
				} else {
					strReturnData[0] = "-1";
					strReturnData[1] = "단말기번호 업데이트 실패 [결과값]"+ss1[0];
				}
			}catch (Exception e) {
				strReturnData[0] = "-1";
				strReturnData[1] = "단말기번호 업데이트 실패 [결과값]"+e.toString();
			}
		}

		return strReturnData;
	}

	/**
	 * Captures the signature view through its drawing cache and lets KiccSaveBmp write it to
	 * KiccPath+fileName. That is plain concatenation, so KiccPath needs its trailing separator.
	 * Returns the text 'true' on success or the exception text, so callers compare strings.
	 */
	public static String convertToSignView(SignView sw, String KiccPath, String fileName){
		String s = "true";

		try {
			/** 서명 화면을 비트맵형식으로 저장 */
			sw.setDrawingCacheEnabled(true);
			Bitmap sign = sw.getDrawingCache();
			KiccSaveBmp.Image2Kiccbmp(sign, KiccPath+fileName);
			sw.setDrawingCacheEnabled(false);
		} catch (Exception ex) {
			s = ex.toString();
		}

		return s;
	}
	
	/**
	 * Takes a zero-based month and returns it one-based with two digits: 0 gives '01' and 11 gives
	 * '12'. The char '0' plus a String concatenates, so the result is text, not a sum.
	 */
	public static String formMonthDouble(int monthOfYear) {
		return monthOfYear + 1 < 10 ? '0' + String.valueOf(monthOfYear + 1) : String.valueOf(monthOfYear + 1);
	}
	
	//문자열 앞에 0을 붙이는 함수
	public static String fillZero(String str, int len){
		// Trims, then left-pads with '0' up to len, so ('42', 5) gives '00042'. Longer input comes
		// back trimmed but not shortened.
		String s = str.trim();
		int numLen = s.length();
		String strTmp = "";

		for(int i = numLen; i < len; i++) {
			strTmp += "0";
		}
		strTmp += s;

		return strTmp;
	}

	public static String fillSpaceRight(String str, int len){
		// Trims, then right-pads with spaces up to len, so ('AB', 4) gives 'AB' followed by two
		// spaces. Longer input is not shortened.
		String s = str.trim();
		int numLen = s.length();
		String strTmp = "";

		for(int i = numLen; i < len; i++) {
			strTmp += " ";
		}
		s += strTmp;

		return s;
	}

	/**
	 * Parses with the given pattern in the default locale. On ParseException it returns the
	 * current time, so an unparseable string looks the same as 'now'. SimpleDateFormat is lenient
	 * by default, so month 13 rolls into the next year.
	 */
	public static Date formattedDate(String date, String formatString) {
		SimpleDateFormat fromFormat = new SimpleDateFormat(formatString);
		Date fromDate;
		try {
			fromDate = fromFormat.parse(date);
		} catch (ParseException e) {
			fromDate = new Date();
		}

		return fromDate;
	}

	public static void menuLogReg(String strMenuName, boolean bMenuLogUse) {
		// Does nothing unless bMenuLogUse is true. The user ID is read from Login._SFEG_USERVO,
		// which must already be set.
		if(bMenuLogUse){
			String[] params = new String[2];
			params[0] = Login._SFEG_USERVO.getUSERID();
			params[1] = strMenuName;
			new MenuLogRegTask().execute(params);
		}
	}

	//현재 화면 종료 후 메인으로 이동
	public static void close(Context context, boolean KILL) {
		((Activity)context).finish();
		
		// context must be an Activity, since it was just cast to finish it. CLEAR_TOP with
		// SINGLE_TOP reuses a running MenuView and removes the activities above it. KILL_ACT
		// passes KILL on to MenuView.
		Intent intent = new Intent(context, MenuView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("KILL_ACT", KILL);
		
		context.startActivity(intent);
	}
	
	public static void btnLogoutHome(final Context context, final boolean KILL, boolean bMSG) {
	
		String strMsg = "";
		// KILL only chooses the title text here and is passed through unchanged to close.
		if(KILL) {
			strMsg = "로그아웃하시겠습니까?";
		} else {
			strMsg = "메인으로 이동합니다.";
		}
		
		if(bMSG) {
			aDialog = new AlertDialog.Builder(context);
			aDialog.setTitle(strMsg);
			aDialog.setIcon(context.getResources().getDrawable(R.drawable.logout));
			// Only the confirm button calls close, and cancel just dismisses. context and KILL are
			// final so this anonymous listener can capture them.
			aDialog.setPositiveButton("확인", new OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) {
					close(context, KILL);
		        } 
			});
			aDialog.setNegativeButton("취소", new OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) {   
		        }  
			});
			
			ad = aDialog.create();  
			ad.show();
		} else {
			close(context, KILL);
		}
	}
	
	/**
	 * Same confirm-or-act pattern as btnLogoutHome, but confirming only finishes the activity and
	 * opens no other screen.
	 */
	public static void btnFinish(final Context context, boolean bMSG) {
		
		if(bMSG) {
			aDialog = new AlertDialog.Builder(context);
			aDialog.setTitle("현재 창을 닫으시겠습니까?");
			aDialog.setIcon(context.getResources().getDrawable(R.drawable.logout));
			aDialog.setPositiveButton("확인", new OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) {
					((Activity)context).finish();
		        } 
			});
			aDialog.setNegativeButton("취소", new OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) {   
		        }  
			});
			
			ad = aDialog.create();  
			ad.show();
		} else {
			((Activity)context).finish();
		}
	}
	
	
	/**
	 * Accepts 8 to 12 characters with no whitespace, at least one ASCII digit and at least one
	 * ASCII letter, and other symbols are allowed. 'abc12345' passes, 'abcdefgh' fails for lack of
	 * a digit, and 'abc 1234' fails for the space.
	 */
	public static boolean checkPwd(String strPwd) {
		if(Pattern.matches(".*\\s.*", strPwd) || strPwd.length() < 8 || strPwd.length() > 12 || !Pattern.matches(".*[0-9].*", strPwd) || !Pattern.matches(".*[a-zA-Z].*", strPwd))
			return false;
		else
			return true;
	}
	
	public static String MD5(String inpara) throws Exception {
		// Each char is reduced to its low 8 bits before hashing, so only characters up to U+00FF
		// are hashed as themselves.
		byte[] bpara = new byte[inpara.length()];
		int i;

		for(i = 0; i < inpara.length(); i++)
			bpara[i] = (byte)(inpara.charAt(i)&0xff);

		MessageDigest md5er = MessageDigest.getInstance("MD5");
		byte[] rethash = md5er.digest(bpara);

		StringBuffer r = new StringBuffer(32);
		for (i = 0; i < rethash.length ; i++) {
		    // Masking with 0xff maps negative bytes to 0-255 before hex conversion. Single-digit
		    // results are zero-padded, so the byte 0x0A becomes '0A' and the output is always 32
		    // uppercase hex digits.
		    String x = Integer.toHexString(((int)rethash[i])&0xff).toUpperCase();
		    if (x.length() < 2) {
		        r.append("0");
		    }
		    r.append(x);
		}
		return r.toString();
	}
	
	/**
	 * Turns a yyyyMMddHHmmss string into yyyy/MM/dd with a '오전' or '오후' prefix and a 12-hour
	 * clock. Hour 00 gives 오전 12, 12 gives 오후 12, and a time of 143005 gives 오후 2:30:05 with no
	 * padding on the hour. Input that is too short or not numeric is returned unchanged.
	 */
	public static String formatToAuthDate(String trTime) {
		
		String strReturn = trTime;
		
		try {
			int hour = Integer.parseInt(strReturn.substring(8, 10));
			String strHour = "";
			if(hour > 11)
				strHour = "오후 " + (hour == 12 ? 12 : hour - 12);
			else
				strHour = "오전 " + (hour == 0 ? 12 : hour);
			strReturn = strReturn.substring(0, 4) + "/" + strReturn.substring(4, 6) + "/" +
					strReturn.substring(6, 8) + " " + strHour + ":" + strReturn.substring(10, 12) + ":" + strReturn.substring(12, 14);
		} catch (Exception e) {
			
		}
		
		return strReturn;
	}
	
	/**
	 * Inserts slashes after the year and the month and keeps the rest as it is. Input shorter than
	 * six characters is returned unchanged.
	 */
	public static String formatToAuthOtrDate(String trTime) {
		
		String strReturn = trTime;
		
		try {
			strReturn = strReturn.substring(0, 4) + "/" + strReturn.substring(4, 6) + "/" + strReturn.substring(6);
		} catch (Exception e) {
			
		}
		
		return strReturn;
	}
	
	/**
	 * True only when external storage is mounted and the LOG and TRLOG folders under the KICC path
	 * exist or were requested. Otherwise it shows an alert and returns false, and any exception is
	 * shown in an error dialog with its text.
	 */
	public static boolean stateSDCardAndMakeDIR(Context context) {
		boolean mounted = false;
		
		try {
			if (!Environment.getExternalStorageState().contentEquals(Environment.MEDIA_MOUNTED)) {
				
				aDialog = new AlertDialog.Builder(context);
				
				aDialog.setTitle("SD카드가 사용중이거나 제거되었습니다.");
				aDialog.setMessage("- USB로 연결되어 대용량저장장치로 사용중이면 해제하여 주십시오.\n");
				aDialog.setPositiveButton("확인", new OnClickListener() {  
					public void onClick(DialogInterface dialog, int which) {
			            
			        } 
				}); 
				
				ad = aDialog.create();  
				ad.show();
	
			} else {
				File path = new File(MenuView._KiccInfoVO.getKiccPath() + "LOG");
				if (!path.isDirectory()) {
					path.mkdirs();
				}
	
				File path_trlog = new File(MenuView._KiccInfoVO.getKiccPath() + "TRLOG");
				if (!path_trlog.isDirectory()) {
					path_trlog.mkdirs();
				}
				
				mounted = true;
			}
		} catch (Exception ex) {
			aDialog = new AlertDialog.Builder(context);
	
			aDialog.setTitle("SD카드에 오류가 발생하였습니다. ");
			aDialog.setMessage(ex.toString());
			aDialog.setPositiveButton("확인", new OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) {
		        } 
			});
			
			ad = aDialog.create();  
			ad.show();
		}
		
		return mounted;
	}
	
	public static void mockCheck(final Context context) {
		
		try {
			//Mock 위치 설정
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// Probes by registering a test provider. An IllegalArgumentException is taken to mean
			// mock locations are enabled, and a SecurityException is only logged. When the call
			// succeeds, the provider stays registered because nothing here removes it.
			locationManager.addTestProvider("myProvider", false, true, false, true, false, true, false, Criteria.POWER_LOW, Criteria.ACCURACY_COARSE);
		} catch (IllegalArgumentException e) {
			new AlertDialog.Builder(context)
					.setTitle("GPS 위치 정보를 임의로 변경할 수 있도록 설정이 되어있습니다.")
					.setCancelable(false)
					.setMessage("환경설정 > 애플리케이션 > 개발 > 모의위치허용을 체크해제하신 후 재시도해주십시오.")
					.setPositiveButton("예", 
							new OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Opens the system application settings screen, and the dialog
									// cannot be cancelled, so the user has to pick one of the two
									// buttons.
									context.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
								}
							})
					.setNegativeButton("아니오",
							new OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									((Activity)context).finish();
								}
							})
					.show();	
		} catch (SecurityException se) {
			Log.e("SecurityException", "SecurityException");
		}
	}
	
	public static boolean isMockCheck(Context context) {
		
		// Same probe as mockCheck with no UI: true only on IllegalArgumentException, while success
		// and SecurityException both give false.
		boolean MockCheck = false;
		try {
			//Mock 위치 설정
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			locationManager.addTestProvider("myProvider", false, true, false, true, false, true, false, Criteria.POWER_LOW, Criteria.ACCURACY_COARSE);
		} catch (IllegalArgumentException e) {
			MockCheck = true;
		} catch (SecurityException se) {
			
		}
		
		return MockCheck;
	}
	
	/**
	 * Keeps an amount field grouped with commas as the user types, moving the cursor to the end
	 * after each rewrite. beforeText records the last text this watcher set. The re-entrant
	 * onTextChanged caused by setText sees that same string and stops, which prevents an endless
	 * loop.
	 */
	public static class EditAmtTextWatcher implements TextWatcher {
		EditText et;
		Context ctx;

		String beforeText = "";

		public EditAmtTextWatcher(EditText et, Context ctx) {
			this.et = et;
			this.ctx = ctx;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				if (et.getText().toString().length() > 0 && FunctionClass.moneyFormat(et.getText().toString().trim()) && !s.toString().equals(beforeText)) {
					// '12345' becomes '12,345'. Because ignoreZero is on, a lone '0' becomes ''
					// and the field clears.
					beforeText = FunctionClass.makeStringWithComma(s.toString().replace(",",""), true);
					et.setText(beforeText);
					Selection.setSelection(et.getText(), beforeText.length());
				}
			} catch (Exception e) {
				Log.e("e", e.toString());
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				if (et.getText().toString().length() > 0 && !FunctionClass.moneyFormat(et.getText().toString().trim())) {
					// When the trimmed text no longer parses, its last character is removed and
					// the cursor is moved to the end. This setText re-enters both callbacks.
					et.setText(et.getText().toString().trim().substring(0,et.getText().toString().trim().length() - 1));
					Selection.setSelection(et.getText(),et.getText().toString().trim().length());
				}
			} catch (Exception e) {
				Log.e("e", e.toString());
			}
		}
	}

	/**
	 * Moves focus to nextEdt when the IME Next action fires. Most constructors force
	 * TYPE_TEXT_VARIATION_LONG_MESSAGE and replace all input filters with none, which also drops
	 * any maxLength limit, while the seven-argument form sets both input types and leaves filters
	 * alone. The two constructors without nextEdt leave it null.
	 */
	public static class EditKeyboardActionListener implements OnEditorActionListener {
		int curEditorInfo, nextEditorInfo, curInputTypeInfo, nextInputTypeInfo;
		EditText nextEdt, curEdt;
		Context ctx;

		public EditKeyboardActionListener(EditText curEdt, int curEditorInfo) {
			this.curEdt = curEdt;
			this.curEditorInfo = curEditorInfo;
			this.curEdt.setImeOptions(curEditorInfo);
			this.curEdt.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
			this.curEdt.setFilters(new InputFilter[] {});
		}

		public EditKeyboardActionListener(EditText curEdt, int curEditorInfo, Context ctx) {
			this.ctx = ctx;
			this.curEdt = curEdt;
			this.curEditorInfo = curEditorInfo;
			this.curEdt.setImeOptions(curEditorInfo);
			this.curEdt.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
			this.curEdt.setFilters(new InputFilter[] {});
		}

		public EditKeyboardActionListener(EditText curEdt, EditText nextEdt, int curEditorInfo, int nextEditorInfo) {
			this.curEdt = curEdt;
			this.nextEdt = nextEdt;
			this.curEditorInfo = curEditorInfo;
			this.curEdt.setImeOptions(curEditorInfo);
			this.curEdt.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
			this.curEdt.setFilters(new InputFilter[] {});

			this.nextEditorInfo = nextEditorInfo;
			this.nextEdt.setImeOptions(nextEditorInfo);
			this.nextEdt.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
			this.nextEdt.setFilters(new InputFilter[] {});
		}
		public EditKeyboardActionListener(EditText curEdt, EditText nextEdt, int curEditorInfo, int nextEditorInfo, Context ctx) {
			this.ctx = ctx;
			this.curEdt = curEdt;
			this.nextEdt = nextEdt;
			this.curEditorInfo = curEditorInfo;
			this.curEdt.setImeOptions(curEditorInfo);
			this.curEdt.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
			this.curEdt.setFilters(new InputFilter[] {});

			this.nextEditorInfo = nextEditorInfo;
			this.nextEdt.setImeOptions(nextEditorInfo);
			this.nextEdt.setInputType(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
			this.nextEdt.setFilters(new InputFilter[] {});
		}
		
		public EditKeyboardActionListener(EditText curEdt, EditText nextEdt, int curEditorInfo, int nextEditorInfo, int curInputTypeInfo, int nextInputTypeInfo, Context ctx) {
			this.ctx = ctx;
			this.curEdt = curEdt;
			this.curEdt.setImeOptions(curEditorInfo);
			this.curEdt.setInputType(curInputTypeInfo);
			this.curEditorInfo = curEditorInfo;

			this.nextEdt = nextEdt;
			this.nextEdt.setImeOptions(nextEditorInfo);
			this.nextEdt.setInputType(nextInputTypeInfo);
			this.nextEditorInfo = nextEditorInfo;

		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;

			// Only Next is consumed. Done and other actions return false, so the default handling
			// still runs.
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				nextEdt.requestFocus();
				handled = true;
			}

			return handled;
		}
	}

	/**
	 * Amount variant: the current field gets TYPE_CLASS_PHONE for a digit keypad and is
	 * right-aligned, and its filters are left untouched. Only the six-argument constructor also
	 * sets the IME option and input type of nextEdt.
	 */
	public static class EditKeyboardActionListenerAmt implements OnEditorActionListener {
		int curEditorInfo, nextEditorInfo, nextEditorTypeInfo;
		EditText nextEdt, curEdt;
		Context ctx;

		public EditKeyboardActionListenerAmt(EditText curEdt, EditText nextEdt, int curEditorInfo, int nextEditorInfo, int nextInputTypeInfo, Context ctx) {
			this.ctx = ctx;
			this.curEdt = curEdt;
			this.curEdt.setImeOptions(curEditorInfo);
			this.curEdt.setInputType(InputType.TYPE_CLASS_PHONE);
			this.curEdt.setGravity(Gravity.RIGHT);
			
			this.curEditorInfo = curEditorInfo;

			this.nextEdt = nextEdt;
			this.nextEditorInfo = nextEditorInfo;
			this.nextEdt.setImeOptions(nextEditorInfo);
			this.nextEdt.setInputType(nextInputTypeInfo);
			
		}

		public EditKeyboardActionListenerAmt(EditText curEdt, EditText nextEdt, int curEditorInfo) {
			this.curEdt = curEdt;
			this.curEditorInfo = curEditorInfo;
			this.curEdt.setImeOptions(curEditorInfo);
			this.curEdt.setInputType(InputType.TYPE_CLASS_PHONE);
			this.curEdt.setGravity(Gravity.RIGHT);
			
			this.nextEdt = nextEdt;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;

			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				nextEdt.requestFocus();
				handled = true;
			}

			return handled;
		}
	}

	/**
	 * Moves focus to nextEt whenever et holds exactly four characters, hiding the keyboard first
	 * when bLast is set. ctx must then be an Activity, because doHideKeyBoard receives it cast.
	 */
	public static class EditNextFocusTextWatcher implements TextWatcher {
		EditText et, nextEt;
		Context ctx;
		boolean bLast;

		public EditNextFocusTextWatcher(EditText et, EditText nextEt, Boolean bLast, Context ctx) {
			this.et = et;
			this.nextEt = nextEt;
			this.bLast = bLast;
			this.ctx = ctx;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The check runs on every change, so deleting a fifth character back down to four also
			// moves focus again.
			if (et.length() == 4) {
				if (bLast)
					FunctionClass.doHideKeyBoard((Activity) ctx);

				nextEt.requestFocus();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {}
	}
}
