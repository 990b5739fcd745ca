/*
 * Feeds a RecyclerView from a caller-owned list of PhotoItem entries, with an ADD entry appended
 * to its end by the constructor. getItemViewType turns each entry's ItemType into its ordinal,
 * onCreateViewHolder maps that number back to an AddHolder or a PhotoHolder, and onBindViewHolder
 * fills the holder according to its class. Taps on the add button and on each photo's delete
 * button go to the AdapterListener. After construction, the adapter never adds or removes entries
 * itself.
 */
package photos;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvatia.feedback.FeedbackFileProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import res.ViewIds;
import res.LayoutIds;

public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ItemHolder> {

    private final Context context;

    /**
     * This is the caller's own list object, not a copy, so changes the caller makes show up here
     * once the adapter is notified.
     */
    private final ArrayList<PhotoItem> items;

    private final AdapterListener listener;

    /**
     * A caller that builds two adapters on the same list gets two ADD entries, and an empty list
     * yields a single row holding only the add button.
     */
    public PhotoAdapter(Context context, ArrayList<PhotoItem> data, AdapterListener adapterListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(adapterListener, "adapterListener");
        this.context = context;
        this.items = data;
        this.listener = adapterListener;
        // Trailing entry that shows the add-photo button
        data.add(new PhotoItem("Uri.EMPTY", ItemType.ADD));
    }

    private static final void onAddClicked(PhotoAdapter adapter, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.listener.onAddPhoto();
    }

    /**
     * Forwards the position captured when the row was bound, not one looked up at click time.
     */
    private static final void onDeleteClicked(PhotoAdapter adapter, int pos, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.listener.onPhotoDelete(pos);
    }

    @Override
    public PhotoAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoAdapter.ItemHolder viewHolder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Only the ADD ordinal selects the add layout, and every other view type gets the photo
        // layout and holder.
        if (viewType == ItemType.ADD.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.photo_add_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   …photo_add, parent, false)");
            viewHolder = new PhotoAdapter.AddHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.photo_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   …ter_photo, parent, false)");
            viewHolder = new PhotoAdapter.PhotoHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // For example, this returns 0 for ADD and 1 for PHOTO, and onCreateViewHolder compares the
        // number against ADD.ordinal().
        return this.items.get(pos).getItemType().ordinal();
    }

    @Override
    public void onBindViewHolder(PhotoAdapter.ItemHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Dispatches on the holder's class rather than the item's type, which relies on
        // onCreateViewHolder having built the holder from that same type.
        if (holder instanceof AddHolder) {
            ((AddHolder) holder).getAddButton().setOnClickListener((v) -> onAddClicked(this, v));
        } else if (holder instanceof PhotoHolder) {
            // The stored string is parsed back into a Uri and resolved to a file path, which is
            // decoded without sampling options on every bind.
            String tempPath = FeedbackFileProvider.Companion.getPathFromUri(this.context, Uri.parse(this.items.get(position).getPhotoUri()));
            // When the URI resolves to no file path, the image view is cleared, so a recycled row
            // does not keep another item's photo.
            if (tempPath != null) {
                ((PhotoHolder) holder).getPhotoView()
                        .setImageBitmap(BitmapFactory.decodeFile(tempPath));
            } else {
                ((PhotoHolder) holder).getPhotoView().setImageDrawable(null);
            }
            ((PhotoHolder) holder).getDeleteButton()
                    .setOnClickListener((v) -> onDeleteClicked(this, position, v));
        }
    }

    /**
     * This is the common type the adapter is declared with, so either concrete holder can be
     * returned from onCreateViewHolder.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(final View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    /**
     * Keeps only the iv_add view, and the adapter sets that view's click listener again on each
     * bind.
     */
    public final class AddHolder extends PhotoAdapter.ItemHolder {

        private final ImageView addButton;
        public AddHolder(final View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(ViewIds.iv_add);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.iv_add)");
            this.addButton = (ImageView) findViewById;
        }

        public final ImageView getAddButton() {
            return this.addButton;
        }

    }

    public final class PhotoHolder extends PhotoAdapter.ItemHolder {

        private final ImageView photoView;

        private final ImageView deleteButton;

        public PhotoHolder(final View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(ViewIds.iv_photo);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.iv_photo)");
            this.photoView = (ImageView) findViewById;
            View findViewById1 = view.findViewById(ViewIds.iv_delete);
            Intrinsics.checkNotNullExpressionValue(findViewById1, "view.findViewById(R.id.iv_delete)");
            this.deleteButton = (ImageView) findViewById1;
        }

        public final ImageView getDeleteButton() {
            return this.deleteButton;
        }

        public final ImageView getPhotoView() {
            return this.photoView;
        }

    }

    /**
     * Receives row taps, and onPhotoDelete gets the tapped photo's position as it was when the row
     * was bound.
     */
    public interface AdapterListener {
        void onAddPhoto();

        void onPhotoDelete(int pos);
    };
}
