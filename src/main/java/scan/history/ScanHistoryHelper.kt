/*
 * Keeps an in-memory copy of stored scan history entries, split into plain history and favorites,
 * and mirrors each change to the database DAO in the background. One shared instance is created
 * lazily through getInstance, and its constructor starts an asynchronous load of all rows, after
 * which refreshLists rebuilds the two sublists. The mutators change the in-memory lists and call
 * refreshLists synchronously, then launch the DAO write on viewModelScope, logging failures
 * instead of throwing. Each getter sorts its list in place and returns that same mutable list, so
 * callers share the helper's state.
 */
package scan.history

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.simple.app.qrcodeqr.barcode.data.db.AppDatabase
import kotlinx.coroutines.launch
import app.log.Logger

class ScanHistoryHelper(context: Context) : ViewModel() {
    companion object {
        @Volatile
        private var instance: ScanHistoryHelper? = null

        @JvmField
        val companion = this

        /**
         * Only forces creation, so the initial database load starts as early as the caller wants.
         */
        fun init(context: Context) {
            getInstance(context)
        }

        fun getInstance(context: Context): ScanHistoryHelper {
            // Double-checked locking: the volatile read skips the lock once built, and the second
            // check inside the lock stops two racing threads from each creating an instance; later
            // calls ignore their context.
            return instance ?: synchronized(this) {
                instance ?: ScanHistoryHelper(context).also { instance = it }
            }
        }
    }

    private val dao: ScanHistoryDao = AppDatabase.getInstance(context).scanHistoryDao()

    private val historyList: ArrayList<ScanHistory> = ArrayList()
    private val favoriteList: ArrayList<ScanHistory> = ArrayList()
    private var allHistory: ArrayList<ScanHistory> = ArrayList()

    init {
        viewModelScope.launch {
            try {
                // The loaded rows replace allHistory as a new list, and the split into sublists
                // only happens after the DAO returns.
                allHistory = ArrayList(dao.getAll())
                refreshLists()
            } catch (e: Exception) {
                Logger.instance.log(e, "ScanHistoryHelper init")
            }
        }
    }

    private fun findId(barcode: ScanHistory): Long? {
        // getAllHistory sorts first, so this returns the id of the first matching entry in history
        // order.
        return getAllHistory().find { it.matches(barcode) }?.id
    }

    private fun findEntry(barcode: ScanHistory): ScanHistory? {
        return getAllHistory().find { it.matches(barcode) }
    }

    private fun containsEntry(barcode: ScanHistory?): Boolean {
        barcode ?: return false
        return getAllHistory().any { it.matches(barcode) }
    }

    // Splits all entries into plain history and favorites
    private fun refreshLists() {
        // Clearing first keeps repeated refreshes from duplicating entries.
        getHistory().clear()
        getFavorites().clear()

        getAllHistory().forEach { item ->
            if (item.favorite == 0) {
                // Only a favorite value of exactly 0 counts as plain history; any other value goes
                // to favorites.
                getHistory().add(item)
            } else {
                getFavorites().add(item)
            }
        }
    }

    fun addOrUpdate(barcode: ScanHistory?) {
        try {
            if (barcode != null) {
                // On a match, the caller's object takes the stored id, and the stored entry takes
                // the new timestamp, date, time, text and extra while keeping its own favorite
                // state and customTitle.
                if (containsEntry(barcode)) {
                    findId(barcode)?.let { barcode.id = it }
                    val kept = findEntry(barcode)?.apply {
                        timestamp = barcode.timestamp
                        date = barcode.date
                        time = barcode.time
                        text = barcode.text
                        extra = barcode.extra
                    }
                    viewModelScope.launch {
                        try {
                            // Writes the updated stored entry, and falls back to the caller's
                            // object only if the lookup returned null.
                            dao.update(kept ?: barcode)
                        } catch (e: Exception) {
                            Logger.instance.log(e)
                        }
                    }
                } else {
                    getAllHistory().add(barcode)
                    viewModelScope.launch {
                        try {
                            // The entry is already in the list, so the id the DAO returns is set
                            // on that same object once the insert finishes.
                            barcode.id = dao.insert(barcode)
                        } catch (e: Exception) {
                            Logger.instance.log(e)
                        }
                    }
                }
            }
            // Runs even when barcode is null.
            refreshLists()
        } catch (e: Exception) {
            Logger.instance.log(e)
        }
    }

    fun delete(barcode: List<ScanHistory>?) {
        barcode ?: return
        try {
            barcode.forEach { item ->
                getAllHistory().removeAll { it.matches(item) }
            }
            refreshLists()
            viewModelScope.launch {
                try {
                    dao.delete(barcode)
                } catch (e: Exception) {
                    Logger.instance.log(e)
                }
            }
        } catch (e: Exception) {
            Logger.instance.log(e)
        }
    }

    fun getAllHistory(): ArrayList<ScanHistory> {
        // Sorts in place on every call, using HistoryOrderComparator.
        allHistory.sortWith(HistoryOrderComparator())
        return allHistory
    }

    fun getFavorites(): ArrayList<ScanHistory> {
        // Favorites use their own FavoriteOrderComparator ordering.
        favoriteList.sortWith(FavoriteOrderComparator())
        return favoriteList
    }

    fun getHistory(): ArrayList<ScanHistory> {
        historyList.sortWith(HistoryOrderComparator())
        return historyList
    }

    fun setAllHistory(lst: ArrayList<ScanHistory>) {
        // Replaces the reference without refreshing, so history and favorites keep their old
        // contents until a mutator runs.
        allHistory = lst
    }

    fun toggleFavorite(barcode: ScanHistory) {
        try {
            // If nothing matches, the caller's own id is used to find the item.
            findId(barcode)?.let { barcode.id = it }
            getAllHistory().forEach { item ->
                if (item.id == barcode.id) {
                    item.apply {
                        favorite = barcode.favorite
                        favoriteTimestamp = barcode.favoriteTimestamp
                        // Only favorite and favoriteTimestamp come from the caller; timestamp, date, time,
                        // text, display text and extra are copied back from the stored entry so the
                        // database write keeps the stored values.
                        barcode.timestamp = timestamp
                        barcode.date = date
                        barcode.time = time
                        barcode.customTitle = customTitle
                        barcode.text = text
                        barcode.extra = extra
                    }
                }
            }
            refreshLists()
            viewModelScope.launch {
                try {
                    // Persists the caller's object, which now holds the stored fields plus the new
                    // favorite state.
                    dao.update(barcode)
                } catch (e: Exception) {
                    Logger.instance.log(e)
                }
            }
        } catch (e: Exception) {
            Logger.instance.log(e)
        }
    }
}
