/*
 * Declares the scan-history operations; ScanHistoryDao_Impl carries them out as Room statements
 * inside transactions.
 */
package scan.history;

import java.util.List;

/**
 * Reads and writes the scan history (table qr_scan_history).
 */
public interface ScanHistoryDao {
    List<ScanHistory> getAll();

    long insert(ScanHistory item);

    void update(ScanHistory item);

    void delete(List<ScanHistory> items);
}
