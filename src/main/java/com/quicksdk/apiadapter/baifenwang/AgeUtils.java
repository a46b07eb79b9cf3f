/*
 * Turns a birth date into whole years of age, measured against the device's current date. The date
 * can be given as epoch seconds or as a compact "yyyyMMdd"-style string. Both getAgeFromBirthTime
 * overloads build a "y-m-d" string and pass it to getAgeFromBirthTimeWithSplit.
 */
package com.quicksdk.apiadapter.baifenwang;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AgeUtils {

    /**
     * 根据时间戳（秒） 得到对应的年龄
     *
     * @param timeStampAge 例如1113552000 对应这个时间的年龄
     * @return 年龄
     */
    @SuppressLint("SimpleDateFormat")
    public static int getAgeFromBirthTime(long timeStampAge) {
        // SimpleDateFormat uses the device's default time zone, so a timestamp close to midnight
        // can map to a neighbouring day on devices in different zones.
        SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");
        // Converts seconds to milliseconds as a long, e.g. 1113552000 becomes 1113552000000, so it
        // does not overflow int.
        Date birthDate = new Date(timeStampAge * 1000);

        String timeStringAge = form.format(birthDate);
        return getAgeFromBirthTimeWithSplit(timeStringAge);
    }

    /**
     * 根据时间串 得到对应的年龄
     *
     * @param timeStampAge 例如 19910109 得到这个时间串对应的年龄
     * @return 年龄
     */

    public static int getAgeFromBirthTime(String timeStampAge) {
        // Takes the first four characters as the year, the next two as the month and the rest as
        // the day, e.g. "19910109" becomes "1991-01-09". Input shorter than 6 characters throws
        // StringIndexOutOfBoundsException.
        String birYear = timeStampAge.substring(0, 4);
        String birMonth = timeStampAge.substring(4, 6);
        String birDay = timeStampAge.substring(6, timeStampAge.length());
        return getAgeFromBirthTimeWithSplit(birYear + "-" + birMonth + "-" + birDay);
    }


    /**
     * Expects "y-m-d" with numeric parts. Any birth date in the current year gives 0; otherwise
     * the result is the year difference, less 1 until this year's birthday is reached. A future
     * date gives 0.
     */
    public static int getAgeFromBirthTimeWithSplit(String timeStampAge) {
        int age = 0;
        // Fewer than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric part
        // throws NumberFormatException.
        String array[] = timeStampAge.trim().split("-");
        int birthYear = Integer.parseInt(array[0]);
        int birthMonth = Integer.parseInt(array[1]);
        int birthDay = Integer.parseInt(array[2]);
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1 so they compare with the one-based month
        // parsed above.
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);
        int yearMinus = yearNow - birthYear;
        int monthMinus = monthNow - birthMonth;
        int dayMinus = dayNow - birthDay;
        if (yearMinus < 0) {
            age = 0;
        } else if (yearMinus == 0) {
            if (monthMinus < 0) {
                age = 0;
            } else if (monthMinus == 0) {
                if (dayMinus < 0) {
                    age = 0;
                } else if (dayMinus >= 0) {
                    age = 0;
                }
            } else if (monthMinus > 0) {
                age = 0;
            }
        } else if (yearMinus > 0) {
            // Worked example: born in month 5 and today is month 3, thirty years later, so
            // yearMinus is 30, monthMinus is -2, and the age is 29 because this year's birthday
            // has not come yet.
            if (monthMinus < 0) {
                age = yearMinus - 1;
            } else if (monthMinus == 0) {
                if (dayMinus < 0) {
                    age = yearMinus - 1;
                } else if (dayMinus >= 0) {
                    age = yearMinus;
                }
            } else if (monthMinus > 0) {
                age = yearMinus;
            }
        }
        return age;
    }
}
