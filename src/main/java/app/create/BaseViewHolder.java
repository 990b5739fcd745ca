/*
 * Root holder for the list; its public constructor ignores the marker argument and only hands the
 * item view to RecyclerView.ViewHolder.
 */
package app.create;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

	private BaseViewHolder(View itemView) {
		super(itemView);
	}

	public BaseViewHolder(View itemView, DefaultConstructorMarker marker) {
		this(itemView);
	}
}
