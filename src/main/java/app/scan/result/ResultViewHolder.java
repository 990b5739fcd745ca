package app.scan.result;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base holder for the rows of the scan result list.
 */
public abstract class ResultViewHolder extends RecyclerView.ViewHolder {
	private ResultViewHolder(View view) {
		super(view);
	}

	/**
	 * Constructor used by subclasses. The marker is ignored and may be null.
	 */
	public ResultViewHolder(View view, DefaultConstructorMarker marker) {
		this(view);
	}
}
