/*
 * Static helpers for formatting and parsing dates with caller-given patterns, lenient
 * string-to-int conversion, a check against today's date, and readable file sizes. Each call
 * builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.android.baobei.freebao.utils;

import android.text.TextUtils;
import android.util.Log;

import com.android.baobei.freebao.log.LogUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    
    private static final String TAG = "FreeBao/DateUtils";

    private DateUtils(){}
    public static String date2String(Date date,String format){
        SimpleDateFormat dateFormat=new SimpleDateFormat(format);
        return dateFormat.format(date);
    }
    
    /**
     * Returns null instead of throwing when the text does not match the pattern.
     */
    public static Date string2Date(String date,String format){
        SimpleDateFormat dateFormat=new SimpleDateFormat(format);
        Date  d;
        try {
           d= dateFormat.parse(date);
        } catch (ParseException e) {
            Log.d(TAG, "日期转换错误");
            d=null;
        }
        return d;
    }
    /**
     * Null, empty or unparsable text all give 0; for example "12a" logs an error and returns 0,
     * the same as Utils.String2Int.
     */
    public static int string2Int(String str) {
        int i = 0;
        if (TextUtils.isEmpty(str)) {
            i = 0;
        }else{
            try {
                i = Integer.parseInt(str);
            } catch (Exception e) {
                LogUtils.e(TAG, "parse String " + str + " error");
            }
        }
       
        return i;
    }
    /**
     * Exact string match against today in yyyy-MM-dd, so the input must use that pattern with
     * zero-padded month and day.
     */
    public static boolean isToday(String date){
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        String now = getToday();
        return now.equals(date);
    }
    public static String getToday(){
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(new Date());
        
    }
    
    /**
     * Divides by the matching power of 1024 and keeps two decimals, e.g. 1536 gives "1.50K" and
     * 500 gives "500.00B"; negative sizes fall into the B branch.
     */
    public static String formetFileSize(long fileS) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (fileS < 1024) {// 当文件大小小于1024的时候加上b单位即可
            fileSizeString = df.format((double) fileS) + "B";

        } else if (fileS < 1048576) {// 当文件大小在1024-1024*1024单位为KB
            fileSizeString = df.format((double) fileS / 1024) + "K";

        } else if (fileS < 1073741824) {// 当文件大小在1024*1024-1024*1024*1024大小的时候，单位为M
            fileSizeString = df.format((double) fileS / 1048576) + "M";

        } else {// 当文件大小在1024*1024*1024以上时，单位为G
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }
}
