/*
 * Fetches suggestions through a Filter. performFiltering calls the web API off the UI thread and
 * returns a list of description and place_id maps. publishResults then swaps both the visible
 * descriptions and the shared companion list from that one list. Because both come from the same
 * list in the same order, a row's position picks its place_id.
 */
package com.bravitec.adapter

import android.content.Context
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import com.bravitec.R
import io.paperdb.Paper
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Suggests places for the typed text through the Places Autocomplete web API (google_api_url
 * setting, key Paper "myKey1"). Row i's place_id is in mHasMapsLocation[i].
 */
class GooglePlacesAutocompleteAdapter(context: Context, resource: Int) : ArrayAdapter<String>(context, resource), Filterable {

    private val apiUrl = context.getString(R.string.google_api_url)
    /**
     * Holds only the descriptions; getCount and getItem read it.
     */
    private var resultList = ArrayList<String>()

    companion object {
        // Shared by every instance and replaced whole on each non-empty result, so it reflects the
        // latest filter of any instance.
        @JvmField
        var mHasMapsLocation = ArrayList<HashMap<String, String>>()
    }

    override fun getCount(): Int {
        return resultList.size
    }

    override fun getItem(position: Int): String {
        return resultList[position]
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            // Runs on the filter's worker thread
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                // Null or empty text skips the request and leaves values null and count 0.
                if (constraint != null && constraint.isNotEmpty()) {
                    val places = autocomplete(constraint.toString())
                    filterResults.values = places
                    filterResults.count = places.size
                }
                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                val places = results?.values as? ArrayList<HashMap<String, String>>
                // An empty or failed result keeps the previous suggestions in resultList and
                // mHasMapsLocation and only invalidates the view.
                if (places != null && places.isNotEmpty()) {
                    mHasMapsLocation = places
                    resultList = ArrayList(places.map { it["description"] ?: "" })
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    private fun autocomplete(input: String): ArrayList<HashMap<String, String>> {
        val places = ArrayList<HashMap<String, String>>()
        var conn: HttpURLConnection? = null
        try {
            val key = Paper.book().read<String>("myKey1", "") ?: ""
            val url = URL(apiUrl + "place/autocomplete/json?input=" + URLEncoder.encode(input, "UTF-8") + "&key=" + URLEncoder.encode(key, "UTF-8"))
            conn = url.openConnection() as HttpURLConnection
            // A network failure, an HTTP error that makes inputStream throw, or bad JSON lands in
            // the catch and returns whatever was parsed so far, usually nothing.
            val json = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
            val predictions = json.optJSONArray("predictions") ?: return places
            for (i in 0 until predictions.length()) {
                val prediction = predictions.getJSONObject(i)
                // optString gives an empty string for a missing field.
                places.add(hashMapOf("description" to prediction.optString("description"), "place_id" to prediction.optString("place_id")))
            }
        } catch (e: Exception) {
            Log.e("autocomplete", e.toString())
        } finally {
            // Disconnected on success and failure alike.
            conn?.disconnect()
        }
        return places
    }
}
