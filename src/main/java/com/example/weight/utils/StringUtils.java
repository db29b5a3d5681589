/*
 * String checks and number and weekday formatting. isEmpty defines "empty" for this class and
 * HouseUtils, and every numeric formatter returns exactly two decimals. getWeek parses through
 * DateUtils.toDate, so it expects yyyy-MM-dd HH:mm:ss input.
 */
package com.example.weight.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;

public class StringUtils {
	
	// 字符串是否为空
	public static boolean isEmpty(String result) {
		// Trimming comes first, so " null " counts as empty, while "Null" does not.
		return null == result || result.trim().length() == 0 || result.trim().equals("null") || result.trim().equals("NULL");
	}

	//手机号加星，
	public static String telSecret(String tel) {
		// Keeps the first three and last four characters, e.g. "12345678901" gives "123****8901";
		// input needs at least four characters, or substring throws.
		return tel.substring(0, 3) + "****"
				+ tel.substring(tel.length() - 4, tel.length());

	}

	public static String floatTwo(float value){
		// "0.00" always prints two decimals with DecimalFormat's default HALF_EVEN rounding and
		// the locale's decimal separator.
		DecimalFormat decimalFormat=new DecimalFormat("0.00");
		return decimalFormat.format(value);
	}

	public static String doubleTwo(double value){
		DecimalFormat decimalFormat=new DecimalFormat("0.00");
		return decimalFormat.format(value);
	}

	public static String floatTwoAdd(String value){
		DecimalFormat decimalFormat=new DecimalFormat("0.00");
		float valueF=Float.parseFloat(value);
		// More than two decimals adds 0.01 and drops the rest, so "1.231" and "1.236" give "1.24".
		// Non-numeric input throws before this.
		if(value.contains(".")){
			String valueS[]=value.split("\\.");
			if(valueS.length==2){
				if (valueS[1].length()>2){//大于两位小数进一
					decimalFormat.setRoundingMode(RoundingMode.DOWN);
					// Float.toString gives the short decimal form, e.g. "1.231", so BigDecimal
					// does not carry float noise such as 1.2309999 into the addition.
					return decimalFormat.format(new BigDecimal(Float.toString(valueF)).add(new BigDecimal("0.01")));
				}else {
					// Two or fewer decimals are only padded, e.g. "1.5" gives "1.50".
					return decimalFormat.format(valueF);
				}
			}else {
				return decimalFormat.format(valueF);
			}
		}else {
			return decimalFormat.format(valueF);
		}

	}

	public static String floatTwo(String value){
		if(StringUtils.isEmpty(value)){
			// Empty input as defined by isEmpty gives "0.00" rather than failing in parseFloat.
			return "0.00";
		}else {
			float valueF=Float.parseFloat(value);
			DecimalFormat decimalFormat=new DecimalFormat("0.00");
			return decimalFormat.format(valueF);
		}
	}

	public static String getWeek(String time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DateUtils.toDate(time));
		// Calendar numbers the days 1 for Sunday through 7 for Saturday; the default branch leaves
		// "".
		int i = calendar.get(Calendar.DAY_OF_WEEK);
		String weekTime = "";
		switch (i) {
			case 1:
				weekTime = "周日";
				break;
			case 2:
				weekTime = "周一";
				break;
			case 3:
				weekTime = "周二";
				break;
			case 4:
				weekTime = "周三";
				break;
			case 5:
				weekTime = "周四";
				break;
			case 6:
				weekTime = "周五";
				break;
			case 7:
				weekTime = "周六";
				break;
			default:
				break;
		}
		return weekTime;
	}
}
