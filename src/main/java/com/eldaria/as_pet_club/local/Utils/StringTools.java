/*
 * Turns a "yyyy-MM-dd" date into a Chinese text span from that date until now. Both methods return
 * an empty string when parsing fails.
 */
package com.eldaria.as_pet_club.local.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringTools {
   /**
    * Only year and month fields are compared. For example, a year difference of 3 with a current
    * month index of 2 and a birth month index of 10 gives month -8. Borrowing a year makes that
    * age 2 and month 4, so the result is "2岁4个月".
    */
   public static String getPetAge(String birthday){
       //定义时间的尺寸与格式
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
       String day = "";
       Date date = null;
       try {
           date = sdf.parse(birthday);
           Calendar cal = Calendar.getInstance();
           //出生日期
           Calendar born = Calendar.getInstance();
           born.setTime(date);

           int yearNow = cal.get(Calendar.YEAR);  //当前年份
           int monthNow = cal.get(Calendar.MONTH);  //当前月份
           int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期
           int yearBorn = born.get(Calendar.YEAR);
           int monthBorn = born.get(Calendar.MONTH);
           int dayOfMonthBorn = born.get(Calendar.DAY_OF_MONTH);

           //计算整岁数
           int age = yearNow - yearBorn;
           //计算月份
           int month = monthNow - monthBorn;
           //月份不足时向年份借一年
           if (month < 0) {
               age--;
               month += 12;
           }
           // After the borrow, age is negative only when the birth date falls in a later month or
           // year than now.
           if (age < 0||month<0) {
               day = "错误的年龄";
           } else {
              // A zero month part is dropped, and a zero age with a zero month gives "不足一月".
              if (age>0){
                  if (month>0){
                      day=age+"岁"+month+"个月";
                  }else {
                      day=age+"岁";
                  }
              }else {
                  if (month>0){
                      day=month+"个月";
                  }else {
                      day="不足一月";
                  }
              }
           }
       } catch (Exception e1) {
           // A date that cannot be parsed ends up here, and the method returns the empty string
           // set above.
           e1.printStackTrace();
       }
       return day;
   }

    /**
     * Each unit difference is computed on its own with no borrowing, and the first positive one,
     * checked from years to months to days, is returned. For example, a year difference of 1 with
     * a month difference of -5 gives "1年".
     */
    public static String getDoctorWorkTime(String birthday){
        //定义时间的尺寸与格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String day = "";
        Date date = null;
        try {
            date = sdf.parse(birthday);
            Calendar cal = Calendar.getInstance();
            //开始工作日期
            Calendar born = Calendar.getInstance();
            born.setTime(date);

            int yearNow = cal.get(Calendar.YEAR);  //当前年份
            int monthNow = cal.get(Calendar.MONTH);  //当前月份
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期
            int yearBorn = born.get(Calendar.YEAR);
            int monthBorn = born.get(Calendar.MONTH);
            int dayOfMonthBorn = born.get(Calendar.DAY_OF_MONTH);

            //计算年、月、日之差
            int year = yearNow - yearBorn;
            int month=monthNow-monthBorn;
            int daytime=dayOfMonthNow-dayOfMonthBorn;

           // When none of the three differences is positive, including a start date in the future,
           // the result stays empty.
           if (year>0){
               day=year+"年";
           }else if (month>0){
               day=month+"个月";
           }else if(daytime>0){
               day=daytime+"天";
           }
        } catch (Exception e1) {
            // On a parse failure the stack trace is printed and the empty string is returned.
            e1.printStackTrace();
        }
        return day;
    }
}
