/*
 * Kotlin extension helpers used across the app: toasts and snackbars, starting activities with
 * optional extras, flags and request codes, view visibility, date conversion between pattern
 * strings and epoch milliseconds, email and letter-and-digit checks, and number formatting. The
 * helpers share no state. Each date helper builds a fresh SimpleDateFormat per call in the
 * device's default locale and time zone. The block at the end adds plain functions that take the
 * receiver as an argument and forward to the matching extension.
 */
package com.bravitec.extentions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.snackbar.Snackbar

import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

fun Context.toast(message: CharSequence,duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, message, duration).show()
}

fun Activity.changeActivity(SecondActivity: Class<*>, isFinish: Boolean){
    val iAct = Intent(this, SecondActivity)
    startActivity(iAct)
    if (isFinish) finish()
}

/**
 * Only the extras of intentData are copied into a fresh intent aimed at SecondActivity, so
 * intentData's own action, component and flags play no part; flags are added on top, and finish()
 * runs after startActivity only when isFinish is true.
 */
fun Activity.changeActivity(SecondActivity: Class<*>, isFinish: Boolean, intentData: Intent, flags: Int){
    val iAct = Intent(this, SecondActivity)
    iAct.putExtras(intentData)
    iAct.addFlags(flags)
    startActivity(iAct)
    if (isFinish) finish()
}

/**
 * The result returns through this activity's onActivityResult with activityRequestCode, so each
 * caller needs a distinct code to tell its result apart.
 */
fun Activity.changeActivityForResult(SecondActivity: Class<*>, activityRequestCode: Int){
    val iAct = Intent(this, SecondActivity)
    startActivityForResult(iAct,activityRequestCode)
}

fun Activity.changeActivityForResultData(SecondActivity: Class<*>, activityRequestCode: Int, intentData: Intent){
    val iAct = Intent(this, SecondActivity)
    iAct.putExtras(intentData)
    startActivityForResult(iAct,activityRequestCode)
}


fun View.showsnackbar(msg: String) {
    val snackbar = Snackbar.make(this, msg, Snackbar.LENGTH_SHORT)
    snackbar.show()
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}



/**
 * Parses with inputPattern and reformats with outputPattern; when parsing fails the ParseException
 * is printed and inputDate comes back unchanged, so the caller always receives a string.
 */
