/*
 * Keeps an in-memory copy of the create history, loaded from the database's create-history DAO,
 * and splits it into unsaved and saved lists by each entry's saved flag. Entries are matched with
 * isSameAs rather than by reference. addOrUpdate, delete and toggleFavorite change allHistory at
 * once, launch the DAO write in viewModelScope, then call rebuildLists so both split lists follow
 * allHistory. Exceptions are logged through Logger and not rethrown.
 */
package app.history

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.Logger
import com.simple.app.qrcodeqr.barcode.data.db.AppDatabase
import java.util.Collections
import kotlinx.coroutines.launch

/**
 * Singleton ViewModel helper connecting to the create history repository.
 * シングルトン ViewModel ヘルパー。作成履歴リポジトリーに接続します。
 */
class CreateHistoryHelper(context: Context): ViewModel() {

    companion object {
        /**
         * Volatile so the unlocked first read in getOrCreate sees an instance published by another
         * thread.
         */
        @Volatile
        private var instance: CreateHistoryHelper? = null

        /**
         * The first read skips the lock once an instance exists. The second read inside
         * synchronized stops two threads that both saw null from each building a helper. The
         * context passed on later calls is not used.
         */
        fun getOrCreate(context: Context): CreateHistoryHelper {
            var helper: CreateHistoryHelper? = instance
            if (helper == null) {
                synchronized(this) {
                    helper = instance
                    if (helper == null) {
                        helper = CreateHistoryHelper(context = context)
                        instance = helper
                    }
                }
            }
            // Non-null here because every path that found null assigns a new helper.
            return helper!!
        }

        fun getInstance(context: Context): CreateHistoryHelper = getOrCreate(context)

        /**
         * Only forces creation, which starts the asynchronous load.
         */
        fun init(context: Context) {
            getOrCreate(context)
        }
    }

    private val dao = AppDatabase.getInstance(context).createHistoryDao()

    var allHistory = ArrayList<HistoryItem>()
    /**
     * These lists are filled only by rebuildLists and are derived from allHistory.
     */
    private val unsavedHistory = ArrayList<HistoryItem>()
    private val savedHistory = ArrayList<HistoryItem>()

    init {

        // The load runs asynchronously, so lists read before it finishes are empty. When it
        // completes, assigning allHistory replaces any entries added before then.
        viewModelScope.launch {
            try {
                val list = dao.getAll()
                allHistory = ArrayList(list)
                rebuildLists()
            } catch (e: Exception) {
                Logger.instance.log(e, "CreateHistoryHelper init")
            }
        }

    }

    /**
     * Returns the id of the first entry matching by isSameAs, or null when none does.
     */
    private fun findIdFor(holder: HistoryItem): Long? {
        for (member in allHistory) {
            if (member.isSameAs(item = holder)) {
                return member.id
            }
        }
        return null
    }

    private fun findItem(holder: HistoryItem): HistoryItem? {
        for (member in allHistory) {
            if (member.isSameAs(item = holder)) {
                return member
            }
        }
        return null
    }



    /**
     * A null holder gives false without scanning.
     */
    private fun containsItem(holder: HistoryItem?): Boolean {
        if (holder != null) {
            for (member in allHistory) {
                if (member.isSameAs(item = holder)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The lists are cleared through the getters, which also sort them. Items are appended in
     * allHistory order, and the next getter call sorts them again.
     */
    private fun rebuildLists() {
        getUnsavedHistory().clear()
        getSavedHistory().clear()
        for (member in allHistory) {
            // saved is stored as a number, so any non-zero value, such as 2, counts as saved.
            val isSaved = member.saved != 0
            if (!isSaved) {
                getUnsavedHistory().add(member)
            } else {
                getSavedHistory().add(member)
            }
        }
    }


    fun addOrUpdate(item: HistoryItem?) {
        item ?: return
        try {
            if (containsItem(item)) {
                // Copying the stored id onto the incoming item lets the DAO update address the
                // existing row.
                val storedId = findIdFor(item)
                if (storedId != null) {
                    item.id = storedId
                }
                // Only content, date and format are copied. The entry's saved flag and favorite
                // timestamp are kept, and the kept entry is what is written.
                val preSaved = findItem(holder = item)
                if (preSaved != null) {
                    //actually update text, date and format
                    preSaved.content = item.content
                    preSaved.date = item.date
                    preSaved.format = item.format
                }
                viewModelScope.launch {
                    try {
                        dao.update(preSaved ?: item)
                    } catch (e: Exception) {
                        Logger.instance.log(e)
                    }
                }
            } else {
                // The new entry is listed at once, but its id is set only when the launched insert
                // returns.
                allHistory.add(item)
                viewModelScope.launch {
                    try {
                        val id = dao.insert(item)
                        item.id = id
                    } catch (e: Exception) {
                        Logger.instance.log(e)
                    }
                }
            }
            rebuildLists()
        } catch (e: Exception) {
            Logger.instance.log(e)
        }
    }

    /**
     * Every stored entry matching any given item by isSameAs is removed, duplicates included. The
     * DAO receives the list as passed, not the matched stored entries.
     */
    fun delete(list: List<HistoryItem>?) {
        list ?: return
        try {
            for (oldItem in list) {
                val iterator = allHistory.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next.isSameAs(item = oldItem)) {
                        iterator.remove()
                    }
                }
            }
            viewModelScope.launch {
                try {
                    dao.delete(list)
                } catch (e: Exception) {
                    Logger.instance.log(e)
                }
            }
            rebuildLists()
        } catch (e: Exception) {
            Logger.instance.log(e)
        }
    }

    fun deleteHistory(list: List<HistoryItem>?) = delete(list)

    /**
     * Sorts in place on each call and returns the live list, so a caller that changes it changes
     * this helper's state.
     */
    fun getUnsavedHistory(): ArrayList<HistoryItem> {
        Collections.sort(unsavedHistory, ItemDateComparator())
        return unsavedHistory
    }


    /**
     * Sorted by ItemOrderComparator, whereas unsaved entries are sorted by ItemDateComparator.
     */
    fun getSavedHistory(): ArrayList<HistoryItem> {
        Collections.sort(savedHistory, ItemOrderComparator())
        return savedHistory
    }

    fun toggleFavorite(item: HistoryItem?) {
        item ?: return
        try {
            val storedId = findIdFor(item)
            if (storedId != null) {
                item.id = storedId
            }
            // Flags move from the item to the stored entry, while the stored values move back onto
            // the item. dao.update therefore writes the stored entry with the new flags.
            for (old in allHistory) {
                // Matched by id. If no stored entry has that id, nothing is copied and the item is
                // written as passed.
                if (old.id == item.id) {
                    //only key values being changed -> else update of text and date must be taken into account
                    old.saved = item.saved
                    old.favoriteTimestamp = item.favoriteTimestamp
                    item.content = old.content
                    item.date = old.date
                    item.format = old.format
                    item.timestamp = old.timestamp
                    item.time = old.time
                    item.showContext = old.showContext
                }
            }
            viewModelScope.launch {
                try {
                    dao.update(item)
                } catch (e: Exception) {
                    Logger.instance.log(e)
                }
            }
            rebuildLists()
        } catch (e: Exception) {
            Logger.instance.log(e)
        }

    }


}
