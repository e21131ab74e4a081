/*
 * Converts coordinates between a degrees-and-decimal-minutes text form (DDMM.mmm for latitude,
 * DDDMM.mmm for longitude) and decimal degrees. The fixed substring offsets assume exactly two
 * integer digits of latitude and three of longitude.
 */
package kr.co.sybero.sfe.map;

import java.text.DecimalFormat;

public class GPSConvert {

	//위도 구하기
	public static double convertLatitude128To84(String strLatitude){
		
		// "3733.5" gives 37 + 33.5/60 = 37.55833. Input shorter than three characters throws.
		double dLatitude = Integer.parseInt(strLatitude.substring(0, 2))  + (Double.parseDouble(strLatitude.substring(2, strLatitude.length())) / 60.0) ;
		return dLatitude;
	}
	
	//경도 구하기
	public static double converLongtitude128To84(String strLongtitude){
		
		// "12730.0" gives 127 + 30.0/60 = 127.5.
		double dLongtitude = Integer.parseInt(strLongtitude.substring(0, 3))  + Double.parseDouble(strLongtitude.substring(3, strLongtitude.length())) / 60.0;
		
		return dLongtitude;
	}
	
	//위도
	public static String convertLatitude84To128(double strLatitude){
		
		DecimalFormat df1 = new DecimalFormat(".00000000");
		DecimalFormat df2 = new DecimalFormat(".#####");
		DecimalFormat df3 = new DecimalFormat("00.00000000");
		
		// 37.55833 formats as "37.55833000". The fraction "0.55833000" × 60 = 33.4998, giving
		// "3733.49980000", which prints with at most five decimals as "3733.4998".
		String lat84 = df1.format(strLatitude)+"";
		
		String strLat1 = lat84.substring(0, 2);
		String strLat2 = "0." + lat84.substring(3, 11);
		
		String strLat84 = strLat1 + df3.format(Double.parseDouble(strLat2)*60.0);
		
		return df2.format(Double.parseDouble(strLat84));
	}
	
	//경도
	public static String converLongtitude84To128(double strLongtitude){
		
		DecimalFormat df1 = new DecimalFormat(".00000000");
		DecimalFormat df2 = new DecimalFormat(".####");
		DecimalFormat df3 = new DecimalFormat("00.00000000");
		
		// 127.5 becomes "127" + "30.00000000". Parsed and printed with at most four decimals, that
		// gives "12730", with no fractional part.
		String lng84 = df1.format(strLongtitude)+"";
		
		String strLng1 = lng84.substring(0, 3);
		String strLng2 = "0." + lng84.substring(4, 12);
		
		String strLng84 = strLng1 + df3.format(Double.parseDouble(strLng2)*60.0);
		
		return df2.format(Double.parseDouble(strLng84));
	}
}