fun Context.changeDateFormat(inputDate : String,inputPattern : String,outputPattern : String): String {
    val inputFormat = SimpleDateFormat(inputPattern)
    val outputFormat = SimpleDateFormat(outputPattern)
    var result: String? = null
    try {
        result = outputFormat.format(inputFormat.parse(inputDate))
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return result ?: inputDate
}

/**
 * Parses in the default time zone and returns epoch milliseconds; any exception is logged and
 * yields 0, so a result of 0 can mean either a failed parse or the epoch instant itself.
 */
fun convertDateToMili(inputDate : String,inputPattern : String): Long {
    val sdf = SimpleDateFormat(inputPattern)
    try {
        val mDate = sdf.parse(inputDate)
        return mDate.time
    } catch ( e: Exception) {
        Log.e("exception", e.localizedMessage)
        return 0;
    }

}

/**
 * Timestamp is a Date subclass, so the instant is formatted in the default time zone, and
 * convertDateToMili with the same pattern restores it only to the precision that pattern keeps.
 */
fun convertMiliToDate(mili: Long,inputPattern : String): String {
    val timestamp = Timestamp(mili)
    return SimpleDateFormat(inputPattern).format(timestamp);
}

fun String.isEmailValid(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}
// Checks for at least one digit and at least one letter
fun String.isAlphaNumeric(): Boolean {
    // Because find() searches the whole string, the surrounding .* only widen the match: one digit
    // plus one ASCII letter anywhere is enough, so "abc1" is true while "1234" and "é1" are false.
    val pattern = Pattern.compile(".*[0-9].*")
    val pattern_uppercase = Pattern.compile("^.*[A-Z].*")
    val pattern_lowercase = Pattern.compile("^.*[a-z].*")
    if (pattern.matcher(this).find() && (pattern_uppercase.matcher(this).find() || pattern_lowercase.matcher(this).find())){
        return true
    }
    return false
}

fun EditText.Text(): String {
    // Trims leading and trailing whitespace, so a field holding only spaces reads as an empty
    // string.
    return this.text.toString().trim()
}

fun TextView.Text(): String {
    return this.text.toString().trim()
}

fun Double.toMyString(): String{
    try {
        // toInt() truncates toward zero with no rounding: 2.9 gives "2", -2.9 gives "-2", and NaN
        // gives "0".
        return (this.toInt()).toString()
    } catch (e: Exception){
        return this.toString()
    }
}

fun Double.toTwoDecimal(): String{
    try {
        // Formats in the default locale, so on a device that writes decimals with a comma 3.456
        // becomes "3,46", unlike the Locale.US helpers below.
        return String.format("%.2f", this)
    } catch (e: Exception){
        return this.toString()
    }
}

fun Double.toThreeDecimal(): String{
    try {
        // Always ASCII digits and a point: the quantity fields read this text back as a number.
        return String.format(Locale.US, "%.3f", this)
    } catch (e: Exception){
        return this.toString()
    }
}

fun Double.toZeroDecimal(): String{
    try {
        // Rounds half up without grouping separators: 2.5 gives "3" and 1234.4 gives "1234".
        return String.format(Locale.US, "%.0f", this)
    } catch (e: Exception){
        return this.toString()
    }
}

fun Int.toPx(): Int{
    // Multiplies dp by the system display density and truncates: 16 at density 2.0 gives 32, and 3
    // at density 1.5 gives 4 rather than 4.5.
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

// Forms with the receiver as first argument, as the callers write them
@JvmName("toastOf") fun toast(context: Context, message: CharSequence) = context.toast(message)
@JvmName("changeActivityOf") fun changeActivity(activity: Activity, SecondActivity: Class<*>, isFinish: Boolean) = activity.changeActivity(SecondActivity, isFinish)
@JvmName("changeActivityOf") fun changeActivity(activity: Activity, SecondActivity: Class<*>, isFinish: Boolean, intentData: Intent, flags: Int) = activity.changeActivity(SecondActivity, isFinish, intentData, flags)
@JvmName("changeActivityForResultDataOf") fun changeActivityForResultData(activity: Activity, SecondActivity: Class<*>, activityRequestCode: Int, intentData: Intent) = activity.changeActivityForResultData(SecondActivity, activityRequestCode, intentData)
@JvmName("visibleOf") fun visible(view: View) = view.visible()
@JvmName("goneOf") fun gone(view: View) = view.gone()
@JvmName("TextOf") fun Text(view: TextView) = view.Text()
@JvmName("changeDateFormatOf") fun changeDateFormat(context: Context, inputDate: String, inputPattern: String, outputPattern: String) = context.changeDateFormat(inputDate, inputPattern, outputPattern)
@JvmName("isEmailValidOf") fun isEmailValid(email: String) = email.isEmailValid()
@JvmName("toTwoDecimalOf") fun toTwoDecimal(value: Double) = value.toTwoDecimal()
@JvmName("toThreeDecimalOf") fun toThreeDecimal(value: Double) = value.toThreeDecimal()
@JvmName("toZeroDecimalOf") fun toZeroDecimal(value: Double) = value.toZeroDecimal()
/**
 * Here the extension form is the wrapper: it forwards to the top-level convertMiliToDate(Long,
 * String), whose JVM signature it would otherwise duplicate.
 */
@JvmName("convertMiliToDateOf") fun Long.convertMiliToDate(inputPattern: String) = convertMiliToDate(this, inputPattern)
