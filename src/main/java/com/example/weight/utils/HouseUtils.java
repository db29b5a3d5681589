/*
 * Small Android helpers: opening the dialer, making second-based timestamps and random strings,
 * and tidying image-URL and time strings, with the latter two using StringUtils.isEmpty.
 */
package com.example.weight.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Random;

public class HouseUtils {

	public static void callPhone(Context context, String tel) {
		// ACTION_DIAL only opens the dialer with the trimmed number filled in; it does not place
		// the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.trim()));
		// NEW_TASK lets a non-Activity context start the dialer.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static String getTimestamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String getRandomString(int i) {
		Random r = new Random();
		String str = "abcdefghijklmnopqrstuvwxyz0123456789";
		StringBuffer buffer = new StringBuffer();
		int len = str.length();
		for (int j = 0; j < i; j++) {
			// Each character is drawn uniformly from the 36 letters and digits; i of zero or less
			// gives "".
			buffer.append(str.charAt(r.nextInt(len)));
		}
		return buffer.toString();
	}

	public static String getImgUrl(String url) {
		if (StringUtils.isEmpty(url)) {
			url = "";
		} else {
			if (url.contains(",")) {
				String[] urls = url.split(",");
				// Keeps only the first of a comma-separated list, so "a.jpg,b.jpg" gives "a.jpg".
				url = urls[0];
			}
		}
		return url;
	}

	public static String getTime(String time) {
		if (StringUtils.isEmpty(time)) {
			time = "";
		} else {
			if (time.contains("T") && time.contains(".")) {
				time = time.replace("T", " ");
				// Turns the form yyyy-MM-ddTHH:mm:ss.SSS into yyyy-MM-dd HH:mm:ss by replacing
				// every T and cutting from the last dot; strings without both are returned
				// unchanged.
				time = time.substring(0, time.lastIndexOf("."));
			}
		}
		return time;
	}
}
