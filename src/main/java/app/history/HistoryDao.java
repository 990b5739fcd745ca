/*
 * Writes take whole items; delete takes a list, so several rows go in one call.
 */
package app.history;

import java.util.List;

/**
 * Reads and writes the create history (table qr_create_history).
 */
public interface HistoryDao {
    List<HistoryItem> getAll();

    long insert(HistoryItem item);

    void update(HistoryItem item);

    void delete(List<HistoryItem> items);
}
