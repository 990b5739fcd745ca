/*
 * A RecyclerView adapter that draws one button per ResultItem and reports the tapped item's key to
 * an optional listener. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder,
 * which also sets the icon padding and attaches the click handler. A click goes through bindClick,
 * which looks the item up again by the position captured at bind time. The list is held by
 * reference, so its current size is what getItemCount reports.
 */
package app.scan.result;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.simple.app.qrcodeqr.barcode.R;

import java.util.List;

import listener.ItemClickListener;
import app.log.Logger;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the action buttons (icon and name) for a scan result.
 */
public final class ResultButtonAdapter extends RecyclerView.Adapter<IconViewHolder> {
  private final List<ResultItem> items;
  private final ItemClickListener listener;

  public ResultButtonAdapter(List<ResultItem> items, ItemClickListener listener) {
    super();
    // A null list throws here at once, while a null listener is allowed.
    Intrinsics.checkNotNullParameter(items, "items");
    this.items = items;
    this.listener = listener;
  }

  /**
   * Reads the key by the position bound earlier. Without a listener a click does nothing.
   */
  private static final void bindClick(ResultButtonAdapter adapter,
      int position, View view) {
    Intrinsics.checkNotNullParameter(adapter, "this$0");
    ItemClickListener listener = adapter.listener;
    if (listener != null) {
      listener.onItemClick(adapter.items.get(position).getKey());
    }

  }

  @Override
  public int getItemCount() {
    // This counts the list as it is now. Changes made to the list show only after the adapter is
    // notified of them.
    return items.size();
  }

  @Override
  public void onBindViewHolder(IconViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // A failure while binding is logged and the row is left as it was, so one bad item does not
    // stop the list.
    try {
      int icon = items.get(position).getIcon();
      // The eBay icon fills its view; all other icons get side padding
      if (icon == R.drawable.svg_result_ebay_64) {
        // Zero padding is set on purpose, not left alone, because holders are reused and a
        // recycled row may still carry the side padding of another icon.
        holder.getIcon().setPadding(0, 0, 0, 0);
      } else {
        Resources resources = holder.getIcon().getContext().getResources();
        // The dp_14 dimension pads left and right only. Top and bottom stay zero.
        int padding = resources.getDimensionPixelSize(R.dimen.dp_14);
        holder.getIcon().setPadding(padding, 0, padding, 0);
      }

      holder.getIcon().setImageResource(icon);
      holder.getName().setText(items.get(position).getName());
    } catch (Exception e) {
      Logger.logWithDefaults(Logger.instance, e, null, 1, null);
    }

    // The click listener is set outside the try, so the row stays clickable even when binding
    // failed.
    holder.itemView.setOnClickListener((view) -> {
      ResultButtonAdapter.bindClick(this, position, view);
    });
  }

  @Override
  public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Passing false for attachToRoot lets RecyclerView attach the row while the parent still
    // supplies the layout params.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_adapter_result_scan_button_new, parent, false);
    // The message names the inflate call. It is used only if inflate returns null, and in that
    // case the check throws.
    Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026utton_new, parent, false)");
    return new IconViewHolder(view);
  }
}
