/*
 * Holder whose constructor looks up tvFeedback once and underlines its text; it binds no data.
 */
package app.create;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.simple.app.qrcodeqr.barcode.R;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackViewHolder extends BaseViewHolder {
	public FeedbackViewHolder(View itemView) {
		super(itemView, null);
		Intrinsics.checkNotNullParameter(itemView, "itemView");
		// The layout must contain tvFeedback, since the next line calls a method on the found
		// view.
		TextView feedbackTV = itemView.findViewById(R.id.tvFeedback);
		// The OR keeps the existing flags and adds an underline.
		feedbackTV.setPaintFlags(feedbackTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}
}
